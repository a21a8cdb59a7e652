package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.stw.compressor.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final CompressorListView_M listView;

	MenuItemClickListener(CompressorListView_M paramCompressorListView_M) {
		listView = paramCompressorListView_M;
	}

	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		Object localObject = null;

		if (paramInt == 0) {
			if (listView.actionsView.isOpen())
				listView.actionsView.close();
			listView.onBackPressed();
		} else {
			String str1;
			AlertDialog.Builder localBuilder;
			String str2;
			if (paramInt == 7) {
				listView.onBackPressed();
				StringBuffer localStringBuffer2 = new StringBuffer()
						.append("Current version ");
				str1 = null;
				try {
					str1 = listView.getPackageManager()
							.getPackageInfo(listView.getPackageName(), 128).versionName;				
				} catch (PackageManager.NameNotFoundException el) {
					el.printStackTrace();
				}

				StringBuffer localStringBuffer1 = localStringBuffer2
						.append(str1);
				localBuilder = new AlertDialog.Builder(listView);
				localBuilder = localBuilder.setTitle("Version Info");
				str2 = localStringBuffer1.toString();
				localBuilder = localBuilder.setMessage(str2);
				localBuilder = localBuilder
						.setPositiveButton(R.string.ok,
								new VersionDialogListener(this));
				localBuilder.show();
			} else if (paramInt == 8) {
				listView.onBackPressed();
				String str3 = "COPYRIGHT \u24d2\nEXAMPLE INDUSTRIES CO,LTD.\nALL RIGHTS RESERVED.";
				new AlertDialog.Builder(listView).setMessage(str3)
						.setPositiveButton(R.string.ok,
								new CopyrightDialogListener(this))
						.show();
			} else if (paramInt == 2) {
				listView.onBackPressed();
			} else {
				switch (paramInt) {
				case 1:
					Cursor localCursor = null;
					if (listView.mode.compareTo("M") == 0)
						localCursor = listView.app.getDatabase()
								.queryAllMirror();

					else
						localCursor = listView.app.getDatabase()
								.queryAll();					
					if ((localCursor == null)
							|| (localCursor.getCount() <= 0)) {
						localBuilder = new AlertDialog.Builder(listView);
						localBuilder = localBuilder.setMessage(R.string.settings_connect_message);
						localBuilder = localBuilder.setPositiveButton(R.string.ok, new ConnectSettingsListener(this));
						localBuilder.show();
						if (localCursor != null)
							localCursor.close();
						break;
					}
					localCursor.close();
					Intent localIntent = new Intent(listView,Settings.class);					
					localIntent.putExtra("MODE", "edit");
					listView.startActivityForResult(localIntent, 0);					
					
					break;
				case 3:
					localObject = new Intent(listView,SubpageTemp_M.class);
					((Intent) localObject).putExtra("MENU_NAME",
							"Newsletter");
					((Intent) localObject)
							.putExtra("URL","http://www.vendor.example/energy/mobile/newsletter.asp");
					break;
				case 4:
					localObject = new Intent(listView,SubpageTemp_M.class);
					((Intent) localObject).putExtra("MENU_NAME","Product Brochure");
					((Intent) localObject)
							.putExtra("URL","http://www.vendor.example/energy/mobile/brochure.asp");
					break;
				case 5:
					localObject = new Intent(listView,SubpageTemp_M.class);
					((Intent) localObject).putExtra("MENU_NAME",
							"Metric Conversions");
					((Intent) localObject).putExtra("URL",
							"file:///android_asset/units/c.html");

					break;
				case 6:
					localObject = new Intent(listView,SubpageTemp_M.class);
					((Intent) localObject).putExtra("MENU_NAME",
							"Sales & Service");
					((Intent) localObject)
							.putExtra("URL",
									"file:///android_asset/html/sales_service.html");
					break;
				case 9:
					localObject = new Intent(
							listView,
							SubpageTemp_M.class);
					((Intent) localObject).putExtra("MENU_NAME",
							"Abbreviation");
					((Intent) localObject).putExtra("URL",
							"file:///android_asset/manual.html");
					break;
				}

				if (listView.actionsView.isOpen())
					listView.actionsView.close();

				if (localObject != null)
					listView.startActivityForResult((Intent) localObject, 0);
			}
		}
	}
}
