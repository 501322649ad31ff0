package com.peltaren.samjiyon.samhungdic;

/**
 * Character widths for the dictionary views, in half-width units: 0 for control characters, 2 for
 * the wide scripts (Hangul, CJK, kana, full-width forms), 1 for every other character.
 */
public class Samhung {
	public static byte[] charWidth = null;

	public static void CreateCharWidthTable() {
		charWidth = new byte[0x10000];
		for (int c = 0; c < 0x10000; c++) {
			if (c < 0x20 || (0x7f <= c && c < 0xa0))
				charWidth[c] = 0;
			else if ((0x1100 <= c && c <= 0x115f) || (0x2e80 <= c && c <= 0xa4cf && c != 0x303f)
					|| (0xac00 <= c && c <= 0xd7a3) || (0xf900 <= c && c <= 0xfaff)
					|| (0xfe30 <= c && c <= 0xfe4f) || (0xff00 <= c && c <= 0xff60)
					|| (0xffe0 <= c && c <= 0xffe6))
				charWidth[c] = 2;
			else
				charWidth[c] = 1;
		}
	}

	/** Width of text in half-width units. */
	static int width(CharSequence text) {
		int w = 0;
		for (int i = 0; i < text.length(); i++)
			w += charWidth[text.charAt(i)];
		return w;
	}
}
