/*
 * Shows the saved site names in a dialog when the site button is clicked. When a name is picked,
 * it switches the list screen to that site by stopping its threads, removing its views and
 * reloading.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gardarel.stw.compressor.R;

/* the site list of CompressorListView: the chosen site is shown and loaded */
class SiteListClickListener2 implements View.OnClickListener, DialogInterface.OnClickListener {
	
	final CompressorListView listView;

	SiteListClickListener2(CompressorListView listView) {
		this.listView = listView;
	}

	public void onClick(View view) {
		new AlertDialog.Builder(listView)
				.setTitle(R.string.site_lists_title)
				.setItems(listView.siteNames, this).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listView.currentSite = listView.siteNames[which];
		listView.titleText.setText(listView.currentSite);
		for (int i = 0; i < listView.threads.size(); i++)
			((Thread) listView.threads.get(i)).interrupt();
		listView.threads.clear();
		if (listView.listLayout != null)
			listView.listLayout.removeAllViews();
		listView.listLayout = null;
		// Counts go to 0 before loadItems, so completedCount counts only the answers of the new
		// site.
		listView.completedCount = 0;
		listView.layoutCount = 0;
		listView.loadItems();
	}
}
