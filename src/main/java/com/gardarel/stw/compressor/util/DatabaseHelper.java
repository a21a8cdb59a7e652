/*
 * Creates and upgrades the SQLite file behind CompressorDatabase, which builds one of these in
 * open(). On first open it creates the compressor and compressor_m tables with identical columns;
 * when the stored version is below 3 it drops both and recreates them.
 */
package com.gardarel.stw.compressor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, "stwCompDB", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table compressor (_id integer primary key autoincrement, site_name text not null, type text not null,  comp_name text, comp_ip text, user_id text, user_pw text, account text, user_name text, password text, dev_id text, device_user_name text, device_user_pw text);");
		db.execSQL("create table compressor_m (_id integer primary key autoincrement, site_name text not null, type text not null,  comp_name text, comp_ip text, user_id text, user_pw text, account text, user_name text, password text, dev_id text, device_user_name text, device_user_pw text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade discards every stored row instead of migrating it, so raising the version
		// wipes saved entries.
		Log.d("STW_Database", "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS compressor");
		db.execSQL("DROP TABLE IF EXISTS compressor_m");
		onCreate(db);
	}
}
