/*
 * Renders a list of lesson text items as a tall scrolling text view and turns touches into
 * playback seeks and dictionary lookups. draw walks the first nLine items of current_List and
 * paints each item's source text, optional pinyin and optional translation one character at a time
 * through outputText or outputCiyu. These share the pen position nLineX/nLineY and a running line
 * count, and they record in indexList which item each drawn line belongs to. A double tap maps its
 * Y through indexList to seek the shared player. A long press marks a line, the next draw collects
 * and highlights the characters between the press and drag points, and a later tap inside that box
 * opens the dictionary card through showKindView.
 */
package com.peltaren.Changgong;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Vector;

public class CustomView extends TextView implements View.OnTouchListener  {
	private static final int OUTPUT_SIZE = 710;
	private static final int X_MAIN = 30;
	/**
	 * Every drawn line moves down by fontWidth + TXT_ROW_SPACE, and onLongPress and onDoubleTap
	 * divide touch Y by the same step to find a line index, so layout and hit testing change
	 * together.
	 */
	private static final int TXT_ROW_SPACE = (int)G._getY(13);
	int m_nPointNum = 0;
	final int	ColorHanyu		= 0xff000000;
	final int   ColorPinyin		= 0xff494141;
	final int	ColorTitle		= 0xff3b15a9;
	final int	ColorPart		= 0xff1b9312;
	final int	ColorHyperLink	= 0x9204d43f;
	
	int 	fontWidth	= (int)G._getX(25);
	StringBuffer	mStrBfrHanyu = null;
	StringBuffer	mStrBfrPinyin = null;
	StringBuffer	mStrBfrFanyi = null;
	
	int 	VIEW_HEIGHT 	= 468;
	int		VIEW_WIDTH 		= 724;
	
	int m_nLineMax = 0;
	int nLineX = 0;
	int	nLineY = 0;
	int nCurType = 2;
	int nLine = 0;
	int nCurPos = 0;
	/**
	 * Static, so every instance shares it; each draw scrolls the parent back to this position
	 * after resizing.
	 */
	public static int m_nScrollPos = 0;
	public static int m_nTextSize = 0;
	
	public Vector<ChanggongEngine.TEXT_ITEM >current_List = null;
	ArrayList<String> indexList = new ArrayList<>();
	int doubleIndex = 0;
	boolean bDoubleClick = false;
	ChanggongEngine.TEXT_ITEM cur_item = null;
	boolean bPinyin = true;
	boolean bFanyi = true;
	int offset = 0;
	boolean bOutPinyin = true;
	GestureDetector m_gesture = null;	
	public int m_nRedY = 0;

	public int mHyperLineNumber = -1;
	/**
	 * Static flag set by a long press and cleared by a touch down; draw paints the highlight box
	 * only while it is true.
	 */
	public static boolean bPressHyperLink = false;
	private SelectBook mStudyWindows = null;
	float mDownX = 0;
	float mDownY = 0;
	float mMoveX = 0; 
	float mMoveY = 0;
	float mUpX   = 0; 
	float mUpY   = 0;
	private final Paint m_Paint;
	private final Paint m_RectPaint;
	
	/**
	 * Corners of the highlight box in view coordinates. A touch down seeds them with the touch
	 * point, and outputText then replaces them with glyph positions, where Y is a text baseline.
	 */
	int mSelStartX = -1;
	int mSelStartY = -1;
	int mSelEndX   = -1;
	int mSelEndY   = -1;
	String m_strHyperLink = "";
	
	public void setStudyWindows(SelectBook _studyWindows) {
		mStudyWindows = _studyWindows;
	}
	
	/**
	 * The parent must be a CustomScroll, or the cast throws ClassCastException.
	 */
	public int GetScrollY() {
		int n = ((CustomScroll)this.getParent()).getScrollY();
		return n;
	}
	
	public void setScroll(int Y) {
		((CustomScroll)this.getParent()).scrollTo(0, Y);
	}
	
