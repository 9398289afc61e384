// Stand-in for LitePal's org.litepal.LitePal (org.litepal.android:core 1.6.0), which no registry serves.
// Written from the app's callers: the app never touches this class itself; App.onCreate calls
// initialize(Context) once, and the DataSupport stand-in opens its database through getDatabase().
// There is no litepal.xml: tables are made from the entity classes when first used.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    /** File name of the database in the app's database directory. */
    public static final String DB_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    /** Must be called from Application.onCreate before any entity is saved or queried. */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    /** The database, opened on first use in the app's database directory. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
