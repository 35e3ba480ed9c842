/*
 * Binds BaseFunction's generic DAO operations to MessageNoticeBean entities with Long keys, adding
 * nothing of its own.
 */
package com.xh.common.db.service;

import com.xh.common.db.BaseFunction;
import com.xh.feedback.bean.MessageNoticeBean;

import org.greenrobot.greendao.AbstractDao;

public class MessageNoticeService extends BaseFunction<MessageNoticeBean,Long> {

   public MessageNoticeService(AbstractDao dao) {
      super(dao);
   }




}
