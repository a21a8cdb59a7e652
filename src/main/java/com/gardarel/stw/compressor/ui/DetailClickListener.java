package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class DetailClickListener implements View.OnClickListener {
	
	final CompressorListView_M listView;
	
	private final int rowIndex;
	
	private final TextView titleView;

	DetailClickListener(CompressorListView_M paramCompressorListView_M,
			int paramInt, TextView paramTextView) {
		this.listView = paramCompressorListView_M;		
		this.rowIndex = paramInt;		
		this.titleView = paramTextView;
	}

	public void onClick(View paramView) {		
		String str = String.format("file:///android_asset/html/details%d.html", new Object[] { Integer.valueOf(this.rowIndex + 1) });
		Intent localIntent = new Intent(listView, DetailTest_M.class);
		localIntent.putExtra("rowId", this.rowIndex);
		localIntent.putExtra("URL", str);
		localIntent.putExtra("TITLE", this.titleView.getText().toString());
		listView.startActivityForResult(localIntent, 0);
	}
}
