package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

class DetailHandler extends Handler {
	final DetailTest_M detailView;

	DetailHandler(DetailTest_M paramDetailTest_M) {
		this.detailView = paramDetailTest_M;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 300:
			String str = (String) paramMessage.obj;
			detailView.showSmsDialog(str);
		}
	}
}
