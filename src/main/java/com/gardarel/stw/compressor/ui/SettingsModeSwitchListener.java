/*
 * Leaves mock-up mode: it recreates the mirror table, stores mode "S" in the encrypted prefs and
 * in siteMode, then rebuilds the list.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

import com.gardarel.stw.compressor.util.T2mApiConstants;

class SettingsModeSwitchListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsModeSwitchListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Done before the mode switch and reload, so loadCompressors reads the new table.
		parent.activity.app.getDatabase().recreateMirrorTable();

		/* Save Mode */
		String[] modeKeys = {"Mode"};
		String[] modeValue = {"S"};

		T2mApiConstants.saveEncryptedPrefs(parent.activity, modeKeys, modeValue);

		// Updated in memory as well, so later clicks in this session take the non-mock-up
		// branches.
		parent.activity.siteMode = "S";

		dialog.dismiss();
		parent.activity.clearCompList();
		parent.activity.loadCompressors();
	}
}
