/*
 * Maps MessageNoticeBean to the MESSAGE_NOTICE_BEAN table and back. createTable fixes the column
 * order, and Properties, bindValues and readEntity all rely on that same order. A column's ordinal
 * n is bind index n+1 and cursor position offset+n. greenDAO calls readKey, getKey and
 * updateKeyAfterInsert to manage the long id key. Adding or moving a field means changing all of
 * these together.
 */
package com.xh.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.xh.feedback.bean.MessageNoticeBean;

/**
 * DAO for table "MESSAGE_NOTICE_BEAN", in the form greenDAO generates for MessageNoticeBean with
 * its long id as the key.
 */
public class MessageNoticeBeanDao extends AbstractDao<MessageNoticeBean, Long> {

    /**
     * Must match the name written in createTable.
     */
    public static final String TABLENAME = "MESSAGE_NOTICE_BEAN";

    /**
     * Properties of entity MessageNoticeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property CreateTime = new Property(0, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Createtime = new Property(1, long.class, "createtime", false, "CREATETIME");
        public final static Property MessageType = new Property(2, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Endtime = new Property(3, long.class, "endtime", false, "ENDTIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "END_TIME");
        /**
         * The only key column, named "_id". Ordinal 5 means bind index 6 and cursor offset+5.
         */
        public final static Property Id = new Property(5, long.class, "id", true, "_id");
        public final static Property ForbidDay = new Property(6, long.class, "forbidDay", false, "FORBID_DAY");
        public final static Property Persistday = new Property(7, long.class, "persistday", false, "PERSISTDAY");
        public final static Property Readingtime = new Property(8, long.class, "readingtime", false, "READINGTIME");
        public final static Property Starttime = new Property(9, long.class, "starttime", false, "STARTTIME");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property Studentid = new Property(11, long.class, "studentid", false, "STUDENTID");
        public final static Property TeacherName = new Property(12, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Teacherid = new Property(13, long.class, "teacherid", false, "TEACHERID");
    }


    /**
     * This form has no session, so entities cannot be registered with a DaoSession through it.
     */
    public MessageNoticeBeanDao(DaoConfig config) {
        super(config);
    }

    public MessageNoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes "CREATE TABLE IF NOT EXISTS ..."; with false it fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except TEACHER_NAME is NOT NULL. The primitive fields always supply a
        // value, and only teacherName can be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_NOTICE_BEAN\" (" + //
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 0: createTime
                "\"CREATETIME\" INTEGER NOT NULL ," + // 1: createtime
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 2: messageType
                "\"ENDTIME\" INTEGER NOT NULL ," + // 3: endtime
                "\"END_TIME\" INTEGER NOT NULL ," + // 4: endTime
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 5: id
                "\"FORBID_DAY\" INTEGER NOT NULL ," + // 6: forbidDay
                "\"PERSISTDAY\" INTEGER NOT NULL ," + // 7: persistday
                "\"READINGTIME\" INTEGER NOT NULL ," + // 8: readingtime
                "\"STARTTIME\" INTEGER NOT NULL ," + // 9: starttime
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"STUDENTID\" INTEGER NOT NULL ," + // 11: studentid
                "\"TEACHER_NAME\" TEXT," + // 12: teacherName
                "\"TEACHERID\" INTEGER NOT NULL );"); // 13: teacherid
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageNoticeBean entity) {
        // Clears the values left from the last use of the statement. Without this, a null
        // teacherName would keep the previous row's name instead of writing NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
        stmt.bindLong(2, entity.getCreatetime());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getEndtime());
        stmt.bindLong(5, entity.getEndTime());
        // The id is always bound, even 0, so SQLite stores the given value and does not pick one.
        // Inserting an id that is already in the table breaks the primary key.
        stmt.bindLong(6, entity.getId());
        stmt.bindLong(7, entity.getForbidDay());
        stmt.bindLong(8, entity.getPersistday());
        stmt.bindLong(9, entity.getReadingtime());
        stmt.bindLong(10, entity.getStarttime());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getStudentid());

        String teacherName = entity.getTeacherName();
        // A null name is left unbound, and SQLite writes an unbound parameter as NULL.
        if (teacherName != null) {
            stmt.bindString(13, teacherName);
        }
        stmt.bindLong(14, entity.getTeacherid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageNoticeBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTime());
        stmt.bindLong(2, entity.getCreatetime());
        stmt.bindLong(3, entity.getMessageType());
        stmt.bindLong(4, entity.getEndtime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getId());
        stmt.bindLong(7, entity.getForbidDay());
        stmt.bindLong(8, entity.getPersistday());
        stmt.bindLong(9, entity.getReadingtime());
        stmt.bindLong(10, entity.getStarttime());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getStudentid());

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(13, teacherName);
        }
        stmt.bindLong(14, entity.getTeacherid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 5 of the row, read relative to where this entity's columns start in
        // the cursor. For example, offset 0 reads column 5, and offset 14 reads column 19 of a
        // joined row.
        return cursor.getLong(offset + 5);
    }

    @Override
    public MessageNoticeBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order exactly. Swapping two of them would
        // put one value in another field without any error.
        MessageNoticeBean entity = new MessageNoticeBean( //
            cursor.getLong(offset + 0), // createTime
            cursor.getLong(offset + 1), // createtime
            cursor.getInt(offset + 2), // messageType
            cursor.getLong(offset + 3), // endtime
            cursor.getLong(offset + 4), // endTime
            cursor.getLong(offset + 5), // id
            cursor.getLong(offset + 6), // forbidDay
            cursor.getLong(offset + 7), // persistday
            cursor.getLong(offset + 8), // readingtime
            cursor.getLong(offset + 9), // starttime
            cursor.getInt(offset + 10), // status
            cursor.getLong(offset + 11), // studentid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // teacherName
            cursor.getLong(offset + 13) // teacherid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageNoticeBean entity, int offset) {
        entity.setCreateTime(cursor.getLong(offset + 0));
        entity.setCreatetime(cursor.getLong(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        entity.setEndtime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setId(cursor.getLong(offset + 5));
        entity.setForbidDay(cursor.getLong(offset + 6));
        entity.setPersistday(cursor.getLong(offset + 7));
        entity.setReadingtime(cursor.getLong(offset + 8));
        entity.setStarttime(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setStudentid(cursor.getLong(offset + 11));
        entity.setTeacherName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTeacherid(cursor.getLong(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageNoticeBean entity, long rowId) {
        // The insert's rowId is the id, because an INTEGER PRIMARY KEY column is SQLite's rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageNoticeBean entity) {
        // A null entity gives a null key and not an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageNoticeBean entity) {
        // A primitive long id cannot show whether it was set, so this always throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write read values back into existing entities.
        return true;
    }

}
