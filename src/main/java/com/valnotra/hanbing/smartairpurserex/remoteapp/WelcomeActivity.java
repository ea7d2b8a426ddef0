/*
 * Splash screen that spins two images without end, starts a Umeng update check, and after 3.8
 * seconds moves on to LoginActivity and finishes itself. The delay is a runChange posted to the
 * handler, which sends MAIN_CHANGE back to that same handler. handleMessage then calls
 * startMainActivity when Utils.getLastHome returns a saved home machine, and startSearchActivity
 * otherwise. onDestroy clears the handler so a pending switch does not run after the screen has
 * gone.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.umeng.update.UmengUpdateAgent;

public class WelcomeActivity extends Activity {
	
	private ImageView ivIn;
	private ImageView ivOut;

	/**
	 * MAIN_CHANGE triggers the saved-home check; TESTHOME chooses directly by msg.arg1, where 1
	 * means the main path.
	 */
	public static final int MAIN_CHANGE = 101;
	public static final int TESTHOME = 102;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		
		ivIn = (ImageView) findViewById(R.id.iv_in);
		ivOut = (ImageView) findViewById(R.id.iv_out);
		
		// Both rings pivot on their own centre with linear speed; the inner one turns once per 5
		// seconds, the outer one once per 8.
		Animation rotateAnimationIn  = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF , 0.5f, RotateAnimation.RELATIVE_TO_SELF , 0.5f);
		rotateAnimationIn.setRepeatCount(Animation.INFINITE);			//-1为无限重复旋转
		rotateAnimationIn.setDuration(5000);		//旋转时间
		rotateAnimationIn.setInterpolator(new LinearInterpolator());// 添加匀速效果
				
		ivIn.startAnimation(rotateAnimationIn);
		
		Animation rotateAnimationOut  = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF , 0.5f, RotateAnimation.RELATIVE_TO_SELF , 0.5f);
		rotateAnimationOut.setRepeatCount(Animation.INFINITE);			//-1为无限重复旋转
		rotateAnimationOut.setDuration(8000);		//旋转时间
		rotateAnimationOut.setInterpolator(new LinearInterpolator());// 添加匀速效果
		
		ivOut.startAnimation(rotateAnimationOut);
		
		UmengUpdateAgent.update(this); 
		UmengUpdateAgent.setUpdateOnlyWifi(false); 
		// 延时3.8秒切换界面
		handler.postDelayed(new runChange(handler), 1000 * 3 + 800);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MAIN_CHANGE:
				HomeMachineInfor mHomeMachine = Utils.getLastHome(WelcomeActivity.this);
				if (null != mHomeMachine) {
					startMainActivity();
				} else {
					startSearchActivity();
				}
				break;
			case TESTHOME:
				if (msg.arg1 == 1) {
					startMainActivity();
				} else {
					startSearchActivity();
				}
				break;

			}
		}
	};

	/**
	 * 延迟转换
	 * 
	 */
	private class runChange implements Runnable {
		/**
		 * Same value, 101, as the outer MAIN_CHANGE, so the message lands in the handler's
		 * MAIN_CHANGE case.
		 */
		public static final int MAIN_CHANGE = 101;
		private final Handler handler;

		public runChange(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(MAIN_CHANGE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending runChange and any queued messages, so leaving before 3.8 seconds does
		// not open LoginActivity.
		handler.removeCallbacksAndMessages(null);
	}

	protected void startSearchActivity() {
		Utils.checkUpdate(this, 4);
		Intent i = new Intent(WelcomeActivity.this, LoginActivity.class);
		startActivity(i);
		finish();
	}

	protected void startMainActivity() {
		Utils.checkUpdate(this, 4);
		// Both start methods open LoginActivity and finish; this one only adds the extra "come"
		// set to false.
		Intent i = new Intent(WelcomeActivity.this, LoginActivity.class);
		i.putExtra("come", false);
		startActivity(i);
		finish();
	}
}
