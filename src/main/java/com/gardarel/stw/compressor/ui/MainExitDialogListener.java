package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

/*******************************************************************************
 *  MainExitDialogListener.java
 *
 *  Description: Dialog listener of Main.
 *               This class handles the event of SMS dialog on the Main activity.
 *               It closes a SMS dialog.
 ******************************************************************************/
class MainExitDialogListener implements DialogInterface.OnClickListener
{
	final Main activity;

	MainExitDialogListener(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Clearing smsDialog lets a later message open a new dialog. A held wake lock is released
		// and the push flag is cleared.
		dialog.dismiss();
		activity.smsDialog = null;

		/* If partial wake lock is not null, we should release the lock. */
		if(activity.wakeLock != null)
		{
			activity.wakeLock.release();
		}
		activity.hasPushMessage = false;
	}
}
