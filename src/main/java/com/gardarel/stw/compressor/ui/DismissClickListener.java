/*
 * Button handler that only closes its dialog; the owner reference is kept but unused.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final MenuItemClickListener2 owner;

	DismissClickListener(MenuItemClickListener2 owner) {
        this.owner = owner;
    }

	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
