/*
 * Lazily creates one shared MessageNoticeService on first request, wrapping the
 * MessageNoticeBeanDao from DBCore's DAO session; synchronized so concurrent first calls build
 * only one.
 */
package com.xh.common.db;

import com.xh.common.db.service.MessageNoticeService;

/**
 * 数据库访问factory
 */

public class DBFactory {


    private static MessageNoticeService messageNoticeService;


    public static  synchronized MessageNoticeService getMessageNoticeService() {
        if (messageNoticeService == null)
            messageNoticeService = new MessageNoticeService(DBCore.getDaoSession()
                    .getMessageNoticeBeanDao());
        return messageNoticeService;
    }


}
