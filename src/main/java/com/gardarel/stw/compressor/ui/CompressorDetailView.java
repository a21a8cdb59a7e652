/*
 * Shows a ViewPager of WebViews for the EwonAccount list passed in the launching intent, with
 * loading, error and SMS dialogs on top. onCreate registers the activity's handler with the
 * application object and sizes the per-page arrays from WEB_CNT. onDestroy unregisters the
 * handler, interrupts the background threads and dismisses the dialogs. A visible flag, cleared on
 * back press and destroy, gates the error dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.EwonAccount;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class CompressorDetailView extends Activity {
	ProgressDialog progressDialog;
	WebView[] webViews;
	ArrayList<EwonAccount> dataList;
	private ActivityClass application;
	private int webCount;
	Thread refreshThread;
	AlertDialog smsDialog;
	AlertDialog errorDialog;
	private final String tag = "CompressorDetailView";
	private final String firstState = "C";
	private final String secondState = "W";

	TextView titleText;
	Button homeButton;
	private ViewPager pager;
	int currentPage;
	ArrayList<Thread> threads;
	/**
	 * retryCounts gets one zero per page in onCreate, so its indexes line up with page indexes.
	 */
	ArrayList pendingPages;
	int pendingCount;
	ArrayList retryCounts;
	boolean visible;
	int preloadCount;

	public static PowerManager.WakeLock wakeLock;
	Handler handler = new DetailViewHandler(this);

	/**
	 * Any earlier loading dialog is dismissed first, so only one is held at a time. The dialog
	 * cannot be cancelled by touch or back, so it stays up until code dismisses it.
	 */
	private void showLoading() {

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (preloadCount == 0) {
			preloadCount++;
		}

		progressDialog = new ProgressDialog(CompressorDetailView.this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		progressDialog.setMessage(getResources().getString(
				R.string.loading_message));

		progressDialog.show();
	}

	final void showErrorDialog(String data) {
		// Skipped once visible is false, so errors reported after back press or destroy show no
		// dialog.
		if (visible) {
			if (errorDialog != null) {
				errorDialog.dismiss();
				errorDialog = null;
			}
			errorDialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(R.string.network_and_setting_wrong_title))
					.setMessage(data)
					.setPositiveButton(R.string.ok,
							new CompressorDetailReleaseListener(
									CompressorDetailView.this))
					.create();
			errorDialog.show();
		}
	}

	final void showSmsDialog(String data) {
		if (smsDialog != null) {
			smsDialog.dismiss();
			smsDialog = null;
		}
		smsDialog = new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(R.string.sms_title))
				.setMessage(data)
				.setPositiveButton(R.string.ok,
						new ReleaseDetailDialogListener2(
								CompressorDetailView.this)).create();
		smsDialog.show();
	}

	@Override
	public void onBackPressed() {
		visible = false;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.detail_pager);
		application = (ActivityClass) getApplicationContext();

		// The same handler instance is popped in onDestroy, so messages from background work reach
		// only this live activity.
		application.pushHandler(handler);

		Bundle bundle = this.getIntent().getExtras();
		int cursorID = 0;
		String title = "";
		if (bundle != null) {
			title = bundle.getString("TITLE");
			cursorID = bundle.getInt("CURSOR_ID");
			dataList = (ArrayList) bundle.getSerializable("DATA_L");
			webCount = bundle.getInt("WEB_CNT");
		}

		this.visible = true;
		errorDialog = null;
		pendingPages = new ArrayList();
		retryCounts = new ArrayList();
		preloadCount = webCount;
		this.webViews = new WebView[webCount];
		for (int i = 0; i < webCount; i++) {
			retryCounts.add(0);
		}
		// preloadCount ends at min(webCount, 2): WEB_CNT 5 gives 2, and WEB_CNT 1 gives 1. With no
		// extras, webCount stays 0, which gives 0.
		if (webViews.length < 2)
			preloadCount = webViews.length;
		else
			preloadCount = 2;

		this.titleText = (TextView) this
				.findViewById(R.id.comp_detail_title_text_test);
		this.homeButton = (Button) this
				.findViewById(R.id.comp_detail_home_btn_test);
		titleText.setText(title);

		threads = new ArrayList();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new DetailPagerAdapter2(this, this, webCount));
		currentPage = cursorID;
		// The page is set from CURSOR_ID, which is 0 without extras, before the change listener is
		// attached, so this first selection never reaches that listener.
		pager.setCurrentItem(currentPage);
		showLoading();
		pager.setOnPageChangeListener(new CompressorPageChangeListener(this));

	}

	@Override
	protected void onDestroy() {
		// visible is cleared first, so error dialogs requested during teardown are skipped.
		visible = false;
		application.popHandler(handler);
		handler = null;
		// clearHistory on a slot that is still null throws, and that stops the loop at the first
		// unassigned page.
		try {
			for (int i = 0; i < this.webViews.length; i++) {
				this.webViews[i].clearHistory();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.webViews = null;
		if (this.smsDialog != null) {
			this.smsDialog.dismiss();
			this.smsDialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (refreshThread != null) {
			if (refreshThread.isAlive()) {
				refreshThread.interrupt();
			}
		}
		if (errorDialog != null) {
			errorDialog.dismiss();
			errorDialog = null;
		}
		if (threads != null) {
			// Threads are interrupted but not joined, so they may still run after onDestroy
			// returns.
			if (threads.size() > 0) {
				for (int i = 0; i < threads.size(); i++) {
					Thread thread = threads.get(i);
					thread.interrupt();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			for (int i = 0; i < this.webViews.length; i++) {
				WebView webView = this.webViews[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Setting visible again lets showErrorDialog display dialogs after a resume.
		this.visible = true;

	}

}
