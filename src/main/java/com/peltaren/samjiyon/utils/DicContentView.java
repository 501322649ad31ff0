/*
 * A draggable dictionary popup built as a RelativeLayout, with a keyword strip, a scrolling entry
 * view below it, a title image for the dictionary kind, and prev, next and close buttons. setData
 * copies an entry's bytes into the key and entry views and picks the title image. The prev and
 * next buttons ask DicLink for the entry at the neighbouring index in the same kind and pass it
 * back to setData. One onTouch handles both the buttons, which show pressed images and act on
 * release, and drags on the popup body, which move it by changing its layout margins. show()
 * centres the popup on screen and hide() pushes it past the right edge.
 */
package com.peltaren.samjiyon.utils;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.dic.samhung.DATA;
import com.app.dic.samhung.DicLink;
import com.peltaren.Changgong.CustomView;
import com.peltaren.Changgong.R;
import com.peltaren.samjiyon.samhungdic.CustomScroll;
import com.peltaren.samjiyon.samhungdic.DicView;
import com.peltaren.samjiyon.samhungdic.KeyView;

public class DicContentView extends RelativeLayout implements View.OnTouchListener {
	private DicView dicView = null;
	private CustomScroll customScrl = null;
	private KeyView keyView = null;
	private ImageView kindNameView = null;
	private ImageView btnPrevWord = null;
	private ImageView btnNextWord = null;
	private ImageView btnClose = null;
	/**
	 * Entry now shown; while it is null, prev and next do nothing.
	 */
	private DATA mData = null;
	/**
	 * Kind code of the shown entry, passed back to DicLink when stepping; it is 12 until setData
	 * is called.
	 */
	private int mKind = 12;
	private final DicLink mDicLink;
	/**
	 * Where a drag on the popup body began, in this view's own coordinates; null when no drag is
	 * in progress.
	 */
	private PointF mTouchdownPoint = null;

	public DicContentView(Context context, DicLink dicLink) {
		super(context);

		mDicLink = dicLink;

		setBackgroundResource(R.drawable.dic_view);
		setOnTouchListener(this);

		// The popup starts at leftMargin = ScreenWidth, off the right edge, and stays out of sight
		// until show() is called.
		LayoutParams lparams = new LayoutParams(DataManager.DICVIEW_W, DataManager.DICVIEW_H);
		lparams.leftMargin = DataManager.ScreenWidth;
		lparams.topMargin = DataManager.ScreenHeight;
		setLayoutParams(lparams);

		keyView = new KeyView(context, null);
		keyView.setId(DataManager.ID_KEYVIEW);
		LayoutParams lparams1 = new LayoutParams(DataManager.DICCONTENT_W, DataManager.DICKEY_H);
		lparams1.leftMargin = DataManager.DICKEY_X;
		lparams1.topMargin = DataManager.DICKEY_Y;
		addView(keyView, lparams1);

		customScrl		=new CustomScroll(context,null);
		customScrl.setVerticalFadingEdgeEnabled(false);
		customScrl.setVerticalScrollBarEnabled(false);
		dicView = new DicView(context, null);
		dicView.setVerticalFadingEdgeEnabled(false);
		// The entry view is given the visible area size, 305 px high, which is the space left
		// under the key strip.
		dicView.setWidthHeight(DataManager.DICCONTENT_W,DataManager.DICCONTENT_H - DataManager.DICKEY_H);
		customScrl.addView(dicView);
		LayoutParams lparams2 = new LayoutParams(DataManager.DICCONTENT_W, 
				DataManager.DICCONTENT_H - DataManager.DICKEY_H);
		// There is no top margin here: BELOW places the scroll area right under the key strip,
		// which ends at 72 + 40 = 112 px.
		lparams2.addRule(RelativeLayout.BELOW, keyView.getId());
		lparams2.leftMargin = DataManager.DICKEY_X;
		addView(customScrl,lparams2);

		kindNameView = new ImageView(context);
		LayoutParams lparams3 = new LayoutParams(DataManager.DICKIND_W, 
				DataManager.DICKIND_H);
		lparams3.leftMargin = DataManager.DICKIND_X;
		lparams3.topMargin = DataManager.DICKIND_Y;
		kindNameView.setLayoutParams(lparams3);
		addView(kindNameView, lparams3);

		btnPrevWord = new ImageView(context);
		btnPrevWord.setBackgroundResource(R.drawable.dic_icon_prev);
		// All three buttons share this view's onTouch, which tells them apart by comparing the
		// touched view.
		btnPrevWord.setOnTouchListener(this);
		LayoutParams lparams4 = new LayoutParams(DataManager.DICBTN_W, 
				DataManager.DICBTN_H);
		lparams4.leftMargin = DataManager.DICBTN_PREV_X;
		lparams4.topMargin = DataManager.DICBTN_Y;
		btnPrevWord.setLayoutParams(lparams4);
		addView(btnPrevWord, lparams4);

		btnNextWord = new ImageView(context);
		btnNextWord.setBackgroundResource(R.drawable.dic_icon_next);
		btnNextWord.setOnTouchListener(this);
		LayoutParams lparams5 = new LayoutParams(DataManager.DICBTN_W, 
				DataManager.DICBTN_H);
		lparams5.leftMargin = DataManager.DICBTN_NEXT_X;
		lparams5.topMargin = DataManager.DICBTN_Y;
		btnNextWord.setLayoutParams(lparams5);
		addView(btnNextWord, lparams5);

		btnClose = new ImageView(context);
		btnClose.setBackgroundResource(R.drawable.dic_icon_close);
		btnClose.setOnTouchListener(this);
		LayoutParams lparams6 = new LayoutParams(DataManager.DICBTN_W, 
				DataManager.DICBTN_H);
		lparams6.leftMargin = DataManager.DICBTN_CLOSE_X;
		lparams6.topMargin = DataManager.DICBTN_Y;
		btnClose.setLayoutParams(lparams6);
		addView(btnClose, lparams6);
	}

