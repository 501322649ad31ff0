package com.peltaren.Changgong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView that holds the lesson text; CustomView reads and sets its scroll position.
 */
public class CustomScroll extends ScrollView {

	public CustomScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
