/*
 * Routes results by their what code. 300 shows a push message, and 1002 and 1003 fill each entry's
 * account and eWON list before the views are built. 1005 feeds the summary pages and wakes their
 * pollers. 2002, 2003 and 2005 go to handleResponse.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.gardarel.stw.compressor.bean.SiteGroup;
import com.gardarel.stw.compressor.parser.AccountParser;
import com.gardarel.stw.compressor.parser.EwonParser;
import com.gardarel.stw.compressor.util.EwonAccount;

import java.util.ArrayList;

import org.json.JSONException;

/* answers of the requests of CompressorListView; a body is "<index or device>::<answer>" */
class ListMessageHandler extends Handler {
	
	final CompressorListView listView;

	ListMessageHandler(CompressorListView listView) {
		this.listView = listView;
	}

	public void handleMessage(Message msg) {
		String[] arr;
		switch (msg.what) {
		case 300:
			listView.showSmsDialog((String) msg.obj);
			break;
		case 1002:
			// The limit of 2 keeps any "::" inside the answer, and "0::" splits into "0" and an
			// empty answer.
			arr = ((String) msg.obj).split("::", 2);
			try {
				SiteGroup account = new AccountParser(arr[1]).getAccount();
				((EwonAccount) listView.items.get(Integer.parseInt(arr[0]))).getDevice().setStatus(account);
				listView.requestEwons(Integer.parseInt(arr[0]));
			} catch (JSONException e) {
				e.printStackTrace();
				// an account that can't be read counts as done, with no eWONs
				((EwonAccount) listView.items.get(Integer.parseInt(arr[0]))).getDevice().setStatus(new SiteGroup());
				// Calling handleMessage directly runs the 1003 branch at once, so this entry still
				// adds to completedCount.
				handleMessage(obtainMessage(1003, arr[0] + "::"));
			}
			break;
		case 1003:
			arr = ((String) msg.obj).split("::", 2);
			try {
				((EwonAccount) listView.items.get(Integer.parseInt(arr[0]))).getDevice().getStatus().setSites(new EwonParser(arr[1]).getEwons());
			} catch (JSONException e) {
				e.printStackTrace();
				((EwonAccount) listView.items.get(Integer.parseInt(arr[0]))).getDevice().getStatus().setSites(new ArrayList());
			}
			listView.completedCount++;
			// Views are built only when every item has been counted; SiteListClickListener2 resets
			// the count to 0 for a new site.
			if (listView.completedCount == listView.items.size())
				listView.buildViews();
			break;
		case 1005:
			arr = ((String) msg.obj).split("::", 2);
			if (listView.webViews == null || listView.waitLocks == null)
				return;
			for (int i = 0; i < listView.webViews.size(); i++) {
				WebView webView = (WebView) listView.webViews.get(i);
				if (arr[0].compareTo(((String) webView.getTag()).split(":")[1]) == 0)
					webView.loadUrl(String.format("javascript:setData(\"%s\")", DetailViewHandler.escapeJsString(arr[1])));
			}
			for (int i = 0; i < listView.waitLocks.size(); i++) {
				// Each lock whose text equals the name gets notify, waking a polling thread that
				// waits on it.
				if (arr[0].compareTo(listView.waitLocks.get(i).toString()) == 0) {
					synchronized (listView.waitLocks.get(i)) {
						listView.waitLocks.get(i).notify();
					}
				}
			}
			break;
		case 2002:
		case 2003:
			// 2002 and 2003 fall through to 2005 after closing any progress dialog; 2005 alone
			// leaves the dialog as it is.
			if (listView.progressDialog != null) {
				listView.progressDialog.dismiss();
				listView.progressDialog = null;
			}
		case 2005:
			listView.handleResponse((String) msg.obj);
			break;
		}
	}
}
