/*
 * Runs a full-screen lesson player that swaps one activity between four layouts: book choice,
 * lesson list, study screen and help. m_nCurrentState (1 to 4) records which layout is shown, and
 * onBackPressed uses it to step back. Choosing a book and a lesson loads the "book-lesson.v" text
 * into the engine, after the native fileOpen check, and plays the matching ".dd" recording through
 * the shared static MediaPlayer. On the study screen a Timer runs HighlightTask every 500 ms; it
 * moves customView.offset through the current item list as the player position passes each item's
 * start time. Subject buttons switch lists through selectSubject and INIT, and leaving the study
 * screen cancels the timer, releases the player and clears the engine lists.
 */
package com.peltaren.Changgong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dic.samhung.DicLink;
import com.peltaren.samjiyon.samhungdic.Samhung;
import com.peltaren.samjiyon.utils.DataManager;
import com.peltaren.samjiyon.utils.DicContentView;
import com.peltaren.samjiyon.utils.DicKindView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Implements OnTouchListener, but its own onTouch consumes nothing. Each screen instead installs
 * an anonymous listener (touchBook, touchLesson, touchHelp, touchStudy) on its views every time
 * that screen is built.
 */
public class SelectBook extends Activity implements OnTouchListener {

	static {
		// Loaded in the static initializer so the native fileOpen method is bound before any
		// instance can call it. If the library cannot be found, class initialisation fails with an
		// UnsatisfiedLinkError and the activity never starts.
		System.loadLibrary("CGEngine");
	}
	
	/**
	 * Study-screen buttons, assigned by playScreen from the study layout and set back to null
	 * whenever the study screen is left. They are only valid while m_nCurrentState is 3.
	 */
	ImageView btnFanyu = null;
	ImageView btnYufa = null;
	ImageView btnYuyin = null;
	ImageView btnKewen1 = null;
	ImageView btnKewen2 = null;
	ImageView btnPinyin = null;
	ImageView btnCiyu = null;
	
	/**
	 * Help-screen pictures, kept in fields because the help listener changes them later; mView2 is
	 * visible only while the second help tab is active.
	 */
	ImageView mView1 = null;
	ImageView mView2 = null;
	
	/**
	 * Help-screen tab buttons, looked up again each time selectedHelp builds the layout.
	 */
	ImageView mBtnFunction = null;
	ImageView mBtnMethod = null;
	
	CustomScroll scrollview = null;
	
	/**
	 * Lesson number, 1 to 12, or 1 to 8 for book 1. It is stored on ACTION_DOWN in the lesson list
	 * and combined with m_nSelectBook to build the data file names.
	 */
	int m_nSelectLesson = 1;
	/**
	 * Screen now shown: 1 book choice (selectCtrl), 2 lesson list (selectLesson), 3 study
	 * (playScreen), 4 help (selectedHelp). Each builder sets it, and onBackPressed branches on it.
	 */
	int m_nCurrentState = 1;
	CharSequence m_sText = "";
	LinearLayout m_layoutTitle = null;
	LinearLayout m_layoutBooks = null;
	LinearLayout m_layoutControl = null;
	SecTFManager tfManager = new SecTFManager();
	/**
	 * Collects the lesson text. It must be null when load_txt starts, because load_txt appends to
	 * it and then strips the leading four characters; both exits from the study screen reset it
	 * for that reason.
	 */
	String unicodeStr = null;
	
	TextView txtTitle = null;
	
	/**
	 * Parses the lesson text into the per-subject item lists (juxing_list, ciyu_list, kewen1_list,
	 * kewen2_list, wenfa_list, yuyin_list) and title_list, which the study view and the timer
	 * read.
	 */
	ChanggongEngine engine = new ChanggongEngine();
	
	/**
	 * Start position in milliseconds for the current subject, set by INIT from the first item's
	 * time and then passed to seekTo.
	 */
	int nTime = 0;
	int check = 0x43; 
	int max_offset = 0;
	boolean bStart = false;
	/**
	 * Drives HighlightTask. It is created in playScreen and cancelled on each exit from the study
	 * screen and in onDestroy.
	 */
	Timer timer = null;
	String DirectoryPath = null;
	/**
	 * Item the timer is highlighting, taken from customView.current_List at customView.offset on
	 * each tick.
	 */
	ChanggongEngine.TEXT_ITEM current_item = null;
	boolean m_bTime = false;
	int m_nTime = 0;
	/**
	 * Text view of the study screen. Its list, offset, scroll and flag fields are read and written
	 * by the touch listener, INIT and HighlightTask alike.
	 */
	CustomView customView = null;
	
	/**
	 * Dialog ids used with showDialog. Of the three, only the TF load error dialog closes the
	 * activity when its OK button is pressed.
	 */
	private static final int DIALOG_DATA_LOAD_ERROR_MESSAGE = 1;
	private static final int DIALOG_DATA_ERROR_MESSAGE = 2;
	private static final int TF_LOAD_ERROR_MESSAGE = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which selectCtrl calls next, because Android refuses
		// window features requested after the content has been set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Builds the first screen, the book choice, which sets m_nCurrentState to 1.
		selectCtrl();
		
		// For Samhung Dic
		DataManager.ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		DataManager.ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		// Dictionary data is tried under each storage root in turn, and the search stops at the
		// first directory where LoadDic returns true. If none loads, the dictionary views stay
		// null and the study screen works without them.
		mDicLink = new DicLink();
		
