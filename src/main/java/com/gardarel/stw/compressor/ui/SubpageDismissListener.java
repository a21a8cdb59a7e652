/*
 * Dialog button handler for the subpage that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class SubpageDismissListener implements DialogInterface.OnClickListener {
    final Subpage subpage;

    SubpageDismissListener(Subpage subpage) {
        this.subpage = subpage;
    }

    public void onClick(DialogInterface dialog, int button) {
        dialog.dismiss();
    }
}
