package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

class w {
	final IntentFilter a;
	final BroadcastReceiver b;
	boolean c;

	w(IntentFilter aFilter, BroadcastReceiver aReceiver) {
		this.a = aFilter;
		this.b = aReceiver;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(128);
		builder.append("Receiver{");
		builder.append(this.b);
		builder.append(" filter=");
		builder.append(this.a);
		builder.append("}");
		return builder.toString();
	}
}
