/*
 * Cancel button of the site-rename prompt; it closes the prompt without renaming, while the edit
 * field keeps the typed name.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsSiteRenameCancelListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsSiteRenameCancelListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
