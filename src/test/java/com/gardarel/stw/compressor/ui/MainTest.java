/*
 * Robolectric tests of Main: its button labels, and how the monitoring button picks the list
 * activity from the encrypted Mode preference. They also cover the two-press back exit, the
 * emptying of the cache directory when the activity is destroyed, and push messages. Most tests
 * build their own Main with start(). push() sends the broadcast a push delivers and idles the main
 * looper, so later assertions read state that receivers and dialogs changed there.
 */
package com.gardarel.stw.compressor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Button;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.T2mApiConstants;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private Main start() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	@Test
	public void startsWithItsFiveButtons() {
		Main main = start();
		// Ids and string resources are paired by index, so both arrays must keep the same order
		// and length.
		int[] ids = { R.id.comp_monitor_btn, R.id.newsletter_btn, R.id.brochure_btn, R.id.metric_btn, R.id.sales_btn };
		int[] labels = { R.string.main_comp, R.string.main_news, R.string.main_brochure, R.string.main_metr, R.string.main_sale };
		for (int i = 0; i < ids.length; i++)
			assertEquals(main.getString(labels[i]), ((Button) main.findViewById(ids[i])).getText().toString());
	}

	@Test
	public void monitoringWithoutModeSavesSAndOpensTheList() {
		Main main = start();
		main.findViewById(R.id.comp_monitor_btn).performClick();
		// No Mode was saved beforehand, so the click itself writes S, which is read back through
		// the same encrypted preference helper.
		assertEquals("S", T2mApiConstants.loadEncryptedPrefs(main, new String[] { "Mode" })[0]);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CompressorListView.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void monitoringInModeMOpensTheMockUpList() {
		Main main = start();
		T2mApiConstants.saveEncryptedPrefs(main, new String[] { "Mode" }, new String[] { "M" });
		main.findViewById(R.id.comp_monitor_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CompressorListView_M.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		Main main = start();
		// The first back press only shows the exit toast. The second, 1000 ms of main-looper time
		// later, falls inside the window and finishes the activity.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void leavingEmptiesTheCacheDir() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		File cache = controller.get().getCacheDir();
		// A nested directory with a file in it, plus a file at the top, check that deletion is
		// recursive; the cache directory itself must survive.
		new File(cache, "pages").mkdirs();
		new File(cache, "pages/summary.html").createNewFile();
		new File(cache, "download.pdf").createNewFile();
		controller.pause().stop().destroy();
		assertEquals(0, cache.list().length);
		assertTrue(cache.exists());
	}

	@Test
	public void backAfterTwoSecondsAsksAgain() {
		Main main = start();
		main.onBackPressed();
		// 2100 ms is past the window, so the second press counts as a first press again.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		main.onBackPressed();
		assertFalse(main.isFinishing());
	}

	/* what the push service does */
	private static void push(String text) {
		// Sends the receive broadcast with the app package as category and the text in push_msg.
		// It then idles the main looper so receivers and any activity start run before the caller
		// asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.addCategory("com.gardarel.stw.compressor").putExtra("push_msg", text));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushShowsItsTextOnTheScreenOnTopOrStartsMain() {
		// With no activity in front, the push starts Main, and building Main from that intent
		// shows the text in smsDialog; OK clears the static hasPushMessage flag.
		push("Compressor 1 stopped");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Main.class.getName(), started.getComponent().getClassName());
		Main main = Robolectric.buildActivity(Main.class, started).setup().get();
		assertEquals("Compressor 1 stopped", shadowOf(main.smsDialog).getMessage());
		main.smsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Main.hasPushMessage);

		main.findViewById(R.id.metric_btn).performClick();
		Subpage page = Robolectric.buildActivity(Subpage.class, shadowOf(main).getNextStartedActivity()).setup().get();
		push("Compressor 2 stopped");
		// Keeps the wake lock taken for the second push so the test can check that it is released,
		// even though a third push arrives first.
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		push("Compressor 3 stopped");   // before the OK of the first
		// With Subpage in front no new activity starts; its dialog shows only the newest text, and
		// one OK releases both wake locks.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("Compressor 3 stopped", shadowOf(page.smsDialog).getMessage());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		page.smsDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(first.isHeld());
	}
}
