/*
 * Requests one compressor's chart on its own thread. It builds the base detail request for page
 * "chart_r.shtm" through DetailFetchThread.detailRequest, adds the chart name, unit, title and
 * y-axis title as parameters, and then runs it.
 */
package com.gardarel.stw.compressor.ui;

import com.gardarel.stw.compressor.request.HttpRequest;

import java.io.UnsupportedEncodingException;

/* asks the chart of one eWON once; DetailViewHandler hands it to the page */
class ChartLoadThread extends Thread {
	final DetailsJsBridge parent;
	private final String chartName;
	private final String compId;
	private final String chartUnit;
	private final String title;
	private final String ytitle;

	ChartLoadThread(DetailsJsBridge parent, String chartName, String compId, String chartUnit, String title, String ytitle) {
		this.parent = parent;
		this.chartName = chartName;
		this.compId = compId;
		this.chartUnit = chartUnit;
		this.title = title;
		this.ytitle = ytitle;
	}

	public void run() {
		try {
			// If any step throws UnsupportedEncodingException, the stack trace is printed and the
			// remaining steps are skipped, so the chart is not requested and nothing is retried.
			HttpRequest request = DetailFetchThread.detailRequest(parent, compId, "chart_r.shtm");
			request.addParam("chartname", chartName);
			request.addParam("chartunit", chartUnit);
			request.addParam("title", title);
			request.addParam("ytitle", ytitle);
			// run is called directly, so the request executes on this thread and not on the
			// caller's.
			request.run();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
