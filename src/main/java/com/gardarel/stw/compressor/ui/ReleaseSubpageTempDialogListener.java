/*
 * Closes the SubpageTemp_M SMS dialog, clears its smsDialog field, and releases the static
 * SubpageTemp_M.wakeLock when one is set, whichever dialog button was pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseSubpageTempDialogListener implements DialogInterface.OnClickListener {
    final SubpageTemp_M subpageTemp;

    ReleaseSubpageTempDialogListener(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.subpageTemp.smsDialog = null;
        if (SubpageTemp_M.wakeLock != null) {
            SubpageTemp_M.wakeLock.release();
        }
    }
}
