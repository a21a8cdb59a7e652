/*
 * Dialog button handler for the detail view. Whichever button was pressed, it dismisses the
 * dialog, clears errorDialog, and then leaves the screen through onBackPressed.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class CompressorDetailReleaseListener implements DialogInterface.OnClickListener {
    final CompressorDetailView detailView;

    CompressorDetailReleaseListener(CompressorDetailView detailView) {
        this.detailView = detailView;
    }

    public void onClick(DialogInterface dialogInterface, int buttonType) {
        dialogInterface.dismiss();
        this.detailView.errorDialog = null;
        this.detailView.onBackPressed();
    }
}
