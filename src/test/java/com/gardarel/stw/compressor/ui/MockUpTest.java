package com.gardarel.stw.compressor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.T2mApiConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Mode M: the mock-up list, its details, its site list and side menu, and the way back to mode S. */
@RunWith(RobolectricTestRunner.class)
public class MockUpTest {

	/**
	 * These are the model titles expected on rows 0 to 2, in display order.
	 */
	private static final String[] MODELS = { "SM7000", "SA3100", "SM6000" };

	private Main main;
	private ActivityController<CompressorListView_M> controller;
	private CompressorListView_M list;

	@Before
	public void openTheMockUpList() {
		main = Robolectric.buildActivity(Main.class).setup().get();
		// Mode must be saved before the click, because the click reads it to choose
		// CompressorListView_M over CompressorListView.
		saveMode("M");
		main.findViewById(R.id.comp_monitor_btn).performClick();
		controller = Robolectric.buildActivity(CompressorListView_M.class, shadowOf(main).getNextStartedActivity()).setup();
		list = controller.get();
	}

	private void saveMode(String mode) {
		T2mApiConstants.saveEncryptedPrefs(main, new String[] { "Mode" }, new String[] { mode });
	}

	/* the page is one of the app's assets */
	static void assertAsset(android.content.Context context, String url) throws java.io.IOException {
		// Strips the asset prefix and opens the rest through AssetManager, so a missing file
		// throws IOException and fails the caller. The stream is closed at once because only
		// existence matters.
		context.getAssets().open(url.substring("file:///android_asset/".length())).close();
	}

	private View item(int row) {
		return list.itemContainer.getChildAt(row);
	}

	/* the menu's items are reached with the menu open */
	private Intent menu(int position) {
		// Returns whatever the click started, so entries that show a dialog or only close the menu
		// may leave null here.
		list.findViewById(R.id.comp_listview_content_swipe_btn).performClick();
		ListView menu = (ListView) list.findViewById(R.id.comp_listview_content_menu_list);
		menu.performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listShowsTheThreeMockUpSummaries() throws Exception {
		assertEquals(3, list.itemContainer.getChildCount());
		for (int row = 0; row < 3; row++) {
			assertEquals(MODELS[row], ((TextView) item(row).findViewById(R.id.comp_listview_content_index_title)).getText());
			WebView page = (WebView) item(row).findViewById(R.id.comp_listview_content_webview);
			// Row n loads site_summary(n+1).html; for example, row 0 loads site_summary1.html.
			assertEquals("file:///android_asset/html/site_summary" + (row + 1) + ".html", shadowOf(page).getLastLoadedUrl());
			assertAsset(list, shadowOf(page).getLastLoadedUrl());
		}
	}

	@Test
	public void touchOrDetailButtonOpensTheDetailsAtThatRow() throws Exception {
		// A bare ACTION_UP at (0,0) on the row's WebView counts as a tap. rowId is the zero-based
		// row, so row 1 gives 1.
		item(1).findViewById(R.id.comp_listview_content_webview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent touched = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailTest_M.class.getName(), touched.getComponent().getClassName());
		assertEquals(1, touched.getIntExtra("rowId", -1));
		item(2).findViewById(R.id.comp_listview_content_detail_btn).performClick();
		Intent clicked = shadowOf(list).getNextStartedActivity();
		assertEquals(2, clicked.getIntExtra("rowId", -1));

		// Opening at rowId 2 shows the third model and page. Moving the pager to item 1 changes
		// the title, and by then all three pages have their detail URLs loaded.
		DetailTest_M detail = Robolectric.buildActivity(DetailTest_M.class, clicked).setup().get();
		assertEquals("SM6000", detail.titleText.getText());
		assertEquals("file:///android_asset/html/details3.html", shadowOf(detail.pages[2]).getLastLoadedUrl());
		assertAsset(detail, shadowOf(detail.pages[2]).getLastLoadedUrl());
		((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
		assertEquals("SA3100", detail.titleText.getText());
		assertEquals("file:///android_asset/html/details2.html", shadowOf(detail.pages[1]).getLastLoadedUrl());
		assertEquals("file:///android_asset/html/details1.html", shadowOf(detail.pages[0]).getLastLoadedUrl());
		assertAsset(detail, shadowOf(detail.pages[0]).getLastLoadedUrl());
		assertAsset(detail, shadowOf(detail.pages[1]).getLastLoadedUrl());
		detail.homeButton.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void siteListReloadsTheMockUpSite() {
		// Keeps the old first row to prove that choosing the site rebuilds the rows rather than
		// leaving them in place.
		View before = item(0);
		list.findViewById(R.id.comp_listview_content_list_btn).performClick();
		AlertDialog sites = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Mock-up site", shadowOf(sites).getItems()[0]);
		shadowOf(sites).clickOnItem(0);
		assertEquals("Mock-up site", list.titleText.getText());
		assertEquals(3, list.itemContainer.getChildCount());
		assertNotSame(before, item(0));
	}

	@Test
	public void sideMenuOpensThePagesInSubpageTempM() {
		// Each entry is {menu position, expected MENU_NAME extra, expected URL extra}. Positions 3
		// to 6 and 9 open SubpageTemp_M, and the menu must be closed again after each one.
		String[][] pages = { { "3", "Newsletter", "http://www.vendor.example/energy/mobile/newsletter.asp" },
				{ "4", "Product Brochure", "http://www.vendor.example/energy/mobile/brochure.asp" },
				{ "5", "Metric Conversions", "file:///android_asset/units/c.html" },
				{ "6", "Sales & Service", "file:///android_asset/html/sales_service.html" },
				{ "9", "Abbreviation", "file:///android_asset/manual.html" } };
		for (String[] page : pages) {
			Intent intent = menu(Integer.parseInt(page[0]));
			assertEquals(SubpageTemp_M.class.getName(), intent.getComponent().getClassName());
			assertEquals(page[1], intent.getStringExtra("MENU_NAME"));
			assertEquals(page[2], intent.getStringExtra("URL"));
			assertTrue(list.actionsView.isClosed());
		}

		menu(7);
		assertEquals("Current version 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		menu(8);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("COPYRIGHT"));
		menu(2);
		assertTrue(list.actionsView.isClosed() && !list.isFinishing());
		menu(0);
		assertTrue(list.isFinishing());
	}

	@Test
	public void settingsOpensTheMockUpCompressorsOrAsksToAddThem() {
		// With no mirror rows, the settings entry asks first. Its OK is handled on the main looper
		// and starts an activity in add mode.
		menu(1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.settings_connect_message), shadowOf(ask).getMessage());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("add", shadowOf(list).getNextStartedActivity().getStringExtra("MODE"));

		((ActivityClass) list.getApplication()).getDatabase().insertMirrorEntry("MockUp Site", "C", "SM7000", "1.1.1.1", "STW 1", "***", null, null, null, null, null, null);
		// One mirror row inserted through the database is enough for the same entry to open
		// Settings directly in edit mode.
		Intent edit = menu(1);
		assertEquals(Settings.class.getName(), edit.getComponent().getClassName());
		assertEquals("edit", edit.getStringExtra("MODE"));
	}

	@Test
	public void backInModeSOpensTheList() {
		saveMode("S");
		// Pausing and resuming makes the list read Mode again; S sends it to CompressorListView
		// and finishes it.
		controller.pause().resume();
		assertEquals(CompressorListView.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}
}
