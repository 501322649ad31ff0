package com.peltaren.samjiyon.samhungdic;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

/**
 * The text of a dictionary entry, broken into lines at the view's width with Samhung's character
 * widths. The view grows with its lines, so the CustomScroll around it scrolls them.
 */
public class DicView extends TextView {
	private static final float TEXT_SIZE = 22;
	private static final int LINE_HEIGHT = 30;
	private int mWidth = 0;
	private int mHeight = 0;

	public DicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextColor(Color.BLACK);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
		setLineSpacing(LINE_HEIGHT - getLineHeight(), 1f);
		// The lines are broken here, not by TextView.
		setHorizontallyScrolling(true);
	}

	public void setWidthHeight(int w, int h) {
		mWidth = w;
		mHeight = h;
		setWidth(w);
		setHeight(h);
	}

	/**
	 * Shows the entry held in the first length bytes of data. With bWithKey the headword line is
	 * shown as well; without it only the text after the tab.
	 */
	public void SetData(byte[] data, int length, boolean bWithKey) {
		String entry = new String(data, 0, length, StandardCharsets.UTF_8);
		int tab = entry.indexOf('\t');
		String text = (tab < 0 || bWithKey) ? entry.replace('\t', '\n') : entry.substring(tab + 1);

		int maxUnits = (int) (mWidth * 2 / TEXT_SIZE);
		StringBuilder lines = new StringBuilder();
		int lineCount = 1;
		int units = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			int w = Samhung.charWidth[ch];
			if (ch == '\n' || units + w > maxUnits) {
				lines.append('\n');
				lineCount++;
				units = 0;
				if (ch == '\n')
					continue;
			}
			lines.append(ch);
			units += w;
		}
		setText(lines);
		setHeight(Math.max(mHeight, lineCount * LINE_HEIGHT + getPaddingTop() + getPaddingBottom()));
	}
}
