package com.gardarel.stw.compressor.ui;

import android.support.v4.view.cq;

class DetailPageChangeListener implements cq {
	final DetailTest_M detailView;

	DetailPageChangeListener(DetailTest_M paramDetailTest_M) {
		this.detailView = paramDetailTest_M;
	}

	public void a(int paramInt) {
		switch (paramInt) {
		case 0:
			detailView.titleText.setText("SM7000");
			break;
		case 1:
			detailView.titleText.setText("SA3100");
			break;
		case 2:
			detailView.titleText.setText("SM6000");
			break;
		default:
			detailView.titleText.setText("SM7000");
			break;
		}
	}

	public void a(int paramInt1, float paramFloat, int paramInt2) {
	}

	public void b(int paramInt) {
	}
}
