/*
 * Drives the dictionary from the lesson text: a word picked by long press and drag opens the
 * DicKindView picker, a tap on a kind looks the word up and shows it in the DicContentView, whose
 * buttons step through the entries and close it. Dictionary files are UTF-8 text under the
 * external storage's samhung/dicdata folder, one entry per line with a tab after the headword, and
 * each test writes its own before opening the activity. Lesson 1-1 is written before each test and
 * removed after, and the After step stops the player and timer the study screen left running.
 */
package com.peltaren.Changgong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltaren.samjiyon.utils.DataManager;
import com.peltaren.samjiyon.utils.DicContentView;
import com.peltaren.samjiyon.utils.DicKindView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The dictionary that opens on a word picked in the lesson text. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
	/**
	 * 120 copies of a four-character Korean word, 480 characters, long enough that DicView must
	 * break the entry into several lines.
	 */
	private static final String LONG_TEXT = new String(new char[120]).replace("\0", "선생님 ");
	/**
	 * The panel's size, from which the tests compute its centred and clamped positions.
	 */
	private static final int PANEL_W = 546;
	private static final int PANEL_H = 440;
	private SelectBook activity;

	@Before
	public void writeLesson() throws Exception {
		Lessons.write("1-1");
	}

	@After
	public void cleanUp() {
		Lessons.close(activity);
		Lessons.delete("1-1");
	}

	private static void writeDictionary(String file, String text) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "samhung/dicdata");
		folder.mkdirs();
		Files.write(new File(folder, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Draws the view into a throwaway 770 × 550 bitmap, as a screen would, before touches are sent
	 * to it.
	 */
	private static void draw(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(770, 550, Bitmap.Config.ARGB_8888)));
	}

	/** A long press on the first character of 你好！ and a drag over the second pick 你好. */
	private static void pickFirstWord(CustomView text) {
		draw(text);
		Touch.at(text, MotionEvent.ACTION_DOWN, 5, 20);
		// Holding for a second turns the press into a long press before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Touch.at(text, MotionEvent.ACTION_MOVE, 20, 20);
		draw(text);
		Touch.at(text, MotionEvent.ACTION_UP, 20, 20);
	}

	private static int left(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
	}

	private static int top(View view) {
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin;
	}

	private static String key(DicContentView panel) {
		return ((TextView) panel.getChildAt(0)).getText().toString();
	}

	@Test
	public void aPickedWordOpensItsEntryAndThePanelStepsThroughTheKind() throws Exception {
		writeDictionary("4.txt", "老师\t" + LONG_TEXT + "\n你好\t안녕하세요.\n再见\t안녕히 가세요.\n");
		activity = Lessons.open(1, 1);
		CustomView text = activity.customView;
		DicKindView picker = activity.mDicKindView;
		DicContentView panel = activity.mDicContentView;
		pickFirstWord(text);
		assertEquals("你好", text.m_strHyperLink);

		// A second press on the picked word opens the picker at left margin 140 with two items,
		// the Chinese kind 4 and the foreign info item.
		Touch.at(text, MotionEvent.ACTION_DOWN, 10, 20);
		assertEquals(140, left(picker));
		assertEquals(2, picker.getChildCount());

		// Item 0 looks up kind 4; finding the entry hides the picker at ScreenWidth and centres
		// the panel at (ScreenWidth − 546) / 2.
		Touch.tap(picker.getChildAt(0));
		assertEquals(DataManager.ScreenWidth, left(picker));
		assertEquals((DataManager.ScreenWidth - PANEL_W) / 2, left(panel));
		assertEquals("你好", key(panel));

		// Children 3 and 4 are the previous and next buttons; the panel steps through 你好, 再见, 老师
		// in that order, not the file's, and stops at each end, so a next on 老师 and a third
		// previous both stay put.
		View previous = panel.getChildAt(3);
		View next = panel.getChildAt(4);
		Touch.tap(next);
		assertEquals("再见", key(panel));
		Touch.tap(next);
		assertEquals("老师", key(panel));
		// Child 1 of the panel holds the entry's text view; measuring it without bounds gives the
		// height DicView set for its wrapped lines, which must exceed 345 − 40 = 305 pixels.
		TextView entry = (TextView) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
		entry.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertTrue(entry.getText().toString().contains("\n"));
		assertTrue(entry.getMeasuredHeight() > 345 - 40);
		Touch.tap(next);
		assertEquals("老师", key(panel));
		Touch.tap(previous);
		Touch.tap(previous);
		Touch.tap(previous);
		assertEquals("你好", key(panel));

		// Child 5 closes the panel, which moves it off to ScreenWidth and clears the hyperlink
		// press.
		Touch.tap(panel.getChildAt(5));
		assertEquals(DataManager.ScreenWidth, left(panel));
		assertFalse(CustomView.bPressHyperLink);
	}

	@Test
	public void aKoreanWordOffersTheKoreanKindsAndAMissingEntryKeepsThePanelShut() throws Exception {
		writeDictionary("12.txt", "학생\t학교에서 공부하는 사람.\n");
		activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		DicKindView picker = activity.mDicKindView;
		picker.setType(12, "학생");
		// A Korean word gets all six Korean kinds.
		assertEquals(6, picker.getChildCount());

		// Child 2 is kind 1, which has no file here, so the lookup fails and the panel stays at
		// ScreenHeight; child 0 is kind 12 and opens it, centred at (ScreenHeight − 440) / 2.
		Touch.tap(picker.getChildAt(2));
		assertEquals(DataManager.ScreenHeight, top(activity.mDicContentView));

		Touch.tap(picker.getChildAt(0));
		assertEquals("학생", key(activity.mDicContentView));
		assertEquals((DataManager.ScreenHeight - PANEL_H) / 2, top(activity.mDicContentView));
	}

	@Test
	public void thePanelIsDraggedWithinTheScreen() throws Exception {
		writeDictionary("4.txt", "你好\t안녕하세요.\n");
		activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		DicContentView panel = activity.mDicContentView;
		panel.show();
		Touch.at(panel, MotionEvent.ACTION_DOWN, 10, 10);
		// Drags far past each edge clamp the panel to 0 and to the screen size less the panel
		// size; once released, a move no longer drags it.
		Touch.at(panel, MotionEvent.ACTION_MOVE, -5000, -5000);
		assertEquals(0, left(panel));
		assertEquals(0, top(panel));
		Touch.at(panel, MotionEvent.ACTION_MOVE, 5000, 5000);
		assertEquals(DataManager.ScreenWidth - PANEL_W, left(panel));
		assertEquals(DataManager.ScreenHeight - PANEL_H, top(panel));
		Touch.at(panel, MotionEvent.ACTION_UP, 10, 10);
		Touch.at(panel, MotionEvent.ACTION_MOVE, -5000, -5000);
		assertEquals(DataManager.ScreenWidth - PANEL_W, left(panel));
	}

	@Test
	public void withoutDictionaryFilesTheStudyScreenOpensWithoutTheDictionary() throws Exception {
		// With only a notes.md file in the folder, the study screen still opens, state 3, with
		// neither dictionary view, and a press on a picked word is not taken as a hyperlink press.
		writeDictionary("notes.md", "no dictionary here\n");
		activity = Lessons.open(1, 1);
		assertNull(activity.mDicKindView);
		assertNull(activity.mDicContentView);
		assertEquals(3, activity.m_nCurrentState);

		CustomView text = activity.customView;
		pickFirstWord(text);
		Touch.at(text, MotionEvent.ACTION_DOWN, 10, 20);
		assertFalse(CustomView.bPressHyperLink);
	}
}
