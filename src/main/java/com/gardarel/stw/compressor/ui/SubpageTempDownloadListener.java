/*
 * Handles a download started in the SubpageTemp_M WebView. It opens dialog 0, creates the shared
 * folder under the external storage root if needed, and names the file from the URL. A background
 * thread then runs the task, which reports 1002 on success or 1003 on failure to
 * subpageTemp.handler. SubpageTempHandler reacts to those codes.
 */
package com.gardarel.stw.compressor.ui;

import android.os.Environment;
import android.webkit.DownloadListener;

import com.gardarel.stw.compressor.download.DownloadTask;
import com.gardarel.stw.compressor.download.FileDownloader;
import com.gardarel.stw.compressor.util.MessageSender;

import java.io.File;
import java.net.URLDecoder;

class SubpageTempDownloadListener implements DownloadListener {
    final SubpageTemp_M subpageTemp;

    SubpageTempDownloadListener(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        this.subpageTemp.showDialog(0);
        DownloadTask task = new FileDownloader(this.subpageTemp.handler, new MessageSender(this.subpageTemp.handler, 1002), url, 1003);
        File file = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/SamsungTechWinPDF").toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        task.setDirectory(file.getPath());

        // Without file_download, the text from the last '/' is used, so ".../r%20s.pdf" becomes
        // "/r s.pdf". Otherwise the text after the last '=' is used, so "?f=d%2Fq.pdf" becomes
        // "q.pdf".
        String filename = url.substring(url.lastIndexOf("/"));
        if (filename.contains("file_download")) {
            filename = url.substring(url.lastIndexOf("=") + 1);
        }
        try {
            filename = URLDecoder.decode(filename);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();   // a stray '%': the name as it stands
        }
        task.setFileName(lastSegment(filename));
        new Thread(task).start();
    }

    /**
     * Keeps only the part after the last '/', restoring a leading '/' if the decoded name had one.
     * For example, "/a/b.pdf" gives "/b.pdf" and "a/b.pdf" gives "b.pdf".
     */
    private static String lastSegment(String decoded) {
        String name = decoded.substring(decoded.lastIndexOf('/') + 1);
        return decoded.startsWith("/") ? "/" + name : name;
    }
}
