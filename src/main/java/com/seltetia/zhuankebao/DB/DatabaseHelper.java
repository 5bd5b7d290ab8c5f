/*
 * Opens the app's SQLite file through OrmLite and creates the user table the first time the file
 * is made. getHelper gives every caller, such as UserInfoUtils, one shared helper for the whole
 * process. A higher DATABASE_VERSION drops the user table and rebuilds it empty.
 */
package com.seltetia.zhuankebao.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltetia.zhuankebao.model.Tables.TableUserBean;

import java.sql.SQLException;

/**
 * The app's database, holding the table of the signed-in user. One instance per process.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "zhuankebao.db";
    private static final int DATABASE_VERSION = 1;

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // Built on the application context so the helper can live for the whole process
            // without holding on to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, TableUserBean.class);
        } catch (SQLException e) {
            // The checked exception is wrapped, so a failure here stops the database from opening.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so a missing table does not stop the upgrade; the
            // stored user is lost and must log in again.
            TableUtils.dropTable(connectionSource, TableUserBean.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
