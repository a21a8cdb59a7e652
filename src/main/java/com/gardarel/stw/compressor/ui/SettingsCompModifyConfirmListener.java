/*
 * Confirm button of the compressor-modify prompt; it saves the edits of one list row and rebuilds
 * the list from the database.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SettingsCompModifyConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsClickListener parent;
	/**
	 * Row index into the activity's parallel edit-field arrays; each array needs a field at this
	 * index.
	 */
	private final int index;

	SettingsCompModifyConfirmListener(SettingsClickListener parent, int index)
	{
		this.parent = parent;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// All ten fields are read before clearCompList runs, and the database id comes from the
		// name field's tag.
		parent.activity.modifyCompressor(parent.activity.compNameEdits[index].getText().toString(), parent.activity.compIpEdits[index].getText().toString(), parent.activity.compIdEdits[index].getText().toString(), parent.activity.compPwEdits[index].getText().toString(), parent.activity.accountEdits[index].getText().toString(), parent.activity.userNameEdits[index].getText().toString(), parent.activity.passwordEdits[index].getText().toString(), parent.activity.devIdEdits[index].getText().toString(), parent.activity.devUserIdEdits[index].getText().toString(), parent.activity.devUserPwEdits[index].getText().toString(), (Integer) parent.activity.compNameEdits[index].getTag(), index);
		dialog.dismiss();
		// Clearing before loading keeps the old rows from staying next to the reloaded ones.
		parent.activity.clearCompList();
		parent.activity.loadCompressors();
	}
}
