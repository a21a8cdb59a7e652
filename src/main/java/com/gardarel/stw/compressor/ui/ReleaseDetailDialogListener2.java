/*
 * Dialog button handler for the detail view's SMS dialog. It dismisses the dialog, clears
 * smsDialog, and releases the class-wide wakeLock if one has been created.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class ReleaseDetailDialogListener2 implements DialogInterface.OnClickListener {
    final CompressorDetailView detailView;

    ReleaseDetailDialogListener2(CompressorDetailView detailView) {
        this.detailView = detailView;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.detailView.smsDialog = null;
        if (CompressorDetailView.wakeLock != null) {
            CompressorDetailView.wakeLock.release();
        }
    }
}
