/*
 * Opens lessons 1-1 and 3-1 through SelectBook as a user would and checks the study screen: the
 * list shown, the player position, the button images and the red highlight. The lesson files are
 * written before each test and deleted after. The player is Robolectric's MediaPlayer with a
 * one-minute recording, whose position moves only as the main looper is idled, so advance is how
 * time passes. SelectBook.mMediaPlayer is static, so the After step cancels the timer and clears
 * the player; tests that drive HighlightTask cancel the timer first and call run themselves.
 */
package com.peltaren.Changgong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/** Opening a lesson and studying it. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
	private SelectBook activity;

	@Before
	public void writeLessons() throws Exception {
		Lessons.write("1-1");
		Lessons.write("3-1");
	}

	@After
	public void cleanUp() {
		Lessons.close(activity);
		Lessons.delete("1-1");
		Lessons.delete("3-1");
	}

	/**
	 * Moves the main looper's clock forward by millis and runs whatever falls due, which also
	 * advances the player's position.
	 */
	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A tap on the button; the player's seeks land as the main looper runs. */
	private static void press(SelectBook activity, int id) {
		Touch.tap(activity.findViewById(id));
		advance(0);
	}

	/**
	 * True when any pixel in rows top to bottom − 1 is strongly red: red above 200, green and blue
	 * below 80.
	 */
	private static boolean hasRed(Bitmap bitmap, int top, int bottom) {
		for (int y = top; y < bottom; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int c = bitmap.getPixel(x, y);
				if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80)
					return true;
			}
		}
		return false;
	}

	@Test
	public void openingALessonShowsTitleSummaryAndPlaysTheRecording() {
		// Book 1 opens on the summary list, juxing_list, in state 3 with the recording playing.
		activity = Lessons.open(1, 1);
		assertEquals(3, activity.m_nCurrentState);
		assertEquals(Lessons.TITLE, ((TextView) activity.findViewById(R.id.ID_TITLELINE)).getText().toString());
		assertSame(activity.engine.juxing_list, activity.customView.current_List);
		// Three lines and the bare mark that ends the section.
		assertEquals(4, activity.customView.nLine);
		assertEquals("您好，老师！", activity.customView.current_List.get(1).hanyu);
		assertTrue(SelectBook.mMediaPlayer.isPlaying());
	}

	@Test
	public void aMissingLessonShowsTheDataErrorAndStaysOnTheList() {
		// Lesson 1-2 has no file, so the data error dialog opens and the lesson list stays, state
		// 2.
		activity = Lessons.open(1, 2);
		assertEquals(activity.getString(R.string.data_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(2, activity.m_nCurrentState);
		assertNotNull(activity.findViewById(R.id.lesson1));
	}

	@Test
	public void theRedHighlightFollowsTheRecordingAndLoops() {
		activity = Lessons.open(1, 1);
		activity.timer.cancel();
		SelectBook.HighlightTask task = activity.new HighlightTask();
		CustomView text = activity.customView;

		// A run moves offset to the item whose time the player has reached, and a following run
		// marks that item selected; items start every 4 s, so 4100 ms reaches item 1.
		task.run();
		assertEquals(0, text.offset);
		advance(4100);
		task.run();
		assertEquals(1, text.offset);
		task.run();
		assertTrue(text.current_List.get(1).selected);
		assertFalse(text.current_List.get(0).selected);

		// Each item is three lines of 38 pixels: the second item is red, the first is not.
		Bitmap bitmap = Bitmap.createBitmap(770, 550, Bitmap.Config.ARGB_8888);
		text.draw(new Canvas(bitmap));
		assertFalse(hasRed(bitmap, 0, 114));
		assertTrue(hasRed(bitmap, 114, 228));

		advance(4000);
		task.run();
		assertEquals(2, text.offset);
		task.run();
		assertTrue(text.current_List.get(2).selected);
		advance(4000);
		task.run();
		assertEquals(3, text.offset);
		// Offset 3 is the bare end mark at 00:12; a run there loops, seeking the player back
		// before 4000 ms and returning the scroll from the 100 set here to 0.
		CustomView.m_nScrollPos = 100;
		task.run();
		advance(0);
		assertTrue(SelectBook.mMediaPlayer.getCurrentPosition() < 4000);
		assertEquals(0, CustomView.m_nScrollPos);
	}

	@Test
	public void subjectButtonsSwitchListsAndGrammarAndSoundPause() {
		activity = Lessons.open(1, 1);
		// Each timed subject seeks to its section's first mark, 12 s for the words and 28 s for
		// the second text, and shows its button's down image.
		press(activity, R.id.ID_BTN_CIYU);
		assertSame(activity.engine.ciyu_list, activity.customView.current_List);
		assertEquals(12000, SelectBook.mMediaPlayer.getCurrentPosition(), 100);
		assertEquals(R.drawable.ciyu_down, ScreensTest.imageOf(activity, R.id.ID_BTN_CIYU));

		press(activity, R.id.ID_BTN_KEWEN2);
		assertSame(activity.engine.kewen2_list, activity.customView.current_List);
		assertEquals(28000, SelectBook.mMediaPlayer.getCurrentPosition(), 100);

		// Grammar and pronunciation pause the player and grammar shows the play image, while the
		// first text plays again.
		press(activity, R.id.ID_BTN_YUFA);
		assertSame(activity.engine.wenfa_list, activity.customView.current_List);
		assertFalse(SelectBook.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, ScreensTest.imageOf(activity, R.id.ID_BTN_PAUSE));

		press(activity, R.id.ID_BTN_KEWEN1);
		assertSame(activity.engine.kewen1_list, activity.customView.current_List);
		assertTrue(SelectBook.mMediaPlayer.isPlaying());

		press(activity, R.id.ID_BTN_YUYIN);
		assertSame(activity.engine.yuyin_list, activity.customView.current_List);
		assertFalse(SelectBook.mMediaPlayer.isPlaying());

		press(activity, R.id.ID_BTN_FANYU);
		assertSame(activity.engine.juxing_list, activity.customView.current_List);
	}

	@Test
	public void aLessonWithoutRecordingStillSwitchesSubjects() {
		// Without the .dd recording there is no player, yet the subject and pause buttons still
		// work.
		new File(Lessons.FOLDER, "1-1.dd").delete();
		activity = Lessons.open(1, 1);
		assertNull(SelectBook.mMediaPlayer);
		press(activity, R.id.ID_BTN_CIYU);
		assertSame(activity.engine.ciyu_list, activity.customView.current_List);
		press(activity, R.id.ID_BTN_PAUSE);
		press(activity, R.id.ID_BTN_YUFA);
		assertSame(activity.engine.wenfa_list, activity.customView.current_List);
	}

	@Test
	public void bookThreeOpensOnWordsWithoutSummaryOrPinyin() {
		// Book 3 starts on the words list, subject 2, with the summary and pinyin buttons gone; a
		// tap on the hidden summary button changes nothing.
		activity = Lessons.open(3, 1);
		assertSame(activity.engine.ciyu_list, activity.customView.current_List);
		assertEquals(2, SelectBook.m_nSelectSubject);
		assertEquals(View.GONE, activity.findViewById(R.id.ID_BTN_FANYU).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ID_BTN_PINYIN).getVisibility());

		press(activity, R.id.ID_BTN_FANYU);
		assertSame(activity.engine.ciyu_list, activity.customView.current_List);
	}

	@Test
	public void pinyinAndTranslationToggleExceptInGrammar() {
		activity = Lessons.open(1, 1);
		// Each press flips its flag and its check image; in grammar a translation press leaves
		// bFanyi as it was, false.
		press(activity, R.id.ID_BTN_PINYIN);
		assertFalse(activity.customView.bPinyin);
		assertEquals(R.drawable.pinyi_check, ScreensTest.imageOf(activity, R.id.ID_BTN_PINYIN));
		press(activity, R.id.ID_BTN_FANYI);
		assertFalse(activity.customView.bFanyi);
		assertEquals(R.drawable.fanyi_check, ScreensTest.imageOf(activity, R.id.ID_BTN_FANYI));
		press(activity, R.id.ID_BTN_PINYIN);
		assertTrue(activity.customView.bPinyin);
		assertEquals(R.drawable.pinyi_normal, ScreensTest.imageOf(activity, R.id.ID_BTN_PINYIN));

		press(activity, R.id.ID_BTN_YUFA);
		press(activity, R.id.ID_BTN_FANYI);
		assertFalse(activity.customView.bFanyi);
	}

	@Test
	public void playPauseTogglesTheRecordingExceptInGrammar() {
		activity = Lessons.open(1, 1);
		View pause = activity.findViewById(R.id.ID_BTN_PAUSE);
		// Down shows pause_down, the release pauses and shows play, and the next press plays and
		// shows pause; in grammar the pause button does not restart the player.
		Touch.at(pause, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.pause_down, ScreensTest.imageOf(activity, R.id.ID_BTN_PAUSE));
		Touch.at(pause, MotionEvent.ACTION_UP, 5, 5);
		assertFalse(SelectBook.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.play, ScreensTest.imageOf(activity, R.id.ID_BTN_PAUSE));
		press(activity, R.id.ID_BTN_PAUSE);
		assertTrue(SelectBook.mMediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, ScreensTest.imageOf(activity, R.id.ID_BTN_PAUSE));

		press(activity, R.id.ID_BTN_YUFA);
		press(activity, R.id.ID_BTN_PAUSE);
		assertFalse(SelectBook.mMediaPlayer.isPlaying());
	}

	@Test
	public void aDoubleTapRepeatsThatLineUntilPlayIsPressed() {
		activity = Lessons.open(1, 1);
		activity.timer.cancel();
		CustomView text = activity.customView;
		text.draw(new Canvas(Bitmap.createBitmap(770, 550, Bitmap.Config.ARGB_8888)));

		// The fourth line, y 114 to 152, is the second item's Chinese line.
		Touch.at(text, MotionEvent.ACTION_DOWN, 30, 130);
		Touch.at(text, MotionEvent.ACTION_UP, 30, 130);
		// Two taps 50 ms apart on the second item's line make a double tap: the player seeks to
		// the item's 4 s mark and the pause button shows the replay image.
		advance(50);
		Touch.at(text, MotionEvent.ACTION_DOWN, 30, 130);
		Touch.at(text, MotionEvent.ACTION_UP, 30, 130);
		advance(0);
		assertTrue(text.bDoubleClick);
		assertEquals(1, text.offset);
		assertEquals(4000, SelectBook.mMediaPlayer.getCurrentPosition(), 100);
		assertEquals(R.drawable.replay_normal, ScreensTest.imageOf(activity, R.id.ID_BTN_PAUSE));

		// When the item's time has run out, a highlight run seeks back to 4000 and offset stays 1;
		// the pause button clears the double tap and playback goes on.
		advance(4100);
		activity.new HighlightTask().run();
		advance(0);
		assertEquals(1, text.offset);
		assertEquals(4000, SelectBook.mMediaPlayer.getCurrentPosition(), 100);

		press(activity, R.id.ID_BTN_PAUSE);
		assertFalse(text.bDoubleClick);
		assertTrue(SelectBook.mMediaPlayer.isPlaying());
	}

	@Test
	public void returnAndBackGoToTheLessonListAndReleaseThePlayer() {
		activity = Lessons.open(1, 1);
		// Return shows its down image, and its release goes to the lesson list, state 2, releasing
		// the player and dropping the timer; back from a reopened lesson does the same.
		Touch.at(activity.findViewById(R.id.ID_BTN_RETURN4), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.return_down, ScreensTest.imageOf(activity, R.id.ID_BTN_RETURN4));
		Touch.at(activity.findViewById(R.id.ID_BTN_RETURN4), MotionEvent.ACTION_UP, 5, 5);
		assertEquals(2, activity.m_nCurrentState);
		assertNotNull(activity.findViewById(R.id.lesson1));
		assertNull(SelectBook.mMediaPlayer);
		assertNull(activity.timer);

		Touch.tap(activity.findViewById(R.id.lesson1));
		assertEquals(Lessons.TITLE, ((TextView) activity.findViewById(R.id.ID_TITLELINE)).getText().toString());
		activity.onBackPressed();
		assertEquals(2, activity.m_nCurrentState);
		assertNull(SelectBook.mMediaPlayer);
		assertNull(activity.timer);
	}
}
