package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class DetailTouchListener implements View.OnTouchListener {
	
	final CompressorListView_M listView;
	
	private final int rowIndex;
	
	private final TextView titleView;

	DetailTouchListener(CompressorListView_M paramCompressorListView_M,
			int paramInt, TextView paramTextView) {
		this.listView = paramCompressorListView_M;		
		this.rowIndex = paramInt;		
		this.titleView = paramTextView;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_UP:
			
			if (!listView.actionsView.isClosed())
				return false;

			Intent localIntent = new Intent(listView, DetailTest_M.class);
			String str = String.format("file:///android_asset/html/details%d.html", new Object[] { Integer.valueOf(this.rowIndex + 1) });
			localIntent.putExtra("rowId", this.rowIndex);
			localIntent.putExtra("URL", str);
			localIntent.putExtra("TITLE", this.titleView.getText().toString());
			listView.startActivityForResult(localIntent, 0);
		}
		return false;
	}
}
