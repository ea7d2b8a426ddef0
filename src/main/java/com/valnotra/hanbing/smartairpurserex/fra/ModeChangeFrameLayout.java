/*
 * Shows the air unit's running mode and its intake and exhaust wind levels, and lets the user pick
 * a new mode from a looping gallery and new levels from picker dialogs. A gallery selection only
 * stores a pending mode and relabels the change button. Clicking that button posts the mode as a
 * SendJsonDateEvent on EventBus and redraws the current-mode text at once. MachineStatus.isNewProt
 * picks each outgoing JSON key and also decides which number stands for which mode in
 * setClickView, setModeView, modeToIndex and indexToMode. Timer ticks and picker results reach the
 * views through the handler, while updateConfig pulls fresh values from MachineStatus.
 */
package com.valnotra.hanbing.smartairpurserex.fra;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.LocationApplication;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.SendJsonDateEvent;
import com.valnotra.hanbing.smartairpurserex.view.GalleryFlow;
import com.valnotra.hanbing.smartairpurserex.view.GalleryFlowAdapter;
import com.valnotra.hanbing.smartairpurserex.view.MyWindPickerDialog;
import com.valnotra.hanbing.smartairpurserex.view.SerialFrament;
import com.valnotra.hanbing.smartairpurserex.view.WindPicker;
import com.ypy.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class ModeChangeFrameLayout extends SerialFrament implements View.OnClickListener {

    private GalleryFlow mGalleryFlow;// 使用GalleryFlow绘制画廊
    private GalleryFlowAdapter adapter;
    /**
     * Pending mode, set by setClickView from the gallery and sent when ll_change_mode is clicked;
     * it stays 1 until setClickView first runs.
     */
    private int mode = 1;
    private boolean isFirst = true;
    private ImageButton ibBack;
    private TextView tvTitle, tvMode, tvChangeToMode, callmode1,
            callmode2, callmode3, callmode4, tvModeTips, tvNewAir, tvPaiAir;
    private ImageView ivNewAir, ivPaiAir;
    private LinearLayout llChangeMode, llSd;
    private EditText text;
    /**
     * A negative spacing makes neighbouring gallery items overlap by 10 pixels instead of leaving
     * a gap.
     */
    private final int GALLERY_SPACING = -10;// 画廊间距
    private Gallery.LayoutParams mImagesLayoutParams;// 画廊条目的布局参数
    /**
     * The order of these five entries is the gallery index that indexToMode and modeToIndex
     * translate into a mode number, so reordering the array means changing both maps as well.
     */
    private int[] modeNames = new int[]{R.string.mode_hs, R.string.mode_jy,
            R.string.mode_pw, R.string.mode_sd, R.string.mode_zn};// 画廊中各模式的文字资源
    /**
     * Held so onDestroyView can cancel the periodic refresh that was created together with the
     * current view.
     */
    private TimerTask timerTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.framlayot_mode_change, null);
        // A daemon timer, so its thread does not keep the process alive. The task first runs after
        // 3 s and then every 3 s, and it only posts to the handler because it runs off the main
        // thread.
        Timer timer = new Timer(true);
        timerTask = new TimerTasks();
        timer.schedule(timerTask, 3000, 3000);
        // initView must run before initDate, which writes to the title, back button and mode views
        // found there.
        initView(v);
        initDate();
        return v;
    }

    private void initDate() {
        ibBack.setVisibility(View.GONE);
        tvTitle.setText(getActivity().getResources().getString(
                R.string.menu_mode));
        isFirst = false;
        // Draws the mode currently held in MachineStatus before the user has chosen anything.
        setModeView(MachineStatus.mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setName(ModeChangeFrameLayout.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls QueryStatus on the inherited activity each time the fragment resumes.
        activity.QueryStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a new timer for the next view.
        timerTask.cancel();
        System.gc();
    }


    private void initView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ibBack = (ImageButton) v.findViewById(R.id.iv_back);
        tvMode = (TextView) v.findViewById(R.id.tv_mode_mode);
        tvChangeToMode = (TextView) v.findViewById(R.id.tv_change);
        tvModeTips = (TextView) v.findViewById(R.id.tv_mode_tip);
        llSd = (LinearLayout) v.findViewById(R.id.ll_sd);
        ivNewAir = (ImageView) v.findViewById(R.id.iv_new_air_bg);
        ivPaiAir = (ImageView) v.findViewById(R.id.iv_pai_air_bg);
        tvNewAir = (TextView) v.findViewById(R.id.tv_new_air_level);
        tvPaiAir = (TextView) v.findViewById(R.id.tv_pai_air_level);
        llChangeMode = (LinearLayout) v.findViewById(R.id.ll_change_mode);
        // The font file is read from the app assets each time a view is created and is applied
        // only to the two wind-level numbers.
        Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(), "led1.TTF");
        tvNewAir.setTypeface(fontFace);
        tvPaiAir.setTypeface(fontFace);
        // Initial levels come from MachineStatus; later changes arrive through updateConfig or the
        // handler.
        tvNewAir.setText("" + MachineStatus.NewWind);
        tvPaiAir.setText("" + MachineStatus.PaiWind);
        tvNewAir.setOnClickListener(this);
        tvPaiAir.setOnClickListener(this);
        llChangeMode.setOnClickListener(this);
        setAnimation();
        initGallery(v);
    }

    /**
     * Spins the intake and exhaust fan images forever around their centres in opposite directions,
     * one turn every 5 seconds; the linear interpolator keeps the speed constant rather than
     * easing at each repeat.
     */
    private void setAnimation() {
        Animation newAir = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        newAir.setRepeatCount(Animation.INFINITE);
        newAir.setDuration(5000);
        newAir.setInterpolator(new LinearInterpolator());
        ivNewAir.startAnimation(newAir);
        Animation paiAir = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        paiAir.setRepeatCount(Animation.INFINITE);
        paiAir.setDuration(5000);
        paiAir.setInterpolator(new LinearInterpolator());
        ivPaiAir.startAnimation(paiAir);
    }

    private void initGallery(View v) {
        adapter = new GalleryFlowAdapter(this.getActivity(), modeNames);

        mImagesLayoutParams = new Gallery.LayoutParams(
                Gallery.LayoutParams.WRAP_CONTENT,
                Gallery.LayoutParams.WRAP_CONTENT);

        mGalleryFlow = (GalleryFlow) v.findViewById(R.id.gallery_flow);
        mGalleryFlow.setSpacing(GALLERY_SPACING);
        mGalleryFlow.setAdapter(adapter);
        // The start index is a multiple of modeNames.length plus the mode's index. onItemSelected
        // reduces position modulo modeNames.length, so the offset keeps the same index. Example: 5 *
        // 1000 + 2 = 5002, and 5002 % 5 = 2.
        mGalleryFlow.setSelection(modeNames.length * 1000
                + modeToIndex(MachineStatus.mode));
        // With this off, onItemSelected fires only once a fling settles, not for every item
        // passing the centre, so setClickView sees just the final choice.
        mGalleryFlow.setCallbackDuringFling(false);
        mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // position is non-negative and can be in the thousands, so it is reduced to 0..4
                // before being mapped to a mode; adapter.setBg still receives the raw position.
                int pos = position % modeNames.length;
                Log.d("TAG", "on item select " + pos);
                adapter.setBg(position);
                adapter.notifyDataSetChanged();
                // Only the pending mode and the button label change here; nothing is sent to the
                // device until ll_change_mode is clicked.
                setClickView(indexToMode(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("TAG", "onNothingSelected");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_change_mode:
                isFirst = true;
                // The old and new protocols use different JSON keys for the same command, and the
                // value is the pending mode in that protocol's numbering.
                if (MachineStatus.isNewProt) {
                    EventBus.getDefault().post(new SendJsonDateEvent("modes", mode));
                } else {
                    EventBus.getDefault().post(new SendJsonDateEvent("air_modes", mode));
                }
                // The current-mode text is redrawn right away from the pending mode, without
                // waiting for the device to report it back.
                setModeView(mode);
                break;
            case R.id.tv_new_air_level:
                // hourOfDay carries the chosen wind level. The dialog opens at
                // MachineStatus.NewWind, and minute and seconds are ignored.
                final MyWindPickerDialog newWindDialog = new MyWindPickerDialog(getActivity(), new MyWindPickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(WindPicker view, int hourOfDay, int minute, int seconds) {
                        if (MachineStatus.isNewProt) {
                            EventBus.getDefault().post(new SendJsonDateEvent("newwind", hourOfDay));
                        } else {
                            EventBus.getDefault().post(new SendJsonDateEvent("new_air", hourOfDay));
                        }
                        Log.i("textShow", "NewWind : " + hourOfDay);
                        // The view update goes through the handler as message 2, carrying the
                        // level as an Integer that handleMessage casts back.
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = hourOfDay;
                        handler.sendMessage(msg);


                    }
                }, MachineStatus.NewWind, 0, 0, false);
                newWindDialog.show();
                break;
            case R.id.tv_pai_air_level:
                // Same flow as the intake picker, but with the keys backwind or vent_air and
                // handler message 3.
                final MyWindPickerDialog paiWindDialog = new MyWindPickerDialog(getActivity(), new MyWindPickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(WindPicker view, int hourOfDay, int minute, int seconds) {
                        if (MachineStatus.isNewProt) {
                            EventBus.getDefault().post(new SendJsonDateEvent("backwind", hourOfDay));
                        } else {
                            EventBus.getDefault().post(new SendJsonDateEvent("vent_air", hourOfDay));
                        }
                        Log.i("textShow", "PaiWind : " + hourOfDay);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = hourOfDay;
                        handler.sendMessage(msg);
                    }
                }, MachineStatus.PaiWind, 0, 0, false);
                paiWindDialog.show();
                break;
        }
    }


    @Override
    public void updateConfig() {
        // Skipped while the fragment is not attached to an activity.
        if (isAdded()) {
            LogUtils.d("current mode is " + MachineStatus.mode);
            LogUtils.d("set wind level is " + MachineStatus.NewWind);
            tvNewAir.setText("" + MachineStatus.NewWind);
            tvPaiAir.setText("" + MachineStatus.PaiWind);
            // The gallery is reselected only when the mode has really changed, so repeated calls
            // with an unchanged mode don't move it away from an item the user has scrolled to but
            // not yet sent. Example: old-protocol mode 3 maps to index 2, which gives selection
            // 5002.
            if (lastMode != MachineStatus.mode) {
                mGalleryFlow.setSelection(modeNames.length * 1000
                        + modeToIndex(MachineStatus.mode));
                isFirst = true;
                setModeView(MachineStatus.mode);
            }
            lastMode = MachineStatus.mode;
        }
    }

    /**
     * Last levels confirmed in this fragment's pickers. Both are 0 until a picker is confirmed,
     * which is why handleMessage copies the other level only when it is positive.
     */
    private int newWind = 0;
    private int paiAir = 0;
    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * fragment. Message 1 comes from the timer; messages 2 and 3 come from the pickers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The timer already skips mode 0 and this check skips negative values, so a
                    // stored mode 0 is never redrawn by the timer.
                    if (LocationApplication.mode >= 0) {
                        setModeView(LocationApplication.mode);
                    }
                    break;
                case 2:
                    newWind = (Integer) msg.obj;
                    tvNewAir.setText(newWind + "");
                    LocationApplication.newWind = newWind;
                    // The exhaust level is copied only if this fragment has already set one, so a
                    // zero never overwrites LocationApplication.paiAir.
                    if (paiAir > 0) {
                        LocationApplication.paiAir = paiAir;
                    }
                    break;
                case 3:
                    paiAir = (Integer) msg.obj;
                    tvPaiAir.setText(paiAir + "");
                    if (newWind > 0) {
                        LocationApplication.newWind = newWind;
                    }
                    LocationApplication.paiAir = paiAir;
                    break;
            }
        }
    };

    /**
     * Starts at -1 so the first updateConfig call reselects the gallery, unless MachineStatus.mode
     * is itself -1.
     */
    private int lastMode = -1;

    /**
     * Stores the pending mode and labels the change button "Switch to: ..." in the active
     * protocol's numbering. New protocol: 1 smart, 5 manual, 2 pollution exhaust, 4 purify, 3
     * silent. Old protocol: 0 smart, 2 manual, 3 exhaust, 4 purify, 5 silent. A number outside the
     * table still becomes the pending mode but keeps the previous label.
     */
    private void setClickView(int mode) {
        this.mode = mode;

        if (MachineStatus.isNewProt) {
            if (mode == 1) {
                tvChangeToMode.setText("切换到：智能模式");
            } else if (mode == 5) {
                tvChangeToMode.setText("切换到：手动模式");
            } else if (mode == 2) {
                tvChangeToMode.setText("切换到：排污模式");
            } else if (mode == 4) {
                tvChangeToMode.setText("切换到：净化模式");
            } else if (mode == 3) {
                tvChangeToMode.setText("切换到：静音模式");
            }
        } else {
            if (mode == 0) {
                tvChangeToMode.setText("切换到：智能模式");
            } else if (mode == 2) {
                tvChangeToMode.setText("切换到：手动模式");
            } else if (mode == 3) {
                tvChangeToMode.setText("切换到：排污模式");
            } else if (mode == 4) {
                tvChangeToMode.setText("切换到：净化模式");
            } else if (mode == 5) {
                tvChangeToMode.setText("切换到：静音模式");
            }
        }


    }

    /**
     * Shows the running mode and a tip. Manual mode hides the tip and shows llSd; every other
     * handled mode hides llSd and shows the tip. Under the new protocol a non-negative mode is
     * matched against 1, 5, 2, 3, 4 and then 0, which also shows smart mode. A negative mode falls
     * through to the old-protocol chain and matches nothing there. Any unmatched value leaves the
     * views as they were.
     */
    private void setModeView(int mode) {
        LogUtils.d("setModeView mode is " + mode);
        if (MachineStatus.isNewProt && mode >= 0) {
            if (mode == 1) {
                tvMode.setText("当前运行:智能模式");
                tvModeTips.setVisibility(View.VISIBLE);
                llSd.setVisibility(View.GONE);
                tvModeTips
                        .setText("设备通过各传感器采集到的数据作为运行依据，建议一般情况下采用此模式");
            } else if (mode == 5) {
                tvMode.setText("当前运行:手动模式");
                tvModeTips.setVisibility(View.GONE);
                llSd.setVisibility(View.VISIBLE);

            } else if (mode == 2) {
                tvMode.setText("当前运行:排污模式");
                tvModeTips.setVisibility(View.VISIBLE);
                llSd.setVisibility(View.GONE);
                tvModeTips
                        .setText("当室内污染高于室外大气环境，如房间内抽烟、喝酒、装修、异味严重等情况下，请使用此模式");
            } else if (mode == 3) {
                tvMode.setText("当前运行:静音模式");
                tvModeTips
                        .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
                llSd.setVisibility(View.GONE);
                tvModeTips.setVisibility(View.VISIBLE);
            } else if (mode == 4) {
                tvMode.setText("当前运行:净化模式");
                tvModeTips
                        .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
                llSd.setVisibility(View.GONE);
                tvModeTips.setVisibility(View.VISIBLE);
            } else if (mode == 0) {
                tvMode.setText("当前运行:智能模式");
                tvModeTips.setVisibility(View.VISIBLE);
                llSd.setVisibility(View.GONE);
                tvModeTips
                        .setText("设备通过各传感器采集到的数据作为运行依据，建议一般情况下采用此模式");
            } else if (mode == 2) {
                tvMode.setText("当前运行:手动模式");
                tvModeTips.setVisibility(View.GONE);
                llSd.setVisibility(View.VISIBLE);

            } else if (mode == 3) {
                tvMode.setText("当前运行:排污模式");
                tvModeTips.setVisibility(View.VISIBLE);
                llSd.setVisibility(View.GONE);
                tvModeTips
                        .setText("当室内污染高于室外大气环境，如房间内抽烟、喝酒、装修、异味严重等情况下，请使用此模式");
            } else if (mode == 5) {
                tvMode.setText("当前运行:静音模式");
                tvModeTips
                        .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
                llSd.setVisibility(View.GONE);
                tvModeTips.setVisibility(View.VISIBLE);
            } else if (mode == 4) {
                tvMode.setText("当前运行:净化模式");
                tvModeTips
                        .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
                llSd.setVisibility(View.GONE);
                tvModeTips.setVisibility(View.VISIBLE);
            }
        } else if (mode == 0) {
            tvMode.setText("当前运行:智能模式");
            tvModeTips.setVisibility(View.VISIBLE);
            llSd.setVisibility(View.GONE);
            tvModeTips
                    .setText("设备通过各传感器采集到的数据作为运行依据，建议一般情况下采用此模式");
        } else if (mode == 2) {
            tvMode.setText("当前运行:手动模式");
            tvModeTips.setVisibility(View.GONE);
            llSd.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            tvMode.setText("当前运行:排污模式");
            tvModeTips.setVisibility(View.VISIBLE);
            llSd.setVisibility(View.GONE);
            tvModeTips
                    .setText("当室内污染高于室外大气环境，如房间内抽烟、喝酒、装修、异味严重等情况下，请使用此模式");
        } else if (mode == 5) {
            tvMode.setText("当前运行:静音模式");
            tvModeTips
                    .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
            llSd.setVisibility(View.GONE);
            tvModeTips.setVisibility(View.VISIBLE);
        } else if (mode == 4) {
            tvMode.setText("当前运行:净化模式");
            tvModeTips
                    .setText("新风智控将运行于最小干扰模式，此模式下有可能导致空气循环量降低");
            llSd.setVisibility(View.GONE);
            tvModeTips.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Maps a mode to a gallery index, the inverse of indexToMode. Old protocol: 4→0, 5→1, 3→2, 2→3,
     * 0→4. Any mode not listed, including a negative one, returns index 0.
     */
    private int modeToIndex(int mode) {
        int index = 0;
        // The new protocol has no separate table; it scans indexToMode for the matching index.
        // Example: mode 5 matches at index 3, which gives selection 5 * 1000 + 3 = 5003. Mode 0
        // matches nothing and yields index 0, which indexToMode reads as 4.
        if (MachineStatus.isNewProt) {
            for (int i = 0; i < modeNames.length; i++) {
                if (indexToMode(i) == mode) {
                    index = i;
                }
            }
            return index;
        }
        if (mode == 5) {
            index = 1;
        }
        if (mode == 4) {
            index = 0;
        }
        if (mode == 3) {
            index = 2;
        }
        if (mode == 2) {
            index = 3;
        }
        if (mode == 0) {
            index = 4;
        }
        return index;

    }

    /**
     * Maps a gallery index 0..4 to a mode number. New protocol: 0→4, 1→3, 2→2, 3→5, 4→1. Old
     * protocol: 0→4, 1→5, 2→3, 3→2, 4→0. Any other index returns 0; the gallery listener passes
     * position % 5, which stays in range.
     */
    private int indexToMode(int index) {
        int mode = 0;
        if (MachineStatus.isNewProt) {
            if (index == 0) {
                mode = 4;
            }
            if (index == 1) {
                mode = 3;
            }
            if (index == 2) {
                mode = 2;
            }
            if (index == 3) {
                mode = 5;
            }
            if (index == 4) {
                mode = 1;
            }
        } else {
            if (index == 0) {
                mode = 4;
            }
            if (index == 1) {
                mode = 5;
            }
            if (index == 2) {
                mode = 3;
            }
            if (index == 3) {
                mode = 2;
            }
            if (index == 4) {
                mode = 0;
            }

        }
        return mode;
    }

    // 定时刷新当前运行模式的显示
    private class TimerTasks extends TimerTask {

        @Override
        public void run() {

            // Runs on the Timer's background thread, so it touches no views and only posts message
            // 1. It reads LocationApplication.mode rather than the MachineStatus.mode used by
            // updateConfig, and a value of 0 sends nothing.
            if (LocationApplication.mode != 0) {
                handler.sendEmptyMessage(1);
            }
        }
    }

}
