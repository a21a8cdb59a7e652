/*
 * Polls the detail page of one eWON. run takes the eWON name from the bridge's row and column.
 * Then, while the screen is visible, it sends a request built by detailRequest on a new thread,
 * waits on the name for a notify and sleeps 5 s. An interrupt ends the loop through the
 * InterruptedException catch.
 */
package com.gardarel.stw.compressor.ui;

import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.request.ApiRequestTask;
import com.gardarel.stw.compressor.request.HttpRequest;
import com.gardarel.stw.compressor.util.CompressorInfo;
import com.gardarel.stw.compressor.util.T2mApiConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/* asks the detail values of one eWON every 5 s while its screen is visible */
class DetailFetchThread extends Thread {
	final DetailsJsBridge parent;

	DetailFetchThread(DetailsJsBridge parent) {
		this.parent = parent;
	}

	/* a request of page for the eWON name of the entry's account, answered as 1006/2006 "name::..." */
	static HttpRequest detailRequest(DetailsJsBridge bridge, String name, String page) throws UnsupportedEncodingException {
		CompressorInfo device = bridge.detailView.dataList.get(bridge.rowIndex).getDevice();
		// The path puts the URL-encoded name between get/ and /usr/, so a name "Comp 1" with page
		// comp_detail_r.shtm gives get/Comp+1/usr/comp_detail_r.shtm; the six parameters carry the
		// account and device credentials of the entry at rowIndex.
		HttpRequest request = new ApiRequestTask(bridge.detailView.handler,
				T2mApiConstants.buildApiUrl(String.format("get/%s/usr/%s", URLEncoder.encode(name, "UTF-8"), page)), "UTF-8", 1006, 2006, name);
		request.addParam("t2maccount", device.getAccountName());
		request.addParam("t2musername", device.getUserName());
		request.addParam("t2mpassword", device.getPassword());
		request.addParam("t2mguid", device.getDeviceId());
		request.addParam("t2mdeviceusername", device.getDeviceUserName());
		request.addParam("t2mdevicepassword", device.getDeviceUserPw());
		return request;
	}

	public void run() {
		CompressorDetailView detailView = parent.detailView;
		String name = ((DeviceCredential) detailView.dataList.get(parent.rowIndex).getDevice().getStatus().getSites().get(parent.colIndex)).getName();
		setName(name);
		try {
			while (detailView.visible && !isInterrupted()) {
				if (!detailView.pendingPages.contains(name))
					detailView.pendingPages.add(name);
				// Starting the request while holding the name's monitor means an answer can't
				// notify before wait begins, since the notifier needs the same monitor.
				synchronized (name) {
					new Thread(detailRequest(parent, name, "comp_detail_r.shtm")).start();
					name.wait();
				}
				sleep(5000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
