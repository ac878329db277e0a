/*
 * Runs the launcher screen once and records its output. The list items go to standard output, and
 * the window's decor view is drawn into an ARGB_8888 bitmap and written as a full-quality PNG.
 * NATIVE graphics mode lets draw() produce real pixels.
 */
package com.cyvonix.QuzzesForGirls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The app's start on this host: opens the launcher, prints its list and saves the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Quizlist list = Robolectric.buildActivity(Quizlist.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.listView1);
		for (int p = 0; p < lv.getCount(); p++) {
			System.out.println(lv.getItemAtPosition(p));
		}
		View screen = list.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. setup() has already run layout, so the
		// width and height are set.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target directory must already exist. try-with-resources closes the stream even if
		// compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
