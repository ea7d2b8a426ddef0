/*
 * Common settings screen. Toggle images show two MachineStatus flags, fu_power and fr_power.
 * Tapping a toggle flips its flag, posts a SendJsonDateEvent on EventBus rather than writing to
 * the device directly, and redraws the toggles at once. onResume posts a QueryStatusEvent, and any
 * UpgradeDateEvent that arrives while the screen is registered redraws the toggles from
 * MachineStatus. The screen registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.utils.LogUtils;
import com.valnotra.hanbing.smartairpurserex.utils.MachineStatus;
import com.valnotra.hanbing.smartairpurserex.utils.QueryStatusEvent;
import com.valnotra.hanbing.smartairpurserex.utils.SendJsonDateEvent;
import com.valnotra.hanbing.smartairpurserex.utils.UpgradeDateEvent;
import com.valnotra.hanbing.smartairpurserex.view.FilterLeftTimeDialog;
import com.valnotra.hanbing.smartairpurserex.view.ManaMySeekBar;
import com.ypy.eventbus.EventBus;

public class OfenSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageButton ibBack;
    private ImageView ivFulizi;
    private ImageView ivDianfure;
    private ImageView ivAutodown;
    private ImageView ivLvwangshouming;
    private ImageView ivChongqiyingyong;

    private ManaMySeekBar mySeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ofen_setting);
        initView();
        initDate();
        // Registration comes after initView, so the event handler's initDate always finds its
        // image views set.
        EventBus.getDefault().register(this);
    }


    /**
     * With this EventBus, a method named onEventMainThread is called on the UI thread, so it may
     * touch views directly.
     */
    public void onEventMainThread(UpgradeDateEvent event) {
        initDate();
    }

    /**
     * Each toggle shows toggle_on when its flag is true and toggle_off when it is false.
     */
    private void initDate() {
        ivFulizi.setImageResource(MachineStatus.fu_power?R.drawable.toggle_on:R.drawable.toggle_off);
        LogUtils.d("force heart "+MachineStatus.fr_type+" 辅助  "+MachineStatus.fr_power);
        ivDianfure.setImageResource(!MachineStatus.fr_power ? R.drawable.toggle_off : R.drawable.toggle_on);
    }

    private void initView() {
        tvTitle = (TextView) getView(R.id.tv_title);
        ibBack = (ImageButton) getView(R.id.iv_back);
        ivFulizi = (ImageView) getView(R.id.fu_power);
        ivDianfure = (ImageView) getView(R.id.dian_power);
        ivAutodown = (ImageView) getView(R.id.zidonggp_power);
        ivLvwangshouming = (ImageView) getView(R.id.lvshouming_power);
        ivChongqiyingyong = (ImageView) getView(R.id.ivchongqiyingyong);
        mySeekbar = (ManaMySeekBar) getView(R.id.sb_light);
        tvTitle.setText(getResources().getString(R.string.setting_common));
        ibBack.setOnClickListener(this);
        ivFulizi.setOnClickListener(this);
        ivDianfure.setOnClickListener(this);
        ivAutodown.setOnClickListener(this);
        ivLvwangshouming.setOnClickListener(this);
        ivChongqiyingyong.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a status query each time the screen comes to the front. The toggles change from
        // the device's answer only if some subscriber then posts an UpgradeDateEvent.
        EventBus.getDefault().post(new QueryStatusEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // For the two switches, the flag is flipped before the event is built, so the event
        // carries the new value. For example, fu_power false becomes true and {"anion_sw": true}
        // is posted. The image is then redrawn without waiting for the device to confirm.
        switch (v.getId()) {
            case R.id.fu_power:
                MachineStatus.fu_power=!MachineStatus.fu_power;
                if (MachineStatus.isNewProt) {
                    EventBus.getDefault().post(new SendJsonDateEvent("anion_sw",MachineStatus.fu_power));
                } else {
                    EventBus.getDefault().post(new SendJsonDateEvent("anion_sw",MachineStatus.fu_power));
                }
                initDate();
                break;
            case R.id.dian_power:
                MachineStatus.fr_power = !MachineStatus.fr_power;
                if (MachineStatus.isNewProt) {
                    EventBus.getDefault().post(new SendJsonDateEvent("heat_sw",MachineStatus.fr_power));
                } else {
                    EventBus.getDefault().post(new SendJsonDateEvent("heat_sw",MachineStatus.fr_power));
                }
                initDate();
                break;
            case R.id.lvshouming_power:
                // Opens the filter dialog using the Dialog style.
                FilterLeftTimeDialog dialog = new FilterLeftTimeDialog(this, R.style.Dialog, new FilterLeftTimeDialog.LeaveMyDialogListener() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
                break;
            // Closes this screen.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
