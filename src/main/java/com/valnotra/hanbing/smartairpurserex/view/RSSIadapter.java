/*
 * Lists Wi-Fi scan results, showing a signal icon and a status line for each network.
 * notifyDataSetChanged first refreshes the current connection info, then reloads the scan list
 * with the connected SSID moved to the front, and then redraws. getView uses that ordering to show
 * live connection state only on row 0. Each row is tagged with a WifiInforVo holding the SSID,
 * capabilities, status text and cipher type.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotra.hanbing.smartairpurserex.fra.SettingFramLayout;
import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.voinfor.WifiInforVo;

import java.util.ArrayList;
import java.util.List;

public class RSSIadapter extends BaseAdapter{
	private WifiManager wifiMg;
	private LayoutInflater inflater;
	/**
	 * Stays empty until notifyDataSetChanged runs, so getView is never asked for a row while
	 * wifiInfo is still null.
	 */
	private List<ScanResult> list= new ArrayList<ScanResult>();
	private Context context;
	private WifiInfo wifiInfo;
	public RSSIadapter(Context context){
		this.context=context;
		wifiMg = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.wlanlist_item, null);
		}
		ImageView img=(ImageView) convertView.findViewById(R.id.wifi_ico);
		TextView ssid=(TextView) convertView.findViewById(R.id.wifi_ssid);
		TextView status=(TextView) convertView.findViewById(R.id.wifi_status);
		WifiInforVo inforVo=new WifiInforVo();
		ScanResult s=list.get(position);
		//设置当前图标
		if(s.level>-30){
			img.setImageResource(R.drawable.device_list_wifi_4);
		}else if(s.level>-50){
			img.setImageResource(R.drawable.device_list_wifi_3);
		}else if(s.level>-70){
			img.setImageResource(R.drawable.device_list_wifi_2);
		}else if(s.level>-100){
			img.setImageResource(R.drawable.device_list_wifi_1);
		}else{
			img.setImageResource(R.drawable.device_list_wifi);
		}
		ssid.setText(s.SSID);
		String state=null;
		//设置当前wifi连接 状态
		if((wifiInfo.getBSSID()!=null)&&position==0&&wifiInfo.getSSID().replace("\"", "").equalsIgnoreCase(s.SSID)){
			ConnectivityManager connectManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The state name is compared with NetworkInfo.State names; type 1 means connected, 0
			// connecting, and -1 any other state.
			state = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState().toString();
			if(state.equalsIgnoreCase(NetworkInfo.State.CONNECTING.toString())){
				state=context.getResources().getString(R.string.wifi_connectting);
				inforVo.setType(0);
			}else if(state.equalsIgnoreCase(NetworkInfo.State.CONNECTED.toString())){
				state=context.getResources().getString(R.string.wifi_connectted);
				inforVo.setType(1);
			}else if(state.equalsIgnoreCase(NetworkInfo.State.DISCONNECTING.toString())){
				state=context.getResources().getString(R.string.wifi_disconnectting);
				inforVo.setType(-1);
			}else if(state.equalsIgnoreCase(NetworkInfo.State.DISCONNECTED.toString())){
				state=context.getResources().getString(R.string.wifi_disconnectted);
				inforVo.setType(-1);
			}else{
				state=context.getResources().getString(R.string.wifi_suspend);
				inforVo.setType(-1);
			}
		}else{
			// Only capabilities that reduce to exactly "ESS" count as open; for example,
			// "[WPA2-PSK-CCMP][ESS]" becomes "WPA2-PSK-CCMPESS" and is shown as secured.
			String cap=s.capabilities.replace("[", "").replace("]", "");
			if(cap.equalsIgnoreCase("ESS")){
				state=context.getResources().getString(R.string.wifi_open);
				inforVo.setType(-1);
			}else{
				state=context.getResources().getString(R.string.wifi_persional);
				inforVo.setType(-1);
			}
		}
		inforVo.setCaps(s.capabilities);
		inforVo.setSsid(s.SSID);
		inforVo.setNetworkType(state);
		inforVo.setCip(getSecurity(s.capabilities));
		status.setText(state);
		// The row's details are stored on the view so code holding the row can read them back from
		// its tag.
		convertView.setTag(inforVo);
		return convertView;
	}

	/**
	 * Order matters: WEP is checked first, then any string containing WPA (which includes WPA2).
	 * Only the exact string "[ESS]" means no password, and anything else, such as "[IBSS]", is
	 * invalid.
	 */
	public SettingFramLayout.WifiCipherType getSecurity(String cap) {
		if (cap.contains("WEP")) {
			return SettingFramLayout.WifiCipherType.WIFICIPHER_WEP;
		} else if (cap.contains("WPA")) {
			return SettingFramLayout.WifiCipherType.WIFICIPHER_WPA;
		}else if(cap.equals("[ESS]")){
			return SettingFramLayout.WifiCipherType.WIFICIPHER_NOPASS;
		}
		return SettingFramLayout.WifiCipherType.WIFICIPHER_INVALID;
	}
	private void getWifiInfo() {
		wifiInfo=wifiMg.getConnectionInfo();

	}
	private void getScanResult(){
			List<ScanResult> lists = wifiMg.getScanResults();
			if(lists!=null){
				if(wifiInfo!=null){
					String ssid=wifiInfo.getSSID().replace("\"", "");
					// 把当前连接的网络移到列表首位
					for(ScanResult result:lists){
						if(ssid.equalsIgnoreCase(result.SSID)){
							lists.remove(result);
							lists.add(0,result);
							break;
						}
					}
				}
				list=lists;
			}else{
				// A null scan result becomes an empty list, so getCount returns 0.
				list=new ArrayList<>();
			}

	}
	@Override
	public void notifyDataSetChanged() {
		// Connection info is read before the scan list because getScanResult uses it to move the
		// connected network to the front.
		getWifiInfo();
		getScanResult();
		super.notifyDataSetChanged();
	}

}
