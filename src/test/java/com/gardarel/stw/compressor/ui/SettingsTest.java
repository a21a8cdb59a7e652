/*
 * Drives Settings through its dialogs against a local StandIn server, started once per class from
 * a temporary copy of talk2m.data with extra lines. Its address is also used as the LAN IP, so LAN
 * checks reach it. Each test opens Settings through open(); add() fills the compressor dialog and
 * ok() confirms a dialog. Tests that trigger a check wait until progressDialog is null. The
 * database handle kept in db lets tests assert on stored rows.
 */
package com.gardarel.stw.compressor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gardarel.stw.compressor.R;
import com.gardarel.stw.compressor.util.ActivityClass;
import com.gardarel.stw.compressor.util.CompressorDatabase;
import com.gardarel.stw.compressor.util.T2mApiConstants;
import com.gardarel.stw.compressor.util.TripleDesCipher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Shared by every test: it is started in startStandIn and stopped in stopStandIn.
	 */
	private static StandIn standIn;
	private static String lanIp;
	/**
	 * Set by open(); each call replaces it with the current application's database.
	 */
	private CompressorDatabase db;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// talk2m.data, and an account whose first eWON is offline, its second answers ok
		Path data = Files.createTempFile("talk2m", ".data");
		Files.writeString(data, Files.readString(Paths.get("src/test/resources/talk2m.data"))
				+ "\naccount walk | carol | carol-pw | dev-3\npool walk | 3 | Yard\n"
				+ "ewon Yard-1 | 3 | offline | adm | adm-pw | first\newon Yard-2 | 3 | online | adm | adm-pw | second\n");
		standIn = new StandIn(data.toString());
		Files.delete(data);   // read once at its start
		// The server's address in the host:port form typed into the IP field.
		lanIp = "127.0.0.1:" + standIn.port;
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	/** Main opens the database; then Settings in mode S, on the rows {site, name, ip} given. */
	private Settings open(String mode, String[]... lanRows) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		T2mApiConstants.saveEncryptedPrefs(main, new String[] { "Mode" }, new String[] { "S" });
		db = ((ActivityClass) main.getApplication()).getDatabase();
		for (String[] r : lanRows)
			db.insertEntry(r[0], "C", r[1], r[2], "lanuser", "lan-pw", null, null, null, null, null, null);
		return Robolectric.buildActivity(Settings.class, new Intent(main, Settings.class).putExtra("MODE", mode)).setup().get();
	}

	/** The add button, then the dialog's fields (4: LAN, 6: Talk2M) and its save button. */
	private static void add(Settings s, String... values) {
		s.findViewById(R.id.settings_comp_add_btn).performClick();
		// More than four values means the wireless form, so its radio button is chosen before its
		// fields are looked up.
		if (values.length > 4)
			s.compressorDialog.findViewById(R.id.dlg_radio_btn_setting_type_wireless).performClick();
		EditText[] edits = values.length > 4
				? new EditText[] { s.dialogAccountEdit, s.dialogUserNameEdit, s.dialogPasswordEdit, s.dialogDevIdEdit, s.dialogDevUserIdEdit, s.dialogDevUserPwEdit }
				: new EditText[] { s.dialogNameEdit, s.dialogIpEdit, s.dialogIdEdit, s.dialogPwEdit };
		// Values fill the chosen fields in order; a shorter array leaves the remaining fields
		// untouched.
		for (int i = 0; i < values.length; i++)
			edits[i].setText(values[i]);
		s.compressorDialog.findViewById(R.id.settings_comp_dialog_layout_save_btn).performClick();
	}

	/** A button of a row of the compressor list. */
	private static View button(Settings s, int row, int id) {
		return ((ViewGroup) s.findViewById(R.id.settings_comp_list_layout)).getChildAt(row).findViewById(id);
	}

	private static AlertDialog latest() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A dialog button answers through the main looper. */
	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(EditText edit) {
		return edit.getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addsALanCompressorThatAnswersOk() throws Exception {
		Settings s = open("add");
		s.siteNameEdit.setText("Plant");
		add(s, "Comp 1", lanIp, "lanuser", "lan-pw");
		// The wait ends once the check clears progressDialog; then row 0 shows the new compressor
		// and the dialog is closed.
		StandIn.waitFor(() -> s.progressDialog == null);
		assertEquals("Comp 1", text(s.compNameEdits[0]));
		assertEquals(lanIp, text(s.compIpEdits[0]));
		assertFalse(s.compressorDialog.isShowing());
		Cursor c = db.queryBySiteName("Plant");
		c.moveToFirst();
		// The stored password is the TripleDesCipher encryption of the typed one. Comparing it
		// with a fresh encrypt needs the cipher to give the same text each time.
		assertEquals(new TripleDesCipher().encrypt("lan-pw"), c.getString(c.getColumnIndex("user_pw")));
	}

	@Test
	public void addsTalk2mAccountsAtTheFirstEwonThatAnswersOk() throws Exception {
		Settings s = open("add");
		s.siteNameEdit.setText("Yard");
		// The walk account's first device is offline and its second online, so saving succeeds
		// only if the check moves past the first one.
		add(s, "walk", "carol", "carol-pw", "dev-3", "adm", "adm-pw");
		StandIn.waitFor(() -> s.progressDialog == null);
		assertEquals("W", s.compTypes[0]);
		assertEquals("walk", text(s.accountEdits[0]));
		assertEquals("adm-pw", text(s.devUserPwEdits[0]));
		// the next account's eWONs are tried from its first one again
		add(s, "acme", "alice", "alice-pw", "dev-1", "adm", "adm-pw");
		StandIn.waitFor(() -> s.progressDialog == null);
		assertEquals("acme", text(s.accountEdits[1]));
	}

	@Test
	public void editChoosesRenamesModifiesDeletesAndStartsASite() {
		Settings s = open("edit", new String[] { "Plant A", "Comp A", "10.0.0.1" },
				new String[] { "Plant B", "Comp B", "10.0.0.2" }, new String[] { "Plant B", "Comp C", "10.0.0.3" });
		s.findViewById(R.id.settings_dropdown_btn).performClick();
		// The dropdown lists siteNames, so the item index is looked up by name instead of assumed.
		shadowOf(latest()).clickOnItem(Arrays.asList(s.siteNames).indexOf("Plant B"));
		assertEquals("Comp B", text(s.compNameEdits[0]));
		assertEquals(2, s.compNameEdits.length);

		// Renaming the site and confirming moves both its rows to Plant C in the database.
		s.siteNameEdit.setText("Plant C");
		s.findViewById(R.id.settings_site_save_btn).performClick();
		ok(latest());
		assertEquals(2, db.queryBySiteName("Plant C").getCount());

		s.compIdEdits[0].setText("new-user");
		button(s, 0, R.id.settings_comp_list_layout_modify_btn).performClick();
		ok(latest());
		assertEquals("new-user", text(s.compIdEdits[0]));

		// Deleting row 1 (Comp C) asks with its name before delete_message. After OK, one row
		// remains on screen and in the database.
		button(s, 1, R.id.settings_comp_list_layout_delete_btn).performClick();
		assertEquals("Comp C " + s.getString(R.string.delete_message), shadowOf(latest()).getMessage().toString());
		ok(latest());
		assertEquals(1, s.compNameEdits.length);
		assertEquals(1, db.queryBySiteName("Plant C").getCount());

		// The site add button empties the row list; adding a compressor then takes the typed Plant
		// D as siteName and opens the dialog.
		s.findViewById(R.id.settings_site_add_btn).performClick();
		assertEquals(0, ((ViewGroup) s.findViewById(R.id.settings_comp_list_layout)).getChildCount());
		s.siteNameEdit.setText("Plant D");
		s.findViewById(R.id.settings_comp_add_btn).performClick();
		assertEquals("Plant D", s.siteName);
		assertTrue(s.compressorDialog.isShowing());
	}

	@Test
	public void mockUpIpAddsTheMockUpSiteUntilItsFirstCompressorIsDeleted() {
		Settings s = open("add");
		s.siteNameEdit.setText("Plant");
		s.findViewById(R.id.settings_comp_add_btn).performClick();
		s.dialogIpEdit.setText("1.1.1.1");
		assertEquals("M_Comp 1", text(s.dialogNameEdit));
		assertEquals("STW 1", text(s.dialogIdEdit));
		assertEquals("***", text(s.dialogPwEdit));
		s.compressorDialog.findViewById(R.id.settings_comp_dialog_layout_save_btn).performClick();
		// Saving writes three mirror rows, switches Mode to M and shows three rows, with the first
		// name field disabled.
		assertEquals(3, db.queryAllMirror().getCount());
		assertEquals("M", T2mApiConstants.loadEncryptedPrefs(s, new String[] { "Mode" })[0]);
		assertEquals(3, s.compNameEdits.length);
		assertFalse(s.compNameEdits[0].isEnabled());

		String notSupported = s.getString(R.string.not_support_feature_message);
		View[] buttons = { s.findViewById(R.id.settings_dropdown_btn), s.findViewById(R.id.settings_site_add_btn), s.findViewById(R.id.settings_site_save_btn),
				s.findViewById(R.id.settings_comp_add_btn), button(s, 0, R.id.settings_comp_list_layout_modify_btn), button(s, 1, R.id.settings_comp_list_layout_delete_btn) };
		for (View b : buttons) {
			// Nulling errorDialog first makes sure each assertion reads the dialog opened by that
			// click and not one left by an earlier button.
			s.errorDialog = null;
			b.performClick();
			assertEquals(notSupported, shadowOf(s.errorDialog).getMessage().toString());
		}
		// Deleting row 0, unlike row 1, goes ahead; confirming clears every mirror row and sets
		// Mode back to S.
		button(s, 0, R.id.settings_comp_list_layout_delete_btn).performClick();
		ok(latest());
		assertEquals(0, db.queryAllMirror().getCount());
		assertEquals("S", T2mApiConstants.loadEncryptedPrefs(s, new String[] { "Mode" })[0]);
	}

	@Test
	public void mockUpIpCountsTheTypedSiteNotTheOneOnScreen() {
		Settings s = open("edit", new String[] { "Line A", "Comp 1", "10.0.0.1" }, new String[] { "Line A", "Comp 2", "10.0.0.2" },
				new String[] { "Line B", "Comp 3", "10.0.0.3" });
		s.findViewById(R.id.settings_dropdown_btn).performClick();
		// Line B ends up on screen, then the site add button clears it and Line A, which already
		// holds two rows, is typed. The mock-up name and id must still be M_Comp 1 and STW 1.
		shadowOf(latest()).clickOnItem(Arrays.asList(s.siteNames).indexOf("Line B"));
		s.findViewById(R.id.settings_site_add_btn).performClick();
		s.siteNameEdit.setText("Line A");
		s.findViewById(R.id.settings_comp_add_btn).performClick();
		s.dialogIpEdit.setText("1.1.1.1");
		assertEquals("M_Comp 1", text(s.dialogNameEdit));
		assertEquals("STW 1", text(s.dialogIdEdit));
	}

	@Test
	public void saveAndBackGiveResult101() {
		Settings s = open("add");
		// Both the save button and back finish the activity with result code 101.
		s.findViewById(R.id.settings_save_btn).performClick();
		assertTrue(s.isFinishing());
		assertEquals(101, shadowOf(s).getResultCode());
		s = open("add");
		s.onBackPressed();
		assertTrue(s.isFinishing());
		assertEquals(101, shadowOf(s).getResultCode());
	}

	@Test
	public void eachEmptyFieldGivesItsToast() {
		Settings s = open("add");
		s.findViewById(R.id.settings_comp_add_btn).performClick();
		// Without a site name, the add button shows site_name_enter_message in a dialog.
		assertEquals(s.getString(R.string.site_name_enter_message), shadowOf(latest()).getMessage().toString());
		s.siteNameEdit.setText("Plant");
		String[][] fields = { { "Comp 1", lanIp, "lanuser", "lan-pw" }, { "acme", "alice", "alice-pw", "dev-1", "adm", "adm-pw" } };
		int[][] toasts = { { R.string.enter_comp_name, R.string.enter_comp_ip, R.string.enter_user_id, R.string.enter_user_pw },
				{ R.string.enter_account, R.string.enter_user_name, R.string.enter_password, R.string.enter_dev_id, R.string.enter_comp_user_id, R.string.enter_comp_user_pw } };
		for (int t = 0; t < 2; t++)
			for (int i = 0; i < fields[t].length; i++) {
				// clone keeps the base values and only field i is blanked; for example, t = 0, i =
				// 1 empties the IP and expects enter_comp_ip.
				String[] values = fields[t].clone();
				values[i] = "";
				add(s, values);
				assertEquals(s.getString(toasts[t][i]), toast());
			}
	}

	@Test
	public void duplicatesOfTheSiteAreRefused() {
		Settings s = open("edit", new String[] { "Plant", "Comp A", "10.0.0.1" }, new String[] { "Plant", "Comp B", "10.0.0.2" });
		// A type W row with account acme joins the two LAN rows of Plant, so name, IP and account
		// duplicates can all be tried.
		db.insertEntry("Plant", "W", null, null, null, null, "acme", "alice", "alice-pw", "dev-1", "adm", "adm-pw");
		add(s, "Comp A", "10.0.0.9", "u", "p");
		assertEquals(s.getString(R.string.re_enter_comp_name), toast());
		add(s, "Comp C", "10.0.0.1", "u", "p");
		assertEquals(s.getString(R.string.re_enter_comp_ip), toast());
		add(s, "acme", "x", "y", "z", "v", "w");
		assertEquals(s.getString(R.string.re_enter_account), toast());

		// Modify rechecks duplicates against the other rows; after both refusals, row 0 shows its
		// stored name Comp A again.
		s.compNameEdits[0].setText("Comp B");
		button(s, 0, R.id.settings_comp_list_layout_modify_btn).performClick();
		ok(latest());
		assertEquals(s.getString(R.string.re_enter_comp_name), toast());
		s.compIpEdits[0].setText("10.0.0.2");
		button(s, 0, R.id.settings_comp_list_layout_modify_btn).performClick();
		ok(latest());
		assertEquals(s.getString(R.string.re_enter_comp_ip), toast());
		assertEquals("Comp A", text(s.compNameEdits[0]));
	}

	@Test
	public void failedChecksShowTheSettingErrorDialog() throws Exception {
		Settings s = open("add");
		s.siteNameEdit.setText("Plant");
		// The first three cases carry a wrong LAN, account or device password and expect
		// setting_error_message. The fourth uses the account named empty and expects
		// not_registered_compressor.
		String[][] cases = { { "Comp 1", lanIp, "lanuser", "wrong" }, { "acme", "alice", "wrong", "dev-1", "adm", "adm-pw" },
				{ "acme", "alice", "alice-pw", "dev-1", "adm", "wrong" }, { "empty", "bob", "bob-pw", "dev-2", "adm", "adm-pw" } };
		for (int i = 0; i < cases.length; i++) {
			add(s, cases[i]);
			StandIn.waitFor(() -> s.progressDialog == null);
			assertTrue(s.settingErrorDialog.isShowing());
			assertEquals(s.getString(i < 3 ? R.string.setting_error_message : R.string.not_registered_compressor),
					shadowOf(s.settingErrorDialog).getMessage().toString());
			ok(s.settingErrorDialog);
		}
		// No failed check may leave a row in the database.
		assertEquals(0, db.queryAll().getCount());
	}
}
