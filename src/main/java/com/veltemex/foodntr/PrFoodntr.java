/*
 * Content provider that answers system search suggestion queries with food names from the bundled
 * database. buildUriMatcher maps incoming URIs to four codes. query serves data only for the
 * suggestion code, running a prefix LIKE on suggest_text_1 in the table chosen by
 * AtMain.DBTABLE[AtMain.tableIdx]; the food and shortcut codes return null, and unknown URIs
 * throw. onCreate opens the database through UtDbase and keeps it in the static mCookbookDB, which
 * getSuggestions reads. The provider is read-only: insert, delete and update throw.
 */
package com.veltemex.foodntr;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/*
 * ContentProvider for CookBook
 */
public class PrFoodntr extends ContentProvider {
    /**
     * Match codes returned by sURIMatcher; query and getType switch on them.
     */
    private static final int SEARCH_FOODS = 0;
    private static final int GET_FOOD = 1;
    private static final int SEARCH_SUGGEST = 2;
    private static final int REFRESH_SHORTCUT = 3;

    /**
     * Read into the matcher when the class loads, so assigning a new value later does not change
     * which URIs match.
     */
    public static String AUTHORITY = "com.veltemex.foodntr.PrFoodntr";
    private static final UriMatcher sURIMatcher = buildUriMatcher();
    public static SQLiteDatabase mCookbookDB;

    /**
     * The MIME type of a directory of words.
     */
    public static final String WORDS_MIME_TYPE = "vnd.android.cursor.dir/vnd.example.android.searchabledict";

    /**
     * The MIME type of a single word.
     */
    public static final String DEFINITION_MIME_TYPE = "vnd.android.cursor.item/vnd.example.android.searchabledict";

    /**
     * Builds up a UriMatcher for search suggestion and shortcut refresh queries.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // to get definitions...
        matcher.addURI(AUTHORITY, "cookbook", SEARCH_FOODS);
        // "#" matches only a numeric path segment, so cookbook/12 maps to GET_FOOD but
        // cookbook/abc matches nothing.
        matcher.addURI(AUTHORITY, "cookbook/#", GET_FOOD);
        // to get suggestions...
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);

        // to get shortcuts...
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT, REFRESH_SHORTCUT);
        matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/*", REFRESH_SHORTCUT);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        // Opens the database file, copying it from assets first if it is not yet present, and
        // shares the handle through the static field.
        mCookbookDB = UtDbase.createDataBaseFromAssets(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (sURIMatcher.match(uri)) {
            case SEARCH_SUGGEST:
                // The suggestion text is read from selectionArgs[0], so a missing array is
                // rejected with IllegalArgumentException.
                if (selectionArgs == null) {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                return getSuggestions(selectionArgs[0]);
            case SEARCH_FOODS:
                if (selectionArgs == null) {
                    throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
                }
                // Checked the same way as suggestions, but no cursor is returned.
                return null;
            case GET_FOOD:
            case REFRESH_SHORTCUT:
                return null;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    private Cursor getSuggestions(String query) {

        // suggest_text_1 is selected twice, and the second copy is aliased to
        // SUGGEST_COLUMN_INTENT_DATA_ID, so a chosen suggestion carries the food name as its
        // intent data id.
        String select = "select _id, suggest_text_1, suggest_text_1" +
                " AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID + " from " +
                AtMain.DBTABLE[AtMain.tableIdx] + " where suggest_text_1" +
                " like ?";

        // The text is bound as a parameter with "%" appended, so "app" matches every name that
        // starts with "app".
        return mCookbookDB.rawQuery(select, new String[]{query + "%"});
    }

    @Override
    public String getType(Uri uri) {
        // Each matched code maps to a MIME type, with the suggestion and shortcut types taken from
        // SearchManager.
        switch (sURIMatcher.match(uri)) {
            case SEARCH_FOODS:
                return WORDS_MIME_TYPE;
            case GET_FOOD:
                return DEFINITION_MIME_TYPE;
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case REFRESH_SHORTCUT:
                return SearchManager.SHORTCUT_MIME_TYPE;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
