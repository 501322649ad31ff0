package com.peltaren.samjiyon.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.dic.samhung.DATA;
import com.app.dic.samhung.DicLink;
import com.peltaren.Changgong.R;

import java.util.ArrayList;

/**
 * The kind picker that opens on a word picked in the lesson text. Its items are the dictionaries
 * the word can be looked up in; a tap on one looks the word up in that kind and, when it is found,
 * shows the entry in the DicContentView. Kind codes are those of DicContentView's title images;
 * the info item of a Korean word looks in kind 13, the one of a foreign word in kind 14.
 */
public class DicKindView extends RelativeLayout implements View.OnTouchListener {
	private static final int KIND_INFO_KOREAN = 13;
	private static final int KIND_INFO_FOREIGN = 14;

	private final DicContentView mContentView;
	private final DicLink mDicLink;
	private final ArrayList<Item> mItems = new ArrayList<Item>();
	private String mWord = "";

	/** One picker item: its view, its kind and its two images. */
	private static class Item {
		final ImageView view;
		final int kind;
		final int normalRes;
		final int downRes;

		Item(ImageView view, int kind, int normalRes, int downRes) {
			this.view = view;
			this.kind = kind;
			this.normalRes = normalRes;
			this.downRes = downRes;
		}
	}

	public DicKindView(Context context, DicContentView contentView, DicLink dicLink) {
		super(context);
		mContentView = contentView;
		mDicLink = dicLink;

		// Like the panel, the picker starts off screen until show() is called.
		LayoutParams lparams = new LayoutParams(DataManager.DICKINDVIEW_W, DataManager.DICKINDVIEW_H);
		lparams.leftMargin = DataManager.ScreenWidth;
		lparams.topMargin = DataManager.ScreenHeight;
		setLayoutParams(lparams);
	}

	/**
	 * type is the kind of the word's script: 12 for Korean, 2 for Russian, 4 for Chinese and 6 for
	 * Japanese.
	 */
	public void setType(int type, String word) {
		mWord = word;
		removeAllViews();
		mItems.clear();
		if (type == 12) {
			addItem(12, R.drawable.kind_icon_k_k, R.drawable.kind_icon_k_k_down,
					DataManager.DICKINDITEM_KK_Y, DataManager.DICKINDITEM_KK_H);
			addItem(KIND_INFO_KOREAN, R.drawable.kind_icon_info1, R.drawable.kind_icon_info1_down,
					DataManager.DICKINDITEM_INFO1_Y, DataManager.DICKINDITEM_INFO1_H);
			addItem(1, R.drawable.kind_icon_k_e, R.drawable.kind_icon_k_e_down,
					DataManager.DICKINDITEM_KE_Y, DataManager.DICKINDITEM_KE_H);
			addItem(5, R.drawable.kind_icon_k_c, R.drawable.kind_icon_k_c_down,
					DataManager.DICKINDITEM_KC_Y, DataManager.DICKINDITEM_KC_H);
			addItem(3, R.drawable.kind_icon_k_r, R.drawable.kind_icon_k_r_down,
					DataManager.DICKINDITEM_KR_Y, DataManager.DICKINDITEM_KR_H);
			addItem(7, R.drawable.kind_icon_k_j, R.drawable.kind_icon_k_j_down,
					DataManager.DICKINDITEM_KJ_Y, DataManager.DICKINDITEM_KJ_H);
			return;
		}
		if (type == 2) {
			addItem(2, R.drawable.kind_icon_r_k, R.drawable.kind_icon_r_k_down,
					0, DataManager.DICKINDITEM_FORIGN_H);
		} else if (type == 4) {
			addItem(4, R.drawable.kind_icon_c_k, R.drawable.kind_icon_c_k_down,
					0, DataManager.DICKINDITEM_FORIGN_H);
		} else if (type == 6) {
			addItem(6, R.drawable.kind_icon_j_k, R.drawable.kind_icon_j_k_down,
					0, DataManager.DICKINDITEM_FORIGN_H);
		}
		addItem(KIND_INFO_FOREIGN, R.drawable.kind_icon_info2, R.drawable.kind_icon_info2_down,
				DataManager.DICKINDITEM_INFO2_Y, DataManager.DICKINDITEM_INFO2_H);
	}

	private void addItem(int kind, int normalRes, int downRes, int y, int h) {
		ImageView view = new ImageView(getContext());
		view.setBackgroundResource(normalRes);
		view.setOnTouchListener(this);
		LayoutParams lparams = new LayoutParams(DataManager.DICKINDITEM_FORIGN_W, h);
		lparams.topMargin = y;
		addView(view, lparams);
		mItems.add(new Item(view, kind, normalRes, downRes));
	}

	public void show(int x, int y) {
		LayoutParams lparams = (LayoutParams) getLayoutParams();
		lparams.leftMargin = x;
		lparams.topMargin = y;
		setLayoutParams(lparams);
		invalidate();
	}

	public void hide() {
		LayoutParams lparams = (LayoutParams) getLayoutParams();
		lparams.leftMargin = DataManager.ScreenWidth;
		setLayoutParams(lparams);
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		for (Item item : mItems) {
			if (item.view != v)
				continue;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundResource(item.downRes);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(item.normalRes);
				DATA data = mDicLink.findDatabyKeyword(mWord, item.kind);
				if (data != null) {
					mContentView.setData(item.kind, data);
					mContentView.show();
					hide();
				}
			}
		}
		return true;
	}
}
