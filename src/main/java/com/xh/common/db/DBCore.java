/*
 * Opens the app database the first time it is asked for and keeps one DaoSession for the whole
 * process. getDaoSession opens the file through OpenHelper and builds a DaoConfig for
 * MessageNoticeBeanDao. It then wraps both in a DaoSession, which every later call returns.
 * OpenHelper creates the table only when the file does not exist yet.
 */
package com.xh.common.db;

import android.content.Context;

import com.xh.xhcore.common.base.XhBaseApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's database once, from the application context, and hands out its session.
 */
public class DBCore {
    private static final String DB_NAME = "feedback.db";
    private static final int SCHEMA_VERSION = 1;

    /**
     * Written only inside the synchronized getDaoSession, so two threads cannot each open the
     * database.
     */
    private static DaoSession daoSession;

    /**
     * The first call opens the database; its tables are created when the file is new.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            // The application context is used so the open database does not keep an activity
            // alive.
            Database db = new OpenHelper(XhBaseApplication.mContext.getApplicationContext()).getWritableDb();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
            daoConfigMap.put(MessageNoticeBeanDao.class, new DaoConfig(db, MessageNoticeBeanDao.class));
            // With the Session scope, loading the same key twice through this session gives back
            // the same object.
            daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }
        return daoSession;
    }

    private static class OpenHelper extends DatabaseOpenHelper {
        OpenHelper(Context context) {
            super(context, DB_NAME, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists can be false because onCreate runs only for a new file.
            MessageNoticeBeanDao.createTable(db, false);
        }
    }
}
