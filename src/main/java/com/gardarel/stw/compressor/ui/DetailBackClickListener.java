package com.gardarel.stw.compressor.ui;

import android.view.View;

/*******************************************************************************
 *  DetailBackClickListener.java
 *
 *  Description: Click listener of DetailPagerAdapter.
 *               This class provides click listener for back button on the each detail page.
 ******************************************************************************/
class DetailBackClickListener implements View.OnClickListener
{
	final DetailPagerAdapter adapter;

	DetailBackClickListener(DetailPagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
    public void onClick(View v)
	{
		// The back button on every detail page closes through the host activity, the same as the
		// system back key.
		adapter.host.onBackPressed();
	}
}
