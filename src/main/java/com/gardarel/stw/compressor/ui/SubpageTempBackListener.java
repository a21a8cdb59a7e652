/*
 * Click handler that sends a tap on its view to SubpageTemp_M.onBackPressed, as if back were
 * pressed.
 */
package com.gardarel.stw.compressor.ui;

import android.view.View;

class SubpageTempBackListener implements View.OnClickListener {
    final SubpageTemp_M subpageTemp;

    SubpageTempBackListener(SubpageTemp_M subpageTemp) {
        this.subpageTemp = subpageTemp;
    }

    public void onClick(View v) {
        this.subpageTemp.onBackPressed();
    }
}
