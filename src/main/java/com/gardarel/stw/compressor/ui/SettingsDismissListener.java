/*
 * OK button of the notice shown after Add site; it only closes that dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsDismissListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
