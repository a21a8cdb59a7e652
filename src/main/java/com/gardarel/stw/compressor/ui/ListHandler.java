/*
 * Forwards message code 300 to the list screen, which shows the message text in its SMS dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

class ListHandler extends Handler {
	
	final CompressorListView_M listView;

	ListHandler(CompressorListView_M listView) {
		this.listView = listView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			String str = (String) msg.obj;
			listView.showSmsDialog(str);
		}
	}
}
