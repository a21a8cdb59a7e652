/*
 * Routes message code 300 from worker threads to the detail screen, which shows the carried text
 * in its SMS dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final DetailTest_M detailView;

	DetailHandler(DetailTest_M detailView) {
		this.detailView = detailView;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			String text = (String) msg.obj;
			detailView.showSmsDialog(text);
		}
	}
}
