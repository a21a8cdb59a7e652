/*
 * Cancel-button handler for a JavaScript confirm shown by SubpageChromeClient. Cancelling the
 * JsResult makes the page's confirm() call return false.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {
    final SubpageChromeClient chromeClient;
    private final JsResult jsResult;

    JsConfirmCancelListener(SubpageChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.jsResult.cancel();
    }
}
