/*
 * Cancel button of the delete prompt; it only closes the dialog and nothing is deleted.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsDeleteCancelListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsDeleteCancelListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
