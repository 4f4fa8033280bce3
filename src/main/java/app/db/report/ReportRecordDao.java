/*
 * Maps ReportRecord entities onto the REPORT_RECORD table through greenDAO's AbstractDao. The
 * Properties ordinals fix the column order that bindValues and both readEntity methods use, and
 * the insert path copies the SQLite row id back into the entity. ReportHub inserts one row per
 * report and ReportTask deletes a row by id once the server accepts it.
 */
package app.db.report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.common.data.ReportRecordList;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;

/**
 * DAO for the REPORT_RECORD table: one row per queued report, its title being the report's app id
 * and its content the encoded query.
 */
public class ReportRecordDao extends AbstractDao<ReportRecord, Long> {

    public static final String TABLENAME = "REPORT_RECORD";

    public static class Properties {
        /**
         * Ordinal 0 is the key column _id: readKey reads it at the cursor offset, and TITLE and
         * CONTENT follow at offset+1 and offset+2.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        public static final Property Content = new Property(2, String.class, "content", false, "CONTENT");
    }

    public ReportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement fails when the table already exists; AUTOINCREMENT
        // keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_RECORD\"");
    }

    /**
     * Loads the whole table into memory at once; an empty table gives a list whose count() is 0.
     */
    public ReportRecordList<ReportRecord> queryRecords() {
        return new ReportRecordList<>(loadAll());
    }

    public void clear() {
        deleteAll();
    }

    public void deleteRecords(ArrayList<Long> ids) {
        // Deletes every listed id in one transaction, so the rows go together or not at all.
        deleteByKeyInTx(ids);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ReportRecord entity) {
        // The statement is reused between entities, so old bindings are cleared first; a null
        // field then stays SQL NULL, and a null id lets SQLite assign the next one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ReportRecord readEntity(Cursor cursor, int offset) {
        return new ReportRecord(readKey(cursor, offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected void readEntity(Cursor cursor, ReportRecord entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(ReportRecord entity, long rowId) {
        // Stores the new row id in the entity, so the record passed to insert now carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ReportRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
