/*
 * Cancel button of the mock-up delete prompt; it only closes the dialog, so mode "M" stays.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsModeCancelListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsModeCancelListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
