/*
 * Message dispatcher for the subpage. Code 300 opens the SMS dialog with the text in msg.obj, 1002
 * ends a download by opening the saved file as a PDF, and 1003 ends a download with a network
 * error. Any other code is ignored.
 */
package com.gardarel.stw.compressor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class SubpageHandler extends Handler {
    final Subpage subpage;

    SubpageHandler(Subpage subpage) {
        this.subpage = subpage;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                subpage.showSmsDialog((String) msg.obj);
                return;
            case 1002:
                // removeDialog(0) drops the dialog that PdfDownloadListener opened with
                // showDialog(0); downloadDialog is then dismissed and cleared.
                if (subpage.downloadDialog != null) {
                    subpage.removeDialog(0);
                    subpage.downloadDialog.dismiss();
                    subpage.downloadDialog = null;
                }
                // msg.obj carries the saved file's path, and the VIEW intent hands that file to an
                // app registered for application/pdf.
                Uri uri = Uri.fromFile(new File((String) msg.obj));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/pdf");
                subpage.startActivity(intent);
                return;
            case 1003:
                if (subpage.downloadDialog != null) {
                    subpage.removeDialog(0);
                    subpage.downloadDialog.dismiss();
                    subpage.downloadDialog = null;
                }
                subpage.showNetworkError();
                return;
            default:
                return;
        }
    }
}
