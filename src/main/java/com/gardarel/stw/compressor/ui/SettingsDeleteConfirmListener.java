/*
 * Confirm button of the delete prompt; it deletes the entry by the id captured when the prompt
 * opened, then rebuilds the list.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;
	/**
	 * Database id read from the row's tag when the prompt was built.
	 */
	private final int dbId;

	SettingsDeleteConfirmListener(SettingsClickListener parent, int id)
	{
		this.parent = parent;
		dbId = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.app.getDatabase().deleteById(dbId);
		dialog.dismiss();
		parent.activity.clearCompList();
		parent.activity.loadCompressors();
	}
}
