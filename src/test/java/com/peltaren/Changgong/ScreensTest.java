/*
 * Covers the screens before study: the splash ChanggongStart and SelectBook's book list, lesson
 * list and help pages. Presses go through Touch, and checks read which drawable resource an
 * ImageView was created from, so down, normal and title images are compared by resource id.
 * Started activities are only read from the application's shadow, not run, and m_nCurrentState is
 * 1 on the book list and 2 on the lesson list.
 */
package com.peltaren.Changgong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash, book screen, help and lesson list. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Resource id of the drawable shown by the ImageView with that id; StudyTest uses it as well.
	 */
	static int imageOf(SelectBook activity, int id) {
		ImageView view = activity.findViewById(id);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void splashScalesAndItsTimerOpensSelectBook() throws InterruptedException {
		// Zeroing the scale first shows that the splash recomputes it; 1024 and 1.0 are the values
		// it reaches in this environment.
		G._scaleX = 0;
		ChanggongStart splash = Robolectric.buildActivity(ChanggongStart.class).setup().get();
		assertEquals(1024, G.WIN_W);
		assertEquals(1.0f, G._scaleX, 0.001f);

		Intent next = null;
		// Polls up to 60 times at 100 ms, six seconds in all, for the intent of the splash's
		// timer, sleeping in real time rather than idling the looper.
		for (int i = 0; i < 60 && next == null; i++) {
			Thread.sleep(100);
			next = nextStarted();
		}
		assertNotNull(next);
		assertEquals(SelectBook.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashSwallowsKeysAndATapOpensSelectBookAtOnce() {
		ChanggongStart splash = Robolectric.buildActivity(ChanggongStart.class).setup().get();
		// The splash consumes the back key and stays open, while a click on its image opens
		// SelectBook at once and finishes the splash.
		assertTrue(splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(splash.isFinishing());

		splash.findViewById(R.id.ImageView01).performClick();
		Intent next = nextStarted();
		assertEquals(SelectBook.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void bookPressShowsDownImageAndReleaseOpensItsLessons() {
		SelectBook activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		View book1 = activity.findViewById(R.id.ID_BOOK1);
		// A press shows the book's down image; the release opens book 1's lesson list, with its
		// icon, eight lesson titles and the ninth row gone.
		Touch.at(book1, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.book1_down, imageOf(activity, R.id.ID_BOOK1));

		Touch.at(book1, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(R.drawable.book1, imageOf(activity, R.id.ID_IMG_ICON));
		assertEquals(R.drawable.title_1_8, imageOf(activity, R.id.lesson8));
		assertEquals(View.GONE, activity.findViewById(R.id.ID_LROUT_LESSON9).getVisibility());

		// Back from the lesson list returns to the books, where book 3 shows all twelve lessons.
		activity.onBackPressed();
		Touch.tap(activity.findViewById(R.id.ID_BOOK3));
		assertEquals(R.drawable.title_3_12, imageOf(activity, R.id.lesson12));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ID_LROUT_LESSON12).getVisibility());
	}

	@Test
	public void lessonListPressPicksAndReturnAndBackGoToBooks() {
		SelectBook activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		Touch.tap(activity.findViewById(R.id.ID_BOOK2));
		// A press alone already selects lesson 5; the return button then goes back to the books,
		// state 1, and so does back, without finishing the activity.
		Touch.at(activity.findViewById(R.id.lesson5), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(5, activity.m_nSelectLesson);

		Touch.tap(activity.findViewById(R.id.ID_IMG_RETURN2));
		assertNotNull(activity.findViewById(R.id.ID_BOOK1));
		assertEquals(1, activity.m_nCurrentState);

		Touch.tap(activity.findViewById(R.id.ID_BOOK2));
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.ID_BOOK1));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void helpTabsSwapImagesAndReturnAndBackGoToBooks() {
		SelectBook activity = Robolectric.buildActivity(SelectBook.class).setup().get();
		View help = activity.findViewById(R.id.ID_BTN_HELP);
		// The help button shows its down image, and its release opens the function page with one
		// image and the second view gone.
		Touch.at(help, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(R.drawable.help_down, imageOf(activity, R.id.ID_BTN_HELP));
		Touch.at(help, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(R.drawable.function_help, imageOf(activity, R.id.ID_VIEW1));
		assertEquals(View.GONE, activity.findViewById(R.id.ID_VIEW2).getVisibility());

		// The method tab shows both method pages and swaps the two tab images; the function tab
		// restores the one-page view.
		Touch.tap(activity.findViewById(R.id.ID_BTN_METHOD));
		assertEquals(R.drawable.method1_help, imageOf(activity, R.id.ID_VIEW1));
		assertEquals(R.drawable.method2_help, imageOf(activity, R.id.ID_VIEW2));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ID_VIEW2).getVisibility());
		assertEquals(R.drawable.method_down, imageOf(activity, R.id.ID_BTN_METHOD));
		assertEquals(R.drawable.function_normal, imageOf(activity, R.id.ID_BTN_FUNCTION));

		Touch.tap(activity.findViewById(R.id.ID_BTN_FUNCTION));
		assertEquals(R.drawable.function_help, imageOf(activity, R.id.ID_VIEW1));
		assertEquals(View.GONE, activity.findViewById(R.id.ID_VIEW2).getVisibility());

		// Both the return button and back leave help for the book list without finishing the
		// activity.
		Touch.tap(activity.findViewById(R.id.ID_BTN_RETURN5));
		assertNotNull(activity.findViewById(R.id.ID_BOOK1));

		Touch.tap(activity.findViewById(R.id.ID_BTN_HELP));
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.ID_BOOK1));
		assertFalse(activity.isFinishing());
	}
}
