/*
 * Defines schema version 1, whose only table belongs to ReportRecordDao, and creates or drops it
 * in one place. DatabaseOpenHelper creates the tables when SQLite makes a new database file.
 * DevOpenHelper handles a version change by dropping every table and recreating it, so all stored
 * rows are lost on upgrade. The DaoMaster wraps an open database, registers the DAO class and
 * hands out sessions that share that database and DAO config map.
 */
package app.db.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {


    public static final int SCHEMA_VERSION = 1;


    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ReportRecordDao.createTable(db, ifNotExists);
    }


    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ReportRecordDao.dropTable(db, ifExists);
    }

    public static abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a freshly created database.
            createAllTables(db, false);
        }
    }


    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop and recreate replace any migration, so existing report records are discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }


    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registering adds the DAO's config to daoConfigMap, which every new session reads.
        registerDaoClass(ReportRecordDao.class);
    }

    // Opens a new session with a session identity scope.
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    // Opens a new session with the given identity scope.
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
