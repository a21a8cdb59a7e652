/*
 * Stores compressor connection entries, grouped by site, in an SQLite database; on insert and
 * update every column except _id is passed through TripleDesCipher.encrypt, and readers decrypt
 * what they get back. open() must run before any query or write, since it is the only place db is
 * set, and close() ends the session. The main table holds the entries, while a mirror table with
 * the same columns can be emptied by recreateMirrorTable and refilled through insertMirrorEntry.
 * Site lookups compare the encrypted form of the given name with the stored column, so they match
 * only when equal names encrypt to equal text. The check methods scan one site's rows and report
 * RESULT_* codes, and the name lists return decrypted distinct site names.
 */
package com.gardarel.stw.compressor.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gardarel.stw.compressor.R;

public class CompressorDatabase {

	/**
	 * Codes returned by checkDuplicate, checkDuplicateExcluding and checkAccountDuplicate;
	 * RESULT_NONE means no row of the site clashed.
	 */
	public static final int RESULT_NONE = 0;
	public static final int RESULT_DUPLICATE_NAME = 1;
	public static final int RESULT_DUPLICATE_IP = 2;
	public static final int RESULT_DUPLICATE_ACCOUNT = 3;
	
	/**
	 * Column names are public so callers can read the cursors returned by the query methods; every
	 * column but _id holds encrypted text.
	 */
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_SITE_NAME = "site_name";
	public static final String COLUMN_COMP_NAME = "comp_name";
	public static final String COLUMN_COMP_IP = "comp_ip";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_USER_PW = "user_pw";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_ACCOUNT = "account";
	public static final String COLUMN_USER_NAME = "user_name";
	public static final String COLUMN_PASSWORD = "password";
	public static final String COLUMN_DEV_ID = "dev_id";
	public static final String COLUMN_DEVICE_USER_NAME = "device_user_name";
	public static final String COLUMN_DEVICE_USER_PW = "device_user_pw";
	
	private static final String TAG = "STW_Database";

	/**
	 * DatabaseHelper passes its own literal name and version 3 rather than these constants, so a
	 * change made only here does not reach the database file.
	 */
	private static final int DATABASE_VERSION = 3;

	private static final String DATABASE_NAME = "stwCompDB";

	private static final String TABLE_COMPRESSOR = "compressor";

	/**
	 * Mirror table with the same columns as the main one; only the mirror methods and
	 * recreateMirrorTable touch it.
	 */
	private static final String TABLE_COMPRESSOR_M = "compressor_m";

	/**
	 * Schema of the main table; DatabaseHelper.onCreate runs the same statement as its own
	 * literal, so a column change must be made there too and in the projection arrays of the
	 * queries.
	 */
	private static final String CREATE_TABLE_COMPRESSOR = "create table "
			+ TABLE_COMPRESSOR + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_SITE_NAME
			+ " text not null, " + COLUMN_TYPE + " text not null,  "
			+ COLUMN_COMP_NAME + " text, " + COLUMN_COMP_IP + " text, "
			+ COLUMN_USER_ID + " text, " + COLUMN_USER_PW + " text, "
			+ COLUMN_ACCOUNT + " text, " + COLUMN_USER_NAME + " text, "
			+ COLUMN_PASSWORD + " text, " + COLUMN_DEV_ID + " text, "
			+ COLUMN_DEVICE_USER_NAME + " text, " + COLUMN_DEVICE_USER_PW
			+ " text);";

	/**
	 * Used here only by recreateMirrorTable; the helper creates the mirror table from its own
	 * identical literal.
	 */
	private static final String CREATE_TABLE_COMPRESSOR_M = "create table "
			+ TABLE_COMPRESSOR_M + " (" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_SITE_NAME
			+ " text not null, " + COLUMN_TYPE + " text not null,  "
			+ COLUMN_COMP_NAME + " text, " + COLUMN_COMP_IP + " text, "
			+ COLUMN_USER_ID + " text, " + COLUMN_USER_PW + " text, "
			+ COLUMN_ACCOUNT + " text, " + COLUMN_USER_NAME + " text, "
			+ COLUMN_PASSWORD + " text, " + COLUMN_DEV_ID + " text, "
			+ COLUMN_DEVICE_USER_NAME + " text, " + COLUMN_DEVICE_USER_PW
			+ " text);";
	