		boolean bDicResult = false;
		if(mDicLink!=null)
		{
			bDicResult = mDicLink.LoadDic(Environment.getExternalStorageDirectory().getAbsolutePath() + "/samhung/dicdata/");
			
			if(bDicResult==false)
			{
				bDicResult = mDicLink.LoadDic("/mnt/sdcard/samhung/dicdata/");
				
				if(bDicResult==false)
				{
					bDicResult = mDicLink.LoadDic("/mnt/flash/samhung/dicdata/");
					
					if(bDicResult==false)
					{
						bDicResult = mDicLink.LoadDic("/mnt/external_sdcard/samhung/dicdata/");
						
						if(bDicResult==false)
						{
							bDicResult = mDicLink.LoadDic("/mnt/external_sd/samhung/dicdata/");
						}
					}
				}				
			}
			
			// The char width table is built before the views that depend on it. Both views exist
			// only when a directory loaded, so every later use checks them for null.
			if(bDicResult)
			{
				Samhung.CreateCharWidthTable();
				mDicContentView = new DicContentView(this, mDicLink);
				mDicKindView = new DicKindView(this, mDicContentView, mDicLink);
			}
		}
	}
		
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		switch (id) {

		case DIALOG_DATA_LOAD_ERROR_MESSAGE:

			// Shown when the lesson text exists and passed the native open but cannot be read; OK
			// only dismisses it.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.data_load_error).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			})
			.create();
			break;

		case DIALOG_DATA_ERROR_MESSAGE:

			// Shown when no storage root holds the lesson text file or when the native fileOpen
			// returns a negative value.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.data_error).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
				}
			})
			.create();
			break;
			
		case TF_LOAD_ERROR_MESSAGE:

			// Unlike the other two dialogs, confirming this one ends the activity through finish.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.tf_load_error).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					finish();
				}
			})
			.create();
			break;
		}

		return dialog;

	}		
	
	/**
	 * Shows the book choice layout and sizes its containers. The widths passed to G._getX in each
	 * row add up to 1024 (512 + 512 for books 1 and 2, 550 + 474 for book 3 and help). The method
	 * then installs touchBook on the three books and the help button.
	 */
	void selectCtrl() {
		setContentView(R.layout.select_book);
		
		m_layoutTitle = (LinearLayout)findViewById(R.id.ID_LROUT_TITLE);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(87));
		m_layoutTitle.setLayoutParams(titleParam);
						
		m_layoutBooks = (LinearLayout)findViewById(R.id.ID_LROUT_BOOKS);
		LinearLayout.LayoutParams booksParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)G._getY(633));
		m_layoutBooks.setLayoutParams(booksParam);
		
		LinearLayout m_layoutBook12 = (LinearLayout)findViewById(R.id.ID_LROUT_BOOK12);
		LinearLayout.LayoutParams book12Param = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(280));
		m_layoutBook12.setLayoutParams(book12Param);
		
		LinearLayout mlayoutBook1 = (LinearLayout)findViewById(R.id.ID_LROUT_BOOK1);
		LinearLayout.LayoutParams book1Param = new LinearLayout.LayoutParams((int)G._getX(512), (int)G._getY(280));
		mlayoutBook1.setLayoutParams(book1Param);
		mlayoutBook1.setPadding((int)G._getX(30), (int)G._getY(51), (int)G._getX(0), (int)G._getY(0));
		
		LinearLayout mlayoutBook2 = (LinearLayout)findViewById(R.id.ID_LROUT_BOOK2);
		LinearLayout.LayoutParams book2Param = new LinearLayout.LayoutParams((int)G._getX(512), (int)G._getY(280));
		mlayoutBook2.setLayoutParams(book2Param);
		mlayoutBook2.setPadding((int)G._getX(40), (int)G._getY(51), (int)G._getX(0), (int)G._getY(0));
		
		//help
		LinearLayout mlayoutBookHelp = (LinearLayout)findViewById(R.id.ID_LROUT_BOOKHELP);
		LinearLayout.LayoutParams bookHelpParam = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(353));
		mlayoutBookHelp.setLayoutParams(bookHelpParam);
		
		LinearLayout mlayoutBook3 = (LinearLayout)findViewById(R.id.ID_LROUT_BOOK3);
		LinearLayout.LayoutParams book3Param = new LinearLayout.LayoutParams((int)G._getX(550), (int)G._getY(353));
		mlayoutBook3.setLayoutParams(book3Param);
		mlayoutBook3.setPadding((int)G._getX(170), (int)G._getY(72), (int)G._getX(0), (int)G._getY(48));
		
		//help
		LinearLayout mlayoutHelp = (LinearLayout)findViewById(R.id.ID_LROUT_HELP);
		LinearLayout.LayoutParams helpParam = new LinearLayout.LayoutParams((int)G._getX(474), (int)G._getY(353));
		mlayoutHelp.setLayoutParams(helpParam);
		mlayoutHelp.setPadding((int)G._getX(88), (int)G._getY(171), (int)G._getX(0), (int)G._getY(96));
		
		// Set before the listener is installed, so a back press on this screen leaves the
		// activity.
		m_nCurrentState = 1;
		
		// A press shows the pressed picture of the touched book or of help. A release stores the
		// book number in the static m_nSelectBook and opens its lesson list, or opens help.
		// Returning true claims the gesture, which is what lets the ACTION_UP reach this listener.
		touchBook = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					switch(v.getId()) {
					
						case R.id.ID_BOOK1:
							ImageView btnBook1 = (ImageView)findViewById(R.id.ID_BOOK1);							
							btnBook1.setImageDrawable(getResources().getDrawable(R.drawable.book1_down));
							break;
							
						case R.id.ID_BOOK2:
							ImageView btnBook2 = (ImageView)findViewById(R.id.ID_BOOK2);							
							btnBook2.setImageDrawable(getResources().getDrawable(R.drawable.book2_down));							
							break;
														
						case R.id.ID_BOOK3:
							ImageView btnBook3 = (ImageView)findViewById(R.id.ID_BOOK3);							
							btnBook3.setImageDrawable(getResources().getDrawable(R.drawable.book3_down));							
							break;
							
						case R.id.ID_BTN_HELP:
							ImageView btnHelp = (ImageView)findViewById(R.id.ID_BTN_HELP);							
							btnHelp.setImageDrawable(getResources().getDrawable(R.drawable.help_down));							
							break;
					}					
				} else if(event.getAction() == MotionEvent.ACTION_UP) 
				{
					switch(v.getId()) {
					
						case R.id.ID_BOOK1:
							// m_nSelectBook is static, so it survives the layout swaps;
							// selectLesson, playScreen, the file loaders and the study listener
							// all read it.
							m_nSelectBook = 1;
							selectLesson();							
							break;
							
						case R.id.ID_BOOK2:
							m_nSelectBook = 2;
							selectLesson();							
							break;
														
						case R.id.ID_BOOK3:
							m_nSelectBook = 3;
							selectLesson();							
							break;
							
						case R.id.ID_BTN_HELP:
							ImageView btnHelpRelease = (ImageView)findViewById(R.id.ID_BTN_HELP);							
							// The help picture is restored first, then the help layout replaces
							// this whole screen.
							btnHelpRelease.setImageDrawable(getResources().getDrawable(R.drawable.help_release));
							
							selectedHelp();
							break;
					}	
					
				}					
				return true;
			}
		};
			
		// Every setContentView creates new views, so the listeners are attached again each time
		// this screen is built.
		findViewById(R.id.ID_BOOK1).setOnTouchListener(touchBook);
		findViewById(R.id.ID_BOOK2).setOnTouchListener(touchBook);
		findViewById(R.id.ID_BOOK3).setOnTouchListener(touchBook);
		findViewById(R.id.ID_BTN_HELP).setOnTouchListener(touchBook);
	}
	
	OnTouchListener touchBook;
	
	/**
	 * Shows the lesson list for m_nSelectBook. It sets the book icon, the help picture and the
	 * lesson title pictures, hides rows 9 to 12 for book 1, and installs touchLesson on all twelve
	 * rows and on the return picture.
	 */
	public void selectLesson()
	{
		setContentView(R.layout.select_lesson);
		
		LinearLayout mIcon = (LinearLayout)findViewById(R.id.ID_LROUT_TITLE);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(57));
		mIcon.setLayoutParams(titleParam);
		mIcon.setPadding((int)G._getX(37), (int)G._getY(6), (int)G._getX(947), (int)G._getY(0));
		
		LinearLayout mBook = (LinearLayout)findViewById(R.id.ID_LROUT_BOOK);
		LinearLayout.LayoutParams bookParam = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(623));
		mBook.setLayoutParams(bookParam);
		
		LinearLayout mHelp = (LinearLayout)findViewById(R.id.ID_LROUT_HELP);
		LinearLayout.LayoutParams helpParam = new LinearLayout.LayoutParams((int)G._getX(530), (int)G._getY(623));
		mHelp.setLayoutParams(helpParam);
		mHelp.setPadding((int)G._getX(85), (int)G._getY(143), (int)G._getX(0), (int)G._getY(0));
		
		ImageView help = (ImageView)findViewById(R.id.ID_IMG_HELP);
		ImageView icon = (ImageView)findViewById(R.id.ID_IMG_ICON);
		
		ImageView imgLesson1 = (ImageView)findViewById(R.id.lesson1);
		ImageView imgLesson2 = (ImageView)findViewById(R.id.lesson2);
		ImageView imgLesson3 = (ImageView)findViewById(R.id.lesson3);
		ImageView imgLesson4 = (ImageView)findViewById(R.id.lesson4);
		ImageView imgLesson5 = (ImageView)findViewById(R.id.lesson5);
		ImageView imgLesson6 = (ImageView)findViewById(R.id.lesson6);
		ImageView imgLesson7 = (ImageView)findViewById(R.id.lesson7);
		ImageView imgLesson8 = (ImageView)findViewById(R.id.lesson8);
		ImageView imgLesson9 = (ImageView)findViewById(R.id.lesson9);
		ImageView imgLesson10 = (ImageView)findViewById(R.id.lesson10);
		ImageView imgLesson11 = (ImageView)findViewById(R.id.lesson11);
		ImageView imgLesson12 = (ImageView)findViewById(R.id.lesson12);
		
		// Book 1 sets title pictures for rows 1 to 8 only; books 2 and 3 fill all twelve rows.
		if(m_nSelectBook == 1) {			
			icon.setImageResource(R.drawable.book1);
			help.setImageResource(R.drawable.help1);
			
			imgLesson1.setImageResource(R.drawable.title_1_1);
			imgLesson2.setImageResource(R.drawable.title_1_2);
			imgLesson3.setImageResource(R.drawable.title_1_3);
			imgLesson4.setImageResource(R.drawable.title_1_4);
			imgLesson5.setImageResource(R.drawable.title_1_5);
			imgLesson6.setImageResource(R.drawable.title_1_6);
			imgLesson7.setImageResource(R.drawable.title_1_7);
			imgLesson8.setImageResource(R.drawable.title_1_8);
		} else if(m_nSelectBook == 2) {			
			icon.setImageResource(R.drawable.book2);
			help.setImageResource(R.drawable.help2);
			
			imgLesson1.setImageResource(R.drawable.title_2_1);
			imgLesson2.setImageResource(R.drawable.title_2_2);
			imgLesson3.setImageResource(R.drawable.title_2_3);
			imgLesson4.setImageResource(R.drawable.title_2_4);
			imgLesson5.setImageResource(R.drawable.title_2_5);
			imgLesson6.setImageResource(R.drawable.title_2_6);
			imgLesson7.setImageResource(R.drawable.title_2_7);
			imgLesson8.setImageResource(R.drawable.title_2_8);
			imgLesson9.setImageResource(R.drawable.title_2_9);
			imgLesson10.setImageResource(R.drawable.title_2_10);
			imgLesson11.setImageResource(R.drawable.title_2_11);
			imgLesson12.setImageResource(R.drawable.title_2_12);
		} else if(m_nSelectBook == 3) {			
			icon.setImageResource(R.drawable.book3);
			help.setImageResource(R.drawable.help3);
			
			imgLesson1.setImageResource(R.drawable.title_3_1);
			imgLesson2.setImageResource(R.drawable.title_3_2);
			imgLesson3.setImageResource(R.drawable.title_3_3);
			imgLesson4.setImageResource(R.drawable.title_3_4);
			imgLesson5.setImageResource(R.drawable.title_3_5);
			imgLesson6.setImageResource(R.drawable.title_3_6);
			imgLesson7.setImageResource(R.drawable.title_3_7);
			imgLesson8.setImageResource(R.drawable.title_3_8);
			imgLesson9.setImageResource(R.drawable.title_3_9);
			imgLesson10.setImageResource(R.drawable.title_3_10);
			imgLesson11.setImageResource(R.drawable.title_3_11);
			imgLesson12.setImageResource(R.drawable.title_3_12);
		}
		
		LinearLayout mlayoutReturn = (LinearLayout)findViewById(R.id.ID_LROUT_RETURN2);
		LinearLayout.LayoutParams returnParam = new LinearLayout.LayoutParams((int)G._getX(1024), (int)G._getY(40));
		mlayoutReturn.setLayoutParams(returnParam);
		mlayoutReturn.setPadding((int)G._getX(80), (int)G._getY(0), (int)(G._getX(G.DEFAULT_W/2f-150)), (int)G._getY(0));
		
		LinearLayout mLessons = (LinearLayout)findViewById(R.id.ID_LROUT_LESSONS);
		LinearLayout.LayoutParams lessonsParam = new LinearLayout.LayoutParams((int)G._getX(470), (int)G._getY(630));
		mLessons.setLayoutParams(lessonsParam);
		mLessons.setPadding((int)G._getX(15), (int)G._getY(150), (int)G._getX(50), (int)G._getY(0));
		
		LinearLayout mLesson1 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON1);
		LinearLayout.LayoutParams lesson1Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson1.setLayoutParams(lesson1Param);
		
		LinearLayout mLesson2 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON2);
		LinearLayout.LayoutParams lesson2Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson2.setLayoutParams(lesson2Param);
		
		LinearLayout mLesson3 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON3);
		LinearLayout.LayoutParams lesson3Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson3.setLayoutParams(lesson3Param);
		
		LinearLayout mLesson4 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON4);
		LinearLayout.LayoutParams lesson4Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson4.setLayoutParams(lesson4Param);
		
		LinearLayout mLesson5 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON5);
		LinearLayout.LayoutParams lesson5Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson5.setLayoutParams(lesson5Param);
		
		LinearLayout mLesson6 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON6);
		LinearLayout.LayoutParams lesson6Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson6.setLayoutParams(lesson6Param);
		
		LinearLayout mLesson7 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON7);
		LinearLayout.LayoutParams lesson7Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson7.setLayoutParams(lesson7Param);
		
		LinearLayout mLesson8 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON8);
		LinearLayout.LayoutParams lesson8Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson8.setLayoutParams(lesson8Param);
		
		LinearLayout mLesson9 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON9);
		LinearLayout.LayoutParams lesson9Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson9.setLayoutParams(lesson9Param);
		
		LinearLayout mLesson10 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON10);
		LinearLayout.LayoutParams lesson10Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson10.setLayoutParams(lesson10Param);
		
		LinearLayout mLesson11 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON11);
		LinearLayout.LayoutParams lesson11Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson11.setLayoutParams(lesson11Param);
		
		LinearLayout mLesson12 = (LinearLayout)findViewById(R.id.ID_LROUT_LESSON12);
		LinearLayout.LayoutParams lesson12Param = new LinearLayout.LayoutParams((int)G._getX(400), (int)G._getY(60));
		mLesson12.setLayoutParams(lesson12Param);
		
		// Book 1 has titles for lessons 1 to 8 only, so rows 9 to 12 are set to GONE. GONE also
		// takes them out of the layout and stops them from receiving touches.
		if(m_nSelectBook == 1) {
			mLesson9.setVisibility(View.GONE);
			mLesson10.setVisibility(View.GONE);
			mLesson11.setVisibility(View.GONE);
			mLesson12.setVisibility(View.GONE);
		}
		
		// Set to 2 so a back press returns to the book choice.
		m_nCurrentState = 2;		
		
		// A press records the lesson number and puts the book's title pictures back. A release on
		// any lesson row opens the study screen for that lesson, and a release on the return
		// picture rebuilds the book choice. A move also puts the titles back.
		touchLesson = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					switch(v.getId()) {
						
						case R.id.lesson1:							
							m_nSelectLesson = 1;
							// The lesson is stored on press rather than release, because
							// playScreen reads m_nSelectLesson as soon as the finger lifts.
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson2:							
							m_nSelectLesson = 2;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
														
						case R.id.lesson3:
							m_nSelectLesson = 3;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson4:
							m_nSelectLesson = 4;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson5:
							m_nSelectLesson = 5;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson6:							
							m_nSelectLesson = 6;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
														
						case R.id.lesson7:
							m_nSelectLesson = 7;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson8:
							m_nSelectLesson = 8;
							if(m_nSelectBook == 1) {
								initBook1Image();
							} else if(m_nSelectBook == 2) {
								initBook2Image();
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson9:
							m_nSelectLesson = 9;
							// No book 1 branch is needed here: rows 9 to 12 are GONE for book 1,
							// so they never receive these events.
							if(m_nSelectBook == 2) {
								initBook2Image();
								
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson10:
							m_nSelectLesson = 10;
							if(m_nSelectBook == 2) {
								initBook2Image();
								
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
							
						case R.id.lesson11:
							m_nSelectLesson = 11;
							if(m_nSelectBook == 2) {
								initBook2Image();
								
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;
														
						case R.id.lesson12:
							m_nSelectLesson = 12;
							if(m_nSelectBook == 2) {
								initBook2Image();
								
							} else if(m_nSelectBook == 3) {
								initBook3Image();
							}
							break;						
					}
					
				} else if(event.getAction() == MotionEvent.ACTION_UP) {					
					switch(v.getId()) {
					
						// Every lesson release runs playScreen, which loads the files named by
						// m_nSelectBook and m_nSelectLesson.
						case R.id.lesson1:							
							playScreen();							
							break;
							
						case R.id.lesson2:							
							playScreen();							
							break;
														
						case R.id.lesson3:
							playScreen();							
							break;
							
						case R.id.lesson4:
							playScreen();							
							break;
							
						case R.id.lesson5:
							playScreen();							
							break;
							
						case R.id.lesson6:							
							playScreen();							
							break;
														
						case R.id.lesson7:
							playScreen();							
							break;
							
						case R.id.lesson8:
							playScreen();							
							break;
							
						case R.id.lesson9:
							playScreen();							
							break;
							
						case R.id.lesson10:
							playScreen();							
							break;
							
						case R.id.lesson11:
							playScreen();							
							break;
														
						case R.id.lesson12:
							playScreen();							
							break;
							
						// The return picture has no ACTION_DOWN case; its release alone brings
						// back the book choice.
						case R.id.ID_IMG_RETURN2:
							selectCtrl();							
							break;	
					}
					
				} else if(event.getAction() == MotionEvent.ACTION_MOVE) {

					if(m_nSelectBook == 1) {
						initBook1Image();
					} else if(m_nSelectBook == 2) {
						initBook2Image();
					} else if(m_nSelectBook == 3) {
						initBook3Image();
					}					
				}
				
				return true;				
			}
		};
		
		if(m_nSelectBook == 1) {
			initBook1Image();
		} else if(m_nSelectBook == 2) {
			initBook2Image();
		} else if(m_nSelectBook == 3) {
			initBook3Image();
		}
				
		// touchLesson is attached to all twelve rows, hidden or not, and to the return picture.
		findViewById(R.id.lesson1).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson2).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson3).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson4).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson5).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson6).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson7).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson8).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson9).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson10).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson11).setOnTouchListener(touchLesson);
		findViewById(R.id.lesson12).setOnTouchListener(touchLesson);
		
		findViewById(R.id.ID_IMG_RETURN2).setOnTouchListener(touchLesson);
	}
	
	/**
	 * Puts book 1's eight title pictures back on rows 1 to 8 and leaves rows 9 to 12 untouched.
	 */
	void initBook1Image() {
		((ImageView)findViewById(R.id.lesson1)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_1));								
		((ImageView)findViewById(R.id.lesson2)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_2));								
		((ImageView)findViewById(R.id.lesson3)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_3));								
		((ImageView)findViewById(R.id.lesson4)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_4));																					
		((ImageView)findViewById(R.id.lesson5)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_5));								
		((ImageView)findViewById(R.id.lesson6)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_6));								
		((ImageView)findViewById(R.id.lesson7)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_7));								
		((ImageView)findViewById(R.id.lesson8)).setImageDrawable(getResources().getDrawable(R.drawable.title_1_8));								
	}
	
	/**
	 * Puts book 2's title pictures back on all twelve rows.
	 */
	void initBook2Image() {
		((ImageView)findViewById(R.id.lesson1)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_1));								
		((ImageView)findViewById(R.id.lesson2)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_2));								
		((ImageView)findViewById(R.id.lesson3)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_3));								
		((ImageView)findViewById(R.id.lesson4)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_4));																					
		((ImageView)findViewById(R.id.lesson5)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_5));								
		((ImageView)findViewById(R.id.lesson6)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_6));								
		((ImageView)findViewById(R.id.lesson7)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_7));								
		((ImageView)findViewById(R.id.lesson8)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_8));	
		((ImageView)findViewById(R.id.lesson9)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_9));								
		((ImageView)findViewById(R.id.lesson10)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_10));								
		((ImageView)findViewById(R.id.lesson11)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_11));								
		((ImageView)findViewById(R.id.lesson12)).setImageDrawable(getResources().getDrawable(R.drawable.title_2_12));	
	}
	
	/**
	 * Puts book 3's title pictures back on all twelve rows.
	 */
	void initBook3Image() {
		((ImageView)findViewById(R.id.lesson1)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_1));								
		((ImageView)findViewById(R.id.lesson2)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_2));								
		((ImageView)findViewById(R.id.lesson3)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_3));								
		((ImageView)findViewById(R.id.lesson4)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_4));																					
		((ImageView)findViewById(R.id.lesson5)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_5));								
		((ImageView)findViewById(R.id.lesson6)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_6));								
		((ImageView)findViewById(R.id.lesson7)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_7));								
		((ImageView)findViewById(R.id.lesson8)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_8));	
		((ImageView)findViewById(R.id.lesson9)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_9));								
		((ImageView)findViewById(R.id.lesson10)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_10));								
		((ImageView)findViewById(R.id.lesson11)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_11));								
		((ImageView)findViewById(R.id.lesson12)).setImageDrawable(getResources().getDrawable(R.drawable.title_3_12));	
	}
	
	OnTouchListener touchLesson;
	
	/**
	 * Only shows a short "return" toast; it does not change the screen.
	 */
	public void selectedReturn() {
		
		Toast.makeText(this, "return", Toast.LENGTH_SHORT).show();
	}
	
	OnTouchListener touchHelp;
	
	/**
	 * Shows the help layout with the first tab active: the first picture in mView1, the first
	 * button pressed and mView2 hidden. The tab buttons switch pictures as soon as they are
	 * pressed. Only the return button acts on release, where it rebuilds the book choice.
	 */
	public void selectedHelp() {
		
		setContentView(R.layout.help);
		
		LinearLayout mlayoutReturn = (LinearLayout)findViewById(R.id.ID_LROUT_RETURN5);
		LinearLayout.LayoutParams ReturnParam = new LinearLayout.LayoutParams((int)G._getX(104), (int)G._getY(720));
		mlayoutReturn.setLayoutParams(ReturnParam);
		mlayoutReturn.setPadding((int)G._getX(25), (int)G._getY(670), (int)G._getX(0), (int)G._getY(0));
		
		LinearLayout mlayoutHelp = (LinearLayout)findViewById(R.id.ID_LROUT_HELP);
		LinearLayout.LayoutParams HelpParam = new LinearLayout.LayoutParams((int)G._getX(825), (int)G._getY(720));
		mlayoutHelp.setLayoutParams(HelpParam);
		mlayoutHelp.setPadding((int)G._getX(15), (int)G._getY(220), (int)G._getX(0), (int)G._getY(0));
		
		LinearLayout mlayoutFunction = (LinearLayout)findViewById(R.id.ID_LROUT_FUNCTION);
		LinearLayout.LayoutParams FunctionParam = new LinearLayout.LayoutParams((int)G._getX(95), (int)G._getY(360));
		mlayoutFunction.setLayoutParams(FunctionParam);
		mlayoutFunction.setPadding((int)G._getX(0), (int)G._getY(200), (int)G._getX(0), (int)G._getY(0));
		
		LinearLayout mlayoutMethod = (LinearLayout)findViewById(R.id.ID_LROUT_METHOD);
		LinearLayout.LayoutParams MethodParam = new LinearLayout.LayoutParams((int)G._getX(95), (int)G._getY(360));
		mlayoutMethod.setLayoutParams(MethodParam);
		mlayoutMethod.setPadding((int)G._getX(0), (int)G._getY(20), (int)G._getX(0), (int)G._getY(180));
				
		mView1 = (ImageView)findViewById(R.id.ID_VIEW1);
		mView1.setImageResource(R.drawable.function_help);
		
		mView2 = (ImageView)findViewById(R.id.ID_VIEW2);
		mView2.setImageResource(R.drawable.method2_help);
		mView2.setVisibility(View.GONE);
		
		mBtnFunction = (ImageView)findViewById(R.id.ID_BTN_FUNCTION);
		mBtnFunction.setImageResource(R.drawable.function_down);
		
		mBtnMethod = (ImageView)findViewById(R.id.ID_BTN_METHOD);
		mBtnMethod.setImageResource(R.drawable.method_normal);
		
		// Set to 4 so a back press from help returns to the book choice.
		m_nCurrentState = 4;
		
		touchHelp = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					switch(v.getId()) {	
						
						case R.id.ID_BTN_RETURN5:
							ImageView btnReturn = (ImageView)findViewById(R.id.ID_BTN_RETURN5);							
							btnReturn.setImageDrawable(getResources().getDrawable(R.drawable.return_down));
							break;
							
						case R.id.ID_BTN_FUNCTION:							
						    ImageView btnFunction = (ImageView)findViewById(R.id.ID_BTN_FUNCTION);
						    btnFunction.setImageDrawable(getResources().getDrawable(R.drawable.function_down));
						    
						    ImageView btnMethod = (ImageView)findViewById(R.id.ID_BTN_METHOD);
						    btnMethod.setImageDrawable(getResources().getDrawable(R.drawable.method_normal));
						    
						    // The first tab shows a single picture. The second tab puts another
						    // picture in mView1 and makes mView2 visible.
						    mView1.setImageResource(R.drawable.function_help);
							mView2.setVisibility(View.GONE);
							
							break;
							
						case R.id.ID_BTN_METHOD:
							ImageView btnFunction2 = (ImageView)findViewById(R.id.ID_BTN_FUNCTION);
							btnFunction2.setImageDrawable(getResources().getDrawable(R.drawable.function_normal));
						    
						    ImageView btnMethod2 = (ImageView)findViewById(R.id.ID_BTN_METHOD);
						    btnMethod2.setImageDrawable(getResources().getDrawable(R.drawable.method_down));
						    
						    mView1.setImageResource(R.drawable.method1_help);
							mView2.setVisibility(View.VISIBLE);
						    
							break;
																			
					}					
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					switch(v.getId()) {
					
						case R.id.ID_BTN_RETURN5:
							selectCtrl();
							break;	
																			
					}	
				}					
				return true;
			}
		};			
		
		findViewById(R.id.ID_BTN_FUNCTION).setOnTouchListener(touchHelp);
		findViewById(R.id.ID_BTN_METHOD).setOnTouchListener(touchHelp);
		findViewById(R.id.ID_BTN_RETURN5).setOnTouchListener(touchHelp);
	}	
	
	/**
	 * Native check provided by the CGEngine library. load_txt treats a negative result as bad data
	 * and shows the data error dialog.
	 */
	public native int fileOpen(String filepath);

	/**
	 * Returns the first of five storage directories whose ChangGong/DB folder holds file_name, or
	 * null when none does. The result is the directory only, and callers append the file name. The
	 * loop ends at the first null slot, so the unfilled sixth slot ends the search; an added
	 * directory needs a slot before any null.
	 */
	String GetChangGongFile(String file_name)
	{
		String[] filepath_list = new String[6];
		filepath_list[0] = "/mnt/sdcard2/ChangGong/DB/";
		filepath_list[1] = "/mnt/sdcard/ChangGong/DB/";
		filepath_list[2] = "/mnt/flash/ChangGong/DB/";
		filepath_list[3] = "/mnt/external_sd/ChangGong/DB/";
		filepath_list[4] = "/mnt/external_sdcard/ChangGong/DB/";
		
		for(int i = 0;filepath_list[i] != null;i++)
		{				
			File file = new File(filepath_list[i] + file_name);
			
			if(file.exists())
			{
				return filepath_list[i];
			}
		}
		return null;
	}
	
	/**
	 * Loads the lesson text for the selected book and lesson into the engine and returns 1.
	 * Otherwise it shows a dialog or toast and returns 0. For book 2, lesson 5 the name is
	 * "2-5.v". The checks run in this order: found on a root, native open non-negative, readable;
	 * each failure returns 0 before any reader is opened.
	 */
	int load_txt() throws IOException
	{
		int ret_val = 0;

		String fileName = String.format("%d-%d.v", m_nSelectBook, m_nSelectLesson);
		
		String filePath;
		if((filePath = GetChangGongFile(fileName)) == null) 
		{
			showDialog(DIALOG_DATA_ERROR_MESSAGE);
			return ret_val;
		}
				   
		File file = new File(filePath + fileName);
		if(fileOpen(filePath + fileName) < 0)
		{
			showDialog(DIALOG_DATA_ERROR_MESSAGE);
			return ret_val;
		}   	
		if(!file.canRead())
		{
			showDialog(DIALOG_DATA_LOAD_ERROR_MESSAGE);
			return ret_val;
		}
		// The file is read as UTF-8, line by line. Each line gets "\r\n" appended, so the text
		// ends with a line break even if the file does not.
		BufferedReader in_val = new BufferedReader(new InputStreamReader(new FileInputStream(filePath + fileName), "UTF-8"));
				      				
		// ready() only reports whether a read would not block. A false result here is treated as
		// no data and produces the toast instead of loading.
		if(in_val.ready())
		{    			
			String str_val = "";
			str_val = in_val.readLine();
			while(str_val != null) 
			{
				unicodeStr = unicodeStr + str_val + "\r\n";
				str_val = in_val.readLine();
			}
				
			// unicodeStr starts as null, so the text begins with "null"
			unicodeStr = unicodeStr.substring(4);
			// Fills the engine lists that initStudyWindow and getCurrentList read later; a 1 is
			// returned only after this call.
			engine.load_data(unicodeStr);

			ret_val = 1;
    	}
		else
		{
			Toast.makeText(this, "There is not Data", Toast.LENGTH_SHORT).show();
    	} 
		
		// Reached on both the data and the toast branches, so the reader is closed before either
		// result is returned.
		if(in_val != null) in_val.close();
		return ret_val;
	}

	/**
	 * Opens "book-lesson.dd" (for example "3-12.dd") from the first root that has it, in a new
	 * shared MediaPlayer, and starts playback at once. When no root has the file nothing is
	 * created, and mMediaPlayer keeps its earlier value. After any study exit has released the
	 * player, that earlier value is null.
	 */
	void load_Audio() throws IllegalArgumentException, IllegalStateException, IOException 
    {
    	String fileName = String.format("%d-%d.dd", m_nSelectBook, m_nSelectLesson);
    	String filePath;
    	if((filePath = GetChangGongFile(fileName)) != null) {
	    	File file = new File(filePath + fileName);
			
			RandomAccessFile randomfile = new RandomAccessFile(file, "r");
			
			FileDescriptor fileDescriptor = randomfile.getFD();
			mMediaPlayer = new MediaPlayer();
			
			// The player keeps its own copy of the descriptor, so the file is closed here.
			try {
				mMediaPlayer.setDataSource(fileDescriptor);
			} finally {
				randomfile.close();
			}
			// prepare is synchronous, so the player is ready before start is called. Exceptions
			// from it propagate to playScreen, which prints them and still opens the study screen.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			
			// Only book 1 sets the volume, to 1.0 on both channels; the other books leave it
			// unset.
			if(m_nSelectBook == 1)
			{
				mMediaPlayer.setVolume(1.0f, 1.0f);
			}
    	}
    }
	
	/**
	 * Enters the study screen for the selected book and lesson. Text loading must succeed, or the
	 * method returns with the lesson list still shown. Audio failures are only printed, so a
	 * lesson can be studied without a recording, and mMediaPlayer is then null. After the layout
	 * is set up, the method configures the buttons for each book, installs touchStudy, resets the
	 * view state and starts HighlightTask.
	 */
	public void playScreen()
	{
		try {
			if(load_txt() == 0){
				return;
			}
		} catch (IOException e1) {			
			return;
		}
		
		try {
			load_Audio();
		} catch (IllegalArgumentException e) {
			
			e.printStackTrace();
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		} 
		
		// Replaces the whole view tree, so every view field below is looked up again from the new
		// layout.
		setContentView(R.layout.study);
		
		//공과제목
		ImageView imgTitle = (ImageView)findViewById(R.id.ID_IMG_TITLE3);
		RelativeLayout.LayoutParams parentTitleLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(336), (int)G._getY(85));
		parentTitleLayout.topMargin = (int)G._getY(600);
		parentTitleLayout.leftMargin = (int)G._getX(200);
		imgTitle.setLayoutParams(parentTitleLayout);
		
		scrollview = (CustomScroll)findViewById(R.id.ID_SCROLL_TEXT);
		
		// 병음 버튼
		btnPinyin = (ImageView)findViewById(R.id.ID_BTN_PINYIN);
		RelativeLayout.LayoutParams parentPinyinLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(86), (int)G._getY(37));
		parentPinyinLayout.topMargin = (int)G._getY(452);
		parentPinyinLayout.leftMargin = (int)G._getX(22);
		btnPinyin.setLayoutParams(parentPinyinLayout);
		
		//해석 버튼
		ImageView imgFanyi = (ImageView)findViewById(R.id.ID_BTN_FANYI);
		RelativeLayout.LayoutParams parentFanyiLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(86), (int)G._getY(37));
		parentFanyiLayout.topMargin = (int)G._getY(505);
		parentFanyiLayout.leftMargin = (int)G._getX(22);
		
		imgFanyi.setLayoutParams(parentFanyiLayout);
		
		// 정지버튼
		btnPlay = (ImageView)findViewById(R.id.ID_BTN_PAUSE);
		RelativeLayout.LayoutParams parentPauseLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(56), (int)G._getY(35));
		parentPauseLayout.topMargin = (int)G._getY(565);
		parentPauseLayout.leftMargin = (int)G._getX(38);
		btnPlay.setLayoutParams(parentPauseLayout);
		btnPlay.setImageResource(R.drawable.pause);
		
		//놀아오다
		ImageView imgReturn = (ImageView)findViewById(R.id.ID_BTN_RETURN4);
		RelativeLayout.LayoutParams parentReturnLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(68), (int)G._getY(44));
		parentReturnLayout.topMargin = (int)G._getY(636);
		parentReturnLayout.leftMargin = (int)G._getX(33);
		imgReturn.setLayoutParams(parentReturnLayout);
		
		// Title #1, #2  
		txtTitle = (TextView)findViewById(R.id.ID_TITLELINE);
		RelativeLayout.LayoutParams parentTitleTextLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(719), (int)G._getY(69));
		parentTitleTextLayout.topMargin = (int)G._getY(95);
		parentTitleTextLayout.leftMargin = (int)G._getX(190);
		txtTitle.setLayoutParams(parentTitleTextLayout);
	    txtTitle.setTextSize(G._getY(40));
	    txtTitle.setTypeface(null, Typeface.BOLD);
	    txtTitle.setTextColor(Color.BLACK);
	    
	    //화면 외곽선, 너비 설정
		RelativeLayout textLayout= (RelativeLayout)findViewById(R.id.ID_RELATIVE_TEXT); 
		RelativeLayout.LayoutParams parentTextLayout = 
				new RelativeLayout.LayoutParams ((int)G._getX(770), (int)G._getY(550));
		
		parentTextLayout.topMargin = (int)G._getY(164);
		parentTextLayout.leftMargin = (int)G._getX(195);
		textLayout.setLayoutParams(parentTextLayout);
		
		// Initialize text data 				
		customView = (CustomView)findViewById(R.id.ID_TXT_VIEW);
		// The view starts unscrolled. setWidthHeight gets the plain values 770 and 550, not the
		// G._getX and G._getY results used for its container, and the view also gets a reference
		// back to this activity.
		customView.scrollTo(0, 0);
		customView.setWidthHeight(770, 550);
		customView.setStudyWindows(this);	
		
		btnFanyu = (ImageView)findViewById(R.id.ID_BTN_FANYU);
		RelativeLayout.LayoutParams parentFANYULayout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentFANYULayout.topMargin = (int)G._getY(107);
		parentFANYULayout.leftMargin = (int)G._getX(966);
		btnFanyu.setLayoutParams(parentFANYULayout);
				
		btnCiyu = (ImageView)findViewById(R.id.ID_BTN_CIYU);
		RelativeLayout.LayoutParams parentCIYULayout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentCIYULayout.topMargin = (int)G._getY(207);
		parentCIYULayout.leftMargin = (int)G._getX(966);
		btnCiyu.setLayoutParams(parentCIYULayout);
				
		btnKewen1 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
		RelativeLayout.LayoutParams parentKEWEN1Layout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentKEWEN1Layout.topMargin = (int)G._getY(309);
		parentKEWEN1Layout.leftMargin = (int)G._getX(966);
		btnKewen1.setLayoutParams(parentKEWEN1Layout);
				
		btnKewen2 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
		RelativeLayout.LayoutParams parentKEWEN2Layout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentKEWEN2Layout.topMargin = (int)G._getY(413);
		parentKEWEN2Layout.leftMargin = (int)G._getX(966);
		btnKewen2.setLayoutParams(parentKEWEN2Layout);

		btnYufa = (ImageView)findViewById(R.id.ID_BTN_YUFA);
		RelativeLayout.LayoutParams parentYUFALayout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentYUFALayout.topMargin = (int)G._getY(516);
		parentYUFALayout.leftMargin = (int)G._getX(966);
		btnYufa.setLayoutParams(parentYUFALayout);
				
		btnYuyin = (ImageView)findViewById(R.id.ID_BTN_YUYIN);
		RelativeLayout.LayoutParams parentYUYINLayout = 
				new RelativeLayout.LayoutParams((int)G._getX(53), (int)G._getY(100));
		
		parentYUYINLayout.topMargin = (int)G._getY(615);
		parentYUYINLayout.leftMargin = (int)G._getX(966);
		btnYuyin.setLayoutParams(parentYUYINLayout);

		// The dictionary views are added to the study layout when the dictionary loaded. Both
		// study exits remove them again; a view that still has a parent cannot be added to the
		// next study layout.
		samhungLayout = (RelativeLayout)findViewById(R.id.ID_RELATIVE_STUDY);
		if(mDicKindView!=null) samhungLayout.addView(mDicKindView);
		if(mDicContentView!=null) samhungLayout.addView(mDicContentView);
		
		// Setup for each book. Books 1 and 2 start with the Fanyu button pressed and pinyin shown.
		// Book 3 hides Fanyu and pinyin and starts with Ciyu pressed, which matches
		// initStudyWindow choosing subject 2 for book 3. Books 2 and 3 use other pictures on
		// btnYufa and btnYuyin.
		if(m_nSelectBook == 1) {			
			imgTitle.setImageResource(R.drawable.book1);
			btnFanyu.setVisibility(View.VISIBLE);			
			btnFanyu.setImageResource(R.drawable.fanyu_down);
			
			btnYufa.setImageResource(R.drawable.yufa_normal);
			btnYuyin.setImageResource(R.drawable.yuyin_normal);						
			
			// In book 1 the Yuyin button exists only for lessons 1 to 3, and the release handler
			// also refuses subject 6 for later lessons.
			if(m_nSelectLesson > 3) 
			{
				btnYuyin.setVisibility(View.GONE);
			} else 
			{
				btnYuyin.setVisibility(View.VISIBLE);
			}
			btnPinyin.setVisibility(View.VISIBLE);
			
		} else if(m_nSelectBook == 2) { 			
			imgTitle.setImageResource(R.drawable.book2);
			btnFanyu.setVisibility(View.VISIBLE);
			
			btnFanyu.setImageResource(R.drawable.fanyu_down);						
			
			btnYufa.setImageResource(R.drawable.zhuhai_normal);
			btnYuyin.setImageResource(R.drawable.yufa_normal);
			
			btnPinyin.setVisibility(View.VISIBLE);				
			
		} else if(m_nSelectBook == 3) { 			
			imgTitle.setImageResource(R.drawable.book3);
			btnFanyu.setVisibility(View.GONE);
			
			btnCiyu.setImageResource(R.drawable.ciyu_down);						
			btnYufa.setImageResource(R.drawable.zhuhai_normal);
			btnYuyin.setImageResource(R.drawable.yufa_normal);
			
			btnPinyin.setVisibility(View.GONE);
			
			// Book 3 lessons 6 and 12 have no second Kewen button, and the release handler rejects
			// it for those lessons too.
			if(m_nSelectLesson == 6 || m_nSelectLesson == 12) {
				btnKewen2.setVisibility(View.GONE);
			} else {
				btnKewen2.setVisibility(View.VISIBLE);
			}								
		}
		
		// Set to 3 so a back press runs the study cleanup and shows the lesson list.
		m_nCurrentState = 3;	
		
		// Press handlers change pictures and flip the pinyin and translation flags. Release
		// handlers do the actual work: play or pause, redraw, leave the screen or switch subject.
		// When a handler returns false on press, that button gets none of the later events of the
		// gesture.
		touchStudy = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					switch(v.getId()) {
						
						case R.id.ID_BTN_PAUSE:
							
							// Returning false on ACTION_DOWN means Android delivers no further
							// events of this gesture to the listener, so the ACTION_UP branch
							// never runs for subjects 5 and 6, nor for a lesson without a recording.
							if(m_nSelectSubject == 5 || m_nSelectSubject == 6 || mMediaPlayer == null)
							{
								return false;
							}
							// The press shows the pressed form of the current state's picture; the
							// release below sets the resting picture.
							if(mMediaPlayer.isPlaying()) {
								ImageView btnPause2 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);							
								btnPause2.setImageDrawable(getResources().getDrawable(R.drawable.pause_down));
							} else {
								ImageView btnPause2 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);							
								btnPause2.setImageDrawable(getResources().getDrawable(R.drawable.play_down));								
							}							
							
							break;
							
						case R.id.ID_BTN_PINYIN:  // 병음 보여줌
							if(m_nSelectSubject > 4) // 어법, 어음 선택시 병음 클릭시 return
							{
								return false;
							}
							// The flag flips on press, and the ACTION_UP handler only calls
							// invalidate so the view redraws with the new value.
							if(customView.bPinyin == true) 
							{
								customView.bPinyin = false;
								ImageView btnPinyi2 = (ImageView)findViewById(R.id.ID_BTN_PINYIN);
								btnPinyi2.setImageDrawable(getResources().getDrawable(R.drawable.pinyi_check));
							}
							else 
							{
								customView.bPinyin = true;
								ImageView btnPinyiDown = (ImageView)findViewById(R.id.ID_BTN_PINYIN);							
								btnPinyiDown.setImageDrawable(getResources().getDrawable(R.drawable.pinyi_normal));									
							}
							break;
							
						case R.id.ID_BTN_FANYI:
							if(m_nSelectSubject > 4) // 어법, 어음 선택시
							{
								return false;
							}
							// Same pattern for the translation flag: it flips on press and is
							// drawn on release.
							if(customView.bFanyi == true)
							{
								customView.bFanyi = false;							
								ImageView btnFanyi2 = (ImageView)findViewById(R.id.ID_BTN_FANYI);
								btnFanyi2.setImageDrawable(getResources().getDrawable(R.drawable.fanyi_check));	
							} else
							{
								customView.bFanyi = true;
								ImageView btnFanyiDown = (ImageView)findViewById(R.id.ID_BTN_FANYI);							
								btnFanyiDown.setImageDrawable(getResources().getDrawable(R.drawable.fanyi_normal));	
							}														
							break;
							
						case R.id.ID_BTN_RETURN4:
							ImageView btnReturn4 = (ImageView)findViewById(R.id.ID_BTN_RETURN4);							
							btnReturn4.setImageDrawable(getResources().getDrawable(R.drawable.return_down));
							break;
							
						// Each subject button, when pressed, marks itself pressed and resets the
						// other subject pictures and the pause picture. Yufa and Yuyin go back to
						// the pictures for the current book.
						case R.id.ID_BTN_FANYU:
							ImageView btnFanYu = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYu.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_down));
							
							ImageView btnCiyu1 = (ImageView)findViewById(R.id.ID_BTN_CIYU);
							btnCiyu1.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_normal));														
							
							ImageView btnKewen1_1 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1_1.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_normal));
							
							ImageView btnKewen2_1 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2_1.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_normal));
														
							// The pause picture is reset because the release goes through INIT,
							// which starts playback for subjects 1 to 4 when a recording exists.
							ImageView btnPause3 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);
							btnPause3.setImageDrawable(getResources().getDrawable(R.drawable.pause));
							
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_normal);							
								btnYuyin.setImageResource(R.drawable.yuyin_normal);
								
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_normal);
								btnYuyin.setImageResource(R.drawable.yufa_normal);						
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_normal);							
								btnYuyin.setImageResource(R.drawable.yufa_normal);								
							}
								
														
							break;
							
						case R.id.ID_BTN_CIYU:
							ImageView btnCiyu2 = (ImageView)findViewById(R.id.ID_BTN_CIYU);							
							btnCiyu2.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_down));
							
							ImageView btnFanYuN = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYuN.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_normal));							
							
							ImageView btnKewen1_2 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1_2.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_normal));							
							
							ImageView btnKewen2_2 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2_2.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_normal));
							
							ImageView btnPause4 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);
							btnPause4.setImageDrawable(getResources().getDrawable(R.drawable.pause));
							
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_normal);							
								btnYuyin.setImageResource(R.drawable.yuyin_normal);																
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_normal);
								btnYuyin.setImageResource(R.drawable.yufa_normal);			
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_normal);							
								btnYuyin.setImageResource(R.drawable.yufa_normal);	
							}							
							break;
							
						case R.id.ID_BTN_KEWEN1:
							ImageView btnKewen1 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_down));
							
							ImageView btnFanYuN1 = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYuN1.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_normal));	
							
							ImageView btnCiyu3 = (ImageView)findViewById(R.id.ID_BTN_CIYU);
							btnCiyu3.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_normal));		
							
							ImageView btnKewen2_3 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2_3.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_normal));
							
							ImageView btnPause5 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);
							btnPause5.setImageDrawable(getResources().getDrawable(R.drawable.pause));
							
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_normal);							
								btnYuyin.setImageResource(R.drawable.yuyin_normal);
																
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_normal);
								btnYuyin.setImageResource(R.drawable.yufa_normal);
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_normal);							
								btnYuyin.setImageResource(R.drawable.yufa_normal);								
							}
							
							break;
							
						case R.id.ID_BTN_KEWEN2:
							ImageView btnKewen2 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_down));
							
							ImageView btnFanYuN2 = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYuN2.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_normal));	
							
							ImageView btnCiyu4 = (ImageView)findViewById(R.id.ID_BTN_CIYU);
							btnCiyu4.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_normal));		
							
							ImageView btnKewen1_4 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1_4.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_normal));
							
							ImageView btnPause6 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);
							btnPause6.setImageDrawable(getResources().getDrawable(R.drawable.pause));
							
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_normal);							
								btnYuyin.setImageResource(R.drawable.yuyin_normal);
																
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_normal);
								btnYuyin.setImageResource(R.drawable.yufa_normal);
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_normal);							
								btnYuyin.setImageResource(R.drawable.yufa_normal);								
							}
							
							break;
							
						// Pressing Yufa or Yuyin swaps that pair's pictures and clears the other
						// subject pictures. The pause picture is left alone, because their release
						// pauses playback and shows play itself.
						case R.id.ID_BTN_YUFA:							
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_down);							
								btnYuyin.setImageResource(R.drawable.yuyin_normal);
								
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_down);
								btnYuyin.setImageResource(R.drawable.yufa_normal);
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_down);							
								btnYuyin.setImageResource(R.drawable.yufa_normal);								
							}
							
							ImageView btnKewen2_5 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2_5.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_normal));
							
							ImageView btnFanYuN5 = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYuN5.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_normal));	
							
							ImageView btnCiyu5 = (ImageView)findViewById(R.id.ID_BTN_CIYU);
							btnCiyu5.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_normal));	
							
							ImageView btnKewen1_5 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1_5.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_normal));
														
							break;
							
						case R.id.ID_BTN_YUYIN:
							if(m_nSelectBook == 1) {
								btnYufa.setImageResource(R.drawable.yufa_normal);							
								btnYuyin.setImageResource(R.drawable.yuyin_down);
								
							} else if(m_nSelectBook == 2) {					
								btnYufa.setImageResource(R.drawable.zhuhai_normal);
								btnYuyin.setImageResource(R.drawable.yufa_down);
								
							} else if(m_nSelectBook == 3) {
								btnYufa.setImageResource(R.drawable.zhuhai_normal);							
								btnYuyin.setImageResource(R.drawable.yufa_down);								
							}
							
							ImageView btnKewen2_6 = (ImageView)findViewById(R.id.ID_BTN_KEWEN2);
							btnKewen2_6.setImageDrawable(getResources().getDrawable(R.drawable.kewen2_normal));
							
							ImageView btnFanYuN6 = (ImageView)findViewById(R.id.ID_BTN_FANYU);
							btnFanYuN6.setImageDrawable(getResources().getDrawable(R.drawable.fanyu_normal));
							
							ImageView btnCiyu6 = (ImageView)findViewById(R.id.ID_BTN_CIYU);
							btnCiyu6.setImageDrawable(getResources().getDrawable(R.drawable.ciyu_normal));
							
							ImageView btnKewen1_6 = (ImageView)findViewById(R.id.ID_BTN_KEWEN1);
							btnKewen1_6.setImageDrawable(getResources().getDrawable(R.drawable.kewen1_normal));						
														
							break;							
					}					
				} else if(event.getAction() == MotionEvent.ACTION_UP) {					
					switch(v.getId()) {
					
						// On release the picture shows the state after the toggle: a playing
						// player now shows play, a paused one shows pause. AudioPlay then toggles
						// the player.
						case R.id.ID_BTN_PAUSE:
							
							if(m_nSelectSubject == 5 || m_nSelectSubject == 6 || mMediaPlayer == null)
							{
								return false;
							}
							if(mMediaPlayer.isPlaying()) 
							{
								ImageView btnPause2 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);			
								btnPause2.setImageDrawable(getResources().getDrawable(R.drawable.play));
							} else
							{
								ImageView btnPause2 = (ImageView)findViewById(R.id.ID_BTN_PAUSE);			
								btnPause2.setImageDrawable(getResources().getDrawable(R.drawable.pause));								
							}
							
							AudioPlay();
							break;
							
						case R.id.ID_BTN_PINYIN:  // 병음 보여줌
							if(m_nSelectSubject > 4 || m_nSelectBook == 3) // 어법, 어음 선택시 또는 3권에서 병음 클릭시 return
							{
								return false;
							}
							
							// The toggle already happened on press; the release only redraws.
							customView.invalidate();							
							break;
							
						case R.id.ID_BTN_FANYI:
							if(m_nSelectSubject > 4) // 어법, 어음 선택시
							{
								return false;
							}												
							
							customView.invalidate();
							break;
							
						// Leaves the study screen. It clears the lesson text so the next load_txt
						// starts fresh, cancels the timer so no further runs start, then stops and
						// releases the player. Next it destroys the engine lists, drops view
						// references, rebuilds the lesson list, and hides and detaches the
						// dictionary views. Returning true here skips the final return of the
						// handler.
						case R.id.ID_BTN_RETURN4:
							unicodeStr = null;
							if(timer != null) 
							{
								timer.cancel();
								timer = null;
							}
							if(mMediaPlayer != null) 
							{
								mMediaPlayer.stop();
								mMediaPlayer.release();
								mMediaPlayer = null;
							}
							
							// The lists are destroyed only after the timer has been cancelled and
							// the player released, since HighlightTask reads these lists.
							engine.destroy_lists();
							
							btnCiyu = null;
							btnYuyin = null;
							btnFanyu = null;
							btnYufa = null;
							btnYuyin = null;							
							btnPinyin = null;
							btnPlay = null;
							// References to the old lesson's items are dropped so the next lesson
							// starts with no item selected and no repeat.
							current_item = null;
							customView.cur_item = null;
							customView.current_List.clear();
							customView.bDoubleClick = false;
							// selectLesson runs first. The dictionary views are then removed from
							// samhungLayout, which still holds them even though it is no longer
							// shown.
							selectLesson();
							if(mDicKindView!=null)
							{
								mDicKindView.hide();
							}
								
							if(mDicContentView!=null)
							{
								mDicContentView.hide();
							}
							
							if(samhungLayout!=null)
							{
								samhungLayout.removeView(mDicKindView);
								samhungLayout.removeView(mDicContentView);
							}
							
							return true;
							
						// Each subject release stores the subject number, 1 to 6 as mapped in
						// getCurrentList, and calls selectSubject. The declared
						// InterruptedException is only printed.
						case R.id.ID_BTN_FANYU:
							if(m_nSelectBook == 3) // 3권은 대의 선택 안됨.
							{
								return false;
							}														
							m_nSelectSubject = 1;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}															
							
							break;
							
						case R.id.ID_BTN_CIYU:
							m_nSelectSubject = 2;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}							
							break;
							
						case R.id.ID_BTN_KEWEN1:
							m_nSelectSubject = 3;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}							
							break;
							
						case R.id.ID_BTN_KEWEN2:
							// Mirrors the layout setup, which hides this button for book 3 lessons
							// 6 and 12.
							if(m_nSelectBook == 3 && (m_nSelectLesson == 6 || m_nSelectLesson == 12))
							{
								return false;
							}
							m_nSelectSubject = 4;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}
							break;
							
						// Subjects 5 and 6 are not tied to the audio: INIT skips the seek for
						// them, and here a playing player is paused and the button shows play.
						case R.id.ID_BTN_YUFA:
							m_nSelectSubject = 5;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}
							if(mMediaPlayer != null && mMediaPlayer.isPlaying()) 
							{
								mMediaPlayer.pause();
								btnPlay.setImageResource(R.drawable.play);								
							}
							break;
							
						case R.id.ID_BTN_YUYIN:
							// Book 1 lessons after 3 hide this button, and this check refuses the
							// release as well.
							if(m_nSelectBook == 1 && m_nSelectLesson > 3)
							{
								return false;
							}
							m_nSelectSubject = 6;
							try {
								selectSubject();
							} catch (InterruptedException e) {								
								e.printStackTrace();
							}
							if(mMediaPlayer != null && mMediaPlayer.isPlaying()) 
							{
								mMediaPlayer.pause();								
								btnPlay.setImageResource(R.drawable.play);								
							}
							break;
					}
				}
				return true;
			}
		};	
		
		// Must run before the timer starts, since HighlightTask reads customView.current_List and
		// offset on its first tick.
		initStudyWindow();
		
		timer = new Timer();
		// First run after 500 ms, then every 500 ms, on the Timer's own thread rather than the UI
		// thread.
		timer.schedule(new HighlightTask(), 500, 500);
		
		// The listeners are attached only after the view state is ready, so a touch never finds an
		// unset list.
		findViewById(R.id.ID_BTN_FANYU).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_CIYU).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_KEWEN1).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_KEWEN2).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_YUFA).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_YUYIN).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_PINYIN).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_FANYI).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_PAUSE).setOnTouchListener(touchStudy);
		findViewById(R.id.ID_BTN_RETURN4).setOnTouchListener(touchStudy);
	}
		
	//사전연동
	DicLink mDicLink = null;
	
	/**
	 * Created in onCreate only when a dictionary directory loaded; null otherwise, and every use
	 * checks for that.
	 */
	public DicKindView mDicKindView = null;
	public DicContentView mDicContentView = null;
	
	/**
	 * Study layout that holds the dictionary views. The reference is kept after leaving so the
	 * views can be removed from it.
	 */
	public RelativeLayout samhungLayout = null;		
	
	OnTouchListener touchStudy;
	
	/**
	 * Resets the view for a freshly loaded lesson. Books 1 and 2 start on juxing_list as subject
	 * 1, and book 3 on ciyu_list as subject 2, so getCurrentList agrees with what is shown. The
	 * title comes from the first entry of engine.title_list, which must not be empty. Offset,
	 * scroll and m_nRedY all go back to 0.
	 */
	void initStudyWindow()
	{		
		customView.current_List = m_nSelectBook < 3 ? engine.juxing_list : engine.ciyu_list;
		txtTitle.setText(engine.title_list.get(0).hanyu);
	  
		if(m_nSelectBook == 3) // 3권은 먼저 어휘가 나온다.
		{
			m_nSelectSubject = 2;			
		} else 
		{			
			m_nSelectSubject = 1;			
		}
		
		if(customView.current_List != null) 
		{
			// elementAt(0) needs at least one item; on an empty list Vector throws
			// ArrayIndexOutOfBoundsException here.
			customView.cur_item = customView.current_List.elementAt(0);
			if(customView.cur_item != null)
				customView.cur_item.selected = true;
			
			nTime = 0;
			// nLine is the line count the engine gives for the list. HighlightTask compares offset
			// with nLine - 1 to detect the last line.
			customView.nLine = engine.getListCount(customView.current_List);			
		}	
		customView.offset = 0;
		
		customView.initColor();
		
		CustomView.m_nScrollPos = 0;
		customView.m_nRedY = 0;
		bStart = false;		
	}	
	
	/**
	 * Maps m_nSelectSubject to an engine list: 1 juxing, 2 ciyu, 3 kewen1, 4 kewen2, 5 wenfa, 6
	 * yuyin. Any other value gives null.
	 */
	Vector<ChanggongEngine.TEXT_ITEM> getCurrentList()
	{
		Vector<ChanggongEngine.TEXT_ITEM> tmp = null;
		if(m_nSelectSubject == 1)
			tmp = engine.juxing_list;
		else if(m_nSelectSubject == 2)
			tmp = engine.ciyu_list;
		else if(m_nSelectSubject == 3)
			tmp = engine.kewen1_list;
		else if(m_nSelectSubject == 4)
			tmp = engine.kewen2_list;
		else if(m_nSelectSubject == 5)
			tmp = engine.wenfa_list;
		else if(m_nSelectSubject == 6)
			tmp = engine.yuyin_list;
		
		return tmp;
	}
	
	/**
	 * Start time of the selected item in whole seconds, the unit the other methods multiply by
	 * 1000 to compare with player milliseconds. cur_item must not be null.
	 */
	int getCurTime()
	{
		return customView.cur_item.time;
	}
	
	/**
	 * Switches the view to the list for m_nSelectSubject. It first deselects the old item at
	 * offset, then takes the new list's line count and resets scroll and m_nRedY. For subjects 1
	 * to 4 with a recording, it starts playback and seeks to the first item.
	 */
	void INIT()
	{	
		// Skipped for an empty old list, where get(offset) would throw.
		if(customView.current_List.isEmpty() == false)
		{
			customView.initColor();
			// offset must still index the old list here, so it is reset only after this item has
			// been deselected.
			current_item = customView.current_List.get(customView.offset);
			current_item.selected = false;
			customView.offset = 0;
			customView.current_List = null;
			customView.cur_item = null;
		}
		
		customView.current_List = getCurrentList();			
		
		customView.nLine = engine.getListCount(customView.current_List);
		if(customView.bDoubleClick) 
		{
			customView.bDoubleClick = false;
		}
		
		customView.setScroll(0);
		customView.m_nRedY = 0;
		
		// Only subjects 1 to 4 are tied to the lesson audio, when the lesson has a recording. Their
		// first item's time, for example 3, sets the start position to 3000 ms.
		if(m_nSelectSubject < 5 && mMediaPlayer != null)
		{
			nTime = customView.current_List.get(0).time * 1000;
			try {
				// Exceptions from prepare, such as IllegalStateException on a player that is
				// already prepared or started, are printed, and the start and seek below still
				// run.
				mMediaPlayer.prepare();
				
			} catch (IllegalStateException e) {				
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			// Playback restarts only when the player is paused or stopped, and btnPlay then shows
			// pause to match.
			if(!mMediaPlayer.isPlaying()) 
			{
				mMediaPlayer.start();
				btnPlay.setImageResource(R.drawable.pause);
			}
			
			mMediaPlayer.seekTo(nTime);
		}								
		
		customView.offset = 0;			
		customView.initColor();
		customView.offset = 0;
		bStart = false;
	}
	
	@Override
	public void onBackPressed() {
		
		if(m_nCurrentState == 1) {			
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			if(engine != null) {
				// The engine is dropped only when the activity is about to close, because loading
				// another lesson needs it.
				engine = null;
			}
			if(timer != null) {
				timer.cancel();
				// purge removes the cancelled tasks from the timer's queue before the timer is
				// dropped.
				timer.purge();
				timer = null;
			}
			
			super.onBackPressed();
		} else if(m_nCurrentState == 2) {
			selectCtrl();			
		} else if(m_nCurrentState == 3) {
			
			unicodeStr = null;
			if(timer != null) 
			{
				timer.cancel();
				timer = null;
			}
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			
			engine.destroy_lists();
			
			btnCiyu = null;
			btnYuyin = null;
			btnFanyu = null;
			btnYufa = null;
			btnYuyin = null;
			btnPinyin = null;
			btnPlay = null;
			current_item = null;
			customView.cur_item = null;
			customView.current_List.clear();
			customView.bDoubleClick = false;
			if(mDicKindView!=null)
			{
				mDicKindView.hide();
			}
				
			if(mDicContentView!=null)
			{
				mDicContentView.hide();
			}
			
			if(samhungLayout!=null)
			{
				samhungLayout.removeView(mDicKindView);
				samhungLayout.removeView(mDicContentView);
			}
			// Unlike the return button, this path detaches the dictionary views before the lesson
			// list replaces the study screen.
			selectLesson();
		} else if(m_nCurrentState == 4) {
			selectCtrl();
		}		
	}
	
	/**
	 * The time field holds the last player position in milliseconds.
	 */
	class HighlightTask extends TimerTask {
		
		int time = 0;				
		
		/**
		 * Runs every 500 ms on the Timer thread. While the player is playing, it marks the item at
		 * customView.offset selected and advances offset once the position reaches the next item's
		 * start. At the last line it jumps back to the first item's time and restarts from offset
		 * 0. Any exception is printed, and the task tries again on the next tick.
		 */
		@Override
		public void run() {
			
			try {
				if(mMediaPlayer != null && mMediaPlayer.isPlaying()) 			
				{		
					
					// offset is on the last line when it equals nLine - 1, for example 9 in a
					// ten-line list; playback then loops back to the first item.
					if(customView.nLine - 1 == customView.offset)						
					{
						try
						{
							mMediaPlayer.seekTo(customView.current_List.get(0).time * 1000);
							if(!mMediaPlayer.isPlaying()) mMediaPlayer.start();
							customView.offset = 0;
							CustomView.m_nScrollPos = 0;
							customView.m_nRedY = 0;				
							customView.initColor();
							// This waits by counting in a loop, not by sleeping the thread; see
							// Sleep.
							Sleep(5000);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					
					current_item = customView.current_List.get(customView.offset);
					time = mMediaPlayer.getCurrentPosition();												
					
					current_item.selected = true;																										
								
							int scrollY = customView.GetScrollY();								
							
							// Vector.get throws ArrayIndexOutOfBoundsException when offset + 1
							// reaches the list size, and the outer catch prints it.
							ChanggongEngine.TEXT_ITEM next_item = customView.current_List.get(customView.offset + 1);
							if(next_item != null)
							{																					
								int next_time = next_item.time * 1000;
								// Worked case: a next item time of 12 gives 12000. At a player
								// position of 12340 ms the next item has started, so offset moves
								// on, unless a double-click repeat is set.
								if(next_time <= time)
								{									
									// With bDoubleClick set, the current item repeats: the player
									// jumps back to the item's start and offset does not advance.
									if(customView.bDoubleClick) 
									{
										customView.cur_item.selected = false;										
										
										mMediaPlayer.seekTo(current_item.time * 1000);
										if(!mMediaPlayer.isPlaying()) mMediaPlayer.start();
									} 
									else 
									{
										
										// Scroll thresholds: in the vocabulary list (subject 2)
										// the view scrolls when m_nRedY is G._getY(450) past the
										// scroll top, and in other subjects at G._getY(400). The
										// scroll position then jumps to m_nRedY.
										if(m_nSelectSubject == 2) {
											if(customView.m_nRedY - scrollY >= G._getY(450))
											{
												CustomView.m_nScrollPos = customView.m_nRedY;
											}
										} else 
										{
											if(customView.m_nRedY - scrollY >= G._getY(400))
											{
												CustomView.m_nScrollPos = customView.m_nRedY;
											}
										}
										customView.initColor();	
										current_item.selected = false;
										customView.offset++;
									}																
								}											
							
						}											
					
				}
			} catch(Exception e) {
				 e.printStackTrace();
			}
		}
		
		@Override
	    public boolean cancel() {			
	      return super.cancel();
	    }
	}	
		
	/**
	 * Counts instead of pausing: i grows by two on each pass, so Sleep(5000) makes 2500 passes.
	 * Its length depends on the CPU, and it never throws InterruptedException.
	 */
	void Sleep(int leng)
	{
		for(int i = 0;i < leng;i++) {
			i = i + 1;
		}
	}
	
	/**
	 * Only shows a short "back" toast.
	 */
	void backNext() {
		
		Toast.makeText(this, "back", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Only shows a short "forward" toast.
	 */
	void forwardNext() {
		
		Toast.makeText(this, "forward", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Called from the subject buttons' release, after m_nSelectSubject has been set. INIT switches
	 * the list and seeks, and a counting Sleep follows for subjects 1 to 4. The view then redraws,
	 * the dictionary hyperlink flag is cleared and both dictionary views are hidden.
	 */
	void selectSubject() throws InterruptedException
	{
		INIT();
		if(m_nSelectSubject < 5)
		{
			Sleep(5000);
		}
		customView.invalidate();	
		CustomView.bPressHyperLink = false;  // 사전 hyperlink click 해제 상태로 
		if(mDicContentView!=null)
		{
			mDicContentView.hide();
		}
		
		if(mDicKindView!=null)
		{
			mDicKindView.hide();
		}
	}

	/**
	 * Play/pause toggle used by the pause-button release. If a double-click repeat is active, it
	 * only clears that flag and shows pause, leaving the player as it is, so HighlightTask stops
	 * repeating the item. Otherwise it pauses a playing player or starts a paused one.
	 * mMediaPlayer must not be null, which the release handler checks first.
	 */
	void AudioPlay()
	{
		
		if(customView.bDoubleClick) 
		{
			customView.bDoubleClick = false;
			btnPlay.setImageResource(R.drawable.pause);
			
		} else 
		{
			if(mMediaPlayer.isPlaying()) 
			{				
				mMediaPlayer.pause();
				btnPlay.setImageResource(R.drawable.play);							
			} else 
			{
				mMediaPlayer.start();				
				btnPlay.setImageResource(R.drawable.pause);
			}				
		}
	}
	
	/**
	 * Only shows a short "volume" toast.
	 */
	void volumeControl() {
		
		Toast.makeText(this, "volume", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void onDestroy() {
		// The timer and the shared player outlive the activity unless they are released here.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		if(mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Activity-level listener that consumes nothing; the screens rely on their own listeners.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * These four fields are public statics: one copy is shared by every instance and reachable
	 * from other classes. btnPlay and mMediaPlayer are set to null on each study exit.
	 */
	public static ImageView btnPlay = null;
	public static int m_nSelectBook=1;  //공과선택
	/**
	 * Subject 1 to 6, as mapped in getCurrentList. Only subjects 1 to 4 are kept in step with the
	 * recording.
	 */
	public static int m_nSelectSubject=1; //대의, 어휘, 근, 문, 어법, 어음  
	/**
	 * The one player for the whole process. load_Audio creates it for each lesson, and both study
	 * exits and onDestroy release it.
	 */
	public static MediaPlayer mMediaPlayer = null;
	
	@Override
	public void finish() {
	  	super.finish();
	}
}
