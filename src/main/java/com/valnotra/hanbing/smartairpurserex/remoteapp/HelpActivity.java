/*
 * Shows the help menu: each topic text view opens HelpDetailActivity with an integer "detail"
 * extra naming the topic, and the back button closes the screen. onCreate sets the layout before
 * initView binds the views and registers this activity as the click listener for all of them, so
 * onClick dispatches on the clicked view's id.
 */
package com.valnotra.hanbing.smartairpurserex.remoteapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpActivity extends BaseActivity implements  View.OnClickListener{

	private TextView tvYuanli, tvNet, tvVoice, tvYaokong, tvLvwang, tvHeat, tvLianxi, tvDianfure;
	private ImageButton ibBack;
	private TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		setContentView(R.layout.activity_help);
		initView();
	}
	
	private void initView(){
		tvTitle = (TextView) getView(R.id.tv_title);
		ibBack = (ImageButton) getView(R.id.iv_back);
		tvNet = (TextView) getView(R.id.tv_net);
		tvVoice = (TextView) getView(R.id.tv_voice);
		tvYaokong = (TextView) getView(R.id.tv_yaokong);
		tvLvwang = (TextView) getView(R.id.tv_lvwang);
		tvHeat = (TextView) getView(R.id.tv_heat);
		tvDianfure = (TextView) getView(R.id.tv_fuheat);
		tvYuanli = (TextView) getView(R.id.tv_yuanli);
		tvLianxi = (TextView) getView(R.id.tv_lianxi);
		ibBack.setOnClickListener(this);
		tvTitle.setText(getResources().getString(R.string.help_title));
		tvNet.setOnClickListener(this);
		tvVoice.setOnClickListener(this);
		tvYaokong.setOnClickListener(this);
		tvLvwang.setOnClickListener(this);
		tvHeat.setOnClickListener(this);
		tvDianfure.setOnClickListener(this);
		tvYuanli.setOnClickListener(this);
		tvLianxi.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built for each click; the back case never uses it.
		Intent in = new Intent();
		switch(v.getId()){
		case R.id.iv_back:
			finish();
			break;
		// Topic numbers: tv_net 1, tv_voice 2, tv_yaokong 3, tv_lvwang 4, tv_heat 5, tv_fuheat 6,
		// tv_yuanli 7, tv_lianxi 8; HelpDetailActivity receives only this number, so changing one
		// changes which detail it is asked for.
		case R.id.tv_net:
			in.putExtra("detail", 1);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_voice:
			in.putExtra("detail", 2);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_yaokong:
			in.putExtra("detail", 3);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_lvwang:
			in.putExtra("detail", 4);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_heat:
			in.putExtra("detail", 5);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_fuheat:
			in.putExtra("detail", 6);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_yuanli:
			in.putExtra("detail", 7);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		case R.id.tv_lianxi:
			in.putExtra("detail", 8);
			in.setClass(this, HelpDetailActivity.class);
			startActivity(in);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
	
}
