/*
 * Manages a SQLite database that ships prebuilt in the app's assets. createDataBase copies the
 * asset into the app's database directory once, when no openable file is there yet, and every
 * query after that works on the copy. Rows of table locdata are read as string maps keyed lat,
 * lng, name, addr, desk, img and label, and lat is the lookup key for single-row read, update and
 * delete. A second table, Event, holds one row per ID with twenty-five ev columns that are read
 * and overwritten as a whole. createDataBase has to run before any query, since onCreate defines
 * no tables.
 */
package com.ixvoro.gps.wisatasiak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {
    /**
     * Serves as both the asset name read by copyDataBase and the database file name under the
     * app's database path, so the bundled asset must carry this exact name.
     */
    private static String DB_NAME = "dbloc.db";
    /**
     * Shared handle set by openDataBase and by most query methods each time they run, and close()
     * closes whichever handle it last holds. getLabel, getEvent and recEvent declare a local of
     * the same name instead, so they leave this field untouched.
     */
    SQLiteDatabase database;
    private final Context myContext;

    /**
     * Version 1 is passed to the helper. With onCreate and onUpgrade empty, the schema and rows
     * come only from the copied asset, not from code.
     */
    public DataBase(Context context) { super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Creates the database in your system if it doesn't exist Then overwrites the contents with yours
     */
    public void createDataBase() throws IOException { boolean dbExist = checkDataBase();
        // When checkDataBase can open the file, the existing copy is kept, so rows written by
        // insert, update or delete survive later launches instead of being replaced by the asset
        // again.
        if (dbExist) {
            // do nothing - database exist
        } else {
            // calling this method creates the empty
            // file so now we overwrite it with our database.
            this.getReadableDatabase();
            try {
                // Any copy failure is rethrown as an Error rather than as the declared
                // IOException, so a caller catching IOException does not receive it.
                copyDataBase();
            } catch (IOException e) { throw new Error("Error copying database"); }
        }
    }

    /** Check if the database already exist to avoid re-copying the file each time you open the application. @return true if it exists, false if it doesn't */
    private boolean checkDataBase() { SQLiteDatabase checkDB = null;
        try {
            // The path comes from the context's database directory, the same one SQLiteOpenHelper
            // uses, so the check, the copy and openDataBase all point at one file.
            String myPath = myContext.getDatabasePath(DB_NAME).getPath();
            // A read-only open is used only to test that an openable database file is present; a
            // SQLiteException here leaves checkDB null, which counts as absent.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        // True only when the open succeeded; the probe handle has already been closed by this
        // point.
        return checkDB != null ? true : false; }

    /** Copies your database from your local assets-folder to the just created empty database in the system folder */
    private void copyDataBase() throws IOException { InputStream myInput = myContext.getAssets().open(DB_NAME);
        String outFileName = myContext.getDatabasePath(DB_NAME).getPath();
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1024-byte chunks, and read returns -1 at end of stream, which ends the loop.
        // For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Flushing before close puts the whole copy on disk before the helper or openDataBase
        // reads it.
        myOutput.flush();
        myOutput.close();
        myInput.close(); }

    public void openDataBase() throws SQLException {
        // Open the database
        String myPath = myContext.getDatabasePath(DB_NAME).getPath();
        // Opens read-write directly by path, separately from the helper's own connection, and
        // keeps the handle in the database field so close() can release it.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() { if (database != null)
        database.close();
        super.close(); }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    /**
     * Expects a map with keys lat, lng, name, addr, desk and img, and each missing key stores NULL
     * in its column. The label column is not set here.
     */
    public void insertLocData(HashMap<String, String> queryValues) {
        database = this.getWritableDatabase(); ContentValues values = new ContentValues();
        values.put("lat", queryValues.get("lat"));
        values.put("lng", queryValues.get("lng"));
        values.put("name", queryValues.get("name"));
        values.put("addr", queryValues.get("addr"));
        values.put("desk", queryValues.get("desk"));
        values.put("img", queryValues.get("img"));
        // insert returns the new row id, or -1 when the row could not be added; that result is
        // discarded here.
        database.insert("locdata", null, values);
        // Closes the helper's writable database once the row is written. The next method call
        // reopens it through getWritableDatabase.
        database.close(); }

    /**
     * lat acts as the row key: the same map value both sets the lat column and picks the rows in
     * the WHERE clause, so lat itself never changes. Every row sharing that lat gets the new
     * values. Returns the number of rows changed, 0 when none matches.
     */
    public int updateLocData(HashMap<String, String> queryValues) {
        database = this.getWritableDatabase(); ContentValues values = new ContentValues();
        values.put("lat", queryValues.get("lat"));values.put("lng", queryValues.get("lng"));
        values.put("name", queryValues.get("name"));
        values.put("addr", queryValues.get("addr"));
        values.put("desk", queryValues.get("desk"));
        values.put("img", queryValues.get("img"));
        return database.update("locdata", values, "lat" + " = ?", new String[] { queryValues.get("lat") }); }

    /**
     * Removes every row whose lat text equals the argument; String.valueOf turns a null argument
     * into the text "null".
     */
    public void deleteLocData(String lat) { database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM  locdata where lat=?";
        Log.d("query", deleteQuery);
        database.execSQL(deleteQuery, new Object[] { String.valueOf(lat) }); }

    public ArrayList<HashMap<String, String>> getAllLocData() { ArrayList<HashMap<String, String>> LocDataList; LocDataList = new ArrayList<HashMap<String, String>>();
        // Sorting by name happens in SQL, so the list comes back in alphabetical order.
        String selectQuery = "SELECT  * FROM locdata ORDER BY name ASC";
        database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst is false for an empty table, which gives an empty list. Columns are read by
        // position 0 to 6 as lat, lng, name, addr, desk, img and label, so this mapping depends on
        // the table's column order.
        if (cursor.moveToFirst()) { do { HashMap<String, String> map = new HashMap<String, String>();
            // Stored name, addr and desk text uses %% in place of commas, and replace restores
            // them, so "a%%b" reads back as "a,b".
            map.put("lat", cursor.getString(0)); map.put("lng", cursor.getString(1)); map.put("name", cursor.getString(2).replace("%%", ",")); map.put("addr", cursor.getString(3).replace("%%", ",")); map.put("desk", cursor.getString(4).replace("%%", ",")); map.put("img", cursor.getString(5));
            map.put("label", cursor.getString(6));
            LocDataList.add(map); } while (cursor.moveToNext());
        } cursor.close(); return LocDataList; }

    /**
     * Looks up by lat, like update and delete. One map is reused for every matching row, so when
     * several rows share a lat the last row's values win. With no match the map comes back empty.
     */
    public HashMap<String, String> getLocData(String id){ HashMap<String, String> LocDataList; LocDataList = new HashMap<String, String>();
        database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM locdata where lat=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        if (cursor.moveToFirst()) {
            do { LocDataList.put("lat", cursor.getString(0));
                LocDataList.put("lng", cursor.getString(1));
                LocDataList.put("name", cursor.getString(2).replace("%%", ","));
                LocDataList.put("addr", cursor.getString(3).replace("%%", ","));
                LocDataList.put("desk", cursor.getString(4).replace("%%", ","));
                LocDataList.put("img", cursor.getString(5));
                LocDataList.put("label", cursor.getString(6)); } while (cursor.moveToNext());
        } cursor.close(); return LocDataList; }

    /**
     * Returns every row whose label column equals labelName, in whatever order the query yields
     * since there is no ORDER BY. It uses the same column positions and %% restoring as
     * getAllLocData.
     */
    public ArrayList<HashMap<String, String>> getLabel(String labelName) { ArrayList<HashMap<String, String>>  LocDataList; LocDataList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT * FROM locdata where label=?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(labelName) });
        if (cursor.moveToFirst()) { do { HashMap<String, String> map = new HashMap<String, String>();
            map.put("lat", cursor.getString(0));
            map.put("lng", cursor.getString(1));
            map.put("name", cursor.getString(2).replace("%%", ","));
            map.put("addr", cursor.getString(3).replace("%%", ","));
            map.put("desk", cursor.getString(4).replace("%%", ","));
            map.put("img", cursor.getString(5));
            map.put("label", cursor.getString(6)); LocDataList.add(map);
        } while (cursor.moveToNext());
        } cursor.close(); return LocDataList; }

    /**
     * Reads the Event row with the given ID. Columns 1 to 25 map to keys ev1 to ev25, and column 0
     * is not copied. No matching row gives an empty map, and if several rows match, the last one's
     * values are kept.
     */
    public HashMap<String, String> getEvent(String id){ HashMap<String, String> List; List = new HashMap<String, String>();
        SQLiteDatabase database = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM Event where ID=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });
        if (cursor.moveToFirst()) { do { List.put("ev1", cursor.getString(1));
            List.put("ev2", cursor.getString(2));
            List.put("ev3", cursor.getString(3));
            List.put("ev4", cursor.getString(4));
            List.put("ev5", cursor.getString(5));
            List.put("ev6", cursor.getString(6));
            List.put("ev7", cursor.getString(7));
            List.put("ev8", cursor.getString(8));
            List.put("ev9", cursor.getString(9));
            List.put("ev10", cursor.getString(10));
            List.put("ev11", cursor.getString(11));
            List.put("ev12", cursor.getString(12));
            List.put("ev13", cursor.getString(13));
            List.put("ev14", cursor.getString(14));
            List.put("ev15", cursor.getString(15));
            List.put("ev16", cursor.getString(16));
            List.put("ev17", cursor.getString(17));
            List.put("ev18", cursor.getString(18));
            List.put("ev19", cursor.getString(19));
            List.put("ev20", cursor.getString(20));
            List.put("ev21", cursor.getString(21));
            List.put("ev22", cursor.getString(22));
            List.put("ev23", cursor.getString(23));
            List.put("ev24", cursor.getString(24));
            List.put("ev25", cursor.getString(25));
        } while (cursor.moveToNext());
        } cursor.close(); return List; }

    /**
     * Writes ID and ev1 to ev25 into the existing Event row whose ID equals the map's ID. It never
     * inserts, so an unknown ID returns 0 rows changed. Keys absent from the map set their columns
     * to NULL.
     */
    public int recEvent(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ID", queryValues.get("ID"));
        values.put("ev1", queryValues.get("ev1"));
        values.put("ev2", queryValues.get("ev2"));
        values.put("ev3", queryValues.get("ev3"));
        values.put("ev4", queryValues.get("ev4"));
        values.put("ev5", queryValues.get("ev5"));
        values.put("ev6", queryValues.get("ev6"));
        values.put("ev7", queryValues.get("ev7"));
        values.put("ev8", queryValues.get("ev8"));
        values.put("ev9", queryValues.get("ev9"));
        values.put("ev10", queryValues.get("ev10"));
        values.put("ev11", queryValues.get("ev11"));
        values.put("ev12", queryValues.get("ev12"));
        values.put("ev13", queryValues.get("ev13"));
        values.put("ev14", queryValues.get("ev14"));
        values.put("ev15", queryValues.get("ev15"));
        values.put("ev16", queryValues.get("ev16"));
        values.put("ev17", queryValues.get("ev17"));
        values.put("ev18", queryValues.get("ev18"));
        values.put("ev19", queryValues.get("ev19"));
        values.put("ev20", queryValues.get("ev20"));
        values.put("ev21", queryValues.get("ev21"));
        values.put("ev22", queryValues.get("ev22"));
        values.put("ev23", queryValues.get("ev23"));
        values.put("ev24", queryValues.get("ev24"));
        values.put("ev25", queryValues.get("ev25"));
        return database.update("Event", values, "ID" + " = ?", new String[] { queryValues.get("ID") }); }
}
