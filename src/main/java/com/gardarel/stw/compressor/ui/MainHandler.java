package com.gardarel.stw.compressor.ui;

import android.os.Handler;
import android.os.Message;

/*******************************************************************************
 *  MainHandler.java
 *
 *  Description: Handler of Main.
 *               Message 0 clears the pending exit flag,
 *               message 300 shows the received SMS text.
 ******************************************************************************/
class MainHandler extends Handler
{
	final Main activity;

	MainHandler(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
    {
    	// Other message codes are ignored.
    	switch(msg.what)
    	{
	    	case 0:
	    		activity.exitPending = false;
	    		break;
    		case 300:
    			// msg.obj must hold a String here, or the cast throws.
    			String smsValue = (String)msg.obj;
    			activity.showSmsDialog(smsValue);
    			break;
    	}
    }
}
