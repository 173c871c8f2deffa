package com.evlelor.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): opens the app from the launcher as a phone would, with the game
 * stand-in installed when -Dgame is given, then prints each shown window's texts and saves a PNG of
 * it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		if (System.getProperty("game") != null) {
			Host.installGame();
		}
		MainActivity activity = Host.open();
		System.out.println("MainActivity finishing: " + activity.isFinishing());
		List<View> windows = Host.windows();
		for (int i = 0; i < windows.size(); i++) {
			View view = windows.get(i);
			String file = "target/window-" + i + ".png";
			System.out.println(file + " " + view.getWidth() + "x" + view.getHeight() + ": "
					+ Host.texts(view));
			if (view.getWidth() > 0 && view.getHeight() > 0) {
				Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				try (OutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
		}
	}

	@After
	public void end() throws Exception {
		Host.endProcess();
	}
}
