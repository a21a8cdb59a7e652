/*
 * Shows JavaScript alert and confirm boxes from the subpage's pages as native dialogs, whose
 * button handlers settle the JsResult. Window creation is left to the default WebChromeClient
 * behaviour.
 */
package com.gardarel.stw.compressor.ui;

import android.app.AlertDialog;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardarel.stw.compressor.R;

class SubpageChromeClient extends WebChromeClient {
    final Subpage subpage;

    SubpageChromeClient(Subpage subpage) {
        this.subpage = subpage;
    }

    public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
        return super.onCreateWindow(view, isDialog, userGesture, resultMsg);
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells the WebView that the alert is handled here. Because the dialog is
        // not cancelable, its result is settled only through the OK button.
        new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertConfirmListener(this, result)).setCancelable(false).create().show();
        return true;
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // OK confirms the result and Cancel cancels it. Both labels come from the app's own
        // strings, unlike the system OK label used for alerts.
        new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(R.string.ok, new JsConfirmOkListener(this, result)).setNegativeButton(R.string.cancel, new JsConfirmCancelListener(this, result)).setCancelable(false).create().show();
        return true;
    }
}
