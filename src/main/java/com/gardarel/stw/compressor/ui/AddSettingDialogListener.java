package com.gardarel.stw.compressor.ui;

import android.content.DialogInterface;
import android.content.Intent;

   class AddSettingDialogListener implements DialogInterface.OnClickListener { 
	   
	   final MenuItemClickListener2 owner;
	AddSettingDialogListener(MenuItemClickListener2 paramMenuItemClickListener2)
	{
	    this.owner = paramMenuItemClickListener2;
	  }
	  
	  public void onClick(DialogInterface paramDialogInterface, int paramInt)
	  {
	    paramDialogInterface.dismiss();
	    Intent localIntent = new Intent(owner.activity, Settings.class);
	    localIntent.putExtra("MODE","add");
	    owner.activity.startActivityForResult(localIntent, 0);
	  }
	}
