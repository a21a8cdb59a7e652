package com.gardarel.stw.compressor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.gardarel.stw.compressor.util.ActivityClass;

/*******************************************************************************
 *  PushReceiver.java
 *
 *  Description: Receiver of the push (C2DM) messages.
 *               It turns the screen on and shows the text of the extra "push_msg"
 *               on the screen on top, or starts Main with it when no screen is live.
 ******************************************************************************/
public class PushReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String msg = intent.getStringExtra("push_msg");

		/* The OK of the SMS dialog releases the lock. */
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (Main.wakeLock != null && Main.wakeLock.isHeld())
			Main.wakeLock.release();   // the lock of a push whose dialog is still up: the new one takes its place
		PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PushReceiver");
		// Not reference-counted, so a single release frees it however often it was acquired.
		lock.setReferenceCounted(false);
		lock.acquire();
		// Every screen holds the same lock, so whichever one shows the dialog can release it.
		Main.wakeLock = CompressorListView.wakeLock = CompressorListView_M.wakeLock = CompressorDetailView.wakeLock = lock;
		DetailTest_M.wakeLock = Settings.wakeLock = Subpage.wakeLock = SubpageTemp_M.wakeLock = lock;

		// A receiver's context is not an activity, so starting Main needs FLAG_ACTIVITY_NEW_TASK.
		if (!((ActivityClass) context.getApplicationContext()).sendPushMessage(msg))
		{
			Main.hasPushMessage = true;
			context.startActivity(new Intent(context, Main.class).putExtra("push_msg", msg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
