/*
 * Pixel sizes and offsets for the dictionary popup and its parts, plus the screen size held in two
 * mutable static fields that start at zero. DicContentView reads these values to size and place
 * its child views, to clamp dragging, and to centre or hide itself. ScreenWidth and ScreenHeight
 * should hold the real screen size before the popup is created or moved, because hiding and
 * clamping are computed from them.
 */
package com.peltaren.samjiyon.utils;

public class DataManager {
	/**
	 * The popup is hidden by setting leftMargin = ScreenWidth, just past the right edge.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;

	final static int DICVIEW_W = 546;
	final static int DICVIEW_H = 440;

	/**
	 * Id given to the key strip so the scroll area can be laid out BELOW it in the RelativeLayout.
	 */
	final static int ID_KEYVIEW = 0x8000;

	final static int DICKEY_X = 24;
	final static int DICKEY_Y = 72;
	final static int DICKEY_H = 40;

	final static int DICKIND_X = 24;
	final static int DICKIND_Y = 26;
	final static int DICKIND_W = 331;
	final static int DICKIND_H = 43;

	/**
	 * The prev, next and close buttons sit 47 px apart (43 wide plus a 4 px gap) on one row at y
	 * 25.
	 */
	final static int DICBTN_PREV_X = 380;
	final static int DICBTN_NEXT_X = 427;
	final static int DICBTN_CLOSE_X = 474;
	final static int DICBTN_Y = 25;
	final static int DICBTN_W = 43;
	final static int DICBTN_H = 43;

	/**
	 * The scroll area gets DICCONTENT_H minus DICKEY_H, 345 - 40 = 305 px, under the key strip.
	 */
	final static int DICCONTENT_W = 498;
	final static int DICCONTENT_H = 345;

	public static final int DICKINDITEM_FORIGN_W	= 170;
	public static final int DICKINDITEM_FORIGN_H	= 49;
	public static final int DICKINDITEM_INFO1_Y		= 40;
	public static final int DICKINDITEM_INFO1_H		= 42;
	public static final int DICKINDITEM_KK_Y		= 0;
	public static final int DICKINDITEM_KK_H		= 42;
	public static final int DICKINDITEM_KE_Y		= 80;
	public static final int DICKINDITEM_KE_H		= 42;
	public static final int DICKINDITEM_KR_Y		= 160;
	public static final int DICKINDITEM_KR_H		= 42;
	public static final int DICKINDITEM_KC_Y		= 120;
	public static final int DICKINDITEM_KC_H		= 42;
	public static final int DICKINDITEM_KJ_Y		= 201;
	public static final int DICKINDITEM_KJ_H		= 42;
	public static final int DICKINDITEM_INFO2_Y		= 37;
	public static final int DICKINDITEM_INFO2_H		= 37;
	public static final int DICKINDVIEW_W		= 195;
	public static final int DICKINDVIEW_H		= 252;

}
