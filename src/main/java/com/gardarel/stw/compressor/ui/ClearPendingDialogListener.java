/*
 * Dialog button handler that closes the dialog and clears Settings.settingErrorDialog, so that
 * field no longer refers to the dismissed dialog.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ClearPendingDialogListener implements DialogInterface.OnClickListener {
    final Settings settings;

    ClearPendingDialogListener(Settings settings) {
        this.settings = settings;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.settings.settingErrorDialog = null;
    }
}
