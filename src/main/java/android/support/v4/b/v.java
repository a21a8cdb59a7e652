package android.support.v4.b;

import android.content.Intent;

import java.util.ArrayList;

class v {
	final ArrayList b;
	final Intent a;

	v(Intent aIntent, ArrayList arrayList) {
		this.a = aIntent;
		this.b = arrayList;
	}
}
