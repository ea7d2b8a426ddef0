/*
 * Home-screen fragment of the purifier remote app. It inflates the home layout, shows one of three
 * centre panels (502, 503 or 506) according to the saved machine_type preference, and fills the
 * indoor temperature, humidity, CO2 and PM2.5 level readouts from the static MachineStatus fields.
 * updateConfig is the refresh entry point. onResume calls it and then calls QueryStatus on the
 * host activity, so the screen shows whatever MachineStatus holds at that moment. setStatus and
 * initQualityValue turn the readings into status text and icons using fixed thresholds.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.SPUtils;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.view.CircleViewChange;
import com.valnotra.hanbing.smartairpurserex.view.NumberValue;
import com.valnotra.hanbing.smartairpurserex.view.PollutionCircleView;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;
import com.valnotra.hanbing.smartairpurserex.voinfor.Weather;
import com.fenletro.app.zxing.view.PullotionView;

import java.util.List;

/**
 * 对应的界面就是首页界面
 */
public class HomeFrameLayout extends SerialFrament implements View.OnTouchListener,
		View.OnClickListener {

	private CircleViewChange progress;
	private ImageView weather_ico;
	private TextView weather_number;
	private TextView weathermm;
	private TextView number_air;
	private TextView f_number;
	private TextView d_number;
	private TextView p_number;
	private TextView new_number;
	private TextView airquality;
	private NumberValue quality_value;
	private List<String> weathers;
	private PullotionView pvAqi;

	private ImageButton ibList;
	private TextView tvCarbonStatus;
	private TextView tvCity;
	private ImageView ivWd;
	private ImageView ivSd;
	private TextView tvInTmp;
	private TextView tvInHumidity;
	private TextView tvInHumidityStatus;
	private TextView tvCarbonNum;
	private TextView tvInTmpStatus;
	private TextView tvVocNum;
	private TextView tvCo503;
	private TextView tvPm503;
	private TextView tvVocNum502;
	private PullotionView pvAqi502;
	private PollutionCircleView pv502;
	private PollutionCircleView pv503;
	private LinearLayout ll503;
	private LinearLayout ll502;
	private LinearLayout ll506;
	private TextView tvPm506;
	private TextView tvVocNum506;
	private TextView tvCarbonNum506;
	private TextView tvCarbonStatus506;
	private TextView tvCo506;
	private TextView tvPm502;
	private TextView tvvPm506;
	private PollutionCircleView pv506;
	int num = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the layout_ attributes on its root element
		// are not applied; the fragment manager attaches the returned view to the container.
		View v = inflater.inflate(R.layout.framlayot_home, null);
		init(v);
		return v;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setName(HomeFrameLayout.class.getName());
	}

	private void init(View v) {

		tvCity = (TextView) v.findViewById(R.id.tv_area);

		ibList = (ImageButton) v.findViewById(R.id.ib_list);
		tvInTmp = (TextView) v.findViewById(R.id.tv_indor_temp);
		tvInTmpStatus = (TextView) v.findViewById(R.id.tv_indor_temp_status);
		tvInHumidity = (TextView) v.findViewById(R.id.tv_indor_humidity);
		tvInHumidityStatus = (TextView) v
				.findViewById(R.id.tv_indor_humidity_status);
		tvCarbonNum = (TextView) v.findViewById(R.id.tv_carbon);
		tvVocNum = (TextView) v.findViewById(R.id.tv_voc);
		tvVocNum502 = (TextView) v.findViewById(R.id.tv_voc_502);

		pvAqi = (PullotionView) v.findViewById(R.id.pv_aqi);

		pvAqi502 = (PullotionView) v.findViewById(R.id.pv_aqi_502);

		tvCarbonStatus = (TextView) v.findViewById(R.id.tv_carbon_status);

		tvPm506 = (TextView) v.findViewById(R.id.tv_pm_506);

		tvVocNum506 = (TextView) v.findViewById(R.id.tv_voc_506);
		tvCarbonNum506 = (TextView) v.findViewById(R.id.tv_carbon_506);
		tvCarbonStatus506 = (TextView) v.findViewById(R.id.tv_carbon_status_506);

		ivWd = (ImageView) v.findViewById(R.id.iv_wd);
		ivSd = (ImageView) v.findViewById(R.id.iv_sd);
		ll503 = (LinearLayout) v.findViewById(R.id.centerLay503);
		ll502 = (LinearLayout) v.findViewById(R.id.centerLay502);
		ll506 = (LinearLayout) v.findViewById(R.id.centerLay506);

		pv502 = (PollutionCircleView) v.findViewById(R.id.pv_502);
		pv503 = (PollutionCircleView) v.findViewById(R.id.pv_503);
		pv506 = (PollutionCircleView) v.findViewById(R.id.pv_506);

		tvPm502 = (TextView) v.findViewById(R.id.tv_pm502);
		tvPm503 = (TextView) v.findViewById(R.id.tv_pm503);
		tvPm506 = (TextView) v.findViewById(R.id.tv_pm506);
		tvCo503 = (TextView) v.findViewById(R.id.tv_co503);
		tvCo506 = (TextView) v.findViewById(R.id.tv_co506);

		// A stored type of 0 means no machine type has been saved yet. The code persists 2, which
		// selects the 503 panel, and then reads the value back, so the panel chosen below always
		// matches what is stored.
		int type = (int) SPUtils
				.get(getActivity(), "machine_type", 0);
		if (type == 0) {
			SPUtils.put(
					getActivity(), "machine_type", 2);
		}
		type = (int) SPUtils.get(
				getActivity(), "machine_type", 0);
		changeHomeViewByMachineType(type);

		ibList.setOnClickListener(this);

		// The quality readouts are filled before the weather so the panels show the current
		// MachineStatus values at once. The weather step is skipped when Utils returns no cached
		// Weather.
		initQualityValue();
		Weather weather = Utils.getWeather(getActivity());
		if (weather != null) {
			updateWearther(weather);
		}

	}

	/**
	 * Exactly one of the three centre panels is left visible. Types 2 and 4 both show 503, type 1
	 * shows 502, and type 3 and any unrecognised value such as 0 or 7 show 506.
	 */
	private void changeHomeViewByMachineType(int type) {
		LogUtils.d("changeHomeViewByMachineType " + type);
		switch (type) {
		case 1:
			// 502
			ll503.setVisibility(View.GONE);
			ll502.setVisibility(View.VISIBLE);
			ll506.setVisibility(View.GONE);

			break;
		case 2:
			// 503
			ll503.setVisibility(View.VISIBLE);
			ll502.setVisibility(View.GONE);
			ll506.setVisibility(View.GONE);
			break;
		case 3:
			// 506
			ll503.setVisibility(View.GONE);
			ll502.setVisibility(View.GONE);
			ll506.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 503
			ll503.setVisibility(View.VISIBLE);
			ll502.setVisibility(View.GONE);
			ll506.setVisibility(View.GONE);
			break;
		default:
			ll503.setVisibility(View.GONE);
			ll502.setVisibility(View.GONE);
			ll506.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Only the first result's city name is used. A name longer than two characters loses its last
	 * character, so a four-character name is shown with three. A name of one or two characters
	 * leaves tvCity unchanged.
	 */
	public void updateWearther(Weather weather) {
		if (weather.getResults() != null) {
			String city = weather.getResults().get(0).getCurrentCity();
			if (city.length() > 2) {
				city = city.substring(0, city.length() - 1);
				tvCity.setText(city);
			}
		}
	}

	/**
	 * Returns true for every view, so any view this listener is registered on consumes all of its
	 * touch events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		default:
			break;
		}
		return true;
	}

	@Override
	public void updateConfig() {
		// updateConfig can be called when the fragment is not attached. In that case getResources
		// and getString would throw, and the views may not be bound yet, so it returns early.
		if (isAdded() == false) {
			return;
		}
		initQualityValue();
		tvCarbonNum.setText(MachineStatus.CO2 + "");
		tvCarbonNum506.setText(MachineStatus.CO2 + "");
		tvVocNum.setText("0");
		tvVocNum502.setText("0");
		tvVocNum506.setText("0");
		// The temperature and humidity readouts get their unit symbols appended here. Their status
		// text and icons come from setStatus, which reads MachineStatus directly.
		tvInTmp.setText(MachineStatus.house_tp + "℃");
		tvInHumidity.setText(MachineStatus.house_wp + "%");
		setStatus();
	}

	/**
	 * The temperature text has three bands: below 15 gives tmp_level_a, above 25 gives
	 * tmp_level_c, and 15 through 25 inclusive gives tmp_level_b, so 25 gives b and 26 gives c.
	 * Humidity uses 39 or less for a, 40 to 60 for b, and above 60 for c.
	 */
	private void setStatus() {
		if (MachineStatus.house_tp < 15) {
			tvInTmpStatus
					.setText(getResources().getString(R.string.tmp_level_a));
		} else if (MachineStatus.house_tp > 25) {
			tvInTmpStatus
					.setText(getResources().getString(R.string.tmp_level_c));
		} else {
			tvInTmpStatus
					.setText(getResources().getString(R.string.tmp_level_b));
		}
		if (MachineStatus.house_wp <= 39) {
			tvInHumidityStatus.setText(getResources().getString(
					R.string.humidity_level_a));

		} else if (MachineStatus.house_wp > 39 && MachineStatus.house_wp <= 60) {
			tvInHumidityStatus.setText(getResources().getString(
					R.string.humidity_level_b));
		} else if (MachineStatus.house_wp > 60) {
			tvInHumidityStatus.setText(getResources().getString(
					R.string.humidity_level_c));
		}
		// The temperature icon steps every 10 units with the upper bound inclusive: 0 or below
		// gives wd0, 23 and 30 give wd3, 31 gives wd4, and anything above 90 gives wd10.
		if (MachineStatus.house_tp <= 0) { // 0
			ivWd.setImageResource(R.drawable.wd0);
		} else if (MachineStatus.house_tp > 0 && MachineStatus.house_tp <= 10) {
			ivWd.setImageResource(R.drawable.wd1);
		} else if (MachineStatus.house_tp > 10 && MachineStatus.house_tp <= 20) {
			ivWd.setImageResource(R.drawable.wd2);
		} else if (MachineStatus.house_tp > 20 && MachineStatus.house_tp <= 30) {
			ivWd.setImageResource(R.drawable.wd3);
		} else if (MachineStatus.house_tp > 30 && MachineStatus.house_tp <= 40) {
			ivWd.setImageResource(R.drawable.wd4);
		} else if (MachineStatus.house_tp > 40 && MachineStatus.house_tp <= 50) {
			ivWd.setImageResource(R.drawable.wd5);
		} else if (MachineStatus.house_tp > 50 && MachineStatus.house_tp <= 60) {
			ivWd.setImageResource(R.drawable.wd6);
		} else if (MachineStatus.house_tp > 60 && MachineStatus.house_tp <= 70) {
			ivWd.setImageResource(R.drawable.wd7);
		} else if (MachineStatus.house_tp > 70 && MachineStatus.house_tp <= 80) {
			ivWd.setImageResource(R.drawable.wd8);
		} else if (MachineStatus.house_tp > 80 && MachineStatus.house_tp <= 90) {
			ivWd.setImageResource(R.drawable.wd9);
		} else if (MachineStatus.house_tp > 90) {
			ivWd.setImageResource(R.drawable.wd10);
		}

		LogUtils.d("house wp is " + MachineStatus.house_wp);
		// The humidity icon uses the same 10-unit buckets as the temperature icon: 0 or below
		// gives sd0, 45 gives sd5, 50 gives sd5, 51 gives sd6, and above 90 gives sd10.
		if (MachineStatus.house_wp <= 0) { // 0
			ivSd.setImageResource(R.drawable.sd0);
		} else if (MachineStatus.house_wp > 0 && MachineStatus.house_wp <= 10) {
			LogUtils.d("house wp is 0- 10 ");
			ivSd.setImageResource(R.drawable.sd1);
		} else if (MachineStatus.house_wp > 10 && MachineStatus.house_wp <= 20) {
			LogUtils.d("house wp is 10- 20 ");
			ivSd.setImageResource(R.drawable.sd2);
		} else if (MachineStatus.house_wp > 20 && MachineStatus.house_wp <= 30) {
			LogUtils.d("house wp is 20- 30 " + MachineStatus.house_wp);
			ivSd.setImageResource(R.drawable.sd3);
		} else if (MachineStatus.house_wp > 30 && MachineStatus.house_wp <= 40) {
			LogUtils.d("house wp is 30- 40 ");
			ivSd.setImageResource(R.drawable.sd4);
		} else if (MachineStatus.house_wp > 40 && MachineStatus.house_wp <= 50) {
			LogUtils.d("house wp is 40- 50 ");
			ivSd.setImageResource(R.drawable.sd5);
		} else if (MachineStatus.house_wp > 50 && MachineStatus.house_wp <= 60) {
			LogUtils.d("house wp is 50- 60 ");
			ivSd.setImageResource(R.drawable.sd6);
		} else if (MachineStatus.house_wp > 60 && MachineStatus.house_wp <= 70) {
			LogUtils.d("house wp is 60- 70 ");
			ivSd.setImageResource(R.drawable.sd7);
		} else if (MachineStatus.house_wp > 70 && MachineStatus.house_wp <= 80) {
			ivSd.setImageResource(R.drawable.sd8);
		} else if (MachineStatus.house_wp > 80 && MachineStatus.house_wp <= 90) {
			ivSd.setImageResource(R.drawable.sd9);
		} else if (MachineStatus.house_wp > 90) {
			ivSd.setImageResource(R.drawable.sd10);
		}
	}

	private int mAqiNum;

	/**
	 * CLNUMBER is the PM2.5 level from 1 to 6 (MainActivity.setPmLevel for the new protocol, the
	 * device itself for the old). The gauge and the level text both step at 1 through 5: 1 gives
	 * level 1 with text level_a, and 6 gives level 6 with text level_f.
	 */
	private void initQualityValue() {
		// 背景颜色
		int pmLevel = MachineStatus.CLNUMBER;
		LogUtils.d("clnumber is " + pmLevel);
		// Values outside 1 to 6 are clamped by this chain: 0 or a negative value sets gauge level
		// 1, and 9 sets level 6. Both gauges get the same level whichever panel is visible.
		if (pmLevel <= 1) {
			pvAqi.setAqiLevel(1);
			pvAqi502.setAqiLevel(1);
		} else if (pmLevel <= 2) {
			pvAqi.setAqiLevel(2);
			pvAqi502.setAqiLevel(2);
		} else if (pmLevel <= 3) {
			pvAqi.setAqiLevel(3);
			pvAqi502.setAqiLevel(3);
		} else if (pmLevel <= 4) {
			pvAqi.setAqiLevel(4);
			pvAqi502.setAqiLevel(4);
		} else if (pmLevel <= 5) {
			pvAqi.setAqiLevel(5);
			pvAqi502.setAqiLevel(5);
		} else {
			pvAqi.setAqiLevel(6);
			pvAqi502.setAqiLevel(6);
		}
		tvCo503.setText(MachineStatus.CO2 + "");
		tvCo506.setText(MachineStatus.CO2 + "");
		// The level text is written to the PM views of all three panels, visible or not, using the
		// same thresholds as the gauge above, so the panel on screen always shows the current
		// level.
		if (pmLevel <= 1) {
			tvPm502.setText(getString(R.string.level_a));
			tvPm503.setText(getString(R.string.level_a));
			tvPm506.setText(getString(R.string.level_a));
		} else if (pmLevel <= 2) {
			tvPm502.setText(getString(R.string.level_b));
			tvPm503.setText(getString(R.string.level_b));
			tvPm506.setText(getString(R.string.level_b));
		} else if (pmLevel <= 3) {
			tvPm503.setText(getString(R.string.level_c));
			tvPm506.setText(getString(R.string.level_c));
			tvPm502.setText(getString(R.string.level_c));
		} else if (pmLevel <= 4) {
			tvPm502.setText(getString(R.string.level_d));
			tvPm503.setText(getString(R.string.level_d));
			tvPm506.setText(getString(R.string.level_d));
		} else if (pmLevel <= 5) {
			tvPm502.setText(getString(R.string.level_e));
			tvPm503.setText(getString(R.string.level_e));
			tvPm506.setText(getString(R.string.level_e));
		} else {
			tvPm502.setText(getString(R.string.level_f));
			tvPm503.setText(getString(R.string.level_f));
			tvPm506.setText(getString(R.string.level_f));
		}

		// The circle views receive the raw PM level and the raw CO2 value unchanged; any scaling
		// to an angle happens inside PollutionCircleView.
		pv502.setPmAngle(pmLevel); // 设置PM2.5
		pv503.setPmAngle(pmLevel); // 设置PM2.5
		pv506.setPmAngle(pmLevel); // 设置PM2.5
		pv502.setCoAngle(MachineStatus.CO2); // 设置二氧化碳
		pv503.setCoAngle(MachineStatus.CO2); // 设置二氧化碳
		pv506.setCoAngle(MachineStatus.CO2); // 设置二氧化碳

		// CO2 has three bands: 800 or less gives quality_level_a, 801 to 1500 gives b, and above
		// 1500 gives c. For example, 1500 gives b and 1501 gives c. Both carbon status views
		// always get the same text.
		if (MachineStatus.CO2 <= 800) {
			tvCarbonStatus.setText(getResources().getString(
					R.string.quality_level_a));
			tvCarbonStatus506.setText(getResources().getString(
					R.string.quality_level_a));
		} else if (MachineStatus.CO2 > 800 && MachineStatus.CO2 <= 1500) {
			tvCarbonStatus.setText(getResources().getString(
					R.string.quality_level_b));
			tvCarbonStatus506.setText(getResources().getString(
					R.string.quality_level_b));
		} else if (MachineStatus.CO2 > 1500) {
			tvCarbonStatus.setText(getResources().getString(
					R.string.quality_level_c));
			tvCarbonStatus506.setText(getResources().getString(
					R.string.quality_level_c));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen is refreshed from the stored MachineStatus values first. Only then is
		// QueryStatus called on the activity held by the base class.
		updateConfig();
		activity.QueryStatus();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Utils.releaseImageViewResouce(progress);
	}

	public void setWeathers(List<String> weathers) {
		this.weathers = weathers;
	}

	/**
	 * In init, only ib_list is given this listener, so any other id falls through to the empty
	 * default case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_list:
			getMainActivity().showSelectHome();
			break;

		default:
			break;
		}
	}

}
