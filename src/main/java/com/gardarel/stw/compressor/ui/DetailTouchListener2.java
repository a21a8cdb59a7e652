package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/* a touch on a summary opens its page of CompressorDetailView */
class DetailTouchListener2 implements View.OnTouchListener {
	
	final CompressorListView listView;

	DetailTouchListener2(CompressorListView paramCompressorListView) {
		this.listView = paramCompressorListView;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() != MotionEvent.ACTION_UP || !listView.actionsView.isClosed())
			return false;
		
		// tag: "<page>:<name>..."
		String[] tag = ((String) paramView.getTag()).split(":");
		Intent localIntent = new Intent(listView, CompressorDetailView.class);
		localIntent.putExtra("TITLE", tag[1]);
		localIntent.putExtra("CURSOR_ID", Integer.parseInt(tag[0]));
		localIntent.putExtra("DATA_L", listView.items);
		localIntent.putExtra("WEB_CNT", listView.layoutCount);
		listView.skipStop = true;
		listView.startActivityForResult(localIntent, 0);
		return false;
	}
}