	/**
	 * Both stay null until open() runs; every other method dereferences db or helper, so calling
	 * them first throws NullPointerException.
	 */
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	
	/**
	 * Kept to build the helper in open() and to load the add-new-site label in the lists that end
	 * with it.
	 */
	private final Context context;
	
	public CompressorDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns the index of the row with the given _id inside the cursor of that site's rows, or -1
	 * when the site has no such row. For example, site rows with ids 5, 9 and 12 in cursor order
	 * and id 9 give 1. It runs the same query as queryBySiteName, so the index refers to a row of
	 * a cursor built that way.
	 */
	public int findPosition(String site_name, int id){
		
		Log.d(TAG, "return position from "+ site_name + ", " + id);
		
		String selection = COLUMN_SITE_NAME + "=?";
		// The stored site_name is ciphertext, so the argument is encrypted before the comparison.
		String[] selectionArgs = new String[] { String.valueOf(new TripleDesCipher().encrypt(site_name)) };
		
        Cursor cursor = db.query(TABLE_COMPRESSOR, new String[] { COLUMN_ID, COLUMN_SITE_NAME,
        				COLUMN_TYPE, COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, 
        				COLUMN_USER_PW, COLUMN_ACCOUNT, COLUMN_USER_NAME, COLUMN_PASSWORD, 
        				COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME, COLUMN_DEVICE_USER_PW }, selection,
        				selectionArgs, null, null, null, null);
        
        int position = -1;
        
        if (cursor != null && cursor.getCount() > 0)  {
        	
        	// Linear scan by position; the cursor is closed on the early return as well as after
        	// the loop.
        	for (int i = 0 ; i < cursor.getCount() ; i++)
        	{
        		cursor.moveToPosition(i);
        		int id_int = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        		
        		if (id_int == id) {
        			position = i;
        			cursor.close();
        			return position;
        		}
        	}
        	
        }
        
        cursor.close();
        return position;
	}
	
