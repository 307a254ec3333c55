/*
 * Draws the activity's window into a bitmap and writes it to target/app.png. When the system
 * property part is set, that part is chosen first, and the capture waits until anim.countThread is
 * 0.
 */
package com.obsalia.cardgameslibs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/** Starts the app (the launcher activity) and saves its first screen as target/app.png. */
public class LaunchApp extends GameTest {
	@Test
	public void launch() throws Exception {
		String part = System.getProperty("part");
		if (part != null) {
			choosePart(Integer.parseInt(part));
			waitFor(() -> anim.countThread == 0);
		}
		View root = act.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is 0.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/app.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + act.getClass().getName() + " as " + act.getPackageName());
	}
}
