/*
 * Supplies the pages of a ViewPager for DetailTest_M, each page a WebView that loads a bundled
 * HTML asset chosen by its position. Built WebViews are cached in host.pages, so instantiateItem
 * builds a page only once and hands back the cached view after that; destroyItem leaves views in
 * place, so they stay attached. Building a page shows the host's loading dialog if none is up and
 * attaches a DetailWebViewClient, whose page-finished callbacks count down host.pageCount until
 * that dialog closes.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gardarel.stw.compressor.R;

/*******************************************************************************
 *  DetailPagerAdapter.java
 *
 *  Description: Pager adapter of DetailTest_M.
 *               This class creates the detail web pages.
 ******************************************************************************/
class DetailPagerAdapter extends PagerAdapter
{
    private LayoutInflater inflater;
    /**
     * Page count reported to the pager; positions below it index host.pages directly, so that
     * array needs at least this many slots.
     */
    private int pageCount;

	final DetailTest_M host;

    /**
     * @constructor
     */
    public DetailPagerAdapter(DetailTest_M host, Context context, int pageCount)
    {
		this.host = host;

        this.pageCount = pageCount;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        View layout;

        /* if already webview is created, we return existing webview */
        if(host.pages[position] != null)
        {
            layout = host.pages[position];
        }
        else
        {
            // Only one loading dialog is shown; pages built while it is up share it.
            if(host.loadingDialog == null)
            {
                host.showLoading();
            }

            layout = inflater.inflate(R.layout.comp_detail_test_m, null);

            WebView webView = (WebView)layout.findViewById(R.id.comp_detail_webview_test);

            webView.getSettings().setJavaScriptEnabled(true);

            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			webView.setWebViewClient(new DetailWebViewClient(host));

            // Positions are zero-based but asset names are one-based: position 0 loads
            // details1.html and position 2 loads details3.html.
            webView.loadUrl(String.format("file:///android_asset/html/details%d.html", position + 1));

            webView.requestFocus(View.FOCUS_DOWN);

            // Caching the WebView lets later calls for this position return it without inflating
            // or reloading.
            host.pages[position] = webView;

            // The host's home button gets a new listener each time a page is built; a click calls
            // host.onBackPressed().
            host.homeButton.setOnClickListener(new DetailBackClickListener(this));

            ((ViewPager)container).addView(layout, 0);
        }

        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {

    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The pager's keys are the views themselves, so an identity check is enough.
        return view == (object);
    }

    @Override
    public Parcelable saveState()
    {
        // No state is saved, so the pager has nothing to restore.
        return null;
    }
}
