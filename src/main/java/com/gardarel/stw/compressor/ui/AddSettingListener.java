/*
 * Dismisses the dialog, then starts Settings from the list activity with MODE set to "add",
 * expecting a result under request code 0.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AddSettingListener implements DialogInterface.OnClickListener{
	
	final CompressorListView listView;
	
	AddSettingListener(CompressorListView listView) {
		this.listView = listView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent = new Intent(listView, Settings.class);
		intent.putExtra("MODE", "add");
		listView.startActivityForResult(intent, 0);
	}						
}
