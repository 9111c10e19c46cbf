/*
 * Runs the app's launcher activity inside Robolectric against the shared test API server and waits
 * up to ten seconds for the home list to fill. It then prints the visible text and renders the
 * window to target/start.png.
 */
package com.caldavan.qpp;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): starts the API stand-in, launches the manifest's launcher
 * activity as Android would, waits until the home page has loaded, prints the text on the screen
 * and saves a picture of it to target/start.png. Run with: mvn -B -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("API stand-in at " + SERVER.baseUrl());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView hot = main.findViewById(R.id.home_loanLV);
		assertTrue("the home page did not load", waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
		View root = main.getWindow().getDecorView();
		// Measuring and laying out the decor view at exactly 1080×1920 fixes its size to match the
		// bitmap below, so drawing fills the whole picture.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		System.out.println("---- screen text ----\n" + textOf(main) + "\n---------------------");
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		// The native graphics mode set on the class is what lets draw put real pixels into the
		// bitmap.
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
