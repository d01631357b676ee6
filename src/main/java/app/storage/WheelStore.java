/*
 * Writes Wheel objects into table_config through a shared DatabaseHelper. The constructor creates
 * that helper on first use from the application context. insert builds a row from the wheel's
 * fields and opens the writable database lazily before adding it.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.Wheel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WheelStore {
    public String[] columns = {"auto_id", "col_id", "title", "thumb", "thumbres", "textsize", "spintime", "repeat", "lasttime", "count", "data"};
    public SQLiteDatabase database;
    public DatabaseHelper helper;

    public WheelStore(Context context) {
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(context.getApplicationContext());
        }
        helper = DatabaseHelper.instance;
    }

    public long insert(Wheel wheel) {
        ContentValues contentValues = new ContentValues();
        // computeHash also sets wheel.hash, so the wheel object carries the same id that is stored
        // in col_id.
        contentValues.put("col_id", wheel.computeHash());
        contentValues.put("title", wheel.title);
        try {
            // The path is stored URL-encoded in UTF-8, so readers must decode it; if encoding
            // fails, the thumb column is left unset.
            contentValues.put("thumb", URLEncoder.encode(wheel.thumbPath, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // thumbres is written as 0 whatever wheel.thumbRes holds, and lasttime and count are not
        // written by this method.
        contentValues.put("thumbres", Integer.valueOf(0));
        contentValues.put("textsize", Integer.valueOf(wheel.textSize));
        contentValues.put("spintime", Integer.valueOf(wheel.spinTime));
        contentValues.put("repeat", Integer.valueOf(wheel.repeat));
        contentValues.put("data", wheel.toJson());
        if (database == null || !database.isOpen()) {
            open();
        }
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return database.insert("table_config", null, contentValues);
    }

    public void open() {
        try {
            database = helper.getWritableDatabase();
        } catch (Exception ex) {
            // A failure is only logged, and database keeps its previous value.
            Log.e("//// ", "open error " + ex.getMessage());
        }
    }


}
