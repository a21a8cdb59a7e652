/*
 * OK button of the prompt asking for a site name; it only closes the prompt, and the add dialog
 * stays unopened.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsSiteNameDismissListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsSiteNameDismissListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
