package com.gardarel.stw.compressor.ui;

import android.view.View;

/*******************************************************************************
 *  DetailBackClickListener2.java
 *
 *  Description: Click listener of DetailPagerAdapter2.
 *               The home button goes back to the list.
 ******************************************************************************/
class DetailBackClickListener2 implements View.OnClickListener
{
	final DetailPagerAdapter2 adapter;

	DetailBackClickListener2(DetailPagerAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	@Override
    public void onClick(View v)
	{
		adapter.host.onBackPressed();
	}
}
