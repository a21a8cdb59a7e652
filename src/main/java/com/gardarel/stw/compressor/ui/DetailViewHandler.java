/*
 * Applies results posted by background requests to the detail screen's web pages. Message 300
 * shows an SMS dialog. Message 1006 pushes received data into the page whose tag names the site.
 * Message 2006 shows an offline or failure notice, or grants one retry. After handling a site, the
 * handler calls notify on the matching entry of pendingPages when the screen is visible, which
 * wakes the thread waiting on that object.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.bean.DeviceCredential;

import java.util.ArrayList;

class DetailViewHandler extends Handler {
	final CompressorDetailView detailView;

	DetailViewHandler(CompressorDetailView detailView) {
		
		this.detailView = detailView;
	}

	static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '"') {
				sb.append("\\\"");
			} else if (c < 0x20 || c == '\'' || c == '<' || c == '>' || c == '%'
					|| c == '&' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u").append("0000".substring(hex.length())).append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	
	/**
	 * 주기적으로 읽어온 상태 정보 및 오류 결과를 각 페이지에 반영
	 * @param msg
	 * */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300:
			Log.i("CompressorDetailView", "Receive MSG");
			String text = (String) msg.obj;
			detailView.showSmsDialog(text);
			break;
		case 1006:
			// The payload has the form "site::data"; parts[0] is the site name matched against
			// page tags and pending entries.
			String[] parts = ((String) msg.obj)
					.split("::");
			if ((detailView.webViews == null)
					|| (detailView.webViews.length == 0))
				return;
			if (detailView.pendingPages == null)
				return;
			// Page tags look like "prefix:site". The loop has no break, so the last matching page
			// wins; with no match, currentPage keeps its earlier value.
			for (int page = 0; page < detailView.webViews.length; page++) {
				if ((detailView.webViews[page] == null)
						|| (detailView.webViews[page].getTag() == null)
						|| (parts[0]
								.compareTo(((String) detailView.webViews[page]
										.getTag()).split(":")[1]) != 0))
					continue;
				detailView.currentPage = page;
			}
			// Defaults to 0 when no pending entry's text equals the site name. The last match
			// wins.
			int pendingIndex = 0;
			for (int i = 0; i < detailView.pendingPages.size(); i++) {
				if (parts[0].compareTo(detailView.pendingPages
						.get(i).toString()) != 0)
					continue;
				pendingIndex = i;
			}
			// The whole payload, not just the data part, is escaped and handed to the page's
			// setData function.
			String script = String.format(
					"javascript:setData(\"%s\")",
					escapeJsString((String) msg.obj));

			detailView.webViews[detailView.currentPage]
					.loadUrl(script);
			// Fresh data clears the retry count, so a later error starts again with one allowed
			// retry.
			detailView.retryCounts.set(pendingIndex, Integer.valueOf(0));
			Log.i("CompressorDetailView",
					"notify............"
							+ (detailView.threads.get(pendingIndex)).getName());
			// Waking the waiting thread only while the screen is visible lets polling pause in the
			// background.
			if (detailView.visible
					&& pendingIndex < detailView.pendingPages.size())
				synchronized (detailView.pendingPages.get(pendingIndex)) {
					(detailView.pendingPages.get(pendingIndex))
							.notify();
				}

			if (detailView.progressDialog != null) {
				(detailView.progressDialog).dismiss();
				detailView.progressDialog = null;
			}
			break;
		case 2006:
			if (detailView.progressDialog != null) {
				detailView.progressDialog.dismiss();
				detailView.progressDialog = null;
			}
			
			// For errors, errorParts[1] holds the site name, which is the second field of the
			// "::"-separated payload.
			String[] errorParts = ((String) msg.obj).split("::");
			
			// Without pages or pending entries, no single page can show the error, so a general
			// network failure dialog is shown instead.
			if ((detailView.webViews == null) || (detailView.webViews.length == 0) || (detailView.pendingPages == null)) {
				if (detailView.visible) detailView.showErrorDialog(detailView.getResources().getString(R.string.network_fail_message));
				break;
			}

			int idxPage = 0;
			int currentPage = -1;

			// Only entries of type "W" carry a site list. Every site whose name matches the error
			// is handled.
			for(int idxSite = 0; idxSite < detailView.dataList.size(); idxSite++) {
				if (detailView.dataList.get(idxSite).getType().compareTo("W") == 0) {
					ArrayList<DeviceCredential> sites = detailView.dataList.get(idxSite).getDevice().getStatus().getSites();
					
					for(int idxDevice = 0; idxDevice < sites.size(); idxDevice++) {
						if (errorParts[1].compareTo(sites.get(idxDevice).getName()) == 0) {
							/* 해당 SITE 를 표시하고 있는 페이지 찾기 */
							for(int idxPage2 = 0; idxPage2 < detailView.webViews.length; idxPage2++) {
								if (detailView.webViews[idxPage2] == null)
									continue;
								
								// The first page whose tag names the site is taken, and the loop
								// breaks.
								String page2 = ((String)detailView.webViews[idxPage2].getTag()).split(":")[1];
								if (errorParts[1].compareTo(page2) == 0) {
									currentPage = idxPage2;
									break;
								}
							}
							
							/* 해당 SITE 를 기다리고 있는 항목 찾기 */
							for(int idxPage3 = 0; idxPage3 < detailView.pendingPages.size(); idxPage3++) {
								String page3 = detailView.pendingPages.get(idxPage3).toString();
								if (errorParts[1].compareTo(page3) == 0) {
									idxPage = idxPage3;
								}
							}

							// A currentPage of -1 means no page shows this site, and nothing is
							// updated or woken.
							if (currentPage != -1) {
								if (detailView.webViews[currentPage] == null) {
									continue;
								}
								
								if (sites.get(idxDevice).getStatus().compareTo("offline") == 0) {
									/* 해당 장비에 연결 오류가 있는 경우 */
									final String offlineScript = String.format("javascript:setDeactivation(\"%s\", \"%s\")",  
											new Object[] {
												detailView.getResources().getString(R.string.offline_title),
												detailView.getResources().getString(R.string.offline_message)
											});
									detailView.webViews[currentPage].loadUrl(offlineScript);
								} else {
									// One retry is allowed per failure streak. At count 0 the
									// count becomes 1 and the waiter is woken to retry. At count 1
									// the count is reset to 0 and the failure notice is shown.
									int tryCount = (Integer)detailView.retryCounts.get(currentPage);
									if (tryCount < 1) {
										/* 해당 장비에 연결 오류가 있으나, 재시도 할 필요가 있는 경우 */
										tryCount++;
										detailView.retryCounts.set(currentPage, tryCount);

										if ((detailView.visible) && (idxPage < detailView.pendingPages.size())) {
											synchronized (detailView.pendingPages.get(idxPage)) {
												detailView.pendingPages.get(idxPage).notify();
											}
										}
									} else {
										/* 해당 장비에 연결 오류가 있으나, 재시도 할 필요가 없는 경우 */
										detailView.retryCounts.set(currentPage,  0);
										final String failScript = String.format("javascript:setDeactivation(\"%s\", \"%s\")",
												new Object[] {
													detailView.getResources().getString(R.string.network_and_setting_wrong_title),
													detailView.getResources().getString(R.string.network_fail_message)
												});
										detailView.webViews[currentPage]
												.loadUrl(failScript);
									}
								}

								// The waiter is woken after every handled error, so its loop
								// resumes whatever notice was shown.
								if ((detailView.visible)
										&& (idxPage < detailView.pendingPages
												.size())) {
									synchronized (detailView.pendingPages
											.get(idxPage)) {
										detailView.pendingPages.get(idxPage)
												.notify();
									}
								}
							} 
						}
					}
				}					
			}
			break;
		default:
			break;
		}
	}
}
