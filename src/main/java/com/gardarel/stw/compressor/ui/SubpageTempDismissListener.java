/*
 * Dialog button handler for SubpageTemp_M that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SubpageTempDismissListener implements DialogInterface.OnClickListener {
    final SubpageTemp_M subpageTemp;

    SubpageTempDismissListener(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
