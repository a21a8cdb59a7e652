/*
 * Cancel handler for SubpageTemp_M dialogs that only dismisses the cancelled dialog and changes no
 * screen state.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SubpageTempCancelListener implements DialogInterface.OnCancelListener {
    final SubpageTemp_M subpageTemp;

    SubpageTempCancelListener(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
