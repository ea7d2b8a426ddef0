/*
 * Runs the main control screen for one connected device. It shows five tabbed fragments and a
 * status strip with fresh and exhaust air readings, heater, anion, Wi-Fi and mode icons, and
 * passes weather to the home fragment. Device reports arrive in didReceiveData and go to the
 * handler as message 7. showDataInUI merges them into deviceStatu and posts message 2, which runs
 * updateData, updateUI and updateMainView in that order. Commands leave through sendJson, and
 * location broadcasts lead to weather requests whose replies come back in OnResponse. onCreate
 * only builds the screen when xpgWifiDevice is already set, and onDestroy tears down under the
 * same condition.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import Decoder.BASE64Decoder;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.valnotra.hanbing.smartairpurserex.fra.CallFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.HomeFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.ModeChangeFrameLayout;
import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout;
import com.valnotra.hanbing.smartairpurserex.fra.ShutDownFrameLayout;
import com.valnotra.hanbing.smartairpurserex.utils.HttpListener;
import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.QueryStatusEvent;
import com.valnotra.hanbing.smartairpurserex.utils.SendJsonDateEvent;
import com.valnotra.hanbing.smartairpurserex.utils.UpdateUtils;
import com.valnotra.hanbing.smartairpurserex.utils.UpgradeDateEvent;
import com.valnotra.hanbing.smartairpurserex.utils.UrlGetHttp;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.view.HomesSelectDialog;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;
import com.valnotra.hanbing.smartairpurserex.voinfor.Weather;
import com.xpg.gokit.activity.DeviceListActivity;
import com.xpg.gokit.utils.NetUtils;
import com.xtremeprog.xpgconnect.XPGWifiDevice;
import com.ypy.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click listener for the five tabs and the status-strip toggle, as HttpListener for the
 * weather reply, and as cancel listener for the home-selection dialog.
 */
