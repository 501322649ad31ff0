package com.peltaren.Changgong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start: runs the app in Robolectric, its Android host, as Android would. The sample content
 * of stubs/sdcard is placed where the app looks (lessons in /mnt/sdcard/ChangGong/DB/, the
 * dictionary in the external storage folder + /samhung/dicdata/), ChanggongStart is launched, the
 * intent its 3 s timer starts is followed into SelectBook, and the screen reached is saved as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		copyFolder(new File("stubs/sdcard/ChangGong/DB"), new File("/mnt/sdcard/ChangGong/DB"));
		copyFolder(new File("stubs/sdcard/samhung/dicdata"),
				new File(Environment.getExternalStorageDirectory(), "samhung/dicdata"));
		// Robolectric's MediaPlayer plays nothing: each recording lasts a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));

		Robolectric.buildActivity(ChanggongStart.class).setup();
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull("the splash opened nothing", next);
		Activity screen = Robolectric.buildActivity(SelectBook.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screen.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screen saved as " + out.getAbsolutePath());
	}

	private static void copyFolder(File from, File to) throws IOException {
		to.mkdirs();
		for (File file : from.listFiles()) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
