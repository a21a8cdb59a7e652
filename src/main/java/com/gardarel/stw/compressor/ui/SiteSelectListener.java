package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SiteSelectListener implements DialogInterface.OnClickListener {
	
	final SiteListClickListener parent;
	
	SiteSelectListener(SiteListClickListener paramString) {
		this.parent = paramString;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		parent.listView.siteName = parent.listView.siteNames[paramInt];
		parent.listView.titleText.setText(parent.listView.siteName);
		parent.listView.itemContainer.removeAllViews();
		parent.listView.itemContainer = null;
		parent.listView.addSummaryItems();
		paramDialogInterface.dismiss();
	}
}
