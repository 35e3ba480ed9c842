/*
 * Wraps the app database in a greenDAO session holding the MessageNoticeBeanDao. The constructor
 * takes the DaoConfig that DBCore built, gives it the requested identity scope and builds the DAO
 * on it. It then registers the DAO so the session's generic entity calls reach it.
 */
package com.xh.common.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.feedback.bean.MessageNoticeBean;

/**
 * Session of the app's database, in the form greenDAO generates; it holds the one DAO,
 * MessageNoticeBeanDao.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig messageNoticeBeanDaoConfig;

    private final MessageNoticeBeanDao messageNoticeBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared through the
        // map's entry. The map must contain MessageNoticeBeanDao.class, or get returns null and
        // the clone throws.
        messageNoticeBeanDaoConfig = daoConfigMap.get(MessageNoticeBeanDao.class).clone();
        messageNoticeBeanDaoConfig.initIdentityScope(type);

        messageNoticeBeanDao = new MessageNoticeBeanDao(messageNoticeBeanDaoConfig, this);

        // Registering the DAO lets AbstractDaoSession send its insert, load and delete calls for
        // MessageNoticeBean to this DAO.
        registerDao(MessageNoticeBean.class, messageNoticeBeanDao);
    }

    public MessageNoticeBeanDao getMessageNoticeBeanDao() {
        return messageNoticeBeanDao;
    }

}
