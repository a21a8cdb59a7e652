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

	MenuItemClickListener(CompressorListView_M listView) {
		this.listView = listView;
	}

	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = null;

		if (position == 0) {
			if (listView.actionsView.isOpen())
				listView.actionsView.close();
			listView.onBackPressed();
		} else {
			String version;
			AlertDialog.Builder builder;
			String message;
			// Position 0 is handled before this branch, so here position is never 0.
			if (position == 7) {
				listView.onBackPressed();
				StringBuffer prefix = new StringBuffer()
						.append("Current version ");
				version = null;
				try {
					// If the package cannot be found, version stays null and the message reads
					// "Current version null".
					version = listView.getPackageManager()
							.getPackageInfo(listView.getPackageName(), PackageManager.GET_META_DATA).versionName;				
				} catch (PackageManager.NameNotFoundException el) {
					el.printStackTrace();
				}

				StringBuffer versionText = prefix
						.append(version);
				builder = new AlertDialog.Builder(listView);
				builder = builder.setTitle("Version Info");
				message = versionText.toString();
				builder = builder.setMessage(message);
				builder = builder
						.setPositiveButton(R.string.ok,
								new VersionDialogListener(this));
				builder.show();
			} else if (position == 8) {
				listView.onBackPressed();
				String copyright = "COPYRIGHT \u24d2\nEXAMPLE INDUSTRIES CO,LTD.\nALL RIGHTS RESERVED.";
				new AlertDialog.Builder(listView).setMessage(copyright)
						.setPositiveButton(R.string.ok,
								new CopyrightDialogListener(this))
						.show();
			} else if (position == 2) {
				// This position only closes the menu through the back action and opens nothing.
				listView.onBackPressed();
			} else {
				switch (position) {
				case 1:
					Cursor cursor = null;
					// Mode "M" reads the mirror table; every other mode reads the main table.
					if (listView.mode.compareTo("M") == 0)
						cursor = listView.app.getDatabase()
								.queryAllMirror();

					else
						cursor = listView.app.getDatabase()
								.queryAll();					
					// With no saved records there is nothing to edit. The user is asked to add a
					// connection instead, and the cursor is closed on that path as well.
					if ((cursor == null)
							|| (cursor.getCount() <= 0)) {
						builder = new AlertDialog.Builder(listView);
						builder = builder.setMessage(R.string.settings_connect_message);
						builder = builder.setPositiveButton(R.string.ok, new ConnectSettingsListener(this));
						builder.show();
						if (cursor != null)
							cursor.close();
						break;
					}
					cursor.close();
					Intent settingsIntent = new Intent(listView,Settings.class);					
					settingsIntent.putExtra("MODE", "edit");
					listView.startActivityForResult(settingsIntent, 0);					
					
					break;
				// Positions 3 to 6 and 9 only prepare an intent with a menu title and URL; the
				// launch follows after the switch.
				case 3:
					intent = new Intent(listView,SubpageTemp_M.class);
					intent.putExtra("MENU_NAME",
							"Newsletter");
					intent
							.putExtra("URL","http://www.vendor.example/energy/mobile/newsletter.asp");
					break;
				case 4:
					intent = new Intent(listView,SubpageTemp_M.class);
					intent.putExtra("MENU_NAME","Product Brochure");
					intent
							.putExtra("URL","http://www.vendor.example/energy/mobile/brochure.asp");
					break;
				case 5:
					intent = new Intent(listView,SubpageTemp_M.class);
					intent.putExtra("MENU_NAME",
							"Metric Conversions");
					intent.putExtra("URL",
							"file:///android_asset/units/c.html");

					break;
				case 6:
					intent = new Intent(listView,SubpageTemp_M.class);
					intent.putExtra("MENU_NAME",
							"Sales & Service");
					intent
							.putExtra("URL",
									"file:///android_asset/html/sales_service.html");
					break;
				case 9:
					intent = new Intent(
							listView,
							SubpageTemp_M.class);
					intent.putExtra("MENU_NAME",
							"Abbreviation");
					intent.putExtra("URL",
							"file:///android_asset/manual.html");
					break;
				}

				// The actions panel is closed before any new screen opens. Positions without an
				// intent leave intent null and launch nothing.
				if (listView.actionsView.isOpen())
					listView.actionsView.close();

				if (intent != null)
					listView.startActivityForResult(intent, 0);
			}
		}
	}
}
