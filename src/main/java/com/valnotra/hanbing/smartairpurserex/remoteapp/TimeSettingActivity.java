/*
 * Shows and edits the purifier's scheduled open and close times as zero-padded HH:MM text, and
 * posts each change through EventBus as a SendJsonDateEvent. initDate fills the hour and minute
 * fields. When MachineStatus.isNewProt is set it unpacks LocationApplication.openTime/closeTime;
 * otherwise it copies the MachineStatus values. It runs again whenever an UpgradeDateEvent
 * arrives. The plus and minus buttons step the hour with wraparound, and tapping a time opens a
 * 24-hour TimePicker dialog. Both paths write MachineStatus before calling sendOpenTime or
 * sendCloseTime, which read the fields or MachineStatus depending on the protocol.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valnotra.hanbing.smartairpurserex.utils.CommonUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.SendJsonDateEvent;
import com.valnotra.hanbing.smartairpurserex.utils.UpgradeDateEvent;
import com.xtremeprog.xpgconnect.XPGWifiBinary;
import com.ypy.eventbus.EventBus;

import java.util.Calendar;

public class TimeSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvOpenTime;
	private TextView tvCloseTime;

	private TextView tvTitle;
	private ImageButton ibBack;
	private ImageButton btnOpenDec;
	private ImageButton btnOpenAdd;
	private ImageButton btnCloseDec;
	private ImageButton btnCloseAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time_setting);
		initView();

		// Registration comes after initView, so an UpgradeDateEvent delivered from here on finds
		// the text views already bound; onDestroy unregisters to match.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus calls this on the main thread for each UpgradeDateEvent; it logs the MachineStatus
	 * times and re-runs initDate so the labels follow the latest device data.
	 */
	public void onEventMainThread(UpgradeDateEvent event) {
		Log.i("textShow", "OpenHour : " + MachineStatus.OpenHour
				+ " , OpenMinate : " + MachineStatus.OpenMinate
				+ " , CloseHour : " + MachineStatus.CloseHour
				+ " , CloseMinate : " + MachineStatus.CloseMinate);
		initDate();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Binds the views and routes all seven clickable views to onClick. It fills both time labels
	 * through initDate before giving them the led1.TTF asset font.
	 */
	private void initView() {

		tvOpenTime = (TextView) getView(R.id.tv_open_time);
		tvCloseTime = (TextView) getView(R.id.tv_close_time);
		tvTitle = (TextView) getView(R.id.tv_title);
		ibBack = (ImageButton) getView(R.id.iv_back);
		btnOpenDec = (ImageButton) getView(R.id.ib_open_dec);
		btnOpenAdd = (ImageButton) getView(R.id.ib_open_add);
		btnCloseDec = (ImageButton) getView(R.id.ib_close_dec);
		btnCloseAdd = (ImageButton) getView(R.id.ib_close_add);

		tvTitle.setText(getResources().getString(R.string.time_title));
		ibBack.setOnClickListener(this);
		tvOpenTime.setOnClickListener(this);
		tvCloseTime.setOnClickListener(this);
		btnOpenDec.setOnClickListener(this);
		btnOpenAdd.setOnClickListener(this);
		btnCloseDec.setOnClickListener(this);
		btnCloseAdd.setOnClickListener(this);

		initDate();

		Typeface fontFace = Typeface.createFromAsset(getAssets(), "led1.TTF");
		tvOpenTime.setTypeface(fontFace);
		tvCloseTime.setTypeface(fontFace);

	}

	private void initDate() {
		if (MachineStatus.isNewProt) {
			int openSetTime = LocationApplication.openTime;
			int closeSetTime = LocationApplication.closeTime;
			// A packed value below 100 forces its hour to 0, because such values hold only minute
			// digits in the hex split below.
			if (openSetTime < 100) {
				openHour = 0;
			}
			if (closeSetTime < 100) {
				closeHour = 0;
			}

			Log.i("textShow", "openSetTime : " + openSetTime
					+ " , closeSetTime : " + closeSetTime);
			// Each packed value is read from its hexadecimal digits: the last two hex digits are
			// the minute and whatever precedes them is the hour. For example, 0x171E (5918) gives
			// "171e", so hour 0x17 = 23 and minute 0x1E = 30; 0x81E (2078) gives "81e", so hour 8
			// and minute 30.
			String hOpen = Integer.toHexString(openSetTime);
			String hClose = Integer.toHexString(closeSetTime);

			if (hOpen.length() > 3) {
				openHour = Integer.parseInt(hOpen.substring(0, 2), 16);
				openMinute = Integer.parseInt(hOpen.substring(2, hOpen.length()),
						16);
			} else if (hOpen.length() == 3) {
				openHour = Integer.parseInt(hOpen.substring(0, 1), 16);
				openMinute = Integer.parseInt(hOpen.substring(1, hOpen.length()),
						16);
			}
			if (hClose.length() > 3) {
				closeHour = Integer.parseInt(hClose.substring(0, 2), 16);
				closeMinute = Integer.parseInt(hClose.substring(2, hClose.length()),
						16);
			} else if (hClose.length() == 3) {
				closeHour = Integer.parseInt(hClose.substring(0, 1), 16);
				closeMinute = Integer.parseInt(hClose.substring(1, hClose.length()),
						16);
			}
			// With two or fewer hex digits the whole value is the minute, e.g. 0x1E (30) shows as
			// 00:30 because the check above has already reset the hour.
			if (hOpen.length() <= 2) {
				openMinute = Integer.parseInt(hOpen.substring(0,hOpen.length()),16);
			}
			if (hClose.length() <= 2) {
				closeMinute = Integer.parseInt(hClose.substring(0,hClose.length()),16);
			}

		} else {
			// Older protocol: the four values are taken directly from MachineStatus.
			openHour = MachineStatus.OpenHour;
			openMinute = MachineStatus.OpenMinate;
			closeHour = MachineStatus.CloseHour;
			closeMinute = MachineStatus.CloseMinate;
		}
		// Parts below 10 get a leading zero, so hour 7 and minute 5 show as "07:05".
		tvOpenTime.setText(new StringBuilder()
				.append(openHour < 10 ? "0" + openHour : openHour).append(":")
				.append(openMinute < 10 ? "0" + openMinute : openMinute));
		tvCloseTime
				.setText(new StringBuilder()
						.append(closeHour < 10 ? "0" + closeHour : closeHour)
						.append(":")
						.append(closeMinute < 10 ? "0" + closeMinute
								: closeMinute));
		Log.i("textShow", "initDate  tvOpenTime : " + openHour + " ----> "
				+ openMinute + " tvCloseTime : " + closeHour + "---->"
				+ closeMinute);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_open_add:
			// Hour steps wrap around the day: 23 + 1 becomes 0, and 0 - 1 becomes 23. The minute
			// is reloaded from MachineStatus so the label shows the stored minute.
			openHour++;
			if (openHour > 23) {
				openHour = 0;
			}
			Open_Hour = openHour;
			MachineStatus.OpenHour = openHour;
			openMinute = MachineStatus.OpenMinate;
			// Message 1 makes the handler redraw the open label from the fields.
			// MachineStatus.OpenHour is set first because the older-protocol branch of
			// sendOpenTime reads the hour from there.
			handler.sendEmptyMessage(1);
			sendOpenTime();
			break;
		case R.id.ib_open_dec:
			openHour--;
			if (openHour < 0) {
				openHour = 23;
			}
			Open_Hour = openHour;
			MachineStatus.OpenHour = openHour;
			openMinute = MachineStatus.OpenMinate;
			handler.sendEmptyMessage(1);
			sendOpenTime();
			break;
		case R.id.ib_close_add:
			// Same stepping and wraparound for the close hour; message 2 redraws the close label,
			// and sendCloseTime reads the closeHour and closeMinute fields in both protocol
			// branches.
			closeHour++;
			if (closeHour > 23) {
				closeHour = 0;
			}
			Close_Hour = closeHour;
			MachineStatus.CloseHour = closeHour;
			closeMinute = MachineStatus.CloseMinate;
			handler.sendEmptyMessage(2);
			sendCloseTime();
			break;
		case R.id.ib_close_dec:
			closeHour--;
			if (closeHour < 0) {
				closeHour = 23;
			}
			Close_Hour = closeHour;
			MachineStatus.CloseHour = closeHour;
			closeMinute = MachineStatus.CloseMinate;
			handler.sendEmptyMessage(2);
			sendCloseTime();
			break;

		case R.id.iv_back:
			finish();
			break;

		// Opens a 24-hour TimePicker preset to the shown open time. The positive button stores the
		// picked hour and minute in the fields and MachineStatus, refreshes the label and sends
		// them. The negative button only cancels the dialog.
		case R.id.tv_open_time:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View view = getLayoutInflater().inflate(
					R.layout.dialog_timer_picker, null);
			final TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.tpSetTimer);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(openHour);
			timePicker.setCurrentMinute(openMinute);
			builder.setView(view);
			builder.setTitle("设置时间信息");
			builder.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openHour = timePicker.getCurrentHour();
					openMinute = timePicker.getCurrentMinute();
					MachineStatus.OpenHour = openHour;
					MachineStatus.OpenMinate = openMinute;
					tvOpenTime.setText(new StringBuilder()
							.append(openHour < 10 ? "0" + openHour : openHour)
							.append(":").append(
									openMinute < 10 ? "0" + openMinute
											: openMinute));
					sendOpenTime();
				}
			});
			builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
			break;
		// Same dialog for the close time, writing closeHour/closeMinute and
		// MachineStatus.CloseHour/CloseMinate before sendCloseTime.
		case R.id.tv_close_time:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			final View view2 = getLayoutInflater().inflate(
					R.layout.dialog_timer_picker, null);
			final TimePicker timePicker2 = (TimePicker) view2
					.findViewById(R.id.tpSetTimer);
			Calendar calendar2 = Calendar.getInstance();
			calendar2.setTimeInMillis(System.currentTimeMillis());
			timePicker2.setIs24HourView(true);
			timePicker2.setCurrentHour(closeHour);
			timePicker2.setCurrentMinute(closeMinute);
			builder2.setView(view2);
			builder2.setTitle("设置时间信息");
			builder2.setPositiveButton("确  定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					closeHour = timePicker2.getCurrentHour();
					closeMinute = timePicker2.getCurrentMinute();

					MachineStatus.CloseHour = closeHour;
					MachineStatus.CloseMinate = closeMinute;
					tvCloseTime.setText(new StringBuilder()
							.append(closeHour < 10 ? "0" + closeHour : closeHour)
							.append(":").append(
									closeMinute < 10 ? "0" + closeMinute
											: closeMinute));
					sendCloseTime();
				}
			});
			builder2.setNegativeButton("取  消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder2.create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Newer protocol: a four-byte array with the minute in byte 0 and the hour in byte 1 is turned
	 * into an int by CommonUtils.byte2int and posted under "close_time". Older protocol: a
	 * two-byte hour-then-minute array is encoded with XPGWifiBinary.encode and posted under
	 * "end_times".
	 */
	private void sendCloseTime() {
		if (MachineStatus.isNewProt) {
			byte[] data = new byte[4];
			data[0] = (byte) closeMinute;
			data[1] = (byte) closeHour;
			EventBus.getDefault().post(new SendJsonDateEvent("close_time", CommonUtils.byte2int(data)));
		} else {
			byte[] data = new byte[2];
			if (MachineStatus.clock_close) {
				data[0] = (byte) closeHour;
			} else {
				data[0] = (byte) closeHour;
			}
			data[1] = (byte) closeMinute;
			String nsData = XPGWifiBinary.encode(data);
			EventBus.getDefault().post(new SendJsonDateEvent("end_times", nsData));
		}
	}

	/**
	 * Mirrors sendCloseTime with the keys "open_time" and "start_times". In the older-protocol
	 * branch, however, the bytes come from MachineStatus.OpenHour and OpenMinate rather than the
	 * fields, so callers must update MachineStatus first.
	 */
	private void sendOpenTime() {
		if (MachineStatus.isNewProt) {
			byte[] data = new byte[4];
			data[0] = (byte) openMinute;
			data[1] = (byte) openHour;
			EventBus.getDefault().post(new SendJsonDateEvent("open_time", CommonUtils.byte2int(data)));
		} else {
			byte[] data = new byte[2];
			if (MachineStatus.clock_open) {
				data[0] = (byte) MachineStatus.OpenHour;
			} else {
				data[0] = (byte) MachineStatus.OpenHour;
			}
			data[1] = (byte) MachineStatus.OpenMinate;
			Log.i("textShow", "发送开启时间  小時 ： " + MachineStatus.OpenHour
					+ " , 分钟 ： " + MachineStatus.OpenMinate);
			String nsData = XPGWifiBinary.encode(data);
			EventBus.getDefault().post(new SendJsonDateEvent("start_times", nsData));
		}
	}

	/**
	 * Redraws a label on the main thread: what 1 refreshes the open time and what 2 the close
	 * time, both from the current fields with the same zero padding as initDate.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				tvOpenTime.setText(new StringBuilder().append(
						openHour < 10 ? "0" + openHour : openHour).append(":")
						.append(openMinute < 10 ? "0" + openMinute : openMinute));
			}
			if (msg.what == 2) {
				tvCloseTime.setText(new StringBuilder().append(
						closeHour < 10 ? "0" + closeHour : closeHour).append(":")
						.append(closeMinute < 10 ? "0" + closeMinute : closeMinute));
			}
		};
	};

	private int Open_Hour;
	/**
	 * Hour (0–23) and minute currently shown for the open and close times; set by initDate, the
	 * step buttons and the picker dialogs.
	 */
	private int openHour;
	private int openMinute;
	private int closeHour;
	private int closeMinute;
	private int Close_Hour;
}
