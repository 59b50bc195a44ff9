package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal (not served): holds the app's SQLite database, litepal.db. Tables are made
 * by DataSupport when a model class is first used, so no litepal.xml is read.
 */
public final class LitePal {
    static final String DATABASE_NAME = "litepal.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    private LitePal() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(sContext, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
