/*
 * Exposes three SQLite tables through a ContentProvider: URIs under the authority
 * "<package>.RALNEVAN_PROVIDER" map metrics to stats, tags to TagQueue and registrations to
 * RegistrationQueue. onCreate builds the URI matcher and the DatabaseHelper; each operation
 * matches the URI to a table, opens the writable database through openDatabase, runs the statement
 * and notifies the content resolver so observers refresh. ProviderUris builds the collection URIs
 * that insert appends row ids to. When the database cannot be opened, delete and update return 0
 * and insert and query return null.
 */
package com.ralnevan.sdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.Arrays;

import unnamed.DatabaseHelper;
import unnamed.RalnevanLog;

public class Provider extends ContentProvider {

    ////////////////////////////////////////////////////////////////////////
    ////////// ===================  Members  ===================//////////
    ////////////////////////////////////////////////////////////////////////

    private DatabaseHelper dbHelper;
    private ProviderUris uris;
    /**
     * Static but filled in by onCreate, so matching only works after the provider is created; its
     * codes 100, 101, 200 and 300 are the values the switch statements test.
     */
    private static UriMatcher uriMatcher;

    ////////////////////////////////////////////////////////////////////////
    ////////// ================ ContentProvider ================//////////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreate() {
        uris = new ProviderUris(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(uris.authority, "metrics", 100);
        // metrics/# (101) is recognised only by getType; delete, insert, query and update throw
        // for it as an unknown URI.
        uriMatcher.addURI(uris.authority, "metrics/#", 101);
        uriMatcher.addURI(uris.authority, "tags", 200);
        uriMatcher.addURI(uris.authority, "registrations", 300);
        dbHelper = new DatabaseHelper(getContext());
        return dbHelper != null;
    }

    /**
     * Returns null instead of throwing when the helper is missing or opening fails, and each
     * caller then skips its operation.
     */
    private static SQLiteDatabase openDatabase(DatabaseHelper dbHelper) {
        if (dbHelper != null) {
            try {
                return dbHelper.getWritableDatabase();
            } catch (Exception e) {
                RalnevanLog.logError();
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        switch(uriMatcher.match(uri)) {
            case 100:
                table = "stats";
                break;
            case 200:
                table = "TagQueue";
                break;
            case 300:
                table = "RegistrationQueue";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        int ret = 0;
        SQLiteDatabase db = openDatabase(dbHelper);
        if (db != null) {
            // A null selection deletes every row of the table; the returned count is the number of
            // rows removed.
            ret = db.delete(table, selection, selectionArgs);
            // Observers of the URI are notified even when no row was removed.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    @Override
    public String getType(Uri uri) {
        switch(uriMatcher.match(uri)) {
            case 100:  return "vnd.ralnevan.cursor.dir/stats";
            case 101:  return "vnd.ralnevan.cursor.item/stats";
            case 200:  return "vnd.ralnevan.cursor.dir/tags";
            case 300:  return "vnd.ralnevan.cursor.dir/registrations";
            default:   throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        new StringBuilder("insert(uri=").append(uri).append(", values=").append(values.toString()).append(")");
        RalnevanLog.logScheduleAttempt();
        // The match is taken here but only acted on once the database is open, so an unknown URI
        // returns null rather than throwing when the database is unavailable.
        int code = uriMatcher.match(uri);

        Uri ret = null;
        SQLiteDatabase db = openDatabase(dbHelper);
        if (db != null) {
            long id;
            Uri baseUri;
            switch (code) {
                case 100:
                    id = db.insert("stats", null, values);
                    baseUri = uris.metricsUri();
                    break;
                case 200:
                    id = db.insert("TagQueue", null, values);
                    baseUri = uris.tagsUri();
                    break;
                case 300:
                    id = db.insert("RegistrationQueue", null, values);
                    baseUri = uris.registrationsUri();
                    break;
                default:
                    throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
            if (id > 0) {
                ret = ContentUris.withAppendedId(baseUri, id);
                // The change is announced on the new row's URI rather than the collection URI
                // passed in.
                getContext().getContentResolver().notifyChange(ret, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        }
        return ret;
    }

    @Override
    public Cursor query(Uri uri, String[] proj, String selection, String[] selectionArgs, String sortOrder) {
        new StringBuilder("query(uri=").append(uri).append(", proj=").append(Arrays.toString(proj)).append(")");
        RalnevanLog.logScheduleAttempt();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        switch(uriMatcher.match(uri)) {
            case 100:
                queryBuilder.setTables("stats");
                break;
            case 200:
                queryBuilder.setTables("TagQueue");
                break;
            case 300:
                queryBuilder.setTables("RegistrationQueue");
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        Cursor ret = null;
        SQLiteDatabase db = openDatabase(dbHelper);
        if (db != null) {
            // sortOrder is passed on. A null sortOrder leaves rows in the database's default order.
            ret = queryBuilder.query(db, proj, selection, selectionArgs, null, null, sortOrder);
            // Tying the cursor to the request URI lets later notifyChange calls on that URI reach
            // the cursor's observers.
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        new StringBuilder("update(uri=").append(uri).append(", values=").append(values.toString()).append(")");
        RalnevanLog.logScheduleAttempt();
        String table;
        switch(uriMatcher.match(uri)) {
            case 100:
                table = "stats";
                break;
            case 200:
                table = "TagQueue";
                break;
            case 300:
                table = "RegistrationQueue";
                break;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        int ret = 0;
        SQLiteDatabase db = openDatabase(dbHelper);
        if (db != null) {
            // Returns the number of rows changed; observers are notified even when it is zero.
            ret = db.update(table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return ret;
    }

    ////////////////////////////////////////////////////////////////////////
    ////////// ================= ProviderUris ==================//////////
    ////////////////////////////////////////////////////////////////////////

    public static final class ProviderUris {
        /**
         * Derived from the app's package name, e.g. package p gives "p.RALNEVAN_PROVIDER", so each
         * app embedding this provider gets its own authority.
         */
        final String authority;

        public ProviderUris(Context context) {
            this.authority = context.getPackageName() + ".RALNEVAN_PROVIDER";
        }

        /**
         * These are collection URIs only; insert appends the new row id to one of them.
         */
        public final Uri tagsUri() {
            return Uri.parse("content://" + authority + "/tags");
        }

        public final Uri registrationsUri() {
            return Uri.parse("content://" + authority + "/registrations");
        }

        public final Uri metricsUri() {
            return Uri.parse("content://" + authority + "/metrics");
        }

    }

}
