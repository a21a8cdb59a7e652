/*
 * Robolectric tests that open Main, then the list screen and its detail screen, against a StandIn
 * built from talk2m.data and listening on standIn.port on the local host. Entries are written to
 * the app database directly, and the pages' onload calls are made by hand through the JavaScript
 * interfaces. StandIn.waitFor polls until a background request's result reaches a web view. Each
 * opened screen's threads list is kept so that tearDown can interrupt whatever is still polling.
 */
package com.gardarel.stw.compressor.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.request.ApiRequestTask;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.T2mApiConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shared.ui.actionscontentview.ActionsContentView;

/** Mode S: the site list with its live summaries, its side menu and the detail pages, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CompressorListViewTest {

	/**
	 * Data file for StandIn; the rate-limit test copies it and adds a ratelimit line.
	 */
	private static final String DATA = "src/test/resources/talk2m.data";
	/**
	 * Asset page loaded for eWON summaries; LAN summaries load the same path from the compressor's
	 * address instead.
	 */
	private static final String SUMMARY_PAGE = "file:///android_asset/usr/site_summary.shtm";

	private StandIn standIn;
	private Main main;
	private ActivityClass app;
	/**
	 * Holds the screens' own threads lists, not copies, so threads added after opening are still
	 * interrupted.
	 */
	private final List<List<?>> threads = new ArrayList<>();

	@Before
	public void setUp() throws IOException {
		standIn = new StandIn(DATA);
		main = Robolectric.buildActivity(Main.class).setup().get();
		app = (ActivityClass) main.getApplicationContext();
	}

	@After
	public void tearDown() {
		// Each list is copied before iterating, so changes made to it meanwhile by running threads
		// can't disturb the loop.
		for (List<?> list : threads)
			for (Object thread : new ArrayList<>(list))
				((Thread) thread).interrupt();
		standIn.stop();
	}

	// saved as Settings saves a successful add
	private void saveLan(String site, String name) {
		// The address points at StandIn so LAN pages load from it; the six Talk2M columns stay
		// null.
		app.getDatabase().insertEntry(site, "C", name, "127.0.0.1:" + standIn.port, "lanuser", "lan-pw", null, null, null, null, null, null);
	}

	private void saveTalk2m(String site, String password, String devicePassword) {
		// Saves account acme, user alice, device dev-1 and device user adm; tests pass a wrong
		// password or device password to get failures.
		app.getDatabase().insertEntry(site, "W", null, null, null, null, "acme", "alice", password, "dev-1", "adm", devicePassword);
	}

	private void deleteAll() {
		Cursor all = app.getDatabase().queryAll();
		// Deletes by the id in column 0 of each row.
		while (all.moveToNext())
			app.getDatabase().deleteById(all.getInt(0));
		all.close();
	}

	private CompressorListView openList() {
		// The Main button starts the list screen; its intent is taken and built into a resumed
		// activity, whose threads are registered for tearDown.
		main.findViewById(R.id.comp_monitor_btn).performClick();
		CompressorListView list = Robolectric.buildActivity(CompressorListView.class, shadowOf(main).getNextStartedActivity()).setup().get();
		threads.add(list.threads);
		return list;
	}

	private CompressorDetailView openDetail(CompressorListView list) {
		// The touch listener starts the detail screen for result, so its intent is read from
		// there.
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		CompressorDetailView detail = Robolectric.buildActivity(CompressorDetailView.class, intent).setup().get();
		threads.add(detail.threads);
		return detail;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The summary web view under the given title, or null. */
	private static WebView summary(CompressorListView list, String name) {
		LinearLayout items = list.findViewById(R.id.comp_listview_list_items);
		// Finds an item by its title text; it returns null while the views haven't been built.
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (name.equals(((TextView) item.findViewById(R.id.comp_listview_content_index_title)).getText().toString()))
				return item.findViewById(R.id.comp_listview_content_webview);
		}
		return null;
	}

	private static int itemCount(CompressorListView list) {
		return ((LinearLayout) list.findViewById(R.id.comp_listview_list_items)).getChildCount();
	}

	private static String url(WebView web) {
		// JavaScript calls the code makes show up here as javascript: URLs.
		return shadowOf(web).getLastLoadedUrl();
	}

	private static String js(String function, String... args) {
		// Builds the exact URL the code loads: js("setData", "a", "b") gives
		// javascript:setData("a", "b").
		return "javascript:" + function + "(\"" + String.join("\", \"", args) + "\")";
	}

	// the pages' onload
	private static void callSummary(WebView web) {
		((SummaryJsInterface) shadowOf(web).getJavascriptInterface("callSummary")).callSummaryView("");
	}

	private static DetailsJsBridge callDetails(WebView web) {
		// Returns the bridge so a test can make later calls on it, such as the chart's
		// getGraphURL.
		DetailsJsBridge bridge = (DetailsJsBridge) shadowOf(web).getJavascriptInterface("callDetails");
		bridge.callDetailsView("");
		return bridge;
	}

	/** Loads a compressor's own page as the WebView would: its server asks for Basic auth, the web view client answers. */
	private static String load(WebView web) throws IOException {
		// The array lets the anonymous handler hand the credentials back; if proceed is never
		// called, login[0] stays null and getBytes throws.
		String[] login = new String[1];
		shadowOf(web).getWebViewClient().onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
			@Override
			public void proceed(String user, String password) {
				login[0] = user + ":" + password;
			}
		}, "127.0.0.1", "compressor");
		// The same URL is then fetched with a Basic header built from those credentials.
		HttpURLConnection conn = (HttpURLConnection) new URL(url(web)).openConnection();
		conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(login[0].getBytes(UTF_8)));
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), UTF_8);
		}
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs work the click posted, such as listeners and started
		// activities, before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean latestDialog(String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// True only for a showing dialog whose title and message both match; String.valueOf turns
		// a missing title into "null".
		return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))
				&& message.equals(String.valueOf(shadowOf(dialog).getMessage()));
	}

	private static void menu(CompressorListView list, int position) {
		// The swipe button opens the menu first; the item is then clicked with its position also
		// as its id.
		list.findViewById(R.id.comp_listview_content_swipe_btn).performClick();
		((ListView) list.findViewById(R.id.comp_listview_content_menu_list)).performItemClick(null, position, position);
	}

	@Test
	public void nothingSavedAsksToOpenTheSettings() {
		CompressorListView list = openList();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.settings_connect_message), shadowOf(ask).getMessage());
		click(ask, AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		assertEquals("add", settings.getStringExtra("MODE"));

		list = openList();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(list.isFinishing());

		list = openList();
		ShadowAlertDialog.getLatestAlertDialog().cancel();   // back
		// Dialog.cancel delivers the cancel listener through a message, so the looper is idled
		// before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void siteListLoadsALiveSummaryPerCompressorAndEwon() throws Exception {
		saveLan("Plant", "Alpha");
		saveTalk2m("Plant", "alice-pw", "adm-pw");
		CompressorListView list = openList();
		assertEquals("Plant", text(list, R.id.comp_listview_content_title_text));
		StandIn.waitFor(() -> summary(list, "Comp-2") != null);   // getaccountinfo, then getewons
		assertEquals(3, itemCount(list));

		WebView lan = summary(list, "Alpha");
		assertEquals("http://127.0.0.1:" + standIn.port + "/usr/site_summary.shtm", url(lan));
		// The page is fetched with the credentials the web view client supplies.
		assertTrue(load(lan).contains("Pressure=7.5 bar"));

		WebView comp1 = summary(list, "Comp-1");
		assertEquals(SUMMARY_PAGE, url(comp1));
		assertEquals(SUMMARY_PAGE, url(summary(list, "Comp-2")));
		// Opening the asset throws if the page is missing from the app.
		list.getAssets().open("usr/site_summary.shtm").close();
		callSummary(comp1);
		// The summary poll passes the answer to setData once StandIn replies.
		StandIn.waitFor(() -> js("setData", "Pressure=7.2 bar;State=Load").equals(url(comp1)));

		list.handler.obtainMessage(2005, "Comp-1").sendToTarget();   // a failure without its code
		shadowOf(Looper.getMainLooper()).idle();
		// A bare name with no code shows the setting-or-network texts.
		assertEquals(js("setDeactivation", list.getString(R.string.network_and_setting_wrong_title),
				list.getString(R.string.network_and_setting_wrong_message)), url(comp1));
	}

	@Test
	public void unreadableAccountAnswerStillBuildsTheRestOfTheSite() throws Exception {
		// Answers every API path with HTML, which the account parser can't read.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/t2mapi/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<html>maintenance</html>".getBytes(UTF_8));
			exchange.close();
		});
		server.start();
		String api = "http://127.0.0.1:" + server.getAddress().getPort() + "/t2mapi/";
		System.setProperty("t2m.api.url", api);
		try {
			saveLan("Plant", "Alpha");
			saveTalk2m("Plant", "alice-pw", "adm-pw");
			CompressorListView list = openList();
			StandIn.waitFor(() -> summary(list, "Alpha") != null);
			// Only Alpha appears: the unreadable account counts as done with no eWONs, so the list
			// still gets built.
			assertEquals(1, itemCount(list));

			// a request without a handler ends at its answer
			Thread request = new Thread(new ApiRequestTask(null, api + "getaccountinfo", "UTF-8", 1002, 2002, null));
			request.start();
			// Waits at most 10 s; the thread must have ended by then.
			request.join(10000);
			assertFalse(request.isAlive());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void offlineAndFailingEwonsAreDeactivatedInListAndDetailAfterOneRetry() throws Exception {
		// With a wrong device password, Comp-2 ends up offline and Comp-1 failing, each in both
		// its summary and its detail page.
		saveTalk2m("Plant", "alice-pw", "wrong-device-pw");
		CompressorListView list = openList();
		StandIn.waitFor(() -> summary(list, "Comp-2") != null);
		WebView comp1 = summary(list, "Comp-1"), comp2 = summary(list, "Comp-2");
		long start = System.currentTimeMillis();
		callSummary(comp1);
		callSummary(comp2);
		// A finger lift on Comp-1's summary opens the detail screen.
		comp1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		CompressorDetailView detail = openDetail(list);
		WebView page1 = detail.webViews[0], page2 = detail.webViews[1];
		callDetails(page1);
		callDetails(page2);

		String offline = js("setDeactivation", list.getString(R.string.offline_title), list.getString(R.string.offline_message));
		StandIn.waitFor(() -> offline.equals(url(comp2)) && offline.equals(url(page2)));
		String failed = list.getString(R.string.network_and_setting_wrong_title);
		// The failure texts differ: the summary shows the setting-or-network message, and the
		// detail page shows the network-fail one.
		StandIn.waitFor(() -> js("setDeactivation", failed, list.getString(R.string.network_and_setting_wrong_message)).equals(url(comp1))
				&& js("setDeactivation", failed, list.getString(R.string.network_fail_message)).equals(url(page1)));
		assertTrue("deactivated only after a retry, a poll later", System.currentTimeMillis() - start >= 5000);
	}

	@Test
	public void failedAccountRequestAndTooManyRequestsShowTheirDialogs() throws Exception {
		saveTalk2m("Plant", "wrong-pw", "adm-pw");
		CompressorListView failed = openList();
		StandIn.waitFor(() -> latestDialog(failed.getString(R.string.network_and_setting_wrong_title),
				failed.getString(R.string.network_and_setting_wrong_message)));

		Path data = Files.createTempFile("talk2m", ".data");
		// The ratelimit line is appended to a copy, so the shared data file stays unchanged.
		Files.writeString(data, Files.readString(Path.of(DATA)) + "\nratelimit 2\n");
		StandIn limited = new StandIn(data.toString());
		try {
			// The earlier account row is removed, so only the new one is loaded.
			deleteAll();
			saveTalk2m("Plant", "alice-pw", "adm-pw");
			CompressorListView list = openList();
			StandIn.waitFor(() -> summary(list, "Comp-1") != null);   // 2 requests: the limit
			callSummary(summary(list, "Comp-1"));
			StandIn.waitFor(() -> latestDialog(list.getString(R.string.too_many_connection_title) + " [429]",
					list.getString(R.string.too_many_connection_message)));
		} finally {
			limited.stop();
			Files.delete(data);
		}
	}

	@Test
	public void siteListButtonSwitchesToAnotherSavedSite() {
		// The map pairs each site with its compressor, so the test works whichever site opens
		// first.
		Map<String, String> compressors = Map.of("Plant", "Alpha", "Yard", "Beta");
		saveLan("Plant", "Alpha");
		saveLan("Yard", "Beta");
		CompressorListView list = openList();
		String first = text(list, R.id.comp_listview_content_title_text);
		assertNotNull(summary(list, compressors.get(first)));

		list.findViewById(R.id.comp_listview_content_list_btn).performClick();
		AlertDialog sites = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.site_lists_title), shadowOf(sites).getTitle());
		List<String> names = Arrays.stream(shadowOf(sites).getItems()).map(String::valueOf).collect(Collectors.toList());
		assertEquals(compressors.keySet(), Set.copyOf(names));
		// With two names, 1 - index picks the other one: index 0 gives 1, and index 1 gives 0.
		String other = names.get(1 - names.indexOf(first));
		shadowOf(sites).clickOnItem(names.indexOf(other));
		assertEquals(other, text(list, R.id.comp_listview_content_title_text));
		// One item: the first site's views were removed before the reload.
		assertEquals(1, itemCount(list));
		assertNotNull(summary(list, compressors.get(other)));
	}

	@Test
	public void sideMenuOpensItsItemsAndBackClosesItWithoutStoppingTheList() throws Exception {
		saveTalk2m("Plant", "alice-pw", "adm-pw");
		CompressorListView list = openList();
		StandIn.waitFor(() -> summary(list, "Comp-1") != null);
		ActionsContentView actions = list.findViewById(R.id.actionsContentView);
		list.findViewById(R.id.comp_listview_content_swipe_btn).performClick();
		assertTrue(actions.isOpen());
		// Back with the menu open only closes the menu; the screen stays.
		list.onBackPressed();
		assertFalse(actions.isOpen());
		assertFalse(list.isFinishing());
		WebView comp1 = summary(list, "Comp-1");
		callSummary(comp1);   // the page loaded after the menu was closed
		StandIn.waitFor(() -> js("setData", "Pressure=7.2 bar;State=Load").equals(url(comp1)));

		ListView items = list.findViewById(R.id.comp_listview_content_menu_list);
		// Positions 3, 4, 5, 6 and 9 open Subpage titled with the menu item's text; asset
		// addresses must exist in the app.
		for (int position : new int[] { 3, 4, 5, 6, 9 }) {
			menu(list, position);
			assertFalse(actions.isOpen());
			Intent page = shadowOf(list).getNextStartedActivityForResult().intent;
			assertEquals(Subpage.class.getName(), page.getComponent().getClassName());
			assertEquals(items.getAdapter().getItem(position).toString().trim(), page.getStringExtra("MENU_NAME"));
			String url = page.getStringExtra("URL");
			if (url.startsWith("file:///android_asset/"))
				MockUpTest.assertAsset(list, url);
		}

		menu(list, 7);
		String version = list.getPackageManager().getPackageInfo(list.getPackageName(), 0).versionName;
		assertNotNull(version);
		assertTrue(latestDialog(list.getString(R.string.version_info_title), list.getString(R.string.current_version_title) + " " + version));
		menu(list, 8);
		assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("COPYRIGHT"));

		// Cleared so that any activity started by position 2 would show up.
		shadowOf(list).clearNextStartedActivities();
		menu(list, 2);   // Comp.Monitoring: this screen
		assertNull(shadowOf(list).peekNextStartedActivity());
		assertFalse(actions.isOpen());

		menu(list, 1);
		Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		assertEquals("edit", settings.getStringExtra("MODE"));
		// With every row deleted, position 1 asks first, and OK opens Settings in add mode.
		deleteAll();
		menu(list, 1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.settings_connect_message), shadowOf(ask).getMessage());
		click(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("add", shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("MODE"));

		menu(list, 0);   // Home
		assertTrue(list.isFinishing());
	}

	@Test
	public void touchingASummaryOpensItsDetailPage() throws Exception {
		saveLan("Plant", "Alpha");
		saveTalk2m("Plant", "alice-pw", "adm-pw");
		CompressorListView list = openList();
		StandIn.waitFor(() -> summary(list, "Comp-2") != null);
		// Three pages in list order; touching Comp-1 opens page 1 under its title.
		summary(list, "Comp-1").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		CompressorDetailView detail = openDetail(list);
		ViewPager pager = detail.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());   // Alpha, Comp-1, Comp-2
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Comp-1", text(detail, R.id.comp_detail_title_text_test));

		WebView comp1 = detail.webViews[1];
		assertEquals("file:///android_asset/usr/comp_detail.shtm", url(comp1));
		detail.getAssets().open("usr/comp_detail.shtm").close();
		// The onload starts polling, and the answer is pushed as "<name>::<data>".
		DetailsJsBridge page = callDetails(comp1);
		StandIn.waitFor(() -> js("setData", "Comp-1::Pressure=7.2 bar;Hours=12034 h").equals(url(comp1)));
		page.getGraphURL("Comp-1", "pressure", "bar", "Pressure", "bar", "");   // the chart button
		StandIn.waitFor(() -> js("setData", "Comp-1::08:00=7.1;09:00=7.3").equals(url(comp1)));

		// Paging changes the title to the page's name.
		pager.setCurrentItem(2, false);
		assertEquals("Comp-2", text(detail, R.id.comp_detail_title_text_test));
		pager.setCurrentItem(0, false);
		assertEquals("Alpha", text(detail, R.id.comp_detail_title_text_test));
		WebView lan = detail.webViews[0];
		assertEquals("http://127.0.0.1:" + standIn.port + "/usr/comp_detail.shtm", url(lan));
		// Alpha loads its own page through the web view client's credentials.
		assertTrue(load(lan).contains("Oil=OK"));

		// The home button goes back through DetailBackClickListener2, finishing the screen.
		detail.findViewById(R.id.comp_detail_home_btn_test).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void backFromSettingsReloadsTheListOrOpensTheMockUp() {
		saveLan("Plant", "Alpha");
		CompressorListView list = openList();
		menu(list, 1);
		Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;

		saveLan("Plant", "Beta");   // added in Settings
		shadowOf(list).receiveResult(settings, 101, null);
		assertEquals(2, itemCount(list));
		assertNotNull(summary(list, "Beta"));

		app.getDatabase().renameSite("Plant", "Hall");   // the current site renamed in Settings
		shadowOf(list).receiveResult(settings, 101, null);
		assertEquals("Hall", text(list, R.id.comp_listview_content_title_text));
		assertEquals(2, itemCount(list));

		// With Mode set to M, the next result starts CompressorListView_M and finishes this list.
		T2mApiConstants.saveEncryptedPrefs(list, new String[] { "Mode" }, new String[] { "M" });
		shadowOf(list).receiveResult(settings, 101, null);
		assertEquals(CompressorListView_M.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
