/*
 * Dialog button handler that only dismisses the dialog and leaves every Settings field alone,
 * whichever button was pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Settings settings;

    DismissDialogListener(Settings settings) {
        this.settings = settings;
    }

    public void onClick(DialogInterface dialogInterface, int buttonIndex) {
        dialogInterface.dismiss();
    }
}
