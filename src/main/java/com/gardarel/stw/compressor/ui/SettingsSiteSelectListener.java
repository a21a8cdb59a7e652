/*
 * Selects a site from the dropdown: which indexes the siteNames array loaded when the dropdown
 * opened, the name fills the edit field with the cursor at its end, and the list is rebuilt for
 * that site.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsSiteSelectListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;

	SettingsSiteSelectListener(SettingsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.siteName = parent.activity.siteNames[which];
		parent.activity.siteNameEdit.setText(parent.activity.siteName);
		parent.activity.siteNameEdit.setSelection(parent.activity.siteNameEdit.length());
		parent.activity.clearCompList();
		parent.activity.loadCompressors();
		dialog.dismiss();
	}
}
