/*
 * Base for Robolectric tests that drive the app over HTTP against one ApiServer, shared by every
 * test class and started on a free port when the class loads. Tests build activities with start
 * and next, act through click, and read results through toast and textOf. Answers arrive on other
 * threads, so each step idles the main looper between short sleeps: settle does this for a fixed
 * half second, and waitFor until a condition holds. loggedIn, application and bindCard put state
 * straight into the server's user records, and failingWithoutMessage points UrlTools.MEIYU at a
 * local failing server for the length of a body.
 */
package com.caldavan.qpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldavan.qpp.storage.PreferenceCache;
import com.caldavan.qpp.utils.UrlTools;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.User;

/**
 * Shared set-up for the tests that run the app against the API stand-in: one server for the whole
 * run, the qpp.server setting pointing FrameworkApp at it, and helpers that wait while the main
 * looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Port 0 lets the system choose a free port, and baseUrl then gives the real address.
	 */
	protected static final ApiServer SERVER = new ApiServer().start(0);
	protected static final String ID_CARD = "110105198506123016";
	/**
	 * Counter that makes each newMobile call in a run differ.
	 */
	private static int mobiles;

	/**
	 * Runs before Robolectric creates FrameworkApp for the first test, so that the application
	 * reads the setting (the class's static set-up alone would run too late).
	 */
	@BeforeClass
	public static void pointAppAtStandIn() {
		System.setProperty("qpp.server", SERVER.baseUrl());
	}

	/** Idles the main looper until the condition holds or ten seconds pass; false on time-out. */
	protected static boolean waitFor(BooleanSupplier condition) {
		// Each round idles the main looper before reading the condition, so callbacks posted by
		// request threads run first. Rounds are about 20 ms apart.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return false;
	}

	/** Gives requests in flight time to answer. */
	protected static void settle() {
		// 25 rounds of about 20 ms give about half a second. A last idle runs anything posted
		// during the final sleep.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(View v) {
		v.performClick();
		settle();
	}

	protected static String newMobile() {
		// The counter fills the low digits and a time-derived value fills the higher ones. With
		// counter 1 and a nanoTime ending in 123, the value is 1 + 1230000 = 1230001, giving
		// "13701230001", eleven digits.
		return String.format("137%08d", ++mobiles + (int) (System.nanoTime() % 1000) * 10000);
	}

	/** Registers a new user on the stand-in and stores its token as the app does after login. */
	protected static User loggedIn() {
		User u = SERVER.register(newMobile(), "abc123");
		// The preferences are written directly, and activities built afterwards read them as a
		// logged-in user.
		PreferenceCache.putToken(u.token);
		PreferenceCache.putUserMobile(u.mobile);
		PreferenceCache.putIsFirstLogin(true);
		return u;
	}

	/** An application as SubmitApplication stores it, for setting up the stand-in's state. */
	protected static Map<String, Object> application(User u, String comId, String comName, String interestType,
			String amount, String duration, String result) {
		Map<String, Object> a = new LinkedHashMap<>();
		// nanoTime keeps each applyId distinct within a run.
		a.put("applyId", "T" + System.nanoTime());
		a.put("mobile", u.mobile);
		a.put("comId", comId);
		a.put("comName", comName);
		a.put("commPicUrl", SERVER.link("img/placeholder.png"));
		a.put("interestRates", "1.0");
		a.put("interestType", interestType);
		a.put("amount", amount);
		a.put("duration", duration);
		a.put("oidTenantId", "");
		a.put("couponId", "");
		a.put("applyTime", "2024-05-01 09:30:00");
		a.put("applyResult", result);
		// A loan start date is only given for result "2", the case the summary test treats as paid
		// out.
		a.put("loanStartDate", "2".equals(result) ? "2024-05-02" : "");
		a.put("commentFlg", "0");
		// The map goes into the user's "applications" list held by the server object.
		u.list("applications").add(a);
		return a;
	}

	/** A bank card as BindBankCard stores it, for setting up the stand-in's state. */
	protected static void bindCard(User u) {
		Map<String, Object> card = new LinkedHashMap<>();
		card.put("bankNo", "6222020200114455667");
		card.put("bankId", "105");
		card.put("name", "张三");
		card.put("idCard", ID_CARD);
		card.put("mobile", u.mobile);
		card.put("oidAccountBindBankId", "B" + u.mobile);
		// The card is stored under a single key, so a second call replaces the first card.
		u.data.put("bankCard", card);
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup takes the activity through create, start and resume before the looper is settled.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return c.get();
	}

	/** Builds the activity that the given one started last, with the intent it was started with. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent it returns, so successive calls walk through
		// the started activities in order and a checked start is not seen again.
		Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + i);
		}
		return start(expected, i);
	}

	/**
	 * Runs the body while every request is answered with an error status and no message, so that
	 * the error handlers get an exception without a message.
	 */
	protected static void failingWithoutMessage(Runnable body) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The HTTP status is 200, but the body's status is 500 and its result is null. The
			// request succeeds at the transport level, and the failure comes only from the body,
			// which has no message text.
			byte[] answer = "{\"status\":500,\"result\":null}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		// The old address is restored in finally, so later tests reach the shared server even when
		// the body throws.
		String was = UrlTools.MEIYU;
		UrlTools.MEIYU = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			body.run();
		} finally {
			UrlTools.MEIYU = was;
			server.stop(0);
		}
	}

	/** Starts each screen while requests fail without a message; each toasts "请求失败" rather than crashing. */
	@SuppressWarnings("unchecked")
	protected static void eachToastsAFailureWithoutMessage(Intent... screens) throws IOException {
		failingWithoutMessage(() -> {
			for (Intent screen : screens) {
				// The toast is reset for each screen, so the toast compared belongs to this
				// screen.
				ShadowToast.reset();
				try {
					start((Class<? extends Activity>) Class.forName(screen.getComponent().getClassName()), screen);
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
				// The wait's result is not checked. A missing toast reads as null and fails the
				// assertion, which is labelled with the screen's short class name.
				waitFor(() -> toast() != null);
				assertEquals(screen.getComponent().getShortClassName(), "请求失败", toast());
			}
		});
	}

	/** Taps the view that sends a request while requests fail without a message; "请求失败" is toasted. */
	protected static void sendingToastsAFailure(View send) {
		ShadowToast.reset();
		// click settles for about half a second instead of waiting on a condition, so the answer
		// must arrive within that time. The caller must already be inside failingWithoutMessage.
		click(send);
		assertEquals("请求失败", toast());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of every shown TextView under the view, one per line. */
	protected static String textOf(View v) {
		List<String> out = new ArrayList<>();
		collect(v, out);
		return String.join("\n", out);
	}

	private static void collect(View v, List<String> out) {
		// A view that is not VISIBLE is skipped together with its whole subtree, so text inside a
		// hidden container is never collected.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no line. Children are walked in order, which gives depth-first
		// reading order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	protected static String textOf(Activity a) {
		return textOf(a.getWindow().getDecorView());
	}
}
