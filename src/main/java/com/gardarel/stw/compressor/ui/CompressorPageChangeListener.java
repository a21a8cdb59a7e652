package com.gardarel.stw.compressor.ui;

import android.support.v4.view.ViewPager;

import com.gardarel.stw.compressor.bean.DeviceCredential;

import java.util.ArrayList;

/*******************************************************************************
 *  CompressorPageChangeListener.java
 *
 *  Description: Page change listener of CompressorDetailView.
 *               This class handles the page change event.
 *               It shows the compressor name or detail page name as title.
 ******************************************************************************/
class CompressorPageChangeListener implements ViewPager.OnPageChangeListener
{
	final CompressorDetailView view;

	CompressorPageChangeListener(CompressorDetailView view)
	{
		this.view = view;
	}

	@Override
	public void onPageSelected(int position)
	{
		// The current page is recorded before the title lookup, so it is updated even when no page
		// matches and the title is left unchanged.
		view.currentPage = position;

		int compCnt;
		int pageCnt = 0;
		boolean found = false;

		// Pages follow dataList order: a "C" entry takes one page, any other entry takes one page
		// per site. For [C, X with two sites], position 2 is the second site of X.
		for(compCnt = 0; compCnt < view.dataList.size(); compCnt++)
		{
			/* an entry of type "C" takes a single page */
			if(view.dataList.get(compCnt).getType().compareTo("C") == 0)
			{
				if(pageCnt == position)
				{
					/* if page is matched, we set compressor name as title */
					found = true;
					view.titleText.setText(view.dataList.get(compCnt).getSession().getName());
					break;
				}
				pageCnt++;
				continue;
			}

			int menuCnt;
			ArrayList<DeviceCredential> items = view.dataList.get(compCnt).getDevice().getStatus().getSites();

			for(menuCnt = 0; menuCnt < items.size(); menuCnt++)
			{
				if(pageCnt == position)
				{
					/* if page is matched, we set detail menu name as title */
					found = true;
					view.titleText.setText(items.get(menuCnt).getName());
					break;
				}
				pageCnt++;
			}

			// The inner break only leaves the site loop, so this one stops the outer loop.
			if(found)
			{
				break;
			}
		}

	}

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
    public void onPageScrollStateChanged(int state)
	{
	}

}
