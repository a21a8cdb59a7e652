/*
 * Reload step for the subpage summary. While paused is false, it reloads summaryView and schedules
 * timeoutTask again after 10 seconds; once paused is true, it removes any pending timeoutTask
 * posts instead.
 */
package com.gardarel.stw.compressor.ui;

import android.util.Log;

class ReloadRunnable implements Runnable {
    final Subpage subpage;

    ReloadRunnable(Subpage subpage) {
        this.subpage = subpage;
    }

    public void run() {
        Log.e("Subpage", "mReloadRunnable");
        if (!this.subpage.paused) {
            this.subpage.summaryView.reload();
            this.subpage.handler.postDelayed(this.subpage.timeoutTask, 10000);
            return;
        }
        this.subpage.handler.removeCallbacks(this.subpage.timeoutTask);
    }
}
