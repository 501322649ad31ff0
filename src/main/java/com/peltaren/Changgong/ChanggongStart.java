/*
 * Full-screen splash screen that stores screen scale factors in G, then opens SelectBook after
 * three seconds or on a tap on the image. The tap interrupts the timer thread, so its sleep throws
 * and it starts nothing.
 */
package com.peltaren.Changgong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class ChanggongStart extends Activity implements OnClickListener{

	private Thread t;
	public static boolean bFlag = true;

	/**
	 * Consuming every key event, Back included, means keys cannot leave the splash.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		InitParam();
		ImageView imgView = (ImageView)findViewById(R.id.ImageView01);
		imgView.setOnClickListener(this);
		t = new Thread(new Timer());
		t.start();
	}
	
	private class Timer implements Runnable{
		public void run(){
			try{
				Log.e("timer", "sleep");
				Thread.sleep(3 * 1000);
				startActivity(new Intent(ChanggongStart.this, SelectBook.class));
				Log.e("timer", "startactivity");
				ChanggongStart.this.finish();
			}
			catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scale is screen size over a 1024 by 721 base; a 1280 by 800 screen gives 1.25 and about
	 * 1.11.
	 */
	private void InitParam(){
		Display display = this.getWindowManager().getDefaultDisplay();

		G.WIN_W = display.getWidth();
		G.WIN_H = display.getHeight();

		G.DEFAULT_W = 1024.0F;
		G.DEFAULT_H = 721.0F;
		G._scaleX = G.WIN_W / G.DEFAULT_W;
		G._scaleY = G.WIN_H / G.DEFAULT_H;
	}

	public static void setBFlag(boolean bFlag){
		ChanggongStart.bFlag = bFlag;
	}

	/**
	 * The interrupt stops the timer, so SelectBook is opened once.
	 */
	public void onClick(View v){
		t.interrupt();
		Intent intent = new Intent(ChanggongStart.this, SelectBook.class);
		ChanggongStart.this.startActivity(intent);
		ChanggongStart.this.finish();
	}	
}
