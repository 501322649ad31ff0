package com.peltaren.samjiyon.samhungdic;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll area of the dictionary panel: the same ScrollView as the lesson text's.
 */
public class CustomScroll extends com.peltaren.Changgong.CustomScroll {

	public CustomScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
