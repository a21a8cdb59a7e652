/*
 * Cancel handler that dismisses the dialog when it is cancelled, for example by the back key, and
 * does nothing else.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final Subpage subpage;

    DismissCancelListener(Subpage subpage) {
        this.subpage = subpage;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
