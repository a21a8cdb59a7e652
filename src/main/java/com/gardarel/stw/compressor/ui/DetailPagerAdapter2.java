/*
 * Supplies the detail screen's pager with one WebView per page, built lazily in instantiateItem
 * and stored in the host's webViews array so each position is built only once. Page numbers follow
 * the host's dataList. A LAN entry takes one page, which loads its compressor's own page through
 * an authenticating web view client. Each eWON site of an account takes one page, which loads the
 * bundled asset with a JavaScript bridge.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.util.ConnectionInfo;
import com.gardarel.stw.compressor.util.EwonAccount;

import java.util.ArrayList;

/*******************************************************************************
 *  DetailPagerAdapter2.java
 *
 *  Description: Pager adapter of CompressorDetailView.
 *               One detail page per LAN compressor ("C") and per eWON of a
 *               Talk2M account ("W"), in the order of the list.
 ******************************************************************************/
class DetailPagerAdapter2 extends PagerAdapter
{
    private LayoutInflater inflater;
    private int pageCount;

	final CompressorDetailView host;

    public DetailPagerAdapter2(CompressorDetailView host, Context context, int pageCount)
    {
		this.host = host;

        this.pageCount = pageCount;
        inflater = LayoutInflater.from(context);

        // The home button calls back through DetailBackClickListener2, which runs the host's
        // onBackPressed.
        host.homeButton.setOnClickListener(new DetailBackClickListener2(this));
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        /* if already webview is created, we return existing webview */
        if(host.webViews[position] != null)
        {
            return host.webViews[position];
        }

        View layout = inflater.inflate(R.layout.comp_detail_item, null);

        WebView webView = (WebView)layout.findViewById(R.id.comp_detail_webview);

        // JavaScript must be on for the asset page to call its callDetails bridge and for
        // javascript: setData URLs to run.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        int page = 0;

        // Walks every entry, counting pages with post-increment: with Alpha (LAN) and then an
        // account with Comp-1 and Comp-2, the positions are 0 Alpha, 1 Comp-1 and 2 Comp-2.
        for(int row = 0; row < host.dataList.size(); row++)
        {
            EwonAccount entry = host.dataList.get(row);

            if(entry.getType().compareTo("C") == 0)
            {
                if(page++ == position)
                {
                    ConnectionInfo session = entry.getSession();
                    // The tag has the "<position>:<name>" form, e.g. "1:Comp-1", the same form in
                    // which the list's summary tags are parsed.
                    webView.setTag(String.format("%d:%s", position, session.getName()));
                    webView.setWebViewClient(new DetailAuthWebViewClient(host, session.getUserId(), session.getPassword()));
                    webView.loadUrl("http://" + session.getIp() + "/usr/comp_detail.shtm");
                }
                continue;
            }

            ArrayList sites = entry.getDevice().getStatus().getSites();

            for(int device = 0; device < sites.size(); device++)
            {
                if(page++ == position)
                {
                    webView.setTag(String.format("%d:%s", position, ((DeviceCredential)sites.get(device)).getName()));
                    // The bridge gets the entry's row and the site's index, which
                    // DetailFetchThread uses to find the device and the eWON name.
                    webView.addJavascriptInterface(new DetailsJsBridge(host, row, device), "callDetails");
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.loadUrl("file:///android_asset/usr/comp_detail.shtm");
                }
            }
        }

        host.webViews[position] = webView;

        ((ViewPager)container).addView(layout, 0);

        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {

    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == (object);
    }

    @Override
    public Parcelable saveState()
    {
        return null;
    }
}
