/*
 * Opens the detail screen for a touched summary on finger lift while the side menu is closed,
 * passing the page index and name from the view's tag and the whole item list.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/* a touch on a summary opens its page of CompressorDetailView */
class DetailTouchListener2 implements View.OnTouchListener {
	
	final CompressorListView listView;

	DetailTouchListener2(CompressorListView listView) {
		this.listView = listView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || !listView.actionsView.isClosed())
			return false;
		
		// tag: "<page>:<name>..."
		String[] tag = ((String) view.getTag()).split(":");
		Intent intent = new Intent(listView, CompressorDetailView.class);
		intent.putExtra("TITLE", tag[1]);
		// For the tag "1:Comp-1", the detail screen opens at page 1 titled Comp-1.
		intent.putExtra("CURSOR_ID", Integer.parseInt(tag[0]));
		intent.putExtra("DATA_L", listView.items);
		intent.putExtra("WEB_CNT", listView.layoutCount);
		listView.skipStop = true;
		listView.startActivityForResult(intent, 0);
		return false;
	}
}
