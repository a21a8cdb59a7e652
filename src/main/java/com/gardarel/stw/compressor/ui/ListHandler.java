package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
	
	final CompressorListView_M listView;

	ListHandler(CompressorListView_M paramCompressorListView_M) {
		this.listView = paramCompressorListView_M;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 300:
			String str = (String) paramMessage.obj;
			listView.showSmsDialog(str);
		}
	}
}