public class MainActivity extends ControlBaseActivity implements
		View.OnClickListener, HttpListener, DialogInterface.OnCancelListener {

	/**
	 * Key under which sendJson nests the single parameter object of every outgoing command.
	 */
	private final static String KEY_ACTION = "entity0";

	public static final int MESSAGE = 0x7b;

	/**
	 * Location mode and coordinate type that InitLocation applies to the location client on every
	 * onStart.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Battery_Saving;
	private String tempcoor = "gcj02";
	public static long lastQueryTime = 0;

	private LinearLayout mTab_item_container;
	private RelativeLayout mBt1;
	private RelativeLayout mBt2;
	private RelativeLayout mBt3;
	private RelativeLayout mBt4;
	private RelativeLayout mBt5;

	private TextView title5;

	private boolean isUnbind = false;

	FrameLayout content_container;
	FrameLayout content_container2;

	private FragmentManager mFM = null;
	private int mSelectIndex = 0;

	/**
	 * Fragment cache keyed by fragment class name, so returning to a tab reuses its instance. Each
	 * show method puts a new fragment here only on first creation.
	 */
	private HashMap<String, SerialFrament> framents = new HashMap<String, SerialFrament>();
	/**
	 * Fragment currently placed in content_container. The show methods compare its getName() with
	 * a class name to decide whether a repeated tab tap only re-queries status.
	 */
	private SerialFrament currentFragment;

	Intent m_Intent;

	private TextView tvNewAir;
	private TextView tvPaiAir;
	private ImageView tvFure;
	private ImageView tvFulizi;
	private ImageView tvWifi;
	private ImageView tvMode;

	public static int getStatusIdle = 0;

	public static int setStatusIdle = 0;

	private LinearLayout llDeviceStatusView;

	private UrlGetHttp request;

	private LinearLayout llSwitchDeviceHightView;

	private ImageView ivArrow;

	TimerTask timerTask;

	private HomesSelectDialog dialog;

	/**
	 * Runs UI work posted from device callbacks, the timer and showDataInUI. The what code picks
	 * the action: 0 shows msg.obj as a toast, 1 detaches listeners, 2 refreshes after new data, 3
	 * to 5 report unbind or disconnect, 6 formats alerts and faults, 7 parses raw data, 8 shows
	 * hardware info, and 1234 refreshes the power label.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// String concatenation turns a null msg.obj into the text "null" instead of
				// throwing.
				final String info = "" + msg.obj;
				Toast.makeText(MainActivity.this, info, Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				// Clears the device and SDK listeners so no further callbacks reach this activity.
				if (xpgWifiDevice != null) {
					xpgWifiDevice.setListener(null);
				}
				mCenter.getXPGWifiSDK().setListener(null);
				break;
			// receive the status data
			case 2:
				updateData();
				updateUI();
				updateMainView();

				break;
			case 3:
				Toast.makeText(
						MainActivity.this,
						MainActivity.this.getResources().getString(
								R.string.fail_to_unbind), Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(
						MainActivity.this,
						MainActivity.this.getResources().getString(
								R.string.device_disconnected),
						Toast.LENGTH_SHORT).show();
				// After a real disconnect this screen closes. An unbind suppresses this message
				// through isUnbind.
				finish();
				break;
			case 5:
				Toast.makeText(
						MainActivity.this,
						MainActivity.this.getResources().getString(
								R.string.unbind_successfully),
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// Builds one "name value" line per key. getInt throws JSONException for a
				// non-numeric value, which is caught and stops the loop with the builder only
				// partly filled.
				StringBuilder sb = new StringBuilder();

				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					for (int i = 0; i < jsonObject.length(); i++) {
						sb.append(jsonObject.names().getString(i)
								+ " "
								+ jsonObject.getInt(jsonObject.names()
										.getString(i)) + "\r\n");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// receive custom response
			case 7:
				// msg.obj is the raw "data" string from didReceiveData. showDataInUI parses it and
				// posts message 2 in turn.
				try {
					showDataInUI(msg.obj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 8:
				showHardwareInfo((String) msg.obj);
				break;
			case 124:
				if (System.currentTimeMillis() - lastQueryTime > 2 * 1000) {
				}
				break;
			// Posted every 3 seconds by TimerTasks. It re-reads only MachineStatus.power, so the
			// fifth tab's label follows power changes between full refreshes.
			case 1234:
				if (MachineStatus.power) {
					title5.setText(R.string.menu_poweron);
				} else {
					title5.setText(R.string.menu_shutdown);
				}
				break;
			}
		}
	};
	/**
	 * Merged map of every parameter received so far. showDataInUI adds or overwrites entries and
	 * never removes any, so a key missing from a later report keeps its older value. The map is
	 * created in onCreate only when a device is present.
	 */
	private HashMap<String, Object> deviceStatu;

	private byte[] order = new byte[0];

	/**
	 * Re-reads the device chosen in the application and looks it up by MAC and DID. If the lookup
	 * returns null, xpgWifiDevice becomes null and no listener or title is set. An offline device
	 * gets a warning dialog.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.d("mainactivityddd new instance ");

		controlDevice = LocationApplication.controlDevice;
		xpgWifiDevice = BaseActivity.findDeviceByMac(controlDevice.getMac(),
				controlDevice.getDid());
		if (xpgWifiDevice != null) {
			xpgWifiDevice.setListener(deviceListener);
			controlDevicetitle = controlDevice.getName();
			if (!xpgWifiDevice.isOnline()) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.caveat)
						.setMessage(
								getResources().getString(
										R.string.device_not_online))
						.setPositiveButton("OK", null).show();
			}
		}

	}

	/**
	 * onCreate requires xpgWifiDevice to be set before launch. Without it the activity opens the
	 * device list and finishes without a layout, so no views, timer, receiver, map or EventBus
	 * registration exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("mainactivityddd onCreate ");
		if (xpgWifiDevice == null) {
			Intent i = new Intent(this, DeviceListActivity.class);
			startActivity(i);
			this.finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			setContentView(R.layout.activity_main);
			// The Timer is a daemon thread. It runs TimerTasks first after 3 s and then every 3 s,
			// and onDestroy stops it through timerTask.cancel().
			Timer timer = new Timer(true);
			timerTask = new TimerTasks();
			timer.schedule(timerTask, 3000, 3000);
			deviceStatu = new HashMap<String, Object>();
			Utils.checkUpdate(MainActivity.this, 1);
			ActivitiesManager.getInstance().pushOneActivity(this);
			mLocationClient = ((LocationApplication) getApplication()).mLocationClient;
			request = new UrlGetHttp(MainActivity.this);
			// init must run first, because onTabChanged and showHomeFrag use the views it looks
			// up.
			init();
			onTabChanged(R.id.tab_bt_1);
			showHomeFrag();

			// The location receiver is paired with onDestroy, under the same device check. The
			// Wi-Fi receiver is paired with onResume and onPause instead.
			IntentFilter filter = new IntentFilter();
			filter.addAction(LocationApplication.ACTION_LOCATION);
			registerReceiver(receiver, filter);
			// The first status request. Its reply arrives asynchronously through didReceiveData.
			QueryStatus();
			// Registration routes QueryStatusEvent and SendJsonDateEvent to the onEventMainThread
			// methods. onDestroy unregisters it.
			EventBus.getDefault().register(this);
			UpdateUtils.pgyCheckUpdate(this);
		}

	}



	/**
	 * run executes on the timer thread, so it only posts message 1234 and leaves the view update
	 * to the handler on the main thread.
	 */
	private class TimerTasks extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(1234);
		}

	}


	/**
	 * Offers two buttons that both just dismiss the dialog.
	 */
	protected void onHomeOffline(HomeMachineInfor infor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.onhomeoffline));
		builder.setTitle(getResources().getString(R.string.onhomeoffline));
		builder.setPositiveButton(
				getResources().getString(R.string.onhomeoffline),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(
				getResources().getString(R.string.onhomesearch),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Looks up every view the tab, status and animation code use, wires click listeners, and gives
	 * the two numeric air readings the font loaded from the led1.TTF asset.
	 */
	private void init() {
		mTab_item_container = (LinearLayout) findViewById(R.id.tab_item_container);
		mBt1 = (RelativeLayout) findViewById(R.id.tab_bt_1);
		mBt2 = (RelativeLayout) findViewById(R.id.tab_bt_2);
		mBt3 = (RelativeLayout) findViewById(R.id.tab_bt_3);
		mBt4 = (RelativeLayout) findViewById(R.id.tab_bt_4);
		mBt5 = (RelativeLayout) findViewById(R.id.tab_bt_5);
		title5 = (TextView) findViewById(R.id.title5);
		mBt1.setOnClickListener(this);
		mBt2.setOnClickListener(this);
		mBt3.setOnClickListener(this);
		mBt4.setOnClickListener(this);
		mBt5.setOnClickListener(this);
		content_container = (FrameLayout) findViewById(R.id.content_container);
		content_container2 = (FrameLayout) findViewById(R.id.content_container2);
		tvNewAir = (TextView) findViewById(R.id.tv_newair);
		tvPaiAir = (TextView) findViewById(R.id.tv_paiair);
		tvFure = (ImageView) findViewById(R.id.tv_heart);
		tvFulizi = (ImageView) findViewById(R.id.tv_fulizi);
		tvWifi = (ImageView) findViewById(R.id.tv_wifi);
		tvMode = (ImageView) findViewById(R.id.tv_mode);
		Typeface fontFace = Typeface.createFromAsset(getAssets(), "led1.TTF");
		tvNewAir.setTypeface(fontFace);
		tvPaiAir.setTypeface(fontFace);
		llDeviceStatusView = (LinearLayout) findViewById(R.id.ll_device_view);
		llSwitchDeviceHightView = (LinearLayout) findViewById(R.id.ll_switch_status_view);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
		llSwitchDeviceHightView.setOnClickListener(this);
	}

	/**
	 * Height of the status panel, measured on the first toggle. A value of 0 means not yet
	 * measured, so a panel not yet laid out is measured again on the next toggle.
	 */
	private int mDeviceStatusViewHight = 0;

	/**
	 * Slides the status panel by 7/11 of its height over 200 ms. For example, a height of 330
	 * gives 210 px. From the rest position it animates 0 to 210 and sets the arrow to 180 degrees.
	 * On the way back it animates 210 to 0 and rotates the arrow by value*9/7, so 270 degrees at
	 * the start and 0 at the end.
	 */
	private void changeViewHigh() {
		if (mDeviceStatusViewHight == 0) {
			mDeviceStatusViewHight = llDeviceStatusView.getHeight();
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llDeviceStatusView
				.getLayoutParams();
		ValueAnimator mAnimator;
		if (bDeviceViewIsFullHigh) {
			ivArrow.setRotation(180);
			mAnimator = ValueAnimator
					.ofInt(0, mDeviceStatusViewHight * (7) / 11);
			mAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							Integer animatorValue = (Integer) animation
									.getAnimatedValue();
							LogUtils.d("animator value is " + animatorValue);
							llDeviceStatusView.setTranslationY(animatorValue);
						}
					});
			mAnimator.setInterpolator(new LinearInterpolator());
			mAnimator.setDuration(200);
			mAnimator.start();

		} else {
			ivArrow.setRotation(180);
			mAnimator = ValueAnimator
					.ofInt(mDeviceStatusViewHight * (7) / 11, 0);
			mAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							Integer animatorValue = (Integer) animation
									.getAnimatedValue();
							LogUtils.d("animator value is " + animatorValue);
							llDeviceStatusView.setTranslationY(animatorValue);
							ivArrow.setRotation(animatorValue * 9 / 7);
						}
					});
			mAnimator.setInterpolator(new LinearInterpolator());
			mAnimator.setDuration(200);
			mAnimator.start();
		}
		// The flag flips as soon as the animation starts, not when it ends, so the next tap
		// reverses direction.
		bDeviceViewIsFullHigh = !bDeviceViewIsFullHigh;
	}

	/**
	 * Tab container child that was selected before the latest tap. Set in onClick, together with
	 * now.
	 */
	private View last;

	private View now;

	/**
	 * Each tab tap highlights its tab, stores its position in mSelectIndex and shows its fragment.
	 * The status-strip tap toggles the panel.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab_bt_1:
			last = mTab_item_container.getChildAt(mSelectIndex);
			now = mTab_item_container.getChildAt(0);
			onTabChanged(R.id.tab_bt_1);
			mSelectIndex = 0;
			showHomeFrag();
			break;
		case R.id.tab_bt_2:
			last = mTab_item_container.getChildAt(mSelectIndex);
			now = mTab_item_container.getChildAt(1);
			onTabChanged(R.id.tab_bt_2);
			mSelectIndex = 1;
			changeModeChange();
			break;
		case R.id.tab_bt_3:
			last = mTab_item_container.getChildAt(mSelectIndex);
			now = mTab_item_container.getChildAt(2);
			onTabChanged(R.id.tab_bt_3);
			mSelectIndex = 2;
			showSettingFrag();
			break;
		case R.id.tab_bt_4:
			last = mTab_item_container.getChildAt(mSelectIndex);
			now = mTab_item_container.getChildAt(3);
			onTabChanged(R.id.tab_bt_4);
			mSelectIndex = 3;
			showCallFrag();
			break;
		case R.id.tab_bt_5:
			last = mTab_item_container.getChildAt(mSelectIndex);
			now = mTab_item_container.getChildAt(4);
			onTabChanged(R.id.tab_bt_5);
			mSelectIndex = 4;
			showShutDownFrag();
			break;
		case R.id.ll_switch_status_view:
			changeViewHigh();
			break;

		}
	}

	private LocationClient mLocationClient;

	View view1;
	View view2;

	/**
	 * Gives the tab that matches id the nav_bg color and every other tab nav. An id outside the
	 * five leaves all tabs in the unselected color.
	 */
	public void onTabChanged(int id) {

		int[] ids = new int[] { R.id.tab_bt_1, R.id.tab_bt_2, R.id.tab_bt_3,
				R.id.tab_bt_4, R.id.tab_bt_5, };
		for (int i = 0; i < ids.length; i++) {
			RelativeLayout lay = (RelativeLayout) findViewById(ids[i]);
			if (id == ids[i]) {

				lay.setBackgroundColor(getResources().getColor(R.color.nav_bg));
			} else {

				lay.setBackgroundColor(getResources().getColor(R.color.nav));
			}

		}
	}


	/**
	 * Options are reapplied before each start. onStop stops the client again, so location updates
	 * run only while the screen is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		InitLocation();
		mLocationClient.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mLocationClient.stop();
	}

	/**
	 * Each return to the foreground registers the Wi-Fi receiver and re-queries device status.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.i("222222222", "timerTask.run()");

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(mBroadcastReceiver, filter);


		QueryStatus();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * The logout flag is set only through finish(boolean). Logging out clears the stored nickname
	 * and password, opens the login screen and finishes every activity tracked by
	 * ActivitiesManager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("222222222", "timerTask.cancel(");
		// Without a device onCreate finished early and set none of these up.
		if (xpgWifiDevice != null) {
			timerTask.cancel();
			unregisterReceiver(receiver);
			xpgWifiDevice.disconnect();
		}

		if (logout) {
			mCenter.cLogout();
			LocationApplication.getInstance().saveNICK(null);
			LocationApplication.getInstance().savePWD(null);
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			ActivitiesManager.getInstance().finishAllActivity();
		}
		EventBus.getDefault().unregister(this);

	}

	private boolean logout = false;

	/**
	 * finish(true) ends this screen and also performs the logout steps in onDestroy.
	 */
	public void finish(boolean logout) {
		this.logout = logout;
		this.finish();
	}

	// back key opens the device list
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true skips the default back handling, which would finish the activity, so this
		// screen stays on the stack under the device list.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent(this, DeviceListActivity.class);
			startActivity(it);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// dismiss dialog
	@Override
	public void onCancel(DialogInterface dialog) {
		// Drops the reference after dismissing, so a second cancel does nothing.
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	/**
	 * A new options object is built on every call and replaces the client's previous options.
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType(tempcoor);// 设置坐标类型
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		option.setIsNeedAddress(false);// 返回的定位结果不包含地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * Reads the stored "latitude,longitude" string and, if one exists, uses the cached weather
	 * when it is less than an hour old and has results. Otherwise it requests fresh weather.
	 * Nothing happens when no location has been stored.
	 */
	public void getWeather() {
		String infor = Utils.getLocation(this);
		if (!TextUtils.isEmpty(infor)) {
			double latitude = Double.valueOf(infor.split(",")[0]);
			double longitude = Double.valueOf(infor.split(",")[1]);
			Weather weather = Utils.getWeather(this);
			if (weather != null) {
				long nowTime = System.currentTimeMillis();
				long getTime = weather.getInforgettime();
				Time tm = new Time();
				tm.setToNow();
				tm.set(getTime);
				// 60*60*1000 = 3,600,000 ms, one hour. A cached weather with null results is
				// refetched even when it is recent.
				if (nowTime - getTime < 60 * 60 * 1000) {
					if (weather.getResults() != null) {
						updateWearther(weather);
						return;
					}
				}
			}

			// The request sends longitude first: a stored "31.2,121.5" becomes
			// location=121.5,31.2.
			String params = "output=json&" + "ak="
					+ "YOUR_BAIDU_AK" + "&"
					+ "location=" + Double.toString(longitude) + ","
					+ Double.toString(latitude);
			request.GetUrlParams(params);
		}

	}

	/**
	 * Only connectType 0 is handled. The reply is parsed with Gson, stamped with the current time,
	 * saved as the raw string and forwarded. Any exception is swallowed, so a malformed reply
	 * leaves the display unchanged.
	 */
	@Override
	public void OnResponse(String result, int connectType) {
		if (!TextUtils.isEmpty(result)) {
			LogUtils.d("location result is " + result);
			if (connectType == 0) {
				try {
					Gson gson = new Gson();
					final Weather weather = gson.fromJson(result, Weather.class);
					weather.setInforgettime(System.currentTimeMillis());
					Utils.saveWeather(MainActivity.this, result);
					updateWearther(weather);
				} catch (Exception e) {

				}
			}
		}

	}

	/**
	 * Opens the device list. didUnbindDevice calls it after a successful unbind.
	 */
	public void showSelectHome() {
		Intent intent = new Intent(this, DeviceListActivity.class);
		startActivity(intent);
	}

	/**
	 * Saves the fix as "latitude,longitude", the format that getWeather splits on the comma, then
	 * refreshes the weather.
	 */
	protected void onGetLocation(BDLocation location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		Utils.saveLocation(this, Double.toString(latitude) + ","
				+ Double.toString(longitude));
		LogUtils.d("getweather 1");
		getWeather();
	}

	private void updateWearther(Weather weather) {
		// Weather is forwarded only while the home fragment is shown. currentFragment is set in
		// onCreate by showHomeFrag.
		if (currentFragment.getName().equalsIgnoreCase(
				HomeFrameLayout.class.getName())) {
			((HomeFrameLayout) currentFragment).updateWearther(weather);
		}
	}

	protected void onConnectStateChange() {
	}

	/**
	 * Receives the location fix that LocationApplication broadcasts as the Parcelable extra
	 * "result".
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(android.content.Context context,
				android.content.Intent intent) {
			String action = intent.getAction();
			LogUtils.d("get location");
			if (action.equalsIgnoreCase(LocationApplication.ACTION_LOCATION)) {
				BDLocation location = intent.getParcelableExtra("result");
				onGetLocation(location);
			}

		}
	};

	private List<HomeMachineInfor> homelist = new ArrayList<HomeMachineInfor>();

	/**
	 * True while the status panel sits at translation 0. changeViewHigh toggles it on every call.
	 */
	private boolean bDeviceViewIsFullHigh = true;

	/**
	 * Redraws the status strip from the static MachineStatus fields that updateData just wrote,
	 * and copies the mode to LocationApplication.mode.
	 */
	private void updateMainView() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.tab_bt_4);
		Log.i("textShow", "开关状态 : " + MachineStatus.power);
		if (MachineStatus.power) {
			title5.setText(R.string.menu_poweron);
		} else {
			title5.setText(R.string.menu_shutdown);
		}

		// A NewWind of 10 shows dashes for both readings. A missing key makes getIntValue return
		// 666, which is shown as the number.
		if (MachineStatus.NewWind != 10) {
			tvNewAir.setText("" + MachineStatus.NewWind);
			tvPaiAir.setText("" + MachineStatus.PaiWind);
		} else {
			tvNewAir.setText("-");
			tvPaiAir.setText("-");
		}
		if (MachineStatus.fr_power) {
			tvFure.setImageResource(R.drawable.zt_fr_open);
		} else {
			tvFure.setImageResource(R.drawable.zt_fr);
		}
		if (MachineStatus.fu_power) {
			tvFulizi.setImageResource(R.drawable.zt_flz_open);
		} else {
			tvFulizi.setImageResource(R.drawable.zt_flz);
		}
		if (NetUtils.isWifiConnected(this)) {
			tvWifi.setImageResource(R.drawable.zt_wifi_open);
		} else {
			tvWifi.setImageResource(R.drawable.zt_wifi);
		}
		LocationApplication.mode = MachineStatus.mode;
		LogUtils.d("mode is " + MachineStatus.mode);
		// The two protocols number their modes differently: for example, the zt_mode2 icon is mode
		// 1 in the new protocol and mode 0 in the old one. A mode with no branch keeps the
		// previous icon.
		if (MachineStatus.isNewProt) {
			if (MachineStatus.mode == 1) {
				tvMode.setImageResource(R.drawable.zt_mode2);
			} else if (MachineStatus.mode == 5) {
				tvMode.setImageResource(R.drawable.zt_mode1);
			} else if (MachineStatus.mode == 2) {
				tvMode.setImageResource(R.drawable.zt_mode4);
			} else if (MachineStatus.mode == 3) {
				tvMode.setImageResource(R.drawable.zt_mode5);
			} else if (MachineStatus.mode == 4) {
				tvMode.setImageResource(R.drawable.zt_mode3);
			}
		} else {
			if (MachineStatus.mode == 0) {
				tvMode.setImageResource(R.drawable.zt_mode2);
			} else if (MachineStatus.mode == 2) {
				tvMode.setImageResource(R.drawable.zt_mode1);
			} else if (MachineStatus.mode == 3) {
				tvMode.setImageResource(R.drawable.zt_mode4);
			} else if (MachineStatus.mode == 5) {
				tvMode.setImageResource(R.drawable.zt_mode5);
			} else if (MachineStatus.mode == 4) {
				tvMode.setImageResource(R.drawable.zt_mode3);
			}
		}

	}

	/**
	 * This pattern is shared by all the show methods. If the same fragment is already shown, it
	 * only re-queries status. If a cached instance exists, it swaps that in. Otherwise it creates,
	 * commits and caches a new one. The cached branch can use mFM without a null check, because a
	 * cached fragment exists only after the create path has set mFM.
	 */
	private void showSettingFrag() {
		if (currentFragment != null) {
			if (currentFragment.getName().equalsIgnoreCase(
					SettingFramLayout.class.getName())) {
				QueryStatus();
				return;
			} else {
				SerialFrament fr = framents.get(SettingFramLayout.class
						.getName());
				if (fr != null) {
					currentFragment = fr;
					FragmentTransaction ft = mFM.beginTransaction();
					ft.replace(R.id.content_container, currentFragment);
					ft.commit();
					return;
				}
			}
		}
		currentFragment = new SettingFramLayout();
		if (mFM == null) {
			mFM = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, currentFragment);
		ft.commit();
		framents.put(SettingFramLayout.class.getName(), currentFragment);

	}

	/**
	 * Same show pattern as showSettingFrag, for the fifth tab's fragment.
	 */
	private void showShutDownFrag() {
		if (currentFragment != null) {
			if (currentFragment.getName().equalsIgnoreCase(
					ShutDownFrameLayout.class.getName())) {
				QueryStatus();
				return;
			} else {
				SerialFrament fr = framents.get(ShutDownFrameLayout.class
						.getName());
				if (fr != null) {
					currentFragment = fr;
					FragmentTransaction ft = mFM.beginTransaction();
					ft.replace(R.id.content_container, currentFragment);
					ft.commit();
					return;
				}
			}
		}
		currentFragment = new ShutDownFrameLayout();
		if (mFM == null) {
			mFM = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, currentFragment);
		ft.commit();
		framents.put(ShutDownFrameLayout.class.getName(), currentFragment);
	}

	/**
	 * Lets any EventBus poster, such as a fragment, trigger a new status request on the main
	 * thread.
	 */
	public void onEventMainThread(QueryStatusEvent event) {
		QueryStatus();
	}

	/**
	 * Asks the SDK center for the device status. The reply comes back later through didReceiveData
	 * and message 7, not through a return value.
	 */
	public void QueryStatus() {
		try {
			LogUtils.d("query status " + xpgWifiDevice.getMacAddress());
			mCenter.cGetStatus(xpgWifiDevice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same show pattern as showSettingFrag, for the second tab's fragment.
	 */
	private void changeModeChange() {
		if (currentFragment != null) {
			if (currentFragment.getName().equalsIgnoreCase(
					ModeChangeFrameLayout.class.getName())) {
				QueryStatus();
				return;
			} else {
				SerialFrament fr = framents.get(ModeChangeFrameLayout.class
						.getName());
				if (fr != null) {
					currentFragment = fr;
					FragmentTransaction ft = mFM.beginTransaction();
					ft.replace(R.id.content_container, currentFragment);
					ft.commit();
					return;
				}
			}
		}
		currentFragment = new ModeChangeFrameLayout();
		if (mFM == null) {
			mFM = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, currentFragment);
		ft.commit();
		framents.put(ModeChangeFrameLayout.class.getName(), currentFragment);
	}

	/**
	 * Same show pattern as showSettingFrag, for the fourth tab's fragment.
	 */
	private void showCallFrag() {
		if (currentFragment != null) {
			if (currentFragment.getName().equalsIgnoreCase(
					CallFrameLayout.class.getName())) {
				QueryStatus();
				return;
			} else {
				SerialFrament fr = framents.get(CallFrameLayout.class.getName());
				if (fr != null) {
					currentFragment = fr;
					FragmentTransaction ft = mFM.beginTransaction();
					ft.replace(R.id.content_container, currentFragment);
					ft.commit();
					return;
				}
			}
		}
		currentFragment = new CallFrameLayout();
		if (mFM == null) {
			mFM = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, currentFragment);
		ft.commit();
		framents.put(CallFrameLayout.class.getName(), currentFragment);
	}

	/**
	 * Lets the visible fragment reload its settings, then posts UpgradeDateEvent so other
	 * subscribers refresh too. Nothing happens before the first fragment is shown.
	 */
	protected void updateUI() {
		if (currentFragment != null) {
			currentFragment.updateConfig();
			EventBus.getDefault().post(new UpgradeDateEvent());
		}
	}

	/**
	 * Copies deviceStatu into the static MachineStatus fields. Key names depend on
	 * MachineStatus.isNewProt, which showDataInUI sets just before. Values are read as Strings.
	 */
	protected void updateData() {
		try {
			String co2;
			if (MachineStatus.isNewProt) {
				co2 = (String) deviceStatu.get("CO2");
			} else {
				co2 = (String) deviceStatu.get("CO2_concentration");
			}
			// CO2 is converted to hex and, for three or four digits, padded to four. For example,
			// 4660 = 0x1234 stays 4660 in the new protocol, but the old one swaps the bytes to
			// "3412" = 13330. Values below 0x100 are unchanged, and digits beyond four are
			// dropped. A missing key throws inside the try block and leaves CO2 unchanged.
			int i = Integer.valueOf(co2);
			String hexStr = Integer.toHexString(i);
			if (hexStr.length() >= 3) {
				if (hexStr.length() == 3) {
					hexStr = "0" + hexStr;
				}
				if (MachineStatus.isNewProt) {
					hexStr = hexStr.substring(0, 2)
							+ hexStr.substring(2, 4);
				} else {
					hexStr = hexStr.substring(2, 4)
							+ hexStr.substring(0, 2);
				}

				MachineStatus.CO2 = Integer.valueOf(hexStr, 16);
			} else {
				MachineStatus.CO2 = Integer.valueOf(hexStr, 16);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both protocols read anion_sw and heat_sw. Only fr_type uses a different key per
		// protocol.
		if (MachineStatus.isNewProt) {
			MachineStatus.fu_power = getBooleanValue(deviceStatu.get("anion_sw"));
		} else {
			MachineStatus.fu_power = getBooleanValue(deviceStatu.get("anion_sw"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.fr_power = getBooleanValue(deviceStatu.get("heat_sw"));

		} else {
			MachineStatus.fr_power = getBooleanValue(deviceStatu.get("heat_sw"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.fr_type = getBooleanValue(deviceStatu.get("heat_sw"));
		} else {
			MachineStatus.fr_type = getBooleanValue(deviceStatu.get("manual_auto_heat"));
		}

		// The current time is Base64-encoded bytes for hour, minute and second. At least three
		// bytes are needed, otherwise the previous values stay. A missing key decodes to an empty
		// array.
		String timeValue;
		if (MachineStatus.isNewProt) {
			timeValue = (String) deviceStatu.get("cur_time");
		} else {
			timeValue = (String) deviceStatu.get("current_times");
		}

		try {
			byte[] data = decode(timeValue);
			if (data.length > 2) {
				MachineStatus.chour = formatByteValue(data[0]);
				MachineStatus.cminute = formatByteValue(data[1]);
				MachineStatus.csecond = formatByteValue(data[2]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (MachineStatus.isNewProt) {
			MachineStatus.power = getBooleanValue(deviceStatu.get("sys_sw"));
		} else {
			MachineStatus.power = getBooleanValue(deviceStatu.get("air_power"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.PaiWind = getIntValue(deviceStatu.get("backwind"));
		} else {
			MachineStatus.PaiWind = getIntValue(deviceStatu.get("vent_air"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.NewWind = getIntValue(deviceStatu.get("newwind"));
		} else {
			MachineStatus.NewWind = getIntValue(deviceStatu.get("new_air"));
		}

		if (MachineStatus.isNewProt) {
			timeValue = (String) deviceStatu.get("open_time");
		} else {
			timeValue = (String) deviceStatu.get("start_times");
		}

		if (MachineStatus.isNewProt) {
			// New protocol packs the open time in one integer whose high byte is the hour.
			// Example: 2590 = 0xA1E, padded "0a1e", so the hour is 0x0a = 10 and the minute 0x1e
			// = 30. Values below 0x100 leave OpenHour and OpenMinate unchanged.
			int i = Integer.valueOf(timeValue);
			String hexStr = Integer.toHexString(i);
			if (hexStr.length() >= 3) {
				if (hexStr.length() == 3) {
					hexStr = "0" + hexStr;
				}
				MachineStatus.OpenHour = Integer.valueOf(hexStr.substring(0, 2),
						16);
				MachineStatus.OpenMinate = Integer.valueOf(hexStr.substring(2, 4), 16);
				LogUtils.d("OpenHour is1 " + MachineStatus.OpenHour);
			}

		} else {
			// The old protocol encodes start_times as Base64 bytes for hour and minute, each
			// masked by formatByteValue. Fewer than two bytes keeps the previous open time.
			try {
				byte[] data = decode(timeValue);
				LogUtils.d("key end time is1 " + data.length);
				if (data.length > 1) {
					MachineStatus.OpenHour = formatByteValue(data[0]);
					MachineStatus.OpenMinate = formatByteValue(data[1]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	if (MachineStatus.isNewProt) {
			timeValue = (String) deviceStatu.get("close_time");
		} else {
			timeValue = (String) deviceStatu.get("end_times");
		}

		// The new protocol stores open and close times as integers. The old protocol stores the
		// raw Base64 strings.
		if (MachineStatus.isNewProt){
			Log.i("textShow", "isNewProt"+ "  ---->  " + MachineStatus.isNewProt);
			LocationApplication.openTime = Integer.parseInt(deviceStatu.get("open_time").toString());
			LocationApplication.closeTime = Integer.parseInt(deviceStatu.get("close_time").toString());
		}else{
			LocationApplication.oldOpenTime = (String)deviceStatu.get("start_times");
			LocationApplication.oldCloseTime = (String)deviceStatu.get("end_times");
		}

		// The close time uses the same packing as the open time. For example, 0x1530 gives hour
		// 0x15 = 21 and minute 0x30 = 48.
		if (MachineStatus.isNewProt) {
			int i = Integer.valueOf(timeValue);
			String hexStr = Integer.toHexString(i);
			if (hexStr.length() >= 3) {
				if (hexStr.length() == 3) {
					hexStr = "0" + hexStr;
				}
				MachineStatus.CloseHour = Integer.valueOf(hexStr.substring(0, 2),
						16);
				MachineStatus.CloseMinate = Integer.valueOf(hexStr.substring(2, 4), 16);

			}
		} else {
			try {
				byte[] data = decode(timeValue);
				LogUtils.d("key end time is 2 " + data.length);
				if (data.length > 1) {
					MachineStatus.CloseHour = formatByteValue(data[0]);
					MachineStatus.CloseMinate = formatByteValue(data[1]);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.CLNUMBER = getIntValue(deviceStatu.get("pm25"));
		} else {
			MachineStatus.CLNUMBER = getIntValue(deviceStatu.get("air_pm25"));
		}


	// Only the new protocol replaces the raw PM2.5 value with a level from 1 to 6. The old
	// protocol keeps the raw reading in CLNUMBER.
	if (MachineStatus.isNewProt) {
		setPmLevel();
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.mode = getIntValue(deviceStatu.get("modes"));
		} else {
			MachineStatus.mode = getIntValue(deviceStatu.get("air_modes"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.strainers = getIntValue(deviceStatu.get("strtime"));
		} else {
			MachineStatus.strainers = getIntValue(deviceStatu.get("strainers_time"));
		}

		if (MachineStatus.isNewProt) {
			MachineStatus.house_tp = getIntValue(deviceStatu.get("intemp"));
		} else {
			MachineStatus.house_tp = getIntValue(deviceStatu.get("indoor_temperature"));
		}
		// Temperatures and humidities arrive as unsigned bytes and are turned into signed ones:
		// 250 becomes -6. The 666 placeholder for a missing key becomes 410.
		if (MachineStatus.house_tp > 127) {
			MachineStatus.house_tp -= 256;
		}
		if (MachineStatus.isNewProt) {
			MachineStatus.outer_tp = getIntValue(deviceStatu.get("outtemp"));
		} else {
			MachineStatus.outer_tp = getIntValue(deviceStatu.get("outdoor_temperature"));
		}

		if (MachineStatus.outer_tp > 127) {
			MachineStatus.outer_tp -= 256;
		}
		if (MachineStatus.isNewProt) {
			MachineStatus.house_wp = getIntValue(deviceStatu.get("inhum"));
		} else {
			MachineStatus.house_wp = getIntValue(deviceStatu.get("indoor_humidity"));
		}

		if (MachineStatus.house_wp > 127) {
			MachineStatus.house_wp -= 256;
		}
		if (MachineStatus.isNewProt) {
			MachineStatus.outer_wp = getIntValue(deviceStatu.get("outhum"));
		} else {
			MachineStatus.outer_wp = getIntValue(deviceStatu.get("outdoor_humidity"));
		}

		if (MachineStatus.outer_wp > 127) {
			MachineStatus.outer_wp -= 256;
		}
	}


	/**
	 * Maps CLNUMBER onto bands: 0–50 gives 1, 51–100 gives 2, 101–150 gives 3, 151–200 gives 4 and
	 * 201–300 gives 5. Anything else, including negatives and the 666 placeholder, gives 6. For
	 * example, 120 becomes 3.
	 */
	private void setPmLevel() {
		int level  ;
		if (MachineStatus.CLNUMBER >= 0
				&& MachineStatus.CLNUMBER <= 50) {
			level = 1;
		} else if (51 <= MachineStatus.CLNUMBER
				&& MachineStatus.CLNUMBER <= 100) {
			level= 2;
		} else if (101 <= MachineStatus.CLNUMBER
				&& MachineStatus.CLNUMBER <= 150) {
			level = 3;
		} else if (151 <= MachineStatus.CLNUMBER
				&& MachineStatus.CLNUMBER <= 200) {
			level = 4;
		} else if (201 <= MachineStatus.CLNUMBER
				&& MachineStatus.CLNUMBER <= 300) {
			level= 5;
		} else {
			level  = 6;
		}
		MachineStatus.CLNUMBER = level;
	}

	/**
	 * Keeps the low 7 bits of the byte: 0x8A becomes 10.
	 */
	private int formatByteValue(byte data) {
		return data & 0x7f;
	}

	/**
	 * A null value yields the placeholder 666. Otherwise the value is cast to String and parsed as
	 * decimal. A non-String or non-numeric value throws out of updateData, so the fields after it
	 * are not updated.
	 */
	private int getIntValue(Object object) {
		int i;
		if (object == null) {
			i = 666;
		} else {
			LogUtils.d("getint value is " + (String) object);
			i = Integer.valueOf((String) object);
		}
		return i;
	}

	/**
	 * Only the exact string "1" counts as true. Null and every other value are false.
	 */
	private boolean getBooleanValue(Object object) {
		if (object != null && ((String) object).equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null input returns an empty array, which the length checks in updateData treat as "no
	 * data".
	 */
	public static byte[] decode(String encodeStr) throws IOException {
		byte[] bt = new byte[0];

		BASE64Decoder decoder = new BASE64Decoder();

		if (encodeStr != null) {
			// Base64 解码
			bt = decoder.decodeBuffer(encodeStr);
		}
		return bt;
	}

	/**
	 * Follows the same show pattern as showSettingFrag, but a new home fragment receives the
	 * weathers string array before it is committed.
	 */
	private void showHomeFrag() {

		if (currentFragment != null) {
			if (currentFragment.getName().equalsIgnoreCase(
					HomeFrameLayout.class.getName())) {
				QueryStatus();
				return;
			} else {
				SerialFrament fr = framents
						.get(HomeFrameLayout.class.getName());
				if (fr != null) {
					currentFragment = fr;
					FragmentTransaction ft = mFM.beginTransaction();
					ft.replace(R.id.content_container, currentFragment);
					ft.commit();
					return;
				}
			}
		}

		currentFragment = new HomeFrameLayout();
		String[] arrays = getResources().getStringArray(R.array.weathers);
		List<String> weathers = new ArrayList<String>();
		for (String item : arrays) {
			weathers.add(item);
		}
		((HomeFrameLayout) currentFragment).setWeathers(weathers);
		if (mFM == null) {
			mFM = this.getSupportFragmentManager();
		}
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.content_container, currentFragment);
		ft.commit();
		framents.put(HomeFrameLayout.class.getName(), currentFragment);
	}

	/**
	 * If the device is powered on, this opens the shutdown tab. If it is off, it sends power-on
	 * (value 1) under the key for the current protocol.
	 */
	private void changeSetting() {
		if (MachineStatus.power) {
			showShutDownFrag();
		} else {
			if (MachineStatus.isNewProt) {
				sendJson("sys_sw", 1);
			} else {
				sendJson("air_power", 1);
			}
		}
	}

	/**
	 * The button labeled with the cancel string does nothing, and the one labeled ok sends
	 * power-off (value 0).
	 */
	private void shutDown() {
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.question))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (MachineStatus.isNewProt) {
									sendJson("sys_sw", 0);
								} else {
									sendJson("air_power", 0);
								}
							}
						}).show();
	}

	/**
	 * The disabled state returns at once. Any other state reads the current connection info.
	 */
	protected void updateWifiState(final int nowState, final int preState) {

		switch (nowState) {
		case WifiManager.WIFI_STATE_DISABLED:
			break;
		default:
			WifiManager wifiManager = (WifiManager) this
					.getApplicationContext().getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();

			if (wifiInfo.getBSSID() != null) {
			}
			break;
		}
	}

	/**
	 * Builds one command per key: sendJson("sys_sw", 1) writes {"cmd":1,"entity0":{"sys_sw":1}}.
	 * If building the JSON fails, nothing is written.
	 */
	public void sendJson(String key,Object value) {
		JSONObject jsonsend = new JSONObject();
		JSONObject jsonparam = new JSONObject();
		try {
			jsonsend.put("cmd", 1);
			jsonparam.put(key, value);
			jsonsend.put(KEY_ACTION, jsonparam);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Log.i("sendjson", jsonsend.toString());

		mCenter.cWrite(xpgWifiDevice, jsonsend);
	}

	/**
	 * Lets fragments send commands through this activity's connected device on the main thread.
	 */
	public void onEventMainThread(SendJsonDateEvent  event) {
		LogUtils.d("sendjson event " + event.getKey() + " " + event.getValue());
		sendJson(event.getKey(),event.getValue());
	}

	/**
	 * On success, isUnbind is set before disconnecting, so the didDisconnected that follows skips
	 * the disconnect toast and finish. Any nonzero error only shows the failure toast.
	 */
	@Override
	public void didUnbindDevice(int error, String errorMessage, String did) {
		if (error == 0) {
			Message msg = new Message();
			msg.what = 5;
			handler.sendMessage(msg);
			isUnbind = true;
			// disconnect from the unbound device
			xpgWifiDevice.disconnect();
			showSelectHome();
		} else {
			Message msg = new Message();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected void didUserLogout(int error, String errorMessage) {
		super.didUserLogout(error, errorMessage);
	}

	/**
	 * isUnbind is cleared on every disconnect, so it silences only the one disconnect that follows
	 * an unbind.
	 */
	@Override
	public void didDisconnected(XPGWifiDevice device) {
		if (!isUnbind) {
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);
		}
		isUnbind = false;
	}


	// store received device data and refresh the UI
	private void showDataInUI(String data) throws JSONException {
		// Skips the cmd, qos, seq and version keys and expects every other key to hold a JSON
		// object. The whole reply goes to the handler as message 2 afterwards, so the refresh runs
		// after this call has returned.
		JSONObject receive = new JSONObject(data);
		Iterator actions = receive.keys();

		while (actions.hasNext()) {
			String action = actions.next().toString();
			if (action.equals("cmd") || action.equals("qos")
					|| action.equals("seq") || action.equals("version")) {
				continue;
			}
			JSONObject params = receive.getJSONObject(action);
			// The protocol is chosen by parameter count: 45 parameters mean new, 20 mean old. With
			// several objects in one reply, the last one decides.
			if (params.length() > 40) {
				MachineStatus.isNewProt = true;
			} else {
				MachineStatus.isNewProt = false;
			}
			Iterator it_params = params.keys();
			while (it_params.hasNext()) {
				String param = it_params.next().toString();
				Object value = params.get(param);
				deviceStatu.put(param, value);
			}

		}
		Message msg = new Message();
		msg.obj = data;
		msg.what = 2;
		handler.sendMessage(msg);
	}

	final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

	/**
	 * Gives three characters per byte, including a trailing space: {0x0A, (byte)0xFF} becomes "0A
	 * FF ". An empty array gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		char[] hexChars = new char[bytes.length * 3];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			v = bytes[j] & 0xFF;
			hexChars[j * 3] = hexArray[v >>> 4];
			hexChars[j * 3 + 1] = hexArray[v & 0x0F];
			hexChars[j * 3 + 2] = ' ';
		}
		return new String(hexChars);
	}

	/**
	 * Hands each payload to the handler instead of touching views here: "data" becomes message 7,
	 * and "alters" and "faults" both become message 6. The method always returns true.
	 */
	@Override
	public boolean didReceiveData(XPGWifiDevice device,
			ConcurrentHashMap<String, Object> dataMap, int result) {
		if (dataMap.get("data") != null) {
			Message msg = new Message();
			msg.obj = dataMap.get("data");
			msg.what = 7;
			handler.sendMessage(msg);
		}
		if (dataMap.get("alters") != null) {
			Log.i("info", (String) dataMap.get("alters"));
			Message msg = new Message();
			msg.obj = dataMap.get("alters");
			msg.what = 6;
			handler.sendMessage(msg);
		}
		if (dataMap.get("faults") != null) {
			Log.i("info", (String) dataMap.get("faults"));
			Message msg = new Message();
			msg.obj = dataMap.get("faults");
			msg.what = 6;
			handler.sendMessage(msg);
		}
		if (dataMap.get("binary") != null) {

		}

		return true;
	}

	/**
	 * Shows the text sent with message 8 in a dialog with a single confirm button.
	 */
	private void showHardwareInfo(String hardwareInfo) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.device_hardware_information)
				.setMessage(hardwareInfo)
				.setPositiveButton(
						getResources().getString(R.string.clock_sure), null)
				.show();
	}

	/**
	 * Ignores RSSI changes. Wi-Fi state changes are forwarded with both states, each defaulting to
	 * WIFI_STATE_DISABLED when the extra is missing.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equalsIgnoreCase(WifiManager.RSSI_CHANGED_ACTION)) {
			} else if (action
					.equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {

				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				int preWifiState = intent.getIntExtra(
						WifiManager.EXTRA_PREVIOUS_WIFI_STATE,
						WifiManager.WIFI_STATE_DISABLED);
				updateWifiState(wifiState, preWifiState);
			}
		}
	};
}