	/**
	 * Copies the first nDatalen bytes of lpData into a new array, hands that same copy to both the
	 * entry view and the key strip, then updates the title image. data must be non-null, and
	 * lpData must hold at least nDatalen bytes, or the copy loop throws.
	 */
	public void setData(int kind, DATA data) {
		mData = data;
		mKind = kind;
		byte[] lp = new byte[data.nDatalen];
		for(int i = 0; i < data.nDatalen; i++)
			lp[i] = data.lpData[i];
		dicView.SetData(lp, data.nDatalen, false);
		keyView.setData(lp, data.nDatalen);
		setBackgroundKindNameView();
	}

	// Picks the title image for the current dictionary kind code.
	private void setBackgroundKindNameView() {
		// Kinds 8 to 11, and any other code not listed, leave the previous title image in place.
		switch(mKind) {
		case 0:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_e_k);
			break;
		case 1:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_k_e);
			break;
		case 2:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_r_k);
			break;
		case 3:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_k_r);
			break;
		case 4:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_c_k);
			break;
		case 5:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_k_c);
			break;
		case 6:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_j_k);
			break;
		case 7:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_k_j);
			break;
		case 12:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_k_k);
			break;
		case 13:
		case 14:
		case 15:
			kindNameView.setBackgroundResource(R.drawable.dic_icon_info);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event keeps the touched view receiving the MOVE and UP events
		// of the same gesture.
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(v.equals(btnPrevWord)) {
				btnPrevWord.setBackgroundResource(R.drawable.dic_icon_prev_down);
			} else if(v.equals(btnNextWord)) {
				btnNextWord.setBackgroundResource(R.drawable.dic_icon_next_down);
			} else if(v.equals(btnClose)) {
				btnClose.setBackgroundResource(R.drawable.dic_icon_close_down);
			} else {
				// A touch on the popup body, not on a button, starts a drag.
				mTouchdownPoint = new PointF(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if(v.equals(btnPrevWord)) {
				btnPrevWord.setBackgroundResource(R.drawable.dic_icon_prev);
				// Index 0 is the first keyword, so prev does nothing there; a null result from
				// DicLink also leaves the entry unchanged.
				if(mData != null && mData.nCurIndex > 0) {
					DATA searchData = mDicLink.findDatabyIndex(mData.nCurIndex - 1, mKind);
					if(searchData != null) setData(mKind, searchData);
				}
			} else if(v.equals(btnNextWord)) {
				btnNextWord.setBackgroundResource(R.drawable.dic_icon_next);
				// Next stops at nKeywordNum - 1; for example, with 10 keywords it works up to
				// index 9.
				if(mData != null && mData.nCurIndex < mData.nKeywordNum - 1) {
					DATA searchData = mDicLink.findDatabyIndex(mData.nCurIndex + 1, mKind);
					if(searchData != null) setData(mKind, searchData);
				}
			} else if(v.equals(btnClose)) {
				btnClose.setBackgroundResource(R.drawable.dic_icon_close);
				CustomView.bPressHyperLink = false;
				hide();
			}
			// Any release ends a drag, whether it happens on a button or on the body.
			mTouchdownPoint = null;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if(mTouchdownPoint != null) {
				LayoutParams lparams = (LayoutParams) getLayoutParams();
				// Event coordinates are relative to this view, which moves with its margins, so
				// each move adds the offset from the down point. For example, a down at x 100 and
				// a move at x 130 shift the popup 30 px right.
				lparams.leftMargin += (int) (event.getX() - mTouchdownPoint.x);
				lparams.topMargin += (int) (event.getY() - mTouchdownPoint.y);
				// Clamping first raises the margins to at least 0, then pulls the right and bottom
				// edges back within ScreenWidth and ScreenHeight. When the screen is smaller than
				// the popup, the second check wins and the margin becomes negative.
				if(lparams.leftMargin < 0) lparams.leftMargin = 0;
				if(lparams.topMargin < 0) lparams.topMargin = 0;
				if(lparams.leftMargin + lparams.width > DataManager.ScreenWidth)
					lparams.leftMargin = DataManager.ScreenWidth - lparams.width;
				if(lparams.topMargin + lparams.height > DataManager.ScreenHeight)
					lparams.topMargin = DataManager.ScreenHeight - lparams.height;
				setLayoutParams(lparams);
				invalidate();
			}
			break;
		}
		return true;
	}

	/**
	 * On a 1280 x 800 screen the margins become (1280 - 546) / 2 = 367 and (800 - 440) / 2 = 180.
	 */
	public void show() {
		LayoutParams lparams = (LayoutParams) getLayoutParams();
		lparams.topMargin = (DataManager.ScreenHeight - lparams.height) / 2;
		lparams.leftMargin = (DataManager.ScreenWidth - lparams.width) / 2;
		setLayoutParams(lparams);
		invalidate();
	}

	/**
	 * Hiding only moves the popup past the right edge and keeps its top margin; it does not remove
	 * the view or change its visibility.
	 */
	public void hide() {
		LayoutParams lparams = (LayoutParams) getLayoutParams();
		lparams.leftMargin = DataManager.ScreenWidth;
		setLayoutParams(lparams);
		invalidate();
	}
}
