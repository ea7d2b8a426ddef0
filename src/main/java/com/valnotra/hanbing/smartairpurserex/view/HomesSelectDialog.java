/*
 * Cancelable dialog that lists known home devices by IP address and shows the currently stored
 * home under a fixed label. The list is inflated in the constructor, so addItems can fill the
 * adapter before the dialog is shown. An empty adapter shows the layout's empty view instead.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnotra.hanbing.smartairpurserex.remoteapp.R;
import com.valnotra.hanbing.smartairpurserex.utils.Utils;
import com.valnotra.hanbing.smartairpurserex.voinfor.HomeMachineInfor;

import java.util.List;

public class HomesSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	public HomesSelectDialog(Context context,boolean cancelable,DialogInterface.OnCancelListener cancelListener)
	{
		super(context,cancelable,cancelListener);
		this.context = context;
		homecurrent=context.getResources().getString(R.string.homecurrent);
		initView();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touching outside the dialog cancels it, which reaches the cancel listener passed to the
		// constructor.
		setCanceledOnTouchOutside(true);
	}
	private void initView()
	{
		LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = factory.inflate(R.layout.homeslistview,null);
		homelist = (ListView)v.findViewById(R.id.lists);
		homelist.setOnItemClickListener(this);
		itemsAdapter = new ArrayAdapter<String>(context,R.layout.view_homeitem,R.id.homeip);
		homelist.setAdapter(itemsAdapter);
		homelist.setEmptyView(v.findViewById(R.id.emptyview));
		this.setTitle(R.string.homelist);
		this.setContentView(v);

	}
	public void addItems(List<HomeMachineInfor> homelist){
		homes = homelist;
		// Each call replaces the whole list, and adapter positions line up one to one with
		// positions in homes.
		itemsAdapter.clear();
		HomeMachineInfor nowhome = Utils.getHome(context);
		for(HomeMachineInfor home:homelist){
			// The entry whose IP matches the home stored through Utils.getHome shows the
			// current-home label instead of its address. When no home is stored, every entry shows
			// its IP.
			if(nowhome!=null&&nowhome.getIp().equals(home.getIp()))
			{
				itemsAdapter.add(homecurrent);
			}
			else
			{
				itemsAdapter.add(home.getIp());
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		return;
	}
	private Context context;
	private ArrayAdapter<String> itemsAdapter;
	private List<HomeMachineInfor>  homes;
	private ListView homelist;
	private String homecurrent=null;
}
