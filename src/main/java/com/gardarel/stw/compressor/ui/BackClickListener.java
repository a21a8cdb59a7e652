/*
 * Click handler that passes a tap on its view to the subpage's onBackPressed.
 */
package com.gardarel.stw.compressor.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Subpage subpage;

    BackClickListener(Subpage subpage) {
        this.subpage = subpage;
    }

    public void onClick(View v) {
        this.subpage.onBackPressed();
    }
}
