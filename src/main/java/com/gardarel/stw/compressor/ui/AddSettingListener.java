package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

class AddSettingListener implements DialogInterface.OnClickListener{
	
	final CompressorListView listView;
	
	AddSettingListener(CompressorListView paramCompressorListView) {
		listView = paramCompressorListView;
	}
	
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();

		Intent localIntent = new Intent(listView, Settings.class);
		localIntent.putExtra("MODE", "add");
		listView.startActivityForResult(localIntent, 0);
	}						
}
