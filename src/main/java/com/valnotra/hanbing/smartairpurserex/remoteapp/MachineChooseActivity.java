/*
 * Lets the user pick one of four machine types. The choice is stored through SPUtils under
 * "machine_type" and reflected as the selected state of four buttons. initView reads the saved
 * value to preselect a button. Each click writes the new value at once and moves the selection
 * from lastView to the clicked button, so exactly one button stays selected.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.utils.SPUtils;

public class MachineChooseActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageButton ibBack;
    private Button btn1, btn2, btn3, btn4;
    /**
     * Holds the button currently shown as selected, so setBackground can clear it before marking
     * the next one.
     */
    private View lastView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_machine_choose);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) getView(R.id.tv_title);
        ibBack = (ImageButton) getView(R.id.iv_back);
        btn1 = (Button) getView(R.id.btn1);
        btn2 = (Button) getView(R.id.btn2);
        btn3 = (Button) getView(R.id.btn3);
        btn4 = (Button) getView(R.id.btn4);
        tvTitle.setText(getResources().getString(R.string.machine_title));
        ibBack.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        // The default 0 is used when nothing is saved yet. 0, 3 or any value other than 1, 2 or 4
        // falls to the else branch. On a first run, for example, 0 is read and btn3 is
        // preselected.
        int type = (Integer) SPUtils.get(this, "machine_type", 0);
        if (type == 1) {
            lastView = btn1;
        } else if (type == 2) {
            lastView = btn2;
        } else  if (type == 4) {
            lastView = btn4;
        } else {
            lastView = btn3;
        }
        lastView.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each type button saves its number before changing the highlight, so the choice persists
        // even if the screen closes right away.
        switch (v.getId()) {
            case R.id.btn1:
                SPUtils.put(this, "machine_type", 1);
                setBackground(v);
                break;
            case R.id.btn2:
                SPUtils.put(this, "machine_type", 2);
                setBackground(v);
                break;
            case R.id.btn3:
                SPUtils.put(this, "machine_type", 3);
                setBackground(v);
                break;
            case R.id.btn4:
                SPUtils.put(this, "machine_type", 4);
                setBackground(v);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the previous selection and records v as the new one. The null check covers a call
     * made before initView has set lastView.
     */
    private void setBackground(View v) {
        if (lastView != null) {
            lastView.setSelected(false);
        }
        v.setSelected(true);
        lastView = v;
    }
}
