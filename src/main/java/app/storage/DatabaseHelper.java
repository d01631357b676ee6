/*
 * Creates the SQLite database "WT" at version 1 with a single table_config table, where each row
 * holds one wheel and its options sit in the data text column. The static instance field lets
 * WheelStore share one helper.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // Raising this version number makes onUpgrade run, which deletes every stored wheel.
        super(context, "WT", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE table_config ( auto_id INTEGER PRIMARY KEY AUTOINCREMENT, col_id TEXT, title TEXT , thumb TEXT , thumbres INTEGER , textsize INTEGER , spintime INTEGER , repeat INTEGER , lasttime LONG , count INTEGER , data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ");
        sb.append("table_config");
        database.execSQL(sb.toString());
        database.execSQL("CREATE TABLE table_config ( auto_id INTEGER PRIMARY KEY AUTOINCREMENT, col_id TEXT, title TEXT , thumb TEXT , thumbres INTEGER , textsize INTEGER , spintime INTEGER , repeat INTEGER , lasttime LONG , count INTEGER , data TEXT)");
    }
}
