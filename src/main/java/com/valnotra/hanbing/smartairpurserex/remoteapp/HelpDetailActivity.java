/*
 * Shows one help text chosen by an integer passed in the launching Intent under "detail", with a
 * fixed title and a back button that closes the screen.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageButton ibBack;
    private TextView tvDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before content is added, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help_detail);
        initView();
    }

    private void initView() {
        tvTitle = (TextView) getView(R.id.tv_title);
        ibBack = (ImageButton) getView(R.id.iv_back);
        tvDetail = (TextView) getView(R.id.tv_detail);
        ibBack.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.help_title));
        // When the extra is absent the default 1 applies, so the first help text appears. Values
        // outside 1 to 8 match no branch and leave tv_detail showing whatever text the layout
        // gives it.
        int type = getIntent().getIntExtra("detail", 1);
        if (type == 1) {
            tvDetail.setText(getResources().getString(R.string.help_how_net_detail));
        } else if (type == 2) {
            tvDetail.setText(getResources().getString(R.string.help_voice_detail));
        } else if (type == 3) {
            tvDetail.setText(getResources().getString(R.string.help_yaokong_detail));
        } else if (type == 4) {
            tvDetail.setText(getResources().getString(R.string.help_lvwang_detail));
        } else if (type == 5) {
            tvDetail.setText(getResources().getString(R.string.help_heat_detail));
        } else if (type == 6) {
            tvDetail.setText(getResources().getString(R.string.help_fuheat_detail));
        } else if (type == 7) {
            tvDetail.setText(getResources().getString(R.string.help_yuanli_detail));
        } else if (type == 8) {
            tvDetail.setText(getResources().getString(R.string.help_lianxi_detail));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so every other id falls to the
        // empty default.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
