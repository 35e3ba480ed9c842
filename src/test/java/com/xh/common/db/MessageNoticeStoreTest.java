/*
 * Runs a MessageNoticeService from DBFactory through insert, query, update and delete, checking
 * the rows by id after each step. notice builds beans whose time fields derive from the id, and
 * ids reduces a result list to its ids in order.
 */
package com.xh.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.xh.common.db.service.MessageNoticeService;
import com.xh.feedback.bean.MessageNoticeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageNoticeStoreTest {

    @Test
    public void noticesAreStoredQueriedUpdatedAndDeletedByKey() {
        MessageNoticeService store = DBFactory.getMessageNoticeService();
        store.insert(notice(1, "王老师", 0));
        store.insert(notice(2, "李老师", 0), notice(3, "王老师", 1));
        // Single, varargs and list inserts all store rows, so the count is 4.
        store.insert(List.of(notice(4, null, 1)));
        assertEquals(4, store.count());

        // Columns whose names differ only in case keep their own values.
        MessageNoticeBean one = store.query(1L);
        // detach drops the cached bean, so the next query builds a new object from the row;
        // assertNotSame shows the read came from storage.
        store.detach(one);
        MessageNoticeBean read = store.query(1L);
        assertNotSame(one, read);
        // For id 1, notice sets createTime 10, createtime 11, endtime 20 and endTime 21, so any
        // swap between the paired columns changes the string.
        assertEquals("1 10 11 20 21 王老师", read.getId() + " " + read.getCreateTime() + " " + read.getCreatetime() + " "
                + read.getEndtime() + " " + read.getEndTime() + " " + read.getTeacherName());

        try {
            // A plain insert of an existing key throws SQLiteConstraintException; insertOrUpdate
            // below replaces the row instead.
            store.insert(notice(1, "重复", 0));
            fail("a second notice with key 1 was stored");
        } catch (SQLiteConstraintException expected) {
        }
        MessageNoticeBean replaced = notice(1, "赵老师", 0);
        store.insertOrUpdate(replaced);
        replaced.setStatus(1);
        store.update(replaced);
        // Detaching again makes both queries read the stored teacher and status.
        store.detach(replaced);
        assertEquals("赵老师 1", store.query(1L).getTeacherName() + " " + store.query(1L).getStatus());

        // Status 1 now holds for row 1 after its update, and for rows 3 and 4 as inserted.
        assertEquals("[1, 3, 4]", ids(store.query("WHERE T.STATUS = ? ORDER BY T._id", "1")));
        // Row 1 lost the matching teacher when it was replaced, so only row 3 remains.
        assertEquals("[3]", ids(store.queryBuilder().where(MessageNoticeBeanDao.Properties.TeacherName.eq("王老师")).list()));

        store.deleteByKey(3L);
        store.delete(store.query(4L));
        assertNull(store.query(3L));
        assertEquals("[1, 2]", ids(store.queryAll()));
        store.deleteAll();
        assertEquals(0, store.count());
    }

    private static MessageNoticeBean notice(long id, String teacher, int status) {
        MessageNoticeBean bean = new MessageNoticeBean();
        bean.setId(id);
        bean.setCreateTime(10 * id);
        bean.setCreatetime(10 * id + 1);
        bean.setEndtime(20 * id);
        bean.setEndTime(20 * id + 1);
        bean.setTeacherName(teacher);
        bean.setStatus(status);
        return bean;
    }

    private static String ids(List<MessageNoticeBean> beans) {
        List<Long> ids = new ArrayList<>();
        for (MessageNoticeBean bean : beans) {
            ids.add(bean.getId());
        }
        return ids.toString();
    }
}
