package android.support.v4.b;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class u extends Handler {
	final t a;

	u(t owner, Looper looper) {
		super(looper);
		this.a = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				this.a.a();
				break;
			default:
				super.handleMessage(message);
				break;
		}
	}

}
