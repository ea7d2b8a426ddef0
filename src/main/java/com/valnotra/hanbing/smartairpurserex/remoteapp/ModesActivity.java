/*
 * Remote control screen for the device's operating mode and its settings. The screen reads and
 * writes the static fields of MachineStatus and sends each change to the device as JSON through
 * mCenter.cWrite on xpgWifiDevice. The mode codes are 0 smart, 1 clock, 2 hand, 3 clean, 4 silent
 * and 5 water. Choosing hand mode shows the two 0 to 9 fan steppers, and choosing clock mode shows
 * the open and close time steppers. Every stepper press changes the value, sends it, then calls
 * loadData so the display follows MachineStatus. isNewProt decides which JSON key names are sent.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.utils.CommonUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.xtremeprog.xpgconnect.XPGWifiBinary;

import org.json.JSONException;
import org.json.JSONObject;

public class ModesActivity extends ControlBaseActivity implements OnClickListener, OnTouchListener {

    private LinearLayout hand_setting;
    private LinearLayout clock_setting;
    private LinearLayout reback;
    protected static final int MESSAGE = 123;
    /**
     * The six mode rows, in layout order rather than mode-code order. They are used both to attach
     * click listeners and by setModeBack to clear every highlight but one, so a new mode row must
     * be added here too.
     */
    private int[] ids = {R.id.mode_smart, R.id.mode_hand, R.id.mode_clock, R.id.mode_water, R.id.mode_clean,
            R.id.mode_slient
    };

    private TextView open_hour;
    private TextView openminute;
    private TextView close_hour;
    private TextView closeminute;
    private TextView hand_x;
    private TextView hand_p;
    private TextView mode_content;
    private TextView mode_name;
    private ImageView mode_ico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_modes);
        overridePendingTransition(R.anim.sliding_top, R.anim.sliding_bottom);
        initView();
        // Registers this screen with ActivitiesManager. onDestroy removes it again with
        // popOneActivity.
        ActivitiesManager.getInstance().pushOneActivity(this);
    }

    private void initView() {
        hand_setting = (LinearLayout) findViewById(R.id.hand_setting);
        clock_setting = (LinearLayout) findViewById(R.id.clock_setting);
        reback = (LinearLayout) findViewById(R.id.reback);
        mode_content = (TextView) findViewById(R.id.mode_content);
        mode_name = (TextView) findViewById(R.id.mode_name);
        open_hour = (TextView) findViewById(R.id.open_hour);
        close_hour = (TextView) findViewById(R.id.close_hour);
        openminute = (TextView) findViewById(R.id.open_minate);
        closeminute = (TextView) findViewById(R.id.close_minute);
        hand_x = (TextView) findViewById(R.id.hand_valuex);
        hand_p = (TextView) findViewById(R.id.hand_pvalue);
        mode_ico = (ImageView) findViewById(R.id.mode_ico);
        reback.setOnClickListener(this);
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        // The steppers use a touch listener rather than a click listener, so each value changes as
        // soon as the finger goes down.
        findViewById(R.id.hand_upselectx).setOnTouchListener(this);
        findViewById(R.id.hand_downselectx).setOnTouchListener(this);
        findViewById(R.id.hand_upselect_p).setOnTouchListener(this);
        findViewById(R.id.hand_downselect_p).setOnTouchListener(this);
        findViewById(R.id.open_minate_upselect).setOnTouchListener(this);
        findViewById(R.id.open_minate_downselect).setOnTouchListener(this);
        findViewById(R.id.hour_upselect).setOnTouchListener(this);
        findViewById(R.id.hour_downselect).setOnTouchListener(this);
        findViewById(R.id.close_minute_upselect).setOnTouchListener(this);
        findViewById(R.id.close_minute_downselect).setOnTouchListener(this);
        findViewById(R.id.close_hour_upselect).setOnTouchListener(this);
        findViewById(R.id.close_hour_downselect).setOnTouchListener(this);
        loadData();
    }

    /**
     * Redraws the whole screen from MachineStatus. The if chain picks the panel (mode 2 shows
     * hand, mode 1 shows clock, anything else shows neither), and the switch repeats that choice
     * for codes 0 to 5. A code outside 0 to 5 hides both panels but leaves the icon, texts and
     * highlight unchanged.
     */
    private void loadData() {
        if (MachineStatus.mode == 2)
            setVisibleView(1);
        else if (MachineStatus.mode == 1)
            setVisibleView(2);
        else
            setVisibleView(0);
        switch (MachineStatus.mode) {
            case 0:
                mode_ico.setImageResource(R.drawable.mode_icon_smart_ico);
                mode_name.setText(R.string.mode_smart);
                mode_content.setText(R.string.mode_smart_read);
                setVisibleView(0);
                setModeBack(R.id.mode_smart);
                break;
            case 1:
                mode_ico.setImageResource(R.drawable.mode_icon_clock_ico);
                mode_name.setText(R.string.mode_clock);
                mode_content.setText(R.string.mode_clock_read);
                setVisibleView(2);
                setModeBack(R.id.mode_clock);
                break;
            case 2:
                mode_ico.setImageResource(R.drawable.mode_icon_hand_ico);
                mode_name.setText(R.string.mode_hand);
                mode_content.setText(R.string.mode_hand_read);
                setVisibleView(1);
                setModeBack(R.id.mode_hand);
                break;
            case 3:
                mode_ico.setImageResource(R.drawable.mode_icon_paiwu_ico);
                mode_name.setText(R.string.mode_cleaner);
                mode_content.setText(R.string.mode_cleaner_read);
                setVisibleView(0);
                setModeBack(R.id.mode_clean);
                break;
            case 4:
                mode_ico.setImageResource(R.drawable.mode_icon_slient_ico);
                mode_name.setText(R.string.mode_slient);
                mode_content.setText(R.string.mode_slient_read);
                setVisibleView(0);
                setModeBack(R.id.mode_slient);
                break;
            case 5:
                mode_ico.setImageResource(R.drawable.mode_icon_water_ico);
                mode_name.setText(R.string.mode_water);
                mode_content.setText(R.string.mode_water_read);
                setVisibleView(0);
                setModeBack(R.id.mode_water);
                break;
            default:
                break;
        }

        // Values are shown without zero padding, so an open time of 7:05 appears as "7" and "5".
        open_hour.setText(Integer.toString(MachineStatus.OpenHour));
        openminute.setText(Integer.toString(MachineStatus.OpenMinate));
        close_hour.setText(Integer.toString(MachineStatus.CloseHour));
        closeminute.setText(Integer.toString(MachineStatus.CloseMinate));
        hand_x.setText(Integer.toString(MachineStatus.NewWind));
        hand_p.setText(Integer.toString(MachineStatus.PaiWind));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitiesManager.getInstance().popOneActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each mode row updates the header and highlight and stores its mode code, then falls
        // through to the send step below. The code differs from the row order: tapping mode_hand,
        // for example, stores 2.
        switch (v.getId()) {
            case R.id.mode_smart:
                mode_ico.setImageResource(R.drawable.mode_icon_smart_ico);
                mode_name.setText(R.string.mode_smart);
                mode_content.setText(R.string.mode_smart_read);
                setVisibleView(0);
                setModeBack(R.id.mode_smart);
                MachineStatus.mode = 0;
                break;
            case R.id.mode_hand:
                mode_ico.setImageResource(R.drawable.mode_icon_hand_ico);
                mode_name.setText(R.string.mode_hand);
                mode_content.setText(R.string.mode_hand_read);
                setVisibleView(1);
                setModeBack(R.id.mode_hand);
                MachineStatus.mode = 2;
                break;
            case R.id.mode_clock:
                mode_ico.setImageResource(R.drawable.mode_icon_clock_ico);
                mode_name.setText(R.string.mode_clock);
                mode_content.setText(R.string.mode_clock_read);
                setVisibleView(2);
                setModeBack(R.id.mode_clock);
                MachineStatus.mode = 1;
                break;
            case R.id.mode_water:
                mode_ico.setImageResource(R.drawable.mode_icon_water_ico);
                mode_name.setText(R.string.mode_water);
                mode_content.setText(R.string.mode_water_read);
                setVisibleView(0);
                setModeBack(R.id.mode_water);
                MachineStatus.mode = 5;
                break;
            case R.id.mode_clean:
                mode_ico.setImageResource(R.drawable.mode_icon_paiwu_ico);
                mode_name.setText(R.string.mode_cleaner);
                mode_content.setText(R.string.mode_cleaner_read);
                setVisibleView(0);
                setModeBack(R.id.mode_clean);
                MachineStatus.mode = 3;
                break;
            case R.id.mode_slient:
                mode_ico.setImageResource(R.drawable.mode_icon_slient_ico);
                mode_name.setText(R.string.mode_slient);
                mode_content.setText(R.string.mode_slient_read);
                setVisibleView(0);
                setModeBack(R.id.mode_slient);
                MachineStatus.mode = 4;
                break;
            // Returning here skips the send step, so closing the screen sends nothing to the
            // device.
            case R.id.reback:
                finish();
                return;
            default:
                break;
        }
        // The value is the same under both protocols. Only the key differs: {"modes":2} or
        // {"air_modes":2} for hand mode.
        if (MachineStatus.isNewProt)
            sendJson("modes", MachineStatus.mode);
        else
            sendJson("air_modes", MachineStatus.mode);
    }

    /**
     * A background resource of 0 removes the background, so only the row matching selectedId keeps
     * the modebuttonback drawable.
     */
    private void setModeBack(int selectedId) {
        for (int id : ids) {
            LinearLayout lay = (LinearLayout) findViewById(id);
            if (id == selectedId)
                lay.setBackgroundResource(R.drawable.modebuttonback);
            else
                lay.setBackgroundResource(0);
        }
    }

    /**
     * Index 1 shows the hand panel and index 2 shows the clock panel. 0, or any other value, hides
     * both.
     */
    private void setVisibleView(int index) {
        hand_setting.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        clock_setting.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is acted on, so each press moves a value by exactly one step. Returning
        // false leaves the event unconsumed, so the view's own touch handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.hour_upselect:
                    // Hours wrap within 0 to 23: up from 23 gives 0, and down from 0 gives 23.
                    if (MachineStatus.OpenHour >= 23)
                        MachineStatus.OpenHour = 0;
                    else MachineStatus.OpenHour++;
                    sendOpenTime();
                    break;
                case R.id.hour_downselect:
                    if (MachineStatus.OpenHour <= 0)
                        MachineStatus.OpenHour = 23;
                    else
                        MachineStatus.OpenHour--;
                    sendOpenTime();
                    break;
                case R.id.open_minate_upselect:
                    // Minutes wrap within 0 to 59: up from 59 gives 0, and down from 0 gives 59.
                    if (MachineStatus.OpenMinate >= 59)
                        MachineStatus.OpenMinate = 0;
                    else MachineStatus.OpenMinate++;
                    sendOpenTime();
                    break;
                case R.id.open_minate_downselect:
                    if (MachineStatus.OpenMinate <= 0)
                        MachineStatus.OpenMinate = 59;
                    else
                        MachineStatus.OpenMinate--;
                    sendOpenTime();
                    break;
                case R.id.close_hour_upselect:
                    if (MachineStatus.CloseHour >= 23)
                        MachineStatus.CloseHour = 0;
                    else MachineStatus.CloseHour++;
                    sendCloseTime();
                    break;
                case R.id.close_hour_downselect:
                    if (MachineStatus.CloseHour <= 0)
                        MachineStatus.CloseHour = 23;
                    else
                        MachineStatus.CloseHour--;
                    sendCloseTime();
                    break;
                case R.id.close_minute_upselect:
                    if (MachineStatus.CloseMinate >= 59)
                        MachineStatus.CloseMinate = 0;
                    else MachineStatus.CloseMinate++;
                    sendCloseTime();
                    break;
                case R.id.close_minute_downselect:
                    if (MachineStatus.CloseMinate <= 0)
                        MachineStatus.CloseMinate = 59;
                    else
                        MachineStatus.CloseMinate--;
                    sendCloseTime();
                    break;
                // Fan levels wrap within 0 to 9: up from 9 gives 0, and down from 0 gives 9.
                case R.id.hand_upselectx:
                    if (MachineStatus.NewWind >= 9)
                        MachineStatus.NewWind = 0;
                    else MachineStatus.NewWind++;
                    sendNew();
                    break;
                case R.id.hand_downselectx:
                    if (MachineStatus.NewWind <= 0)
                        MachineStatus.NewWind = 9;
                    else MachineStatus.NewWind--;
                    sendNew();
                    break;
                case R.id.hand_upselect_p:
                    if (MachineStatus.PaiWind >= 9)
                        MachineStatus.PaiWind = 0;
                    else MachineStatus.PaiWind++;
                    sendPai();
                    break;
                case R.id.hand_downselect_p:
                    if (MachineStatus.PaiWind <= 0)
                        MachineStatus.PaiWind = 9;
                    else MachineStatus.PaiWind--;
                    sendPai();
                    break;
                default:
                    break;
            }
            // Runs after any ACTION_DOWN, including one that matched no case, and redraws every
            // field from MachineStatus.
            loadData();
        }
        return false;
    }

    /**
     * Sends PaiWind under "backwind" for the new protocol or "vent_air" for the old one.
     */
    private void sendPai() {
        if (MachineStatus.isNewProt)
            sendJson("backwind", MachineStatus.PaiWind);
        else
            sendJson("vent_air", MachineStatus.PaiWind);
    }

    /**
     * Sends NewWind under "newwind" for the new protocol or "new_air" for the old one.
     */
    private void sendNew() {
        if (MachineStatus.isNewProt)
            sendJson("newwind", MachineStatus.NewWind);
        else
            sendJson("new_air", MachineStatus.NewWind);
    }

    /**
     * sendJson nests the parameter object under this key, next to "cmd":1.
     */
    private static final String KEY_ACTION = "entity0";

    /**
     * Sends the close time as two bytes, hour then minute, encoded by XPGWifiBinary. For example,
     * 22:30 becomes {22, 30}. The new protocol takes the same time as one number 0xHHMM.
     */
    private void sendCloseTime() {
        byte[] data = new byte[2];
        if (MachineStatus.clock_close)
            data[0] = (byte) MachineStatus.CloseHour;
        else
            data[0] = (byte) MachineStatus.CloseHour;
        data[1] = (byte) MachineStatus.CloseMinate;
        String nsData = XPGWifiBinary.encode(data);
        // The bytes reach byte2int as minute, hour, 0, 0. The encoded string nsData is used only
        // in the old protocol branch.
        if (MachineStatus.isNewProt)
            sendJson("close_time", CommonUtils.byte2int(new byte[] { data[1], data[0], 0, 0 }));
        else
            sendJson("end_times", nsData);
    }

    /**
     * Mirrors sendCloseTime for the open time, using the keys "open_time" for the new protocol and
     * "start_times" for the old one.
     */
    private void sendOpenTime() {
        byte[] data = new byte[2];
        if (MachineStatus.clock_open)
            data[0] = (byte) MachineStatus.OpenHour;
        else
            data[0] = (byte) MachineStatus.OpenHour;
        data[1] = (byte) MachineStatus.OpenMinate;
        String nsData = XPGWifiBinary.encode(data);
        Log.i("sendjson", data.toString());
        if (MachineStatus.isNewProt)
            sendJson("open_time", CommonUtils.byte2int(new byte[] { data[1], data[0], 0, 0 }));
        else
            sendJson("start_times", nsData);
    }

    /**
     * Builds a message such as {"cmd":1,"entity0":{"modes":2}}. If JSONObject.put throws, the
     * stack trace is printed and nothing is written to the device.
     */
    public void sendJson(String key, Object value) {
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
        // mCenter and xpgWifiDevice are not declared in this class and come from
        // ControlBaseActivity.
        mCenter.cWrite(xpgWifiDevice, jsonsend);
    }
}