	/**
	 * Clears the selected flag on the first nLine items so that draw paints none of them red;
	 * current_List must hold at least nLine items.
	 */
	public void initColor() {
		for(int i = 0; i < nLine; i++)		
		{
			cur_item =current_List.elementAt(i);
			cur_item.selected = false;
		}
	}
	
	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_gesture = new GestureDetector(getContext(),new OnGestureListener());
		setOnTouchListener(this);
		m_Paint = new Paint();
		m_RectPaint = new Paint();
	}
	
	@Override
	public void draw(Canvas canvas) {
		m_Paint.setAntiAlias(true);
		m_RectPaint.setAntiAlias(true);
		StringBuffer BfrHanyu = null;
		StringBuffer BfrPinyin = null;
		StringBuffer BfrFanyi = null;
		m_RectPaint.setColor(ColorHyperLink);
		m_Paint.setColor(ColorHanyu);
		m_Paint.setTextSize(fontWidth);
		// Each pass starts from the top with an empty indexList, so the line-to-item mapping
		// always matches the layout just drawn.
		nLineX = 0;
		nLineY = 0;
		m_nLineMax = 0;
		doubleIndex = 0;
		if(! indexList.isEmpty()) indexList.clear();
		
		for(int i = 0; i < nLine; i++)
		{
			try {
			if(cur_item != null) cur_item = null;
			cur_item =current_List.elementAt(i);
			} catch(Exception e)
			{
				e.printStackTrace();
			}
			BfrHanyu = strBufferPut(cur_item.hanyu);
			BfrPinyin = strBufferPut(cur_item.pinyin);
			BfrFanyi = strBufferPut(cur_item.fanyi);

			m_Paint.setTextSize(fontWidth);	
			m_Paint.setColor(ColorHanyu);
			
			/* 如果是双击，添加
			 */
			doubleIndex = i;
			
			if (BfrHanyu.length() != 0){	// 原文
				nLineX = 0;
				nLineY += fontWidth + TXT_ROW_SPACE;
				
				// Each rendered line adds one entry holding its item index, zero-padded to two
				// digits (item 7 gives "07"). onDoubleTap maps a tap's Y to an entry, checks
				// charAt(0) and charAt(1) and reads the whole entry, so every entry needs two
				// characters.
				if (doubleIndex < 10)
					indexList.add(String.format("0%d", i));
				else indexList.add(String.format("%d", i));
				
				if(SelectBook.m_nSelectSubject == 2)
				{
					m_nLineMax = outputCiyu(canvas, m_nLineMax, BfrHanyu);
				}
				else
				{
					m_nLineMax = outputText(canvas, m_nLineMax, BfrHanyu);
				}
				// The checks below set m_nRedY from nLineY after whichever block the visibility
				// flags make the item's last one. For example, with pinyin and translation both
				// hidden, it is set right after the source text.
				if (cur_item.selected)
				{
					if (SelectBook.m_nSelectSubject == 2)
						m_nRedY = nLineY;
					else
					{
						if (SelectBook.m_nSelectBook == 3)
						{
							if (!bFanyi)
								m_nRedY = nLineY;
						}
						else if (!bPinyin && !bFanyi)
							m_nRedY = nLineY;
					}
				}
			} 
			
			if ( bPinyin && BfrPinyin.length() != 0) // 拼音
			{
				nLineX = (int)G._getX(10);
				nLineY += fontWidth + TXT_ROW_SPACE;
				m_Paint.setTextSize(G._getX(20));
				m_Paint.setColor(ColorPinyin);
				// Pinyin uses the narrower advance in outputText. The flag is set back to true
				// when that call ends.
				bOutPinyin = false;
				if (doubleIndex < 10)
					indexList.add(String.format("0%d", i));
				else indexList.add(String.format("%d", i));
				
				m_nLineMax = outputText(canvas, m_nLineMax, BfrPinyin);
				// If the pinyin just drawn ended on the long-pressed line, the flag is dropped, so
				// no highlight box is painted for a pinyin line.
				if ((m_nLineMax - 1) == mHyperLineNumber)
					bPressHyperLink = false;
				if (cur_item.selected && !bFanyi)
					m_nRedY = nLineY;
			}
			if (bFanyi && BfrFanyi.length() != 0) // 翻译
			{
				nLineX = (int)G._getX(10);
				nLineY += (fontWidth + TXT_ROW_SPACE);
				m_Paint.setTextSize(G._getX(20));
				m_Paint.setColor(ColorPinyin);
				
				
				if (doubleIndex < 10)
					indexList.add(String.format("0%d", i));
				else indexList.add(String.format("%d", i));
				
				m_nLineMax = outputText(canvas, m_nLineMax, BfrFanyi);
				
				if (cur_item.selected)
					{
						m_nRedY = nLineY;
					}
			}
		}
		// Height covers every counted line. For example, 40 lines with a 38-pixel step give 40 *
		// 38 + 8 = 1528.
		m_nTextSize = m_nLineMax * (fontWidth + TXT_ROW_SPACE) + 8;//+8为了有滑到底部，加点空余显示。
		setHeight(m_nTextSize);
		setScroll(CustomView.m_nScrollPos);
		mStrBfrHanyu = null;
		mStrBfrFanyi = null;
		mStrBfrPinyin = null;
		// The box runs from mSelStartX to mSelEndX and from one current text size above the start
		// baseline to 2 pixels below it.
		if(bPressHyperLink)
		{
			 Rect rect = new Rect(mSelStartX, (int)(mSelStartY-m_Paint.getTextSize())
					, mSelEndX, mSelStartY+2);
			 canvas.drawRect(rect, m_RectPaint);
		}
		System.gc();
	}
	
	/**
	 * Copies the string into a new buffer of exactly its length; a null string throws
	 * NullPointerException here.
	 */
	StringBuffer strBufferPut(String str)
	{
		int	nStringLength = str.length();
		StringBuffer	strBuffer =	new	StringBuffer(nStringLength);
			
		for	(int i = 0;	i<nStringLength; i++)
			strBuffer.append(str.charAt(i));
		return strBuffer;
	}
	
	/**
	 * Estimates how many lines an item takes without drawing. It uses the same pinyin and
	 * translation flags as draw and adds each visible part through countLines.
	 */
	public int countOfCurrentItem(ChanggongEngine.TEXT_ITEM item)
	{
		StringBuffer BfrHanyu = null;
		StringBuffer BfrPinyin = null;
		StringBuffer BfrFanyi = null;
		int count = 0;
		
		BfrHanyu = strBufferPut(item.hanyu);
		BfrPinyin = strBufferPut(item.pinyin);
		BfrFanyi = strBufferPut(item.fanyi);
		if (BfrHanyu.length() != 0)
			count = countLines(count, BfrHanyu);
		if (BfrPinyin.length() != 0 && bPinyin)
			count = countLines(count, BfrPinyin);
		if (BfrFanyi.length() != 0 && bFanyi)
			count = countLines(count, BfrFanyi);
		return count;
	} 
	
	/**
	 * Layout for subject 2. Marker characters are not drawn; they jump the pen to fixed columns
	 * and change the style. When the pen passes G._getX(750), the text wraps to a continuation
	 * column at G._getX(450) on a new line, which is also added to indexList.
	 */
	int outputCiyu(Canvas canvas, int nPos, StringBuffer strBuffer) {// 根据分段，将分段内容处理出来
		String	charString = null;
		int nLg= strBuffer.length();
		boolean bFanyi = false;
		int fontCiyu = (int)G._getX(20);
		
		for (int j = 0; j< nLg; j++) {
			charString = strBuffer.substring(j, j + 1);
			
			if (nLineX >= G._getX(750))
			{
				nLineX = (int)G._getX(450);
				nLineY += fontWidth + TXT_ROW_SPACE;
				
				if (doubleIndex < 10)
					indexList.add(String.format("0%d", doubleIndex));
				else indexList.add(String.format("%d", doubleIndex));
				nPos += 1;
			}
			// # -- Ciyu -- Hanyu ;$ -- PinYin ;& -- FanYi ; end 
			if (charString.compareTo("#") == 0)
			{
				m_Paint.setTextSize(fontWidth +3);	
				m_Paint.setColor(ColorTitle);
				bFanyi = false;
			} else if (charString.compareTo("$") == 0)
			{
				nLineX = (int)G._getX(230);
				m_Paint.setTextSize(fontCiyu);
				// The text size was just set to the previous fontCiyu, and only the advance step
				// for later characters shrinks to 13; '@' restores it to 20.
				fontCiyu = (int)G._getX(13);
				bFanyi = true;
			} else if (charString.compareTo("&") == 0)
			{
				nLineX = (int)G._getX(160);
				m_Paint.setColor(ColorPart);
				m_Paint.setTextSize(fontCiyu);
				bFanyi = true;
			} else if (charString.compareTo("@") == 0)
			{
				nLineX = (int)G._getX(460);
				fontCiyu = (int)G._getX(20);
				m_Paint.setColor(ColorHanyu);
				m_Paint.setTextSize(fontCiyu);
				bFanyi = true;
			} else {
			if (cur_item.selected == true)
			{
				m_Paint.setColor(Color.RED);
			}
			canvas.drawText(charString, nLineX, nLineY, m_Paint);
			if (charString.compareTo(" ") == 0) 
				nLineX += fontCiyu / 4;
			else 
			{
				// Until a '$', '&' or '@' marker is seen, or after a '#', characters advance by
				// the fixed G._getY(30) instead of fontCiyu.
				if (bFanyi)
					nLineX += fontCiyu;
				else
					nLineX += G._getY(30);
			}
			}
		}
		// Counts the last, partly filled line, so a segment that never wraps still adds one line.
		nPos += 1;
		return nPos;
	}
	
	/**
	 * Draws a segment one character at a time from the pen position and wraps to column 0 on a new
	 * line once nLineX reaches G._getX(OUTPUT_SIZE). Each wrap adds an indexList entry and
	 * increments nPos, so nPos stays equal to the screen line index that onLongPress computes.
	 */
	int outputText(Canvas canvas, int nPos, StringBuffer strBuffer) {// 根据分段，将分段内容处理出来
		float textSize	= 0;
		String hyperLink = "";
		String	charString = null;
		int 	nLg= strBuffer.length();
		for (int j = 0; j< nLg; j++) {// 遍历分段字符
			charString = strBuffer.substring(j, j + 1);
			textSize = m_Paint.getTextSize();	

			if (nLineX >= G._getX(OUTPUT_SIZE))
			{
				nLineX = 0;
				nLineY += (fontWidth + TXT_ROW_SPACE);
				if (doubleIndex < 10)
					indexList.add(String.format("0%d", doubleIndex));
				else indexList.add(String.format("%d", doubleIndex));
				nPos += 1;
			}
            // On the long-pressed line, the start corner moves to the last glyph left of the press
            // point. After a separator such as a space or comma, it moves one text size further
            // right, so the separator is excluded.
            if (nPos == mHyperLineNumber) {
				if (charString.equals(" ") || charString.equals(",") || charString.equals(":") 
					 || charString.equals("。") || charString.equals("…") || charString.equals("-"))
                {
                	if (mDownX > nLineX && mDownY < nLineY && bPressHyperLink)
                	{
                		mSelStartX = (int)(nLineX+textSize);
                		mSelStartY = nLineY;
                	}
                }
                else if (mDownX > nLineX && mDownY < nLineY && bPressHyperLink)
                {
                	mSelStartX = nLineX;
                	mSelStartY = nLineY;
                }
				// Characters whose X falls between one text size left of the press and one text
				// size right of the drag point, on a line below both points, are added to the
				// word. Separators are skipped.
				if ((mDownX - textSize) < nLineX && mDownY < nLineY && (mMoveX + textSize) > nLineX && mMoveY < nLineY)
				{
					mSelEndX = nLineX;
					mSelEndY = nLineY;
					if (!charString.equals(" ") && !charString.equals(",") && !charString.equals(":") 
							&& !charString.equals("。") && !charString.equals("…") && !charString.equals("-"))
						hyperLink += charString;
					Log.e("CustomView", "HyperLink"+mHyperLineNumber +m_strHyperLink);
					m_strHyperLink = hyperLink;
				}
			}			
			// # -- Ciyu -- Hanyu ;$ -- PinYin ;& -- FanYi ; @ end 
			if (charString.compareTo("#") == 0)
			{
				m_Paint.setTextSize(textSize +3);	
				m_Paint.setColor(ColorTitle);
			} else if (charString.compareTo("$") == 0)
			{
				// '$' opens a smaller run: the pen skips 5/6 of the current size, and later glyphs
				// use 2/3 of it.
				nLineX += (textSize / 6 * 5);
				m_Paint.setTextSize(textSize / 3 * 2);
			} else if (charString.compareTo("&") == 0)
			{
				m_Paint.setColor(ColorPart);
				m_Paint.setTextSize(textSize / 3 * 2);
			} else if (charString.compareTo("@") == 0)
			{
				m_Paint.setColor(ColorHanyu);
				m_Paint.setTextSize(fontWidth);
			} else {
			if (cur_item.selected == true)
			{
				m_Paint.setColor(Color.RED);
			}
			canvas.drawText(	charString, nLineX, nLineY, m_Paint);
			// Source text advances by the full text size and a space by a third of it. For
			// example, at size 25 a glyph adds 25 and a space adds 8 after int truncation. Pinyin
			// at size 20 adds 16 per glyph and 5 per space.
			if (bOutPinyin){			
				if (charString.compareTo(" ") == 0 )
					  nLineX += (textSize / 3);
				else  nLineX += textSize;
			}
			else {
				if (charString.compareTo(" ") == 0) 
					  nLineX += (textSize / 4);
				else  nLineX += (textSize / 6 * 5);
			}
			}
		}
		if (!bOutPinyin) bOutPinyin = true;
		nPos += 1;
		return nPos;
	}
	
	/**
	 * Estimates line count as the total glyph width divided by OUTPUT_SIZE, plus one, and adds it
	 * to nPos. For example, 30 glyphs at size 25 give 750 / 710 = 1, so 2 lines.
	 */
	int countLines(int nPos, StringBuffer strBuffer) {	// 根据分段和文字，分出行数
		float textSize	= 0;
		int nLg= strBuffer.length();
		int wTextLine = 0;
		int	temp = nPos; //为outputText重新计行提供起始数据
		for (int j = 0; j< nLg; j++) {// 遍历分段字符
			textSize = m_Paint.getTextSize();	
			wTextLine += textSize;
		}
		if (!bOutPinyin) bOutPinyin = true;
		return temp + (wTextLine/OUTPUT_SIZE) +1;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_gesture != null)
			m_gesture.onTouchEvent(event);
		// A new touch clears the previous selection, drops the highlight, hides both dictionary
		// views and redraws without the box.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mSelStartX = (int)event.getX();
			mSelStartY = (int)event.getY();
			mSelEndX   = (int)event.getX();
			mSelEndY   = (int)event.getY();
			mDownX     = event.getX();
			mDownY     = event.getY();
			bPressHyperLink = false;
			if (mStudyWindows.mDicKindView != null)
				mStudyWindows.mDicKindView.hide();
			if (mStudyWindows.mDicContentView != null)
				mStudyWindows.mDicContentView.hide();
			this.invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging after a long press stores the end point and redraws, so outputText extends
			// the word as the finger moves.
			if (bPressHyperLink){
				mMoveX     = event.getX();
				mMoveY     = event.getY();
				this.invalidate();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			mUpX     = event.getX();
			mUpY     = event.getY();
			// With -1, no line in outputText matches, so the selection stops growing.
			mHyperLineNumber = -1;
		}
		return true;
	}
	public void setWidthHeight(int w, int h) {//设置自定义view长宽
		setWidth(w);
		setHeight(h);
	}
	class OnGestureListener extends GestureDetector.SimpleOnGestureListener	{
		@Override		
		public void onLongPress(MotionEvent   e){
			bPressHyperLink = true;
			// This is the line under the press. outputText compares its running line count nPos
			// against it to find the line to select.
			mHyperLineNumber = (int)(mDownY/(fontWidth + TXT_ROW_SPACE));
			if (mStudyWindows.mDicKindView != null)
				mStudyWindows.mDicKindView.hide();
			if (mStudyWindows.mDicContentView != null)
				mStudyWindows.mDicContentView.hide();
		}								
		@Override
		public boolean onDoubleTap(MotionEvent e) {			
			try {
			    System.gc();
				// Subjects 5 and 6 ignore double taps.
				if (SelectBook.m_nSelectSubject == 5 || SelectBook.m_nSelectSubject == 6)
					return false;
				if(!SelectBook.mMediaPlayer.isPlaying()){
					SelectBook.mMediaPlayer.start();
				}
				 int nY =(int)e.getY();
				 // Maps Y to a drawn line. For example, a tap at 3.5 line steps reads entry 3, and
				 // an entry "12" turns idx into item 12. Any other entry leaves idx as the line
				 // index.
				 int idx = (int)(nY/(fontWidth + TXT_ROW_SPACE));
				 String str = indexList.get(idx);
				 char cTen = str.charAt(0);
				 char cOne = str.charAt(1);
				 if (cTen >= '0' && cTen <= '9' 
					&& cOne >= '0' && cOne <= '9')	 
				   idx = Integer.parseInt(str);

				bDoubleClick = true;
				initColor();
				cur_item =current_List.elementAt(idx);
				// The item time is multiplied by 1000, so 12 seeks to 12000.
				SelectBook.mMediaPlayer.seekTo(cur_item.time * 1000);
				SelectBook.btnPlay.setImageResource(R.drawable.replay_normal);
				offset = idx;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		}	
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		m_nPointNum = event.getPointerCount();
		boolean bRet = false;
		int nX = (int)event.getX();
		int nY = (int)event.getY();
		// A touch down inside the current highlight box, at or above its baseline, opens the card
		// and consumes the event. Other touches reach the gesture detector only with a single
		// pointer.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& bPressHyperLink != false && mSelStartX <= nX && nX <= mSelEndX 
				&& mSelStartY >= nY)//点击生词所在范围，执行相应的单词卡片显示
		{
			bPressHyperLink = false;
			showKindView();
			bRet = true;
		}
		else if (m_nPointNum < 2 && m_gesture != null)
			m_gesture.onTouchEvent(event);
		return bRet;
	}
	
	public void showKindView()
	{	
		char ch = 0;
		int nCharCode = 0;
		int nX = 0;
		int nY = 0;
		if (mStudyWindows != null && m_strHyperLink != null && !m_strHyperLink.isEmpty())
		{
			// Only the first character of the collected word decides the dictionary type.
			ch = m_strHyperLink.toCharArray()[0];
			nCharCode = ch;
			if (mStudyWindows.mDicKindView != null) {
				// Words starting with a code point from 0x41 to 0x7a get no card.
				if ((0x41 <= nCharCode && nCharCode <= 0x7a))// "A" ~ "z"
				{
					return;
				} else if (0x3041 <= nCharCode && nCharCode <= 0x3093 || 0x30a1 <= nCharCode && nCharCode <= 0x30f6)// "日文"
				{
					mStudyWindows.mDicKindView.setType(6, m_strHyperLink);
				} else if (0x0410 <= nCharCode && nCharCode <= 0x044f)// "俄文"
				{
					mStudyWindows.mDicKindView.setType(2, m_strHyperLink);
				} else if (0x4e00 <= nCharCode && nCharCode <= 0x9fa5 || 0xf900 <= nCharCode && nCharCode <= 0xfa29)// "中文"
				{
					mStudyWindows.mDicKindView.setType(4, m_strHyperLink);
					// Chinese cards open 65 pixels below the selection, measured in visible
					// coordinates. Korean and unmatched words open 65 pixels above it. Kana and
					// Cyrillic leave nY at 0.
					nY = mSelStartY - GetScrollY()+65;
				} else if (0x3131 <= nCharCode && nCharCode <= 0x3144 || 0xAC00 <= nCharCode && nCharCode <= 0xc701)// "韩文"
				{
					nY = mSelStartY - GetScrollY()-65;
					mStudyWindows.mDicKindView.setType(12, m_strHyperLink);
				} else
				{
					mStudyWindows.mDicKindView.setType(12, m_strHyperLink);
					nY = mSelStartY - GetScrollY()-65;
				}
			}
			// The card always opens 140 pixels right of the selection start.
			nX = mSelStartX+140;
			if (mStudyWindows.mDicKindView != null)
				mStudyWindows.mDicKindView.show(nX, nY);
		}
	}
	
	public void hideKindView()
	{	
		if (mStudyWindows != null)
		{	
			mStudyWindows.mDicKindView.hide();
		}
	}
}
