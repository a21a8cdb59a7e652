/*
 * Shows, for one site picked from the local database, a scrolling list of web-page summaries: one
 * per compressor or one per remote site server. loadItems decrypts the site's rows into
 * EwonAccount items. "C" rows become pages loaded straight from the device's IP. Every other row
 * first needs an account request run on a background ApiRequestTask, which is given handler.
 * buildViews inflates one row per page into listLayout and rebuilds webViews, waitLocks and
 * retryCounts. handleResponse uses these lists to mark a page offline or failed and to wake a
 * waiting lock, while the lifecycle methods and onActivityResult reset, reload or tear down this
 * shared state.
 */
package com.gardarel.stw.compressor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.bean.DeviceCredential;
import com.gardarel.stw.compressor.bean.SiteGroup;
import com.gardarel.stw.compressor.bean.SiteServer;
import com.gardarel.stw.compressor.request.ApiRequestTask;
import com.gardarel.stw.compressor.request.HttpRequest;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.CacheCleaner;
import com.gardarel.stw.compressor.util.CompressorInfo;
import com.gardarel.stw.compressor.util.ConnectionInfo;
import com.gardarel.stw.compressor.util.EwonAccount;
import com.gardarel.stw.compressor.util.MenuAdapter;
import com.gardarel.stw.compressor.util.T2mApiConstants;
import com.gardarel.stw.compressor.util.TripleDesCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.ui.actionscontentview.ActionsContentView;

@SuppressLint("HandlerLeak")
public class CompressorListView extends Activity {

	@SuppressWarnings("unused")
	private final String tag = "CompressorListView";
	
	/**
	 * Site names from the database; onStart, onResume and onActivityResult fall back to element 0
	 * when no site is chosen.
	 */
	String[] siteNames;
	/**
	 * Site whose rows are shown; null or empty means none chosen yet.
	 */
	String currentSite;
	
	ActionsContentView actionsView;
	
	/**
	 * Parent of all rows. While it is null, loadItems rebuilds, so it also serves as the
	 * not-yet-loaded flag.
	 */
	LinearLayout listLayout;
	/**
	 * One EwonAccount per database row of currentSite, in cursor order; addCompressorView relies
	 * on that order to reach the same row by index.
	 */
	ArrayList items;
	ArrayList cachedItems;
	/**
	 * Decrypts every stored column value; created in onCreate before any row is read.
	 */
	private TripleDesCipher valueDecoder;
	
	/**
	 * One WebView per rendered page; its tag starts with the layout position, then the page name,
	 * and is split on ':' to find the page again.
	 */
	ArrayList webViews;
	/**
	 * Lock objects matched to a site by their toString; retryCounts is read with the same index,
	 * so both lists must stay aligned.
	 */
	ArrayList waitLocks;
	ArrayList retryCounts;
	/**
	 * Background threads that onActivityResult and onDestroy interrupt; created in onCreate.
	 */
	ArrayList threads;
	
	/**
	 * Rows added to listLayout so far and the first tag field, so it is reset to 0 whenever the
	 * list is rebuilt.
	 */
	int layoutCount;
	/**
	 * Items finished loading; buildViews runs when it reaches items.size().
	 */
	int completedCount;
	int itemCount;
	/**
	 * Cursor row for addCompressorView, set by buildViews just before each call.
	 */
	int currentIndex;
	
	private ListView menuList;
	
	/**
	 * Slide-out menu labels, space-padded, handed to MenuAdapter in this order.
	 */
	private final String[] menuItems = new String[] { " Home ", " Settings ", " Comp.Monitoring ", " Newsletter ", " Product Brochure ", " Metric Conversions ", " Sales & Service ", " Version Info ", " Licences ", " Abbreviation " }; 
	
	TextView titleText;
	
	private Button swipeButton;
	private Button listButton;
	
	AlertDialog smsDialog;
	ProgressDialog progressDialog;
	AlertDialog networkErrorDialog;
	AlertDialog tooManyConnDialog;
	
	ActivityClass app;
	
