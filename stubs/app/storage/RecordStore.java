// Stand-in for TopOn (AnyThink) MyOffer internal: the database table of the offers' show records.
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.entity.ShowRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordStore extends SQLiteOpenHelper {

    private static RecordStore instance;

    private RecordStore(Context context) {
        super(context, "myoffer_record.db", null, 1);
    }

    public static synchronized RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record (offer_id TEXT PRIMARY KEY, max_show INTEGER, interval INTEGER,"
                + " last_show INTEGER, show_count INTEGER, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized ShowRecord getRecord(String offerId) {
        List<ShowRecord> records = query("offer_id = ?", offerId);
        return records.isEmpty() ? null : records.get(0);
    }

    public synchronized List<ShowRecord> getRecordsByDate(String date) {
        return query("date = ?", date);
    }

    public synchronized void saveRecord(ShowRecord record) {
        ContentValues values = new ContentValues();
        values.put("offer_id", record.offerId);
        values.put("max_show", record.maxShowCount);
        values.put("interval", record.intervalMillis);
        values.put("last_show", record.lastShowTime);
        values.put("show_count", record.showCount);
        values.put("date", record.date);
        getWritableDatabase().insertWithOnConflict("record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Only the given day's records are kept.
    public synchronized void updateDate(String date) {
        getWritableDatabase().delete("record", "date != ?", new String[]{date});
    }

    private List<ShowRecord> query(String where, String arg) {
        List<ShowRecord> records = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("record", null, where, new String[]{arg}, null, null, null)) {
            while (c.moveToNext()) {
                ShowRecord r = new ShowRecord();
                r.offerId = c.getString(0);
                r.maxShowCount = c.getInt(1);
                r.intervalMillis = c.getLong(2);
                r.lastShowTime = c.getLong(3);
                r.showCount = c.getInt(4);
                r.date = c.getString(5);
                records.add(r);
            }
        }
        return records;
    }
}
