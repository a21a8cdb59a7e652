package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

/**
 * Message dispatcher for SubpageTemp_M. Code 300 shows the SMS dialog with the text from msg.obj,
 * and any other code is ignored. Codes 1002 and 1003 both close the download dialog first; 1002
 * then opens the saved PDF in a viewer, and 1003 shows a network error. Each download outcome is
 * also logged.
 */
class SubpageTempHandler extends Handler {
    final SubpageTemp_M subpageTemp;

    SubpageTempHandler(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                this.subpageTemp.showSmsDialog((String) msg.obj);
                return;
            case 1002:
                // Dialog 0 is the one SubpageTempDownloadListener opened with showDialog(0).
                // Removing it and clearing downloadDialog means a later download starts from a
                // fresh dialog.
                if (this.subpageTemp.downloadDialog != null) {
                    this.subpageTemp.removeDialog(0);
                    this.subpageTemp.downloadDialog.dismiss();
                    this.subpageTemp.downloadDialog = null;
                }
                // msg.obj holds the path of the finished file, which becomes a file Uri typed
                // application/pdf for the VIEW intent.
                File file = new File((String) msg.obj);
                Log.e("SseOk", "download finish");
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/pdf");
                this.subpageTemp.startActivity(intent);
                return;
            case 1003:
                if (this.subpageTemp.downloadDialog != null) {
                    this.subpageTemp.removeDialog(0);
                    this.subpageTemp.downloadDialog.dismiss();
                    this.subpageTemp.downloadDialog = null;
                }
                this.subpageTemp.showNetworkError();
                Log.e("SseOk", "down load error");
                return;
            default:
                return;
        }
    }
}
