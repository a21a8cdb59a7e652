/*
 * Closes the subpage's SMS dialog, clears smsDialog, and releases the static Subpage.wakeLock if
 * it exists, whichever dialog button was pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseSubpageDialogListener implements DialogInterface.OnClickListener {
    final Subpage subpage;

    ReleaseSubpageDialogListener(Subpage subpage) {
        this.subpage = subpage;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.subpage.smsDialog = null;
        if (Subpage.wakeLock != null) {
            Subpage.wakeLock.release();
        }
    }
}