	/**
	 * Value of the encrypted "Mode" preference; "M" hands over to CompressorListView_M.
	 */
	String mode;
	
	public static PowerManager.WakeLock wakeLock;

	/**
	 * Same type codes as the "C" and "W" literals compared throughout the methods.
	 */
	@SuppressWarnings("unused")
	private final String typeCompressor = "C";
	@SuppressWarnings("unused")
	private final String typeWeb = "W";
	
	SiteGroup accountInfo;
	
	/**
	 * True while the screen is in use; gates dialogs and lock wake-ups in handleResponse. It is
	 * cleared by onBackPressed, onDestroy and, when a page row exists, onStop.
	 */
	boolean active;
	
	/**
	 * One-shot flag: when set, the next onStop skips its cleanup and resets the flag.
	 */
	boolean skipStop = false;
	
	/**
	 * Passed to each ApiRequestTask and registered with the application in onCreate, then
	 * unregistered in onDestroy.
	 */
	Handler handler = new ListMessageHandler(this);
	
	/**
	 * Joins the asset's lines with no separator, so lines "a" and "b" give "ab". On IOException it
	 * logs and returns whatever had been read so far.
	 */
	private String readAsset(String name) {
		StringBuilder buf = new StringBuilder();			
		@SuppressWarnings("unused")
		String files = new String();
		
		AssetManager am = this.getAssets();
		
		try {
			
			am.list("usr");
			
			InputStream is = am.open(name);	
			
			InputStreamReader isr = new InputStreamReader(is);
			
			BufferedReader br = new BufferedReader(isr);
			
			String str;
			
			while ((str = br.readLine()) != null) {
				
				buf.append(str);
				
			}					
			
		} catch (IOException e) {   
			
			e.printStackTrace();
			
		} 
		
		return buf.toString();
		
	}
	
	private void bindTitle() {
		
		titleText = (TextView)findViewById(R.id.comp_listview_content_title_text);

	}
	
	/**
	 * Needs app set first, since it reads site names from the database.
	 */
	private void bindButtons() {
		
		swipeButton = (Button)findViewById(R.id.comp_listview_content_swipe_btn);
		swipeButton.setOnClickListener(new ToggleClickListener2(this));
		
		siteNames = app.getDatabase().getSiteNames();
		
		listButton = (Button)findViewById(R.id.comp_listview_content_list_btn);
		listButton.setOnClickListener(new SiteListClickListener2(this));
		
	}
	
	private void setupMenu() {
		
		ArrayList menuStr = new ArrayList();
		
		for (int i=0; i<menuItems.length; i++)
			menuStr.add(menuItems[i]);

		menuList = (ListView)findViewById(R.id.comp_listview_content_menu_list);
		
		MenuAdapter ma = new MenuAdapter(this, menuStr, this);
		
		menuList.setAdapter(ma);
		
		menuList.setOnItemClickListener(new MenuItemClickListener2(this));
		
	}
	
	/**
	 * Any dialog still shown is dismissed first, so at most one SMS dialog is open.
	 */
	final void showSmsDialog(String msg) {
		
		if (smsDialog != null) {
				
			smsDialog.dismiss();
			
			smsDialog = null;
			
		}
		
		smsDialog = new AlertDialog.Builder(this)
		.setTitle(getResources().getString(R.string.sms_title))
		.setMessage(msg)
		.setPositiveButton(R.string.ok, new ReleaseDialogListener3(this))
		.create();
		
		smsDialog.show();

	}
	
