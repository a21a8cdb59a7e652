/*
 * Keeps the detail screen's title in step with the ViewPager by setting a fixed model title for
 * pages 0, 1 and 2.
 */
package com.gardarel.stw.compressor.ui;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final DetailTest_M detailView;

	DetailPageChangeListener(DetailTest_M detailView) {
		this.detailView = detailView;
	}

	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			detailView.titleText.setText("SM7000");
			break;
		case 1:
			detailView.titleText.setText("SA3100");
			break;
		case 2:
			detailView.titleText.setText("SM6000");
			break;
		// Any position past 2 falls back to the same title as page 0.
		default:
			detailView.titleText.setText("SM7000");
			break;
		}
	}

	/**
	 * Scroll progress and state changes need no handling; only the final page selection matters
	 * here.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
