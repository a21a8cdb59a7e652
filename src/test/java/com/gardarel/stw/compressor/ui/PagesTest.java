/*
 * Every test gets a new Main from the field initializer, since JUnit makes a new instance per
 * test. open() clicks one of Main's buttons and builds the Subpage from the intent that click
 * started. The link test calls the WebViewClient directly. The download tests run an HttpServer on
 * a free loopback port and hand its URL to the page's DownloadListener, then wait for a condition
 * before asserting. openFiles lists the targets of /proc/self/fd to show the saved file was
 * closed.
 */
package com.gardarel.stw.compressor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gardarel.stw.compressor.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The information pages, their links, and the PDF download. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	private Main main = Robolectric.buildActivity(Main.class).setup().get();

	private Subpage open(int button) {
		main.findViewById(button).performClick();
		return Robolectric.buildActivity(Subpage.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void mainOpensEachPageInSubpage() throws Exception {
		// buttons, titles and urls are parallel arrays indexed together.
		int[] buttons = { R.id.newsletter_btn, R.id.brochure_btn, R.id.metric_btn, R.id.sales_btn };
		String[] titles = { "Newsletter", "Product Brochure", "Metric Conversions", "Sales & Service" };
		String[] urls = { "http://www.vendor.example/energy/mobile/newsletter.asp", "http://www.vendor.example/energy/mobile/brochure.asp",
				"file:///android_asset/units/c.html", "file:///android_asset/sales/sales_service.html" };
		for (int i = 0; i < buttons.length; i++) {
			Subpage page = open(buttons[i]);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.subpage_temp_title_text)).getText());
			assertEquals(urls[i], shadowOf(page.summaryView).getLastLoadedUrl());
			page.findViewById(R.id.subpage_temp_home_btn).performClick();
			assertTrue(page.isFinishing());
		}
		// Only entries 2 and 3 are app assets; the first two are remote pages.
		MockUpTest.assertAsset(main, urls[2]);
		MockUpTest.assertAsset(main, urls[3]);
	}

	@Test
	public void linksDialMailOrLoadInThePage() {
		Subpage page = open(R.id.sales_btn);
		// SubpageTemp_M is built straight from an intent carrying the two extras the side menu
		// passes, so both activities' link handling is checked the same way.
		SubpageTemp_M temp = Robolectric.buildActivity(SubpageTemp_M.class, new Intent()
				.putExtra("MENU_NAME", "Sales & Service").putExtra("URL", "file:///android_asset/html/sales_service.html")).setup().get();
		for (android.app.Activity activity : new android.app.Activity[] { page, temp }) {
			WebView view = (WebView) activity.findViewById(R.id.subpage_temp_summary_webview);
			WebViewClient client = shadowOf(view).getWebViewClient();
			// Each call hands the URL to the client as if the user tapped it.
			// getNextStartedActivity removes what it returns, so the final null shows the http
			// link started nothing.
			client.shouldOverrideUrlLoading(view, "tel:+82200000001");
			Intent dial = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:+82200000001", dial.getDataString());
			client.shouldOverrideUrlLoading(view, "mailto:sales@vendor.example");
			assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
			client.shouldOverrideUrlLoading(view, "http://www.vendor.example/energy/mobile/");
			assertEquals("http://www.vendor.example/energy/mobile/", shadowOf(view).getLastLoadedUrl());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void pageNotFinishedInTenSecondsIsReloaded() {
		Subpage page = open(R.id.newsletter_btn);
		// Ten seconds without onPageFinished trigger exactly one reload. After onPageFinished,
		// twenty more seconds add none, so finishing the page must stop the timer.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(page.summaryView).getReloadInvocations());
		shadowOf(page.summaryView).getWebViewClient().onPageFinished(page.summaryView, "http://www.vendor.example/energy/mobile/newsletter.asp");
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		assertEquals(1, shadowOf(page.summaryView).getReloadInvocations());
	}

	/** The files this process holds open (Linux). */
	private static List<Path> openFiles() throws IOException {
		List<Path> files = new ArrayList<>();
		// Each fd entry is a symbolic link to what the descriptor holds; an entry whose descriptor
		// closes between listing and reading throws and is skipped.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Path.of("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					files.add(Files.readSymbolicLink(fd));
				} catch (IOException closed) {
				}
			}
		}
		return files;
	}

	@Test
	public void pdfLinkIsSavedAndOpened() throws Exception {
		// A small body whose bytes are compared exactly against the saved file.
		byte[] pdf = "%PDF-1.4 brochure".getBytes("UTF-8");
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/docs/brochure.pdf", exchange -> {
			exchange.sendResponseHeaders(200, pdf.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(pdf);
			}
		});
		server.start();
		try {
			Subpage page = open(R.id.brochure_btn);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/brochure.pdf";
			// User agent and content disposition are empty; the mime type and length match what
			// the server sends.
			shadowOf(page.summaryView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", pdf.length);
			assertTrue(page.downloadDialog.isShowing());
			StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
			Intent view = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("application/pdf", view.getType());
			// The VIEW intent's data is the path of the saved copy. After the viewer is started,
			// the dialog field is nulled and the file is no longer open in this process.
			Path saved = Path.of(view.getData().getPath());
			assertArrayEquals(pdf, Files.readAllBytes(saved));
			assertNull(page.downloadDialog);
			assertFalse(openFiles().contains(saved.toRealPath()));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void failedDownloadShowsTheNetworkError() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);   // answers 404
		server.start();
		try {
			// The first URL uses port 1 on loopback and the second the server, which has no
			// context for that path. Both must clear downloadDialog, show network_error_message
			// and start nothing.
			for (String url : new String[] { "http://127.0.0.1:1/docs/brochure.pdf", "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/brochure.pdf" }) {
				Subpage page = open(R.id.brochure_btn);
				shadowOf(page.summaryView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 0);
				StandIn.waitFor(() -> page.downloadDialog == null);
				AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(page.getString(R.string.network_error_message), shadowOf(error).getMessage());
				assertNull(shadowOf(page).getNextStartedActivity());
			}
		} finally {
			server.stop(0);
		}
	}

}
