/*
 * Dialog button handler that closes the dialog and nulls Settings.errorDialog. The button pressed
 * is not checked, so every button behaves the same.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ClearTempDialogListener implements DialogInterface.OnClickListener {
    final Settings settings;

    ClearTempDialogListener(Settings settings) {
        this.settings = settings;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.settings.errorDialog = null;
    }
}
