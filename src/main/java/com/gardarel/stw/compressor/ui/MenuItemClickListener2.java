/*
 * Handles the side menu's items by position. It closes the menu first, then goes back, opens
 * Settings, opens a subpage or shows an information dialog. Positions with no case, such as 2, do
 * nothing. Any intent chosen is started for result with request code 0.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.stw.compressor.R;

/* the side menu of CompressorListView */
class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CompressorListView activity;

	MenuItemClickListener2(CompressorListView activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = null;
		
		if (activity.actionsView.isOpen())
			activity.actionsView.close();
		
		switch (position) {
		case 0:
			activity.onBackPressed();
			break;
		case 1:
			// With no saved rows it asks first, and the dialog's listener takes over; with rows,
			// Settings opens in edit mode. A null cursor counts as empty.
			Cursor cursor = activity.app.getDatabase().queryAll();
			if (cursor == null || cursor.getCount() <= 0) {
				new AlertDialog.Builder(activity)
				.setMessage(R.string.settings_connect_message)
				.setPositiveButton(R.string.ok, new AddSettingDialogListener(this))
				.show();
			} else {
				intent = new Intent(activity, Settings.class);
				intent.putExtra("MODE", "edit");
			}
			// The cursor is closed on both paths, but only when the query returned one.
			if (cursor != null)
				cursor.close();
			break;
		case 3:
			intent = subpage("Newsletter", "http://www.vendor.example/energy/mobile/newsletter.asp");
			break;
		case 4:
			intent = subpage("Product Brochure", "http://www.vendor.example/energy/mobile/brochure.asp");
			break;
		case 5:
			intent = subpage("Metric Conversions", "file:///android_asset/units/c.html");
			break;
		case 6:
			intent = subpage("Sales & Service", "file:///android_asset/sales/sales_service.html");
			break;
		case 7:
			// If the package isn't found, version stays null and the message shows "null" after
			// the title text.
			String version = null;
			try {
				version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			new AlertDialog.Builder(activity)
			.setTitle(R.string.version_info_title)
			.setMessage(activity.getResources().getString(R.string.current_version_title) + " " + version)
			.setPositiveButton(R.string.ok, new DismissClickListener(this))
			.show();
			break;
		case 8:
			new AlertDialog.Builder(activity)
			.setMessage("COPYRIGHT \u24d2\nEXAMPLE INDUSTRIES CO,LTD.\nALL RIGHTS RESERVED.")
			.setPositiveButton(R.string.ok, new DismissClickListener(this))
			.show();
			break;
		case 9:
			intent = subpage("Abbreviation", "file:///android_asset/manual.html");
			break;
		}
		
		if (intent != null)
			activity.startActivityForResult(intent, 0);
		
	}
	
	/**
	 * Builds a Subpage intent carrying the title under MENU_NAME and the address under URL; it
	 * isn't started here.
	 */
	private Intent subpage(String menuName, String url) {
		Intent intent = new Intent(activity, Subpage.class);
		intent.putExtra("MENU_NAME", menuName);
		intent.putExtra("URL", url);
		return intent;
	}
}