	/**
	 * Does nothing while listLayout is set, so repeated onResume calls don't duplicate rows;
	 * callers null listLayout to force a reload.
	 */
	final void loadItems() {
		
		if (listLayout == null) {
			
			listLayout = (LinearLayout)findViewById(R.id.comp_listview_list_items);
			Cursor cursor;

			cursor = app.getDatabase().queryBySiteName(currentSite);

			EwonAccount eItem;
			
			items = new ArrayList();
			if (cursor != null && cursor.getCount() > 0) {

				showProgress();
				
				itemCount = cursor.getCount();

				for (int i=0; i<cursor.getCount(); i++) {

					cursor.moveToPosition(i);

					eItem = new EwonAccount();

					eItem.setName(currentSite);

					// The type is decrypted first because it picks the column set: "C" rows carry
					// an IP and login, every other type carries account and device credentials.
					eItem.setType(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("type"))));

					if (eItem.getType().compareTo("C") == 0) {

						ConnectionInfo session = new ConnectionInfo();

						session.setName(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_name"))));
						session.setIp(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))));
						session.setUserId(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_id"))));
						session.setPassword(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_pw"))));

						eItem.setSession(session);

					} else {

						CompressorInfo device = new CompressorInfo();

						device.setAccountName(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("account"))));
						device.setUserName(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_name"))));
						device.setPassword(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("password"))));
						device.setDeviceId(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("dev_id"))));
						device.setDeviceUserName(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("device_user_name"))));
						device.setDeviceUserPw(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("device_user_pw"))));

						eItem.setDevice(device);

					}

					items.add(eItem);

				}

				// All items are built; view building now waits on the account requests.
				requestAccountInfos();
				
			} else {
				
				// With no rows, no items are built and the user is prompted instead.
				new AlertDialog.Builder(this)
				.setMessage(R.string.settings_connect_message)
				.setPositiveButton(R.string.ok, new AddSettingListener(this))
				.setNegativeButton(R.string.cancel, new DismissBackClickListener(this))
				.setOnCancelListener(new DismissBackCancelListener(this))
				.show();	
				
			}
			
			cursor.close();
			
		}
		
	}
	
	// body is "<code>::<site name>"
	final void handleResponse(String body) {
		
		// Without "::" the whole body is taken as a page name. For example, "PlantA" matches a
		// WebView tagged "0:PlantA" or "2:PlantA:1:0"; that page is marked failed and the lock at
		// the same index as the WebView is woken.
		String[] arr = body.split("::");
		
		if (arr == null || arr.length <= 1) {
			
			for (int i=0; i<webViews.size(); i++) {
				
				String idx = ((String)((WebView)webViews.get(i)).getTag()).split(":")[1];
				
				if (body.compareTo(idx) == 0) {
					
					String errorJs = String.format("javascript:setDeactivation(\"%s\", \"%s\")", getResources().getString(R.string.network_and_setting_wrong_title), getResources().getString(R.string.network_and_setting_wrong_message));
					
					((WebView)webViews.get(i)).loadUrl(errorJs);
					
					if (active && i < waitLocks.size()) {
						
						synchronized (waitLocks.get(i)) {
							
							waitLocks.get(i).notify();
							
						}
						
					}
					
					break;
					
				}
				
			}
			
			return;
			
		}
		
		// The first field must be a decimal integer; parseInt throws NumberFormatException
		// otherwise.
		int code = Integer.parseInt(arr[0]);
		
		// For 429 no page is touched; a blocking dialog appears only while none is held and the
		// activity is active.
		if (code == 429) {
			
			if (tooManyConnDialog == null) {
				
				String title = String.format("%s [%d]", getResources().getString(R.string.too_many_connection_title), code);
				String msg = getResources().getString(R.string.too_many_connection_message);
				
				if (active)
					showErrorDialog(title, msg);
				
			}
			
		} else {
			
			// Any other code arriving before pages exist shows the network dialog instead.
			if (webViews == null || webViews.size() == 0) {

				if (active)
					showNetworkError(getResources().getString(R.string.network_and_setting_wrong_message));
				
				return;
				
			}
			
			if (waitLocks == null || waitLocks.size() == 0 || retryCounts == null || retryCounts.size() == 0)
				return;
			
			// Both indexes stay 0 when no match is found, so the first WebView or lock is used.
			int lockIndex = 0, cIdx = 0;

			// Only "W" items have sites; each site whose name equals the body's site name is
			// handled.
			for (int k=0; k<items.size(); k++) {
				
				if (((EwonAccount)items.get(k)).getType().compareTo("W") != 0)
					continue;

				ArrayList servers = (((EwonAccount)items.get(k)).getDevice()).getStatus().getSites();
				
				for (int i=0; i<servers.size(); i++) {
					
					if (arr[1].compareTo(((DeviceCredential)servers.get(i)).getName()) != 0)
						continue;
					
					for (int j=0; j<webViews.size(); j++) {

						String idx = ((String)((WebView)webViews.get(j)).getTag()).split(":")[1];
						
						if (arr[1].compareTo(idx) == 0) {
							
							cIdx = j;
							
							break;
							
						}
						
					}

					// The lock is found by its toString against the name, independently of the
					// WebView search above.
					for (int j=0; j<waitLocks.size(); j++) {

						String idx = waitLocks.get(j).toString();
						
						if (arr[1].compareTo(idx) == 0) {
							
							lockIndex = j;
							
							break;
							
						}
						
					}
					
					// An offline site is marked at once, with no retry.
					if (((DeviceCredential)servers.get(i)).getStatus().compareTo("offline") == 0) {
						
						String errorJs = String.format("javascript:setDeactivation(\"%s\", \"%s\")", getResources().getString(R.string.offline_title), getResources().getString(R.string.offline_message));
						
						((WebView)webViews.get(cIdx)).loadUrl(errorJs);
						
					} else {
						
						// With count 0, the count becomes 1 and the lock is woken, and break
						// leaves the site loop before the wake below. With count 1, the count
						// resets to 0 and the page shows the error.
						int rc = (Integer)retryCounts.get(lockIndex);
						
						// retry once before showing the error page
						if (rc < 1) {

							rc++;
							
							retryCounts.set(lockIndex, rc);

							if (active && lockIndex < waitLocks.size()) {
								
								synchronized (waitLocks.get(lockIndex)) {
									
								    waitLocks.get(lockIndex).notify();
									
								}
								
							}
							
							break;
							
						} else {
							
							retryCounts.set(lockIndex, 0);
							
							String errorJs = String.format("javascript:setDeactivation(\"%s\", \"%s\")", getResources().getString(R.string.network_and_setting_wrong_title), getResources().getString(R.string.network_and_setting_wrong_message));
							
							((WebView)webViews.get(cIdx)).loadUrl(errorJs);
							
						}

					}
					
					// Reached after the offline mark or the second failure; this wake does not
					// check active.
					if (lockIndex < waitLocks.size()) {
						
						synchronized (waitLocks.get(lockIndex)) {
							
						    waitLocks.get(lockIndex).notify();
							
						}
						
					}
					
				}
				
			}
			
		}
		
	}
	
	/**
	 * Builds a getewons request for the "W" item at index and runs it on a new thread, tagged with
	 * the index so a reply can be tied to its item. Other types and an empty list return at once.
	 */
	void requestEwons(int index) {

		if (items == null || items.size() == 0 || ((EwonAccount)items.get(index)).getType().compareTo("W") != 0)
			return;

		HttpRequest req;

		String type = "getewons";

		String tag = String.valueOf(index);

			req = new ApiRequestTask(handler, T2mApiConstants.buildApiUrl(type), "UTF-8", 1003, 2003, tag);

			req.addParam("t2maccount", (((EwonAccount)items.get(index)).getDevice()).getAccountName());
			req.addParam("t2musername", (((EwonAccount)items.get(index)).getDevice()).getUserName());
			req.addParam("t2mpassword", (((EwonAccount)items.get(index)).getDevice()).getPassword());
			req.addParam("t2mguid", (((EwonAccount)items.get(index)).getDevice()).getDeviceId());
			
			// pool is a JSON array holding one {id, name} object per compressor in the item's
			// status; an element whose put throws is left out.
			JSONArray params = new JSONArray();
			
			ArrayList ewons = (((EwonAccount)items.get(index)).getDevice()).getStatus().getCompressors();

			for (int i=0; i<ewons.size(); i++) {
				
				JSONObject element = new JSONObject();
				
				try {

					element.put("id", ((SiteServer)ewons.get(i)).getId());
					element.put("name", ((SiteServer)ewons.get(i)).getName());
					
				    params.put(element);
						
				} catch (JSONException e) {
		
					e.printStackTrace();
					
				}
			    
			}
			
			req.addParam("pool", params.toString());
			
		(new Thread(req)).start();

	}
	
	/**
	 * Adds one row per site server of the "W" item at index. Each row loads the packaged summary
	 * page and gets a callSummary script bridge that knows the item and site positions. Example:
	 * the third row, site "PlantA", item 1, site 0 is tagged "2:PlantA:1:0".
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void addSiteSummaryViews(Cursor cursor, int index) {

		LinearLayout itemView;
		WebView summaryView;
		TextView titleView;
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ArrayList servers = (((EwonAccount)items.get(index)).getDevice()).getStatus().getSites();
		
		for (int i=0; i<servers.size(); i++) {

			itemView = (LinearLayout)inflater.inflate(R.layout.comp_listview_content_item, null);
			
			summaryView = (WebView)itemView.findViewById(R.id.comp_listview_content_webview);
			titleView = new TextView(this);
			
			titleView = (TextView)itemView.findViewById(R.id.comp_listview_content_index_title);
			
			summaryView.getSettings().setJavaScriptEnabled(true);
			
			summaryView.setOnTouchListener(touchListener);
			
			summaryView.setTag(String.format("%d:%s:%d:%d", layoutCount, ((DeviceCredential)servers.get(i)).getName(), index, i));
			
			summaryView.addJavascriptInterface(new SummaryJsInterface(this, index, i), "callSummary");
			
			summaryView.setWebViewClient(new AuthWebViewClient(this, (((EwonAccount)items.get(index)).getDevice()).getDeviceUserPw(), (((EwonAccount)items.get(index)).getDevice()).getAccount()));
			summaryView.setWebChromeClient(new WebChromeClient());
			
			summaryView.loadUrl("file:///android_asset/usr/site_summary.shtm");
			
			titleView.setText(((DeviceCredential)servers.get(i)).getName());

			webViews.add(summaryView);
			
			// layoutCount grows only when a row is actually added, keeping tags in step with
			// layout positions.
			if (listLayout != null) {

				listLayout.addView(itemView);
				
				layoutCount++;
				
			}

		}
		
	}
	
	/**
	 * Fills a pre-inflated row for the "C" item at currentIndex, which only works because items
	 * came from the same query in the same row order. The page comes from the device itself, and
	 * the WebViewClient receives the stored user id and password.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void addCompressorView(LinearLayout itemView, Cursor cursor) {
		
		cursor.moveToPosition(currentIndex);

		WebView summaryView = new WebView(this);
		TextView titleView = new TextView(this);
		
		summaryView = (WebView)itemView.findViewById(R.id.comp_listview_content_webview);
		titleView = (TextView)itemView.findViewById(R.id.comp_listview_content_index_title);
		
		summaryView.getSettings().setJavaScriptEnabled(true);
		
		summaryView.setOnTouchListener(touchListener);
		
		// Tag has just two fields, position and compressor name, e.g. "0:Comp1".
		summaryView.setTag(String.format("%d:%s", layoutCount, valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_name")))));
		
		summaryView.loadUrl("http://" + valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))) + "/usr/site_summary.shtm");
		
		summaryView.setWebViewClient(new AuthWebViewClient(this, valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_id"))), valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("user_pw")))));
		
		titleView.setText(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_name"))));
		// Keeps the device IP on the title view.
		titleView.setTag(valueDecoder.decrypt(cursor.getString(cursor.getColumnIndex("comp_ip"))));
		
		webViews.add(summaryView);
		
		if (listLayout != null) {
			
			listLayout.addView(itemView);
			
			layoutCount++;
			
		}
		
	}
	
	/**
	 * Starts one getaccountinfo thread per "W" item, tagged with its index; every other item
	 * counts as completed at once. buildViews runs here only when no item is "W": for example,
	 * items [C, W, C] stop at completedCount 2 of 3.
	 */
	private void requestAccountInfos() {
		
		if (items == null || items.size() == 0)
			return;
		
		HttpRequest req;

		String type = "getaccountinfo";
		
		for (int i=0; i<items.size(); i++) {
			
			if (((EwonAccount)items.get(i)).getType().compareTo("W") == 0) {

				String tag = String.valueOf(i);

				req = new ApiRequestTask(handler, T2mApiConstants.buildApiUrl(type), "UTF-8", 1002, 2002, tag);
				
				req.addParam("t2maccount", (((EwonAccount)items.get(i)).getDevice()).getAccountName());
				req.addParam("t2musername", (((EwonAccount)items.get(i)).getDevice()).getUserName());
				req.addParam("t2mpassword", (((EwonAccount)items.get(i)).getDevice()).getPassword());
				req.addParam("t2mguid", (((EwonAccount)items.get(i)).getDevice()).getDeviceId());

				(new Thread(req)).start();

			} else {
				
				completedCount++;
				
				if (completedCount == items.size())
					buildViews();
				
			}
			
		}
		
	}
	
	/**
	 * Stored in tooManyConnDialog, which handleResponse checks before showing another. It is not
	 * cancelable, so only its button closes it.
	 */
	private void showErrorDialog(String title, String msg) {
		
		if (tooManyConnDialog != null) {
			
			tooManyConnDialog.dismiss();
			
			tooManyConnDialog = null;
			
		}
		
		tooManyConnDialog = new AlertDialog.Builder(this)
	    .setTitle(title)
	    .setMessage(msg)
	    .setPositiveButton(R.string.ok, new ClearDialogListener(this))
	    .create();
		
		tooManyConnDialog.setCanceledOnTouchOutside(false);
		tooManyConnDialog.setCancelable(false);
		
		tooManyConnDialog.show();
		
	}
	
	/**
	 * Same pattern as showErrorDialog, held in networkErrorDialog with a fixed title.
	 */
	private void showNetworkError(String msg) {
		
		if (networkErrorDialog != null) {
			
			networkErrorDialog.dismiss();
			
			networkErrorDialog = null;
			
		}
		
		networkErrorDialog = new AlertDialog.Builder(this)
	    .setTitle(getResources().getString(R.string.network_and_setting_wrong_title))
	    .setMessage(msg)
	    .setPositiveButton(R.string.ok, new NetworkErrorDialogListener(this))
	    .create();
		
		networkErrorDialog.setCanceledOnTouchOutside(false);
		networkErrorDialog.setCancelable(false);
		
		networkErrorDialog.show();
		
	}
	
	/**
	 * Indeterminate, non-cancelable spinner that stays until progressDialog is dismissed.
	 */
	private void showProgress() {
		
		if (progressDialog != null) {
			
			progressDialog.dismiss();
			
			progressDialog = null;
			
		}
		
		progressDialog = new ProgressDialog(this);
		
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		
		progressDialog.setMessage(getResources().getString(R.string.loading_message));
		
		progressDialog.show();
		
	}

	/**
	 * Recreates webViews, retryCounts and waitLocks empty, then adds rows in item order; the
	 * re-queried cursor must return rows in the same order loadItems saw.
	 */
	final void buildViews() {
		
		LinearLayout itemView;

		Cursor cursor = app.getDatabase().queryBySiteName(currentSite);
		
		webViews = new ArrayList();
		retryCounts = new ArrayList();
		waitLocks = new ArrayList();
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		for (int i=0; i<items.size(); i++) {
			
			if (((EwonAccount)items.get(i)).getType().compareTo("C") == 0) {
				
				itemView = (LinearLayout)inflater.inflate(R.layout.comp_listview_content_item, null);
				
				currentIndex = i;
				
				addCompressorView(itemView, cursor);
				
			} else {
				
				addSiteSummaryViews(cursor, i);
				
			}
			
		}
		
		cursor.close();
		
	}

	/**
	 * Shared by every summary WebView; as a field initializer it exists before any view is built.
	 */
	View.OnTouchListener touchListener = new DetailTouchListener2(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		super.onActivityResult(requestCode, resultCode, intent);

		// Only request 0 returning 101 is handled; Mode is then reread, since it may have changed.
		if (requestCode == 0 && resultCode == 101) {

			String[] prefStr = { "Mode" };
			String[] encPrefArr = new String[prefStr.length];
			
			encPrefArr = T2mApiConstants.loadEncryptedPrefs(this, prefStr);
			
			mode = encPrefArr[0];

			if (mode.compareTo("M") == 0) {
				
				startActivity(new Intent(this, CompressorListView_M.class));

				finish();
				
			} else {
				
				Cursor cursor = app.getDatabase().queryBySiteName(currentSite);
				
				// The current site still has rows, so all per-load state is cleared before
				// loadItems. Otherwise loadItems would skip while listLayout is set, and
				// completedCount must restart at 0 for the build check.
				if (cursor != null && cursor.getCount() > 0) {

					titleText.setText(currentSite);
					
					listLayout.removeAllViews();
					listLayout = null;
					
					items.clear();
					items = null;
					
					accountInfo = null;
					
					currentIndex = 0;
					
					completedCount = 0;
					
					layoutCount = 0;
					
					if (cachedItems != null && cachedItems.size() > 0)
						cachedItems.clear();
					cachedItems = null;
					
					if (webViews != null && webViews.size() > 0)
						webViews.clear();
					webViews = null;
					
					for(int k=0; k<threads.size(); k++) {

						if (threads.get(k) != null) {
							
							((Thread)threads.get(k)).interrupt();
							
							// remove(k--) keeps k on the element that slid into place; null
							// entries are left in the list.
							threads.remove(k--);
							
						}
						
					}
					
					if (waitLocks != null && waitLocks.size() > 0)
						waitLocks.clear();
					waitLocks = null;
					
					if (retryCounts != null && retryCounts.size() > 0)
						retryCounts.clear();
					retryCounts = null;
					
					loadItems();
					
				} else {
					
					// The current site has no rows now, so the first stored site is loaded
					// instead.
					siteNames = app.getDatabase().getSiteNames();
					
					if (siteNames != null) {
					
						currentSite = siteNames[0];
						
						if (currentSite != null && currentSite.length() > 0) {

							titleText.setText(currentSite);
							
							if (listLayout != null && listLayout.getChildCount() > 0)
								listLayout.removeAllViews();
							listLayout = null;

							completedCount = 0;
							
							layoutCount = 0;

							loadItems();
							
						}
						
					}
					
				}

				cursor.close();

			}
			
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
		// An open side menu takes the first back press.
		if (actionsView.isOpen()) {

			actionsView.close();

		} else {

			super.onBackPressed();
			
			active = false;
			
		}
		
	}

	
	/**
	 * Order matters: app and valueDecoder must exist before bindButtons reads the database and
	 * before onStart and onResume load items. threads is created here because onActivityResult
	 * iterates it without a null check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.comp_listview_swipe);
		
		active = true;
		
		valueDecoder = new TripleDesCipher();

		app = (ActivityClass)getApplicationContext();
		
		app.pushHandler(handler);
		
		networkErrorDialog = null;
		tooManyConnDialog = null;
		
		actionsView = (ActionsContentView)findViewById(R.id.actionsContentView);

		String[] prefStr = { "Mode" };
		String[] encPrefArr = new String[prefStr.length];
		
		encPrefArr = T2mApiConstants.loadEncryptedPrefs(this, prefStr);
		
		mode = encPrefArr[0];

		threads = new ArrayList();

		bindTitle();
		
		bindButtons();
		
		setupMenu();
		
	}

	@Override
	protected void onDestroy() {

		// Undoes the pushHandler call made in onCreate.
		app.popHandler(handler);
		
		active = false;
		
		// Detaches each row's WebView; an exception, such as from a null listLayout, is caught and
		// logged.
		try {
			
			int cnt = listLayout.getChildCount();
			View view;
			WebView webView;

			for (int i=0; i<cnt; i++) {

				view = listLayout.getChildAt(i);

				webView = (WebView)view.findViewById(R.id.comp_listview_content_webview);

				((LinearLayout) view).removeView(webView);

			}			
			
		} catch (Exception e) {

			e.printStackTrace();

		}
		
		listLayout = null;

		System.gc();
		
		app.clearCacheDir(null);
		
		if (threads != null && threads.size() > 0) {
			
			for(int i=0; i<threads.size(); i++) {
				
				((Thread)threads.get(i)).interrupt();
				
				// i-- keeps the loop on the element that slid into place, so every thread is
				// interrupted.
				threads.remove(i--);
				
			}
			
		}

		if (waitLocks != null && waitLocks.size() > 0)
			waitLocks.clear();
		waitLocks = null;
		
		if (retryCounts != null && retryCounts.size() > 0)
			retryCounts.clear();
		retryCounts = null;
		
		if (smsDialog != null) {

			smsDialog.dismiss();
			smsDialog = null;

		}
		
		if (progressDialog != null) {

			progressDialog.dismiss();
			progressDialog = null;

		}
		
		if (networkErrorDialog != null) {

			networkErrorDialog.dismiss();
			networkErrorDialog = null;

		}
		
		if (tooManyConnDialog != null) {

			tooManyConnDialog.dismiss();
			tooManyConnDialog = null;

		}
		
		super.onDestroy();

	}
	
	@Override
	protected void onResume() {

		super.onResume();
		
		// Any stored row at all, for any site, counts here.
		Cursor cursor = app.getDatabase().queryAll();
		
		if (cursor != null && cursor.getCount() > 0) {
			
			siteNames = app.getDatabase().getSiteNames();
			
			// Picks the first site only when none is chosen yet.
			if (currentSite == null || currentSite.length() < 1)
				currentSite = siteNames[0];
			
			try {
				
				if (listLayout != null) {
				
					int cnt = listLayout.getChildCount();
					View view;
					WebView webView;

					for (int i=0; i<cnt; i++) {

						view = listLayout.getChildAt(i);

						webView = (WebView)view.findViewById(R.id.comp_listview_content_webview);

						// active comes back on when at least one shown row holds a WebView.
						if (webView != null)
							active = true;

					}
					
				}
				
			} catch (Exception e) {

				e.printStackTrace();

			}

			// Has no effect if the list is already built.
			loadItems();

		} else {
			
			new AlertDialog.Builder(this)
			.setMessage(R.string.settings_connect_message)
			.setPositiveButton(R.string.ok, new AddSettingListener(this))
			.setNegativeButton(R.string.cancel, new DismissBackClickListener(this))
			.setOnCancelListener(new DismissBackCancelListener(this))
			.show();

		}

		cursor.close();

	}
	
	@Override
	protected void onStart() {
		
		// Runs before super.onStart, so active and the title are ready first; the title is set
		// here only when a default site is chosen.
		siteNames = app.getDatabase().getSiteNames();
		
		active = true;
		
		if (siteNames != null) {

			if (currentSite == null || currentSite.length() < 1) {

				currentSite = siteNames[0];
				titleText.setText(currentSite);

			}

		}
		
		super.onStart();
		
	}
	
	@Override
	protected void onStop() {

		super.onStop();
		
		// A set skipStop bypasses the cleanup exactly once.
		if (skipStop) {
			
			skipStop = false;
			
			return;
			
		}
		
		// Clears the cache once per row holding a WebView and marks the screen inactive; an
		// exception, such as from a null listLayout, is logged.
		try {

			int cnt = listLayout.getChildCount();
			View view;
			WebView webView;

			for (int i=0; i<cnt; i++) {

				view = listLayout.getChildAt(i);

				webView = (WebView)view.findViewById(R.id.comp_listview_content_webview);

				if (webView != null) {
					
					new CacheCleaner(getApplicationContext()).clear();

					active = false;

				}

			}			
			
		} catch (Exception e) {

			e.printStackTrace();

		}
		
	}

}
