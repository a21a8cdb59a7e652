/*
 * Forwards each text written to this sink to a Handler as a Message whose what is messageWhat and
 * whose obj is the text, delivered on the handler's thread; the Subpage is only stored.
 */
package com.gardarel.stw.compressor.util;

import android.os.Handler;

import com.gardarel.stw.compressor.download.MessageSink;
import com.gardarel.stw.compressor.ui.Subpage;

public class MessageSender extends MessageSink{

	private Handler handler;
	private int messageWhat;
	private Subpage subpage;

	public MessageSender(Handler handler, int messageWhat) {
		
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	public Subpage getSubpage() {
		return subpage;
	}

	public void setSubpage(Subpage subpage) {
		this.subpage = subpage;
	}

	@Override
	public void onWritten(String text) {
		handler.sendMessage(handler.obtainMessage(messageWhat,text));
	}

}
