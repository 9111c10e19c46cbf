/*
 * A stand-in for the app's HTTP API server, written from the app's calls (UrlTools and the
 * screens that use it). It runs on the JDK's com.sun.net.httpserver and answers every endpoint
 * with the envelope {"status":…, "message":…, "result":…}.
 *
 * Routes: /wsvr/webservice/<api> (GET or POST, query, form or multipart params),
 * /img/placeholder.png (a plain PNG), /img/upload/… (an uploaded picture, see InfoApi), /mobile/<anything> (a plain HTML page naming the path),
 * anything else 404.
 *
 * Data: the catalogue comes from seed.json, merged with seed2.json when present (top-level keys
 * merged: two arrays are joined, two objects are merged key by key, otherwise seed2 wins). Both are
 * read from the classpath (package apiserver) or else from stubs/apiserver/ under the working
 * directory. Seed "users" ([{mobile, password, data:{…}}]) are registered at start.
 *
 * Per-user state lives in User.data. Keys set here:
 *   "coupons"  List<Map> copies of seed "coupons" given at registration, plus "used" ("0"/"1")
 *   "messages" List<Map> {title, content, time, read ("0"/"1")}; opening the messages page
 *              (/mobile/message.html?…&token=…) marks them read
 *   "applications" see BrowseApi
 *   "invitedBy" the invite code typed at registration, "source" the registration source
 * A handler runs one at a time (the server has one dispatcher thread and the methods below
 * synchronize on the server), so handlers may change User.data freely.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	public static final String API_PREFIX = "/wsvr/webservice/";

	public interface Handler {
		Object handle(Request r) throws ApiException;
	}

	/** A handler may return this to set the success message along with the result. */
	public static class Answer {
		final String message;
		final Object result;

		public Answer(String message, Object result) {
			this.message = message;
			this.result = result;
		}
	}

	final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	final SecureRandom random = new SecureRandom();
	private final JsonObject seed;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Map<String, User> usersByMobile = new LinkedHashMap<>();
	private final Map<String, User> usersByToken = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private final byte[] placeholder = placeholderPng();
	private HttpServer http;

	public ApiServer() {
		seed = read("seed.json", true);
		JsonObject second = read("seed2.json", false);
		if (second != null) {
			for (Map.Entry<String, JsonElement> e : second.entrySet()) {
				JsonElement mine = seed.get(e.getKey());
				if (mine != null && mine.isJsonArray() && e.getValue().isJsonArray()) {
					mine.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
				} else if (mine != null && mine.isJsonObject() && e.getValue().isJsonObject()) {
					for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
						mine.getAsJsonObject().add(f.getKey(), f.getValue());
					}
				} else {
					seed.add(e.getKey(), e.getValue());
				}
			}
		}
		if (seed.has("users")) {
			for (JsonElement e : seed.getAsJsonArray("users")) {
				JsonObject o = e.getAsJsonObject();
				User u = register(o.get("mobile").getAsString(), o.get("password").getAsString());
				if (o.has("data")) {
					u.data.putAll(gson.<Map<String, Object>>fromJson(o.get("data"), Map.class));
				}
			}
		}
		BrowseApi.register(this);
		AccountApi.register(this);
		InfoApi.register(this);
		MoneyApi.register(this);
		ManageApi.register(this);
	}

	private static JsonObject read(String name, boolean required) {
		try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
			byte[] bytes;
			if (in != null) {
				bytes = in.readAllBytes();
			} else {
				File f = new File("stubs/apiserver/" + name);
				if (!f.exists()) {
					if (required) {
						throw new IllegalStateException("seed file not found: " + f.getAbsolutePath());
					}
					return null;
				}
				bytes = Files.readAllBytes(f.toPath());
			}
			return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
	}

	public ApiServer start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on port " + port, e);
		}
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	public String link(String path) {
		return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
	}

	/** A seed value made absolute: paths on this server get link(), full URLs and schemes stay. */
	String abs(String v) {
		return v == null || v.isEmpty() || v.contains("://") ? v : link(v);
	}

	public JsonObject seed() {
		return seed;
	}

	public void on(String api, Handler h) {
		routes.put(api, h);
	}

	public synchronized String smsCode(String mobile) {
		return lastSms.get(mobile);
	}

	public synchronized String newSmsCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		lastSms.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return code;
	}

	public synchronized User userByMobile(String mobile) {
		return mobile == null ? null : usersByMobile.get(mobile);
	}

	synchronized User userByToken(String token) {
		return token == null || token.isEmpty() ? null : usersByToken.get(token);
	}

	synchronized Collection<User> users() {
		return new ArrayList<>(usersByMobile.values());
	}

	/** Creates the user with a fresh token, the seed coupons and a welcome message. */
	public synchronized User register(String mobile, String password) {
		User u = new User(mobile, password);
		usersByMobile.put(mobile, u);
		newToken(u);
		List<Map<String, Object>> coupons = u.list("coupons");
		if (seed.has("coupons")) {
			for (JsonElement e : seed.getAsJsonArray("coupons")) {
				Map<String, Object> c = gson.fromJson(e, LinkedHashMap.class);
				c.put("used", "0");
				coupons.add(c);
			}
		}
		message(u, "注册成功", "欢迎注册，" + coupons.size() + "张减息券已放入您的账户。");
		return u;
	}

	/** Gives the user a new random token; the old one stops working. */
	synchronized String newToken(User u) {
		revokeToken(u);
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		u.token = sb.toString();
		usersByToken.put(u.token, u);
		return u.token;
	}

	synchronized void revokeToken(User u) {
		if (u.token != null) {
			usersByToken.remove(u.token);
			u.token = null;
		}
	}

	void message(User u, String title, String content) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("title", title);
		m.put("content", content);
		m.put("time", now());
		m.put("read", "0");
		u.list("messages").add(m);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] upload = path.startsWith("/img/upload/") ? uploaded(path.substring(1)) : null;
			if (path.startsWith(API_PREFIX)) {
				api(ex, path.substring(API_PREFIX.length()));
			} else if (path.equals("/img/placeholder.png")) {
				send(ex, 200, "image/png", placeholder);
			} else if (upload != null) {
				String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(upload));
				send(ex, 200, type == null ? "application/octet-stream" : type, upload);
			} else if (path.startsWith("/mobile/")) {
				page(ex, path.substring("/mobile/".length()));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private synchronized byte[] uploaded(String path) {
		return InfoApi.uploaded(this, path);
	}

	private void api(HttpExchange ex, String api) throws IOException {
		Handler h = routes.get(api);
		int status = 200;
		String message = "成功";
		Object result = null;
		if (h == null) {
			status = 404;
			message = "接口不存在：" + api;
		} else {
			try {
				Request r = new Request(this, ex);
				synchronized (this) {
					result = h.handle(r);
				}
				if (result instanceof Answer) {
					message = ((Answer) result).message;
					result = ((Answer) result).result;
				}
			} catch (ApiException e) {
				status = e.status;
				message = e.getMessage();
				result = null;
			}
		}
		JsonObject body = new JsonObject();
		body.addProperty("status", status);
		body.addProperty("message", message);
		body.add("result", gson.toJsonTree(result));
		send(ex, h == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
	}

	private void page(HttpExchange ex, String name) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (name.startsWith("message")) {
			User u = userByToken(Request.parseQuery(query).get("token"));
			if (u != null) {
				synchronized (this) {
					for (Map<String, Object> m : u.list("messages")) {
						m.put("read", "1");
					}
				}
			}
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(name) + "</title></head>"
				+ "<body><h1>" + esc(name) + "</h1><p>" + esc(query == null ? "" : query) + "</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A 16x16 light grey PNG. */
	private static byte[] placeholderPng() {
		return Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAAAAAA6mKC9AAAAD0lEQVR42mO4iwYYRrYAAG/r3QEnXYQ4AAAAAElFTkSuQmCC");
	}

	public static void main(String[] args) {
		ApiServer s = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.baseUrl());
	}
}
