/*
 * Settings-screen counterpart: it dismisses the dialog, clears Settings.smsDialog, and releases
 * the static Settings.wakeLock when that lock is not null.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDialogListener2 implements DialogInterface.OnClickListener {
    final Settings settings;

    ReleaseDialogListener2(Settings settings) {
        this.settings = settings;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.settings.smsDialog = null;
        if (Settings.wakeLock != null) {
            Settings.wakeLock.release();
        }
    }
}
