/*
 * Opens the detail screen for a tapped row. It passes the row index, a bundled HTML asset chosen
 * by that index, and the row's current title text.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DetailClickListener implements View.OnClickListener {
	
	final CompressorListView_M listView;
	
	private final int rowIndex;
	
	private final TextView titleView;

	DetailClickListener(CompressorListView_M listView,
			int rowIndex, TextView titleView) {
		this.listView = listView;		
		this.rowIndex = rowIndex;		
		this.titleView = titleView;
	}

	public void onClick(View view) {		
		// Asset file names are 1-based, so rowIndex 0 loads details1.html and rowIndex 2 loads
		// details3.html.
		String url = String.format("file:///android_asset/html/details%d.html", this.rowIndex + 1);
		Intent intent = new Intent(listView, DetailTest_M.class);
		intent.putExtra("rowId", this.rowIndex);
		intent.putExtra("URL", url);
		intent.putExtra("TITLE", this.titleView.getText().toString());
		listView.startActivityForResult(intent, 0);
	}
}
