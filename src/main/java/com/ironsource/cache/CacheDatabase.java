/*
 * Persists mediation events in a local SQLite table keyed by auction id and reads them back as
 * MediationEvent objects, in the order given by the query's sort clause. Callers get the one
 * shared helper through getInstance. saveEvents, loadEvents and deleteEvents each open the
 * database through openDatabase, which retries failed opens, and each closes it again before
 * returning. All three are synchronized on the helper, so calls from different threads run one
 * after another, and their failures are logged rather than thrown to callers.
 */
package com.ironsource.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Log;

import com.ironsource.mediationsdk.events.MediationEvent;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CacheDatabase extends SQLiteOpenHelper {

    /**
     * Set by the first getInstance call and returned by every later one.
     */
    private static CacheDatabase instance;
    /**
     * Total number of open attempts openDatabase makes, the first one included, before it
     * rethrows.
     */
    private final int maxRetries = 4;
    private final int retryDelayMs = 400;
    private final String tableName = StringDecoder.decode(15213);
    private final String schemaName = StringDecoder.decode(15214);

    private CacheDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }


    public synchronized void saveEvents(List<MediationEvent> events,
                                        String auctionId) {

        // Null or empty input returns before any database is opened.
        if (events == null || events.isEmpty()) return;

        SQLiteDatabase db = null;
        try {
            db = openDatabase(true);
            for (MediationEvent event : events) {
                ContentValues values;
                // Null entries are skipped; each other event becomes one row with its id, its
                // timestamp, the shared auction id and its additional data.
                if (event != null) {
                    values = new ContentValues(4);
                    values.put(StringDecoder.decode(15223), event.getId());
                    values.put(StringDecoder.decode(15224), event.getTimestamp());
                    values.put(StringDecoder.decode(15225), auctionId);
                    values.put(StringDecoder.decode(15226), event.getAdditionalData());
                } else {
                    values = null;
                }
                // Rows are inserted one at a time with no surrounding transaction, so an exception
                // part way through keeps the rows already written and skips the rest.
                if (db != null && values != null)
                    db.insert(
                            StringDecoder.decode(15227),
                            null,
                            values
                    );
            }
        } catch (Throwable e) {
            Log.e(StringDecoder.decode(15228), StringDecoder.decode(15229), e);
        } finally {
            // The database is closed after every call, so each save, load or delete reopens it
            // through openDatabase.
            if (db != null && db.isOpen()) db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database file is first created, executing the single creation statement.
        db.execSQL(
                StringDecoder.decode(15234)
        );
    }

    /**
     * Removes the rows whose selection matches the given auction id; errors are logged and not
     * rethrown.
     */
    public synchronized void deleteEvents(String auctionId) {
        final String selection = StringDecoder.decode(15230);
        final String[] selectionArgs = new String[]{auctionId};

        SQLiteDatabase db = null;

        try {
            db = openDatabase(
                    true
            );

            db.delete(
                    StringDecoder.decode(15231),
                    selection,
                    selectionArgs
            );
        } catch (Throwable e) {
            Log.e(StringDecoder.decode(15232), StringDecoder.decode(15233), e);
        } finally {
            if (db != null && db.isOpen()) db.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(
                StringDecoder.decode(15235)
        );
        // Reuses onCreate after the upgrade statement, so an upgraded database gets its schema
        // from the same statement as a fresh install.
        onCreate(db);
    }

    /**
     * Synchronized on the class so two threads cannot each build a helper; once one exists, later
     * calls return it whatever context, name or version they pass.
     */
    public synchronized static CacheDatabase getInstance(Context context, String name, int version) {
        if (instance == null) instance =
                new CacheDatabase(context, name, 5);
        return instance;
    }

    /**
     * Returns an empty list when nothing matches; if a row fails part way through, it returns the
     * events read before that row.
     */
    public synchronized ArrayList<MediationEvent> loadEvents(String auctionId) {
        ArrayList<MediationEvent> events = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try {
            db = openDatabase(
                    false
            );

            final String selection = StringDecoder.decode(15215);
            final String[] selectionArgs = new String[]{auctionId};
            final String sortOrder = StringDecoder.decode(15216);

            cursor = db.query(
                    StringDecoder.decode(15217),
                    null,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder
            );
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    final int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(15218)));
                    final long ts = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(15219)));
                    final String customParams = cursor.getString(
                            cursor.getColumnIndex(StringDecoder.decode(15220))
                    );

                    // Each stored data string is parsed into a JSONObject, and a parse error ends
                    // the loop and goes to the catch.
                    events.add(new MediationEvent(id, ts, new JSONObject(customParams)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Throwable e) {
            Log.e(StringDecoder.decode(15221), StringDecoder.decode(15222), e);
        } finally {
            // Covers the paths that skip the close inside the loop branch: no rows, or an
            // exception while reading.
            if (cursor != null && !cursor.isClosed()) cursor.close();
            if (db != null && db.isOpen()) db.close();
        }

        return events;
    }

    /**
     * Synchronized like its callers, so re-entry from them costs nothing; a failure on the last
     * attempt is rethrown to the caller's catch.
     */
    private synchronized SQLiteDatabase openDatabase(boolean writable) {
        for (int i = 0; ; i++) {
            try {
                return writable ? getWritableDatabase() : getReadableDatabase();
            } catch (Throwable e) {
                if (i + 1 < maxRetries) {
                    // Waits grow linearly: 400 ms after the first failure, 800 after the second
                    // and 1200 after the third; the fourth failure is rethrown, so at most 2.4 s
                    // is spent sleeping.
                    SystemClock.sleep((i + 1) * retryDelayMs);
                    continue;
                }
                throw e;
            }
        }
    }
}