	/**
	 * For each row of the site in turn, a name match returns RESULT_DUPLICATE_NAME, and otherwise
	 * an IP match returns RESULT_DUPLICATE_IP. The first row that matches either decides, so if
	 * row A matches only by IP and comes before row B that matches by name, the result is
	 * RESULT_DUPLICATE_IP. RESULT_NONE means no row matched; rows of other sites are never
	 * compared.
	 */
	public int checkDuplicate(String site_name, String comp_name, String comp_ip) {
		
		Log.d(TAG, "receive site name : " + site_name);
		Log.d(TAG, "receive comp name : " + comp_name);
		Log.d(TAG, "receive comp ip : " + comp_ip);
		int result = CompressorDatabase.RESULT_NONE;
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		Cursor cursor = this.queryBySiteName(site_name);
		
        if (cursor != null && cursor.getCount() > 0)  {
        	
        	// The count check above guarantees moveToFirst lands on a row, so the do-while body
        	// always has a current row to read.
        	cursor.moveToFirst();

        	do {
        		
        		String saved_comp_name = tdc.decrypt(cursor.getString(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_COMP_NAME)));
        		
        		String saved_comp_ip = tdc.decrypt(cursor.getString(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_COMP_IP)));
        		
        		// equals is called on comp_name and comp_ip, so callers must pass non-null values;
        		// a null saved value simply does not match.
        		if(comp_name.equals(saved_comp_name)) {
        			result = CompressorDatabase.RESULT_DUPLICATE_NAME;
        			break;
        		}else if(comp_ip.equals(saved_comp_ip)){
        			result = CompressorDatabase.RESULT_DUPLICATE_IP;
        			break;
        		}
        		
        	} while(cursor.moveToNext());
        	
        }
        
        cursor.close();
		
		return result;
	}
	
	/**
	 * Same scan as checkDuplicate but ignores the row whose _id equals id_excluding, so an entry
	 * being edited is not reported as clashing with its own stored name or IP.
	 */
	public int checkDuplicateExcluding(String site_name, String comp_name, String comp_ip, int id_excluding) {
		
		Log.d(TAG, "receive site name : " + site_name);
		Log.d(TAG, "receive comp name : " + comp_name);
		Log.d(TAG, "receive comp ip : " + comp_ip);
		int result = CompressorDatabase.RESULT_NONE;
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		Cursor cursor = this.queryBySiteName(site_name);
		
        if (cursor != null && cursor.getCount() > 0)  {
        	
        	cursor.moveToFirst();
        	
        	do {
        		
        		String saved_comp_name = tdc.decrypt(cursor.getString(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_COMP_NAME)));
        		
        		String saved_comp_ip = tdc.decrypt(cursor.getString(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_COMP_IP)));
        		
        		int id = cursor.getInt(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_ID));
        		
        		// On the excluded row a name match falls through to the IP test, which fails on
        		// the same id check, so the scan moves on to the next row.
        		if(comp_name.equals(saved_comp_name) && id_excluding != id) {
        			result = CompressorDatabase.RESULT_DUPLICATE_NAME;
        			break;
        		}else if(comp_ip.equals(saved_comp_ip) && id_excluding != id){
        			result = CompressorDatabase.RESULT_DUPLICATE_IP;
        			break;
        		}
        		
        	} while(cursor.moveToNext());
        	
        }
        
        cursor.close();
		
		return result;
	}
	
	/**
	 * Returns all columns of the main table's rows for one site, still encrypted; the caller must
	 * close the cursor and decrypt the values it reads.
	 */
	public Cursor queryBySiteName(String site_name) {
		
		Log.d(TAG, "return cursor from "+site_name);
		
		String selection = COLUMN_SITE_NAME + "=?";
		String[] selectionArgs = new String[] { String.valueOf(new TripleDesCipher().encrypt(site_name)) };
        Cursor cursor = db.query(TABLE_COMPRESSOR, new String[] { COLUMN_ID, COLUMN_SITE_NAME,
        				COLUMN_TYPE, COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, 
        				COLUMN_USER_PW, COLUMN_ACCOUNT, COLUMN_USER_NAME, COLUMN_PASSWORD, 
        				COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME, COLUMN_DEVICE_USER_PW }, selection,
        				selectionArgs, null, null, null, null);
		
		return cursor;
	}
	
	/**
	 * Opens (or creates) the writable database.
	 */
	public CompressorDatabase open() {
		Log.d(TAG, "Database opened");
		// A new helper is built on each call, and getWritableDatabase runs DatabaseHelper.onCreate
		// or onUpgrade when the file is missing or older; returning this lets callers chain open()
		// with a query.
		helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
		return this;
	}

	/**
	 * Adds one row to the main table with every argument encrypted first; site_name and type go
	 * into not-null columns, and _id comes from SQLite autoincrement.
	 */
	public void insertEntry(String site_name, String type, String comp_name, String comp_ip,
			String user_id, String user_pw, String account, String user_name,
			String password, String dev_id, String device_user_name, String device_user_pw) {
		Log.d(TAG, "insert new column");
		ContentValues initialValues = new ContentValues();
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		initialValues.put(CompressorDatabase.COLUMN_SITE_NAME, tdc.encrypt(site_name));
		initialValues.put(CompressorDatabase.COLUMN_TYPE, tdc.encrypt(type));
		initialValues.put(CompressorDatabase.COLUMN_COMP_NAME, tdc.encrypt(comp_name));
		initialValues.put(CompressorDatabase.COLUMN_COMP_IP, tdc.encrypt(comp_ip));
		initialValues.put(CompressorDatabase.COLUMN_USER_ID, tdc.encrypt(user_id));
		initialValues.put(CompressorDatabase.COLUMN_USER_PW, tdc.encrypt(user_pw));
		initialValues.put(CompressorDatabase.COLUMN_ACCOUNT, tdc.encrypt(account));
		initialValues.put(CompressorDatabase.COLUMN_USER_NAME, tdc.encrypt(user_name));
		initialValues.put(CompressorDatabase.COLUMN_PASSWORD, tdc.encrypt(password));
		initialValues.put(CompressorDatabase.COLUMN_DEV_ID, tdc.encrypt(dev_id));
		initialValues.put(CompressorDatabase.COLUMN_DEVICE_USER_NAME, tdc.encrypt(device_user_name));
		initialValues.put(CompressorDatabase.COLUMN_DEVICE_USER_PW, tdc.encrypt(device_user_pw));

		db.insert(TABLE_COMPRESSOR, null, initialValues);
	}

	/**
	 * Returns true when at least one row was removed; the int id is concatenated straight into the
	 * where clause.
	 */
	public boolean deleteById(int id) {
		Log.d(TAG, "delete column from id "+id);
		return (db.delete(TABLE_COMPRESSOR, CompressorDatabase.COLUMN_ID + "=" + id, null) > 0);
	}

	/**
	 * Moves every row of old_site_name to new_site_name by rewriting each row found. Only the site
	 * name is encrypted anew; the other columns are copied as the stored ciphertext strings, so
	 * they are not encrypted a second time. Returns true whether or not any row matched.
	 */
	public boolean renameSite(String old_site_name, String new_site_name) {
		Log.d(TAG, "update site name from " + old_site_name + " to " + new_site_name);
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		Cursor cursor = queryBySiteName(old_site_name);
		
        if (cursor != null && cursor.getCount() > 0)  {
        	
        	for (int i = 0 ; i < cursor.getCount() ; i++)
        	{
        		cursor.moveToPosition(i);
        		
        		ContentValues newValues = new ContentValues();
        		newValues.put(CompressorDatabase.COLUMN_SITE_NAME, tdc.encrypt(new_site_name));
        		newValues.put(CompressorDatabase.COLUMN_TYPE, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_TYPE)));
        		newValues.put(CompressorDatabase.COLUMN_COMP_NAME, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_COMP_NAME)));
        		newValues.put(CompressorDatabase.COLUMN_COMP_IP, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_COMP_IP)));
        		newValues.put(CompressorDatabase.COLUMN_USER_ID, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_USER_ID)));
        		newValues.put(CompressorDatabase.COLUMN_USER_PW, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_USER_PW)));
        		newValues.put(CompressorDatabase.COLUMN_ACCOUNT, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_ACCOUNT)));
        		newValues.put(CompressorDatabase.COLUMN_USER_NAME, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_USER_NAME)));
        		newValues.put(CompressorDatabase.COLUMN_PASSWORD, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_PASSWORD)));
        		newValues.put(CompressorDatabase.COLUMN_DEV_ID, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_DEV_ID)));
        		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_NAME, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_DEVICE_USER_NAME)));
        		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_PW, cursor.getString(cursor.getColumnIndex(CompressorDatabase.COLUMN_DEVICE_USER_PW)));

        		int id = cursor.getInt(cursor.getColumnIndex(CompressorDatabase.COLUMN_ID));
        		
        		// Each update targets one row by its _id, so rows of other sites stay untouched
        		// even when they share values.
        		db.update(CompressorDatabase.TABLE_COMPRESSOR, newValues, CompressorDatabase.COLUMN_ID + "='" + id + "'", null);
        	}
        	
        }
        
        cursor.close();
        
		return true;
	}

	/**
	 * Overwrites every column of the row whose _id equals id with freshly encrypted values, the
	 * site name included; returns true only when a row changed, so an unknown id gives false.
	 */
	public boolean updateEntry(String id, String site_name, String type, String comp_name, String comp_ip,
			String user_id, String user_pw, String account,String user_name,
			String password, String dev_id, String device_user_name, String device_user_pw) {
		Log.d(TAG, "update column from id "+id);
		
		ContentValues newValues = new ContentValues();
		
		TripleDesCipher tdc = new TripleDesCipher();
		newValues.put(CompressorDatabase.COLUMN_SITE_NAME, tdc.encrypt(site_name));
		newValues.put(CompressorDatabase.COLUMN_TYPE, tdc.encrypt(type));
		newValues.put(CompressorDatabase.COLUMN_COMP_NAME, tdc.encrypt(comp_name));
		newValues.put(CompressorDatabase.COLUMN_COMP_IP, tdc.encrypt(comp_ip));
		newValues.put(CompressorDatabase.COLUMN_USER_ID, tdc.encrypt(user_id));
		newValues.put(CompressorDatabase.COLUMN_USER_PW, tdc.encrypt(user_pw));
		newValues.put(CompressorDatabase.COLUMN_ACCOUNT, tdc.encrypt(account));
		newValues.put(CompressorDatabase.COLUMN_USER_NAME, tdc.encrypt(user_name));
		newValues.put(CompressorDatabase.COLUMN_PASSWORD, tdc.encrypt(password));
		newValues.put(CompressorDatabase.COLUMN_DEV_ID, tdc.encrypt(dev_id));
		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_NAME, tdc.encrypt(device_user_name));
		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_PW, tdc.encrypt(device_user_pw));

		// The id is bound as a selection argument rather than concatenated into the SQL text.
		return (db.update(TABLE_COMPRESSOR, newValues, CompressorDatabase.COLUMN_ID + "=?", new String[] { String.valueOf(id) }) > 0);
	}

	/**
	 * Returns RESULT_DUPLICATE_ACCOUNT when any row of the site has a decrypted account equal to
	 * account, else RESULT_NONE; account must be non-null because equals is called on it.
	 */
	public int checkAccountDuplicate(String site_name, String account) {
		int result = RESULT_NONE;
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		Cursor cursor = this.queryBySiteName(site_name);
		
        if (cursor != null && cursor.getCount() > 0)  {
        	
        	cursor.moveToFirst();

        	do {
        		
        		String saved_account = tdc.decrypt(cursor.getString(cursor
        				.getColumnIndex(CompressorDatabase.COLUMN_ACCOUNT)));
        		
        		// Rows without an account are skipped; continue inside a do-while jumps to the
        		// moveToNext condition, so the scan still advances.
        		if(saved_account == null)
        		{
        			continue;
        		}
        		
        		if(account.equals(saved_account)) {
        			result = CompressorDatabase.RESULT_DUPLICATE_ACCOUNT;
        			break;
        		}
        		
        	} while(cursor.moveToNext());
        	
        }
        
        cursor.close();
		
		return result;
	}

	/**
	 * Returns at most one main-table row, since _id is the primary key, with all values still
	 * encrypted; the caller closes the cursor.
	 */
	public Cursor queryById(int id) {
		Log.d(TAG, "return cursor from "+id);
		
		String selection = COLUMN_ID + "='" + id + "'";

        Cursor cursor = db.query(TABLE_COMPRESSOR, new String[] { COLUMN_ID, COLUMN_SITE_NAME,
        				COLUMN_TYPE, COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, 
        				COLUMN_USER_PW, COLUMN_ACCOUNT, COLUMN_USER_NAME, COLUMN_PASSWORD, 
        				COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME, COLUMN_DEVICE_USER_PW }, selection, null,
				null, null, "_id DESC", null);
		return cursor;
	}

	/**
	 * Mirror-table counterpart of queryBySiteName; the caller closes the cursor and decrypts its
	 * values.
	 */
	public Cursor queryMirrorBySiteName(String site_name) {
		String selection = COLUMN_SITE_NAME + "=?";
		String[] selectionArgs = new String[] { String.valueOf(new TripleDesCipher().encrypt(site_name)) };
        Cursor cursor = db.query(TABLE_COMPRESSOR_M, new String[] { COLUMN_ID, COLUMN_SITE_NAME,
        				COLUMN_TYPE, COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, 
        				COLUMN_USER_PW, COLUMN_ACCOUNT, COLUMN_USER_NAME, COLUMN_PASSWORD, 
        				COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME, COLUMN_DEVICE_USER_PW }, selection,
        				selectionArgs, null, null, null, null);
		
		return cursor;
	}

	/**
	 * Closes the database opened through the helper; open() must be called again before further
	 * queries or writes.
	 */
	public void close() {
		Log.d(TAG, "Database closed");
		helper.close();
	}

	/**
	 * Adds one encrypted row to the mirror table, the same way insertEntry fills the main table.
	 */
	public void insertMirrorEntry(String site_name, String type, String comp_name,
			String comp_ip, String user_id, String user_pw, String account,
			String user_name, String password, String dev_id,
			String device_user_name, String device_user_pw) {
		Log.d(TAG, "insert new column");
		ContentValues initialValues = new ContentValues();
		
		TripleDesCipher tdc = new TripleDesCipher();
		
		initialValues.put(CompressorDatabase.COLUMN_SITE_NAME, tdc.encrypt(site_name));
		initialValues.put(CompressorDatabase.COLUMN_TYPE, tdc.encrypt(type));
		initialValues.put(CompressorDatabase.COLUMN_COMP_NAME, tdc.encrypt(comp_name));
		initialValues.put(CompressorDatabase.COLUMN_COMP_IP, tdc.encrypt(comp_ip));
		initialValues.put(CompressorDatabase.COLUMN_USER_ID, tdc.encrypt(user_id));
		initialValues.put(CompressorDatabase.COLUMN_USER_PW, tdc.encrypt(user_pw));
		initialValues.put(CompressorDatabase.COLUMN_ACCOUNT, tdc.encrypt(account));
		initialValues.put(CompressorDatabase.COLUMN_USER_NAME, tdc.encrypt(user_name));
		initialValues.put(CompressorDatabase.COLUMN_PASSWORD, tdc.encrypt(password));
		initialValues.put(CompressorDatabase.COLUMN_DEV_ID, tdc.encrypt(dev_id));
		initialValues.put(CompressorDatabase.COLUMN_DEVICE_USER_NAME, tdc.encrypt(device_user_name));
		initialValues.put(CompressorDatabase.COLUMN_DEVICE_USER_PW, tdc.encrypt(device_user_pw));

		db.insert(TABLE_COMPRESSOR_M, null, initialValues);
	}

	/**
	 * Drops the mirror table with all its rows and creates it empty again; the main table is not
	 * touched.
	 */
	public void recreateMirrorTable() {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPRESSOR_M);
		db.execSQL(CREATE_TABLE_COMPRESSOR_M);
	}

	/**
	 * Like updateEntry but leaves site_name unchanged, so the row stays in its site; returns true
	 * only when a row with that _id changed.
	 */
	public boolean updateEntryWithoutSite(String id, String type, String comp_name, 
			String comp_ip, String user_id, String user_pw, String account,String user_name,
			String password, String dev_id, String device_user_name, String device_user_pw) {
		Log.d(TAG, "update column from id "+id);
		
		ContentValues newValues = new ContentValues();
		
		TripleDesCipher tdc = new TripleDesCipher();
		newValues.put(CompressorDatabase.COLUMN_TYPE, tdc.encrypt(type));
		newValues.put(CompressorDatabase.COLUMN_COMP_NAME, tdc.encrypt(comp_name));
		newValues.put(CompressorDatabase.COLUMN_COMP_IP, tdc.encrypt(comp_ip));
		newValues.put(CompressorDatabase.COLUMN_USER_ID, tdc.encrypt(user_id));
		newValues.put(CompressorDatabase.COLUMN_USER_PW, tdc.encrypt(user_pw));
		newValues.put(CompressorDatabase.COLUMN_ACCOUNT, tdc.encrypt(account));
		newValues.put(CompressorDatabase.COLUMN_USER_NAME, tdc.encrypt(user_name));
		newValues.put(CompressorDatabase.COLUMN_PASSWORD, tdc.encrypt(password));
		newValues.put(CompressorDatabase.COLUMN_DEV_ID, tdc.encrypt(dev_id));
		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_NAME, tdc.encrypt(device_user_name));
		newValues.put(CompressorDatabase.COLUMN_DEVICE_USER_PW, tdc.encrypt(device_user_pw));

		return (db.update(TABLE_COMPRESSOR, newValues, CompressorDatabase.COLUMN_ID + "=?", new String[] { String.valueOf(id) }) > 0);
	}

	/**
	 * Returns every main-table row with the highest _id first, values still encrypted; the caller
	 * closes the cursor.
	 */
	public Cursor queryAll() {
		Log.d(TAG, "return cursor from all column");
		Cursor cursor = db.query(TABLE_COMPRESSOR, new String[] { COLUMN_ID, COLUMN_SITE_NAME,
				        COLUMN_TYPE, COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, 
				        COLUMN_USER_PW, COLUMN_ACCOUNT, COLUMN_USER_NAME, COLUMN_PASSWORD, 
				        COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME, COLUMN_DEVICE_USER_PW }, null, 
				        null, null, null, "_id DESC", null);
		return cursor;
	}
	
	/**
	 * Mirror-table counterpart of queryAll, also ordered by _id descending.
	 */
	public Cursor queryAllMirror() {
		Log.d(TAG, "return cursor from all column");
		Cursor cursor = db.query(TABLE_COMPRESSOR_M, new String[] { COLUMN_ID, COLUMN_SITE_NAME, COLUMN_TYPE,
				COLUMN_COMP_NAME, COLUMN_COMP_IP, COLUMN_USER_ID, COLUMN_USER_PW, COLUMN_ACCOUNT,
				COLUMN_USER_NAME, COLUMN_PASSWORD, COLUMN_DEV_ID, COLUMN_DEVICE_USER_NAME,
				COLUMN_DEVICE_USER_PW }, null, null, null, null, "_id DESC", null);
		
		return cursor;
	}
	
	/**
	 * Returns the distinct site names in decrypted form, or null when the table has no rows.
	 * DISTINCT is applied to the stored ciphertext, so names collapse into one entry only when
	 * equal names were stored as equal text.
	 */
	public String[] getSiteNames() {
		Log.d(TAG, "return site names");
		String[] siteNames = null;
		
		Cursor cursor = db.query(true, TABLE_COMPRESSOR, new String[] { COLUMN_SITE_NAME }, null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0)  {
        	
        	// One slot per distinct row; the loop walks the cursor in step with the array index.
        	siteNames = new String[cursor.getCount()];
        	cursor.moveToFirst();
        	
        	TripleDesCipher tdc = new TripleDesCipher();
        	
        	for (int i = 0 ; i < siteNames.length ; i++)
        	{
        		siteNames[i] = tdc.decrypt(cursor.getString(cursor
    				.getColumnIndex(COLUMN_SITE_NAME)));
        		
        		cursor.moveToNext();
        	}
        	
        	cursor.close();
        	
        	return siteNames;
        }
        if (cursor != null)
        	cursor.close();
        
        return siteNames;
	}
	
	/**
	 * Returns the decrypted distinct site names followed by the add_new_site label as the last
	 * entry. With two stored sites the array has length 3: slots 0 and 1 hold names and slot 2
	 * holds the label; with none it has length 1 and holds only the label.
	 */
	public String[] getSiteNamesWithNew() {
		Log.d(TAG, "return site names for settings");
		String[] siteNames = null;
		
		Cursor cursor = db.query(true, TABLE_COMPRESSOR, new String[] { COLUMN_SITE_NAME }, null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0)  {
        	
        	// The extra slot is reserved for the label written after the cursor is closed.
        	siteNames = new String[cursor.getCount() + 1];
        	cursor.moveToFirst();
        	
        	TripleDesCipher tdc = new TripleDesCipher();
        	
        	for (int i = 0 ; i < siteNames.length - 1 ; i++)
        	{
        		siteNames[i] = tdc.decrypt(cursor.getString(cursor
    				.getColumnIndex(COLUMN_SITE_NAME)));
        		
        		cursor.moveToNext();
        	}
        }
        if (cursor != null)
        	cursor.close();
        
        // No saved sites yet: only the "add new site" entry
        if (siteNames == null) {
        	siteNames = new String[1];
        }
        
        siteNames[siteNames.length - 1] = context.getResources().getString(R.string.add_new_site);
        
        return siteNames;
	}
	
	/**
	 * Same as getSiteNamesWithNew but lists the site names of the mirror table.
	 */
	public String[] getMirrorSiteNamesWithNew() {
		Log.d(TAG, "return site names for settings");
		String[] siteNames = null;
		
		Cursor cursor = db.query(true, TABLE_COMPRESSOR_M, new String[] { COLUMN_SITE_NAME }, null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0)  {
        	
        	siteNames = new String[cursor.getCount() + 1];
        	cursor.moveToFirst();
        	
        	TripleDesCipher tdc = new TripleDesCipher();
        	
        	for (int i = 0 ; i < siteNames.length - 1 ; i++)
        	{
        		siteNames[i] = tdc.decrypt(cursor.getString(cursor
    				.getColumnIndex(COLUMN_SITE_NAME)));
        		
        		cursor.moveToNext();
        	}
        }
        if (cursor != null)
        	cursor.close();
        
        // No saved sites yet: only the "add new site" entry
        if (siteNames == null) {
        	siteNames = new String[1];
        }
        
        // The label always lands in the last slot, whether the array came from the cursor or is
        // the one-slot fallback.
        siteNames[siteNames.length - 1] = context.getResources().getString(R.string.add_new_site);
        
        return siteNames;
	}
	
}
