/*
 * Shows JavaScript alert and confirm boxes from the SubpageTemp_M WebView as native dialogs. Each
 * button handler settles the page's JsResult, and window creation falls back to the default
 * WebChromeClient.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardarel.stw.compressor.R;

class SubpageTempChromeClient extends WebChromeClient {
    final SubpageTemp_M subpageTemp;

    SubpageTempChromeClient(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, userGesture, resultMsg);
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true marks the alert as handled by the app. Because the dialog cannot be
        // cancelled, OK is the only way its result gets settled.
        new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new SubpageTempAlertConfirmListener(this, result)).setCancelable(false).create().show();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The positive button confirms the result and the negative button cancels it. Both labels
        // are app strings, whereas the alert uses the system OK label.
        new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(R.string.ok, new SubpageTempConfirmOkListener(this, result)).setNegativeButton(R.string.cancel, new SubpageTempConfirmCancelListener(this, result)).setCancelable(false).create().show();
        return true;
    }
}
