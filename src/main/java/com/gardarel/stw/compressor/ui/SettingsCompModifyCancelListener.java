/*
 * Cancel button of the compressor-modify prompt; it only closes the dialog, so the row's edits are
 * not saved.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsCompModifyCancelListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsCompModifyCancelListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
