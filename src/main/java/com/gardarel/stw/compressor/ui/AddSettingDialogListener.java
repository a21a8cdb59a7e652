/*
 * Closes the clicked dialog and opens the Settings screen in "add" mode from the owner's activity.
 * The screen is started for a result under request code 0.
 */
package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

   class AddSettingDialogListener implements DialogInterface.OnClickListener { 
	   
	   final MenuItemClickListener2 owner;
	AddSettingDialogListener(MenuItemClickListener2 owner)
	{
	    this.owner = owner;
	  }
	  
	  public void onClick(DialogInterface dialog, int which)
	  {
	    dialog.dismiss();
	    Intent intent = new Intent(owner.activity, Settings.class);
	    intent.putExtra("MODE","add");
	    owner.activity.startActivityForResult(intent, 0);
	  }
	}
