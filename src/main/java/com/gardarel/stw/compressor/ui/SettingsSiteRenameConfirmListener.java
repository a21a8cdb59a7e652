/*
 * Confirm button of the site-rename prompt; it renames the current site in the database and makes
 * the new name current.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsSiteRenameConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;
	private final String siteName;

	SettingsSiteRenameConfirmListener(SettingsClickListener parent, String name)
	{
		this.parent = parent;
		siteName = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The old name is read from siteName here, so this call must run before the next line
		// overwrites it.
		parent.activity.app.getDatabase().renameSite(parent.activity.siteName, siteName);
		parent.activity.siteName = siteName;
		dialog.dismiss();
	}
}
