/*
 * Opens the row's detail screen when a touch is released, unless the sliding actions view is open.
 * The extras sent match those of DetailClickListener.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class DetailTouchListener implements View.OnTouchListener {
	
	final CompressorListView_M listView;
	
	private final int rowIndex;
	
	private final TextView titleView;

	DetailTouchListener(CompressorListView_M listView,
			int rowIndex, TextView titleView) {
		this.listView = listView;		
		this.rowIndex = rowIndex;		
		this.titleView = titleView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_UP:
			
			// While the actions panel is open, a release only interacts with the panel and must
			// not open a detail page.
			if (!listView.actionsView.isClosed())
				return false;

			Intent intent = new Intent(listView, DetailTest_M.class);
			// Row index 0 maps to details1.html, because asset names start at 1.
			String url = String.format("file:///android_asset/html/details%d.html", this.rowIndex + 1);
			intent.putExtra("rowId", this.rowIndex);
			intent.putExtra("URL", url);
			intent.putExtra("TITLE", this.titleView.getText().toString());
			listView.startActivityForResult(intent, 0);
		}
		// Returning false leaves the event unconsumed, so the view's own click and press handling
		// still runs.
		return false;
	}
}
