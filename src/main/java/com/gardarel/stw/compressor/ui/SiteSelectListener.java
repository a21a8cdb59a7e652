/*
 * Switches the list screen to the chosen site. It takes the name at the tapped index, shows it as
 * the title, clears the current item views and rebuilds the summary items.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SiteSelectListener implements DialogInterface.OnClickListener {
	
	final SiteListClickListener parent;
	
	SiteSelectListener(SiteListClickListener parent) {
		this.parent = parent;
	}

	public void onClick(DialogInterface dialog, int which) {
		parent.listView.siteName = parent.listView.siteNames[which];
		parent.listView.titleText.setText(parent.listView.siteName);
		parent.listView.itemContainer.removeAllViews();
		// Clearing the container after removing its views precedes the rebuild by addSummaryItems.
		parent.listView.itemContainer = null;
		parent.listView.addSummaryItems();
		dialog.dismiss();
	}
}
