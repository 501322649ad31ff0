package com.peltaren.Changgong;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Touches as a finger gives them, in the view's own coordinates. */
final class Touch {
	static long downTime = 0;

	static boolean at(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		boolean handled = view.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}

	/** A press and a release in the middle of the view. */
	static void tap(View view) {
		at(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
		at(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
	}
}
