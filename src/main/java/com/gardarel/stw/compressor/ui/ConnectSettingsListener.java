/*
 * Dismisses the dialog and opens Settings in "add" mode from the list activity held by the parent
 * menu listener, using request code 0.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ConnectSettingsListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener parent;
	
	ConnectSettingsListener(MenuItemClickListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(parent.listView, Settings.class);
		intent.putExtra("MODE", "add");
		parent.listView.startActivityForResult(intent, 0);
	}				
}
