/*
 * OK-button handler for a JavaScript confirm in SubpageTemp_M. Confirming the JsResult makes the
 * page's confirm() call return true.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class SubpageTempConfirmOkListener implements DialogInterface.OnClickListener {
    final SubpageTempChromeClient chromeClient;
    private final JsResult jsResult;

    SubpageTempConfirmOkListener(SubpageTempChromeClient chromeClient, JsResult jsResult) {
        this.chromeClient = chromeClient;
        this.jsResult = jsResult;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
}
