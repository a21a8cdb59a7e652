/*
 * Polling loop for one site's summary. While the device is connected and the list screen is
 * active, it sends a request carrying the account, user and device credentials, then blocks until
 * woken. If the site is not offline, it sleeps 5 seconds and repeats. When offline or inactive, it
 * checks again every 5 seconds. Missing account data, an offline site, an interrupt or an encoding
 * error ends the thread.
 */
package com.gardarel.stw.compressor.ui;

import android.util.Log;

import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.request.ApiRequestTask;
import com.gardarel.stw.compressor.request.HttpRequest;
import com.gardarel.stw.compressor.util.CacheCleaner;
import com.gardarel.stw.compressor.util.EwonAccount;
import com.gardarel.stw.compressor.util.T2mApiConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SummaryThread extends Thread {
	final SummaryJsInterface parent;

	SummaryThread(SummaryJsInterface parent) {
		this.parent = parent;
	}

	public void run() {
		while (true) {
			// Both network connectivity and an active screen are needed before a request is sent.
			if ((new CacheCleaner(parent.listView.getApplicationContext()).isConnected())
					&& (parent.listView.active)) {
				if (Thread.currentThread().isInterrupted())
					return;
				if ((parent.listView.threads != null)
						&& (parent.listView.threads.size() > 0))
					Log.i("CompressorListView", "Live thread count = "
							+ parent.listView.threads.size());
				// Any missing link in the account, device, status or site chain ends the thread
				// instead of retrying.
				if ((parent.listView.items == null)
						|| (((EwonAccount) parent.listView.items
								.get(parent.listIndex)).getDevice() == null)
						|| (((EwonAccount) parent.listView.items
								.get(parent.listIndex)).getDevice().getStatus() == null)
						|| (((EwonAccount) parent.listView.items
								.get(parent.listIndex)).getDevice().getStatus()
								.getSites() == null)) {
					return;
				}
				try {
					
					final DeviceCredential credential = (DeviceCredential) ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getStatus().getSites().get(parent.siteIndex);
					// The site name is URL-encoded into the path, so a name with spaces becomes
					// "+" in the request URL.
					String pageUrl = String.format("get/%s/usr/site_summary_r.shtm", URLEncoder.encode(credential.getName(), "UTF-8"));

					// Results come back through the list screen's handler under the two message
					// codes given here, tagged with the site name.
					final HttpRequest request = new ApiRequestTask(
							parent.listView.handler,
							T2mApiConstants.buildApiUrl(pageUrl), "UTF-8",
							1005,
							2005,
							credential.getName());
					
					request
							.addParam("t2maccount", ((EwonAccount) parent.listView.items
											.get(parent.listIndex)).getDevice().getAccountName());
					request
							.addParam("t2musername", ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getUserName());
					request
							.addParam("t2mpassword", ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getPassword());
					request.addParam("t2mguid", ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getDeviceId());
					request.addParam("t2mdeviceusername", ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getDeviceUserName());
					request.addParam("t2mdevicepassword", ((EwonAccount) parent.listView.items.get(parent.listIndex)).getDevice().getDeviceUserPw());
					// The request runs on its own thread, and this thread is renamed after the
					// site so log lines name it.
					new Thread(request).start();
					Thread.currentThread().setName(credential.getName());

					if (parent.listView.waitLocks == null)
						return;

					boolean isPushed = false;
					// The site name is added to waitLocks only if no entry with equal text is
					// already there, so repeat rounds add no duplicates.
					for (int i = 0;; i++) {
						if (i >= parent.listView.waitLocks.size())
							break;
						if (parent.listView.waitLocks.get(i).toString()
								.compareTo(credential.getName()) == 0)
							isPushed = true;
					}
					if (!isPushed)
						parent.listView.waitLocks.add(credential.getName());
					Log.i("CompressorListView", "Wait....................."
							+ getName() + " :: "
							+ parent.listView.waitLocks.size());
					// This thread blocks until another thread calls notify on the object returned
					// by credential.getName(). When the screen is inactive the wait is skipped.
					if (parent.listView.active) {
						synchronized (credential.getName()) {
							(credential.getName()).wait();
						}
					}
					// An offline site stops polling for good; a new thread must be started to
					// resume it.
					if (credential.getStatus().compareTo("offline") == 0)
						return;

					Log.i("CompressorListView", "Sleep....................."
							+ getName());
					// Five seconds between rounds, unless the items list has been cleared
					// meanwhile.
					sleep(5000);
					if (parent.listView.items == null)
						return;
					continue;
				} catch (InterruptedException e) {
					e.printStackTrace();

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Reached only after a caught exception, which ends the thread.
				return;
			}

			// Not connected or not active: back off 5 seconds and check again. An interrupt here
			// ends the thread.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
