package com.peltaren.samjiyon.samhungdic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

/**
 * The headword row of the dictionary panel. A dictionary entry is UTF-8 text: the headword, a tab,
 * then the entry's text. A headword wider than the row is set in a smaller size so that it fits on
 * one line.
 */
public class KeyView extends TextView {
	private static final float KEY_TEXT_SIZE = 28;

	public KeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.BLACK);
		setSingleLine(true);
	}

	public void setData(byte[] data, int length) {
		String entry = new String(data, 0, length, StandardCharsets.UTF_8);
		int tab = entry.indexOf('\t');
		String key = tab < 0 ? entry : entry.substring(0, tab);
		float size = KEY_TEXT_SIZE;
		int units = Samhung.width(key);
		int width = getLayoutParams() != null ? getLayoutParams().width : 0;
		if (width > 0 && units * size / 2 > width)
			size = width * 2f / units;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		setText(key);
	}
}
