/*
 * Abstract base for fragments hosted by MainActivity: onCreate caches the host activity, and the
 * view lookup and toast helpers use that cached reference, so they need onCreate to have run
 * first. Subclasses supply updateConfig.
 */
package com.valnotra.hanbing.smartairpurserex.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.valnotra.hanbing.smartairpurserex.remoteapp.MainActivity;

public abstract class SerialFrament extends Fragment {
	private String Name = Fragment.class.getSimpleName();
	protected MainActivity activity = null;

	public SerialFrament() {
		// Replaces the field default, so getName returns this base class's qualified name for
		// every subclass until setName is called.
		Name = SerialFrament.class.getName();
	}

	public MainActivity getMainActivity() {
		return activity;
	}
	public abstract void updateConfig(); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getName() {
		return Name;
	}

	@SuppressWarnings("unchecked")
	public final <E extends View> E getView(int id) {
		return (E) activity.findViewById(id);
	}

	protected void displayToast(int resourceId) {
		this.displayToast(getResources().getString(resourceId));
	}

	protected void displayToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
