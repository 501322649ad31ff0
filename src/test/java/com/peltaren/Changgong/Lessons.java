package com.peltaren.Changgong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Lesson files where the app looks for them, and the way the app opens them. */
final class Lessons {
	static final File FOLDER = new File("/mnt/sdcard/ChangGong/DB");
	static final String TITLE = "第一课 你好";
	static final String TEXT = "<t>\n" + TITLE + "\n</t>\n<j>\n"
			+ "[00:00]<h>你好！\n<p>nǐ hǎo!\n<f>Hello!\n"
			+ "[00:04]<h>您好，老师！\n<p>nín hǎo, lǎoshī!\n<f>Hello, teacher!\n"
			+ "[00:08]<h>再见！\n<p>zàijiàn!\n<f>Goodbye!\n[00:12]\n</j>\n<c>\n"
			+ "[00:12]<h>#你好&int.$nǐ hǎo@hello\n[00:16]<h>#老师&n.$lǎoshī@teacher\n[00:20]\n</c>\n<k1>\n"
			+ "[00:20]<h>学生：老师好！\n<f>Students: Hello, teacher!\n[00:24]<h>请坐。\n<f>Sit down.\n[00:28]\n</k1>\n<k2>\n"
			+ "[00:28]<h>你好吗？\n<f>How are you?\n[00:32]<h>我很好。\n<f>I am fine.\n[00:36]\n</k2>\n"
			+ "<w>\n#1. 您\nThe polite form.\n</w>\n<y>\n#Tones\nmā má mǎ mà\n</y>\n";

	/** Writes lesson book-lesson with its recording, which plays for a minute. */
	static void write(String name) throws IOException {
		FOLDER.mkdirs();
		Files.write(new File(FOLDER, name + ".v").toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(FOLDER, name + ".dd").toPath(), new byte[] {1, 2, 3});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	static void delete(String name) {
		new File(FOLDER, name + ".v").delete();
		new File(FOLDER, name + ".dd").delete();
	}

	/** Opens SelectBook and picks the book and lesson as a user does. */
	static SelectBook open(int book, int lesson) {
		SelectBook activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		Touch.tap(activity.findViewById(new int[] {R.id.ID_BOOK1, R.id.ID_BOOK2, R.id.ID_BOOK3}[book - 1]));
		int[] lessons = {R.id.lesson1, R.id.lesson2, R.id.lesson3};
		Touch.tap(activity.findViewById(lessons[lesson - 1]));
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Stops what a study screen left running. */
	static void close(SelectBook activity) {
		if (activity != null && activity.timer != null)
			activity.timer.cancel();
		SelectBook.mMediaPlayer = null;
	}
}
