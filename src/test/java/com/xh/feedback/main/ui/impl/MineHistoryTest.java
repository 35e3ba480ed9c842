/*
 * Exercises the paged feedback history list: first load, pull-up paging, pull-down refresh,
 * swipe-to-delete behind a confirm dialog, failed requests, and the status, type and dot on each
 * row. Rows are read from the adapter's data through rows. Gestures are built from drag, which
 * pull and swipeDelete use, and settle runs after each gesture so views are inspected only after
 * layout. Server state is seeded with saveFeedBack and serverCall, and the tests expect one
 * feedback with id 1 to exist already, so 20 saved rows plus it make 21.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.widget.SlidingButtonView;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.adapter.MineFeedBackHistoryAdapter;
import com.xh.feedback.bean.FeedBackBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

public class MineHistoryTest extends PlatformTestCase {

    /**
     * Twenty saved feedbacks fill the first page of 20, and a pull-up fetches a second page
     * holding only feedback 1, after which the footer says there is no more. Deleting the top row
     * removes it from the list and from the server, whose detail then answers code 2000. Tapping a
     * row's left part opens the detail with that row's bean.
     */
    @Test
    public void pagesLoadMoreSwipeDeletesAfterConfirmAndTapOpensDetails() throws Exception {
        for (int i = 0; i < 20; i++) {
            saveFeedBack("com.example.homework", "作业本", 2, "第" + i + "条反馈");
        }
        MineFeedBackHistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> rows(activity).size() == 20);
        assertFalse(atEnd(list).contains("没有更多了"));

        pull(activity.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> rows(activity).size() == 21);
        assertTrue(atEnd(list).contains("没有更多了"));
        // Feedback 1, the oldest, arrives last at index 20.
        assertEquals("1", rows(activity).get(20).getId());

        String id = rows(activity).get(0).getId();
        swipeDelete(list, 0);
        waitFor(() -> rows(activity).size() == 20);
        assertFalse(rows(activity).stream().anyMatch(b -> b.getId().equals(id)));
        assertEquals(2000, serverGet("/api/v1/feedback/" + id + "/detail").getAsJsonObject().get("code").getAsInt());

        // Lets the list rebind after the removal before the first holder is looked up.
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_left).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedBackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(rows(activity).get(0).getId(), ((FeedBackBean) details.getSerializableExtra("KEY_CHANNEL_ID")).getId());
    }

    @Test
    public void emptyViewUntilARefreshBringsARow() throws Exception {
        // With feedback 1 deleted the server has no rows, so the empty view shows. Saving one type
        // 5 row and pulling down to refresh replaces the empty view with that row, labelled as the
        // other type.
        delete("1");
        MineFeedBackHistoryActivity activity = open();
        View empty = activity.findViewById(R.id.no_data_ll);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(rows(activity).isEmpty());

        saveFeedBack("com.example.homework", "作业本", 5, "刷新后出现的反馈内容");
        pull(activity.findViewById(R.id.refreshLayout), 300);
        waitFor(() -> rows(activity).size() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(texts(activity.findViewById(R.id.recyclerview)).contains("其他"));
    }

    /** A failed load-more asks for the same page again; a failed delete keeps the row. */
    @Test
    public void failedLoadMoreRetriesTheSamePageAndFailedDeleteKeepsTheRow() throws Exception {
        for (int i = 0; i < 20; i++) {
            saveFeedBack("com.example.homework", "作业本", 1, "第" + i + "条反馈");
        }
        MineFeedBackHistoryActivity activity = open();
        waitFor(() -> rows(activity).size() == 20);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Scrolled to the end so that the pull-up below triggers load-more.
        atEnd(list);

        String hosts = System.getProperty("xh.hosts");
        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so requests to that host are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("xh.hosts", "feedback.example=http://127.0.0.1:" + socket.getLocalPort());
        }
        ShadowToast.reset();
        pull(activity.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The failed page adds nothing. Once hosts are restored, the same pull fetches page two
        // and gives feedback 1 at index 20, so the page number did not move on.
        assertEquals(20, rows(activity).size());
        System.setProperty("xh.hosts", hosts);
        pull(activity.findViewById(R.id.refreshLayout), -300);
        waitFor(() -> rows(activity).size() == 21);
        assertEquals("1", rows(activity).get(20).getId());

        // Deleted on the server first, so the delete from the list is answered as closed; the row
        // stays and the count remains 21.
        delete(rows(activity).get(0).getId());
        ShadowToast.reset();
        swipeDelete(list, 0);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("该反馈已经关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(21, rows(activity).size());
    }

    /**
     * Seeds a type 2 feedback marked solved (status 2), a type 4 marked ended (status 3) and a
     * fresh type 1, plus feedback 1. Rows come newest first, so index 0 is the fresh one waiting
     * for a reply and index 3 is feedback 1, already replied. The type labels follow 1 product
     * suggestion, 2 program error and 4 material error.
     */
    @Test
    public void rowsShowTheReplyStatusTypeAndUnreadDot() throws Exception {
        serverCall("PATCH", "/api/v1/feedback/" + saveFeedBack("com.example.homework", "作业本", 2, "程序出错了，已经解决的反馈") + "/solveStatus/2", "");
        serverCall("PATCH", "/api/v1/feedback/" + saveFeedBack("com.example.homework", "作业本", 4, "资料有错误，已经结束的反馈") + "/solveStatus/3", "");
        saveFeedBack("com.example.homework", "作业本", 1, "刚提交还在等待回复的反馈");
        MineFeedBackHistoryActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitFor(() -> rows(activity).size() == 4);
        settle();
        assertEquals("待回复 产品建议", row(list, 0));
        assertEquals("已结束 资料错误", row(list, 1));
        assertEquals("已解决 程序错误", row(list, 2));
        assertEquals("已回复 产品建议", row(list, 3));
        TextView unread = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.feed_back_status_tv);
        TextView waiting = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.feed_back_status_tv);
        // The right-hand compound drawable marks the state: a red dot on the replied row and a
        // different circle on the waiting row.
        assertEquals(R.drawable.draw_circle_red, shadowOf(unread.getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(R.drawable.draw_circle_trab, shadowOf(waiting.getCompoundDrawables()[2]).getCreatedFromResId());
        // the whole status word and its dot show inside the list
        int[] status = new int[2];
        int[] shown = new int[2];
        waiting.getLocationOnScreen(status);
        list.getLocationOnScreen(shown);
        // The right edge of the status text must not pass the list's right edge.
        assertTrue(status[0] + waiting.getWidth() <= shown[0] + list.getWidth());
    }

    /** Swipes the row open, taps its delete button and confirms. */
    private static void swipeDelete(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        SlidingButtonView row = (SlidingButtonView) list.findViewHolderForAdapterPosition(position).itemView;
        // A leftward drag of 300 px at y 20, from x 600 to 300 in five steps of 60, opens the
        // row's sliding buttons. The adapter must report the menu open before delete is tapped.
        drag(row, 600, 20, 300, 20);
        settle();
        assertTrue(((MineFeedBackHistoryAdapter) list.getAdapter()).menuIsOpen());
        row.findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要删除该条反馈吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Status text, one space, then type text of the row bound at that position, as in the waiting
     * product-suggestion row.
     */
    private static String row(RecyclerView list, int position) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.feed_back_status_tv)).getText() + " "
                + ((TextView) item.findViewById(R.id.app_name_type_tv)).getText();
    }

    private static MineFeedBackHistoryActivity open() {
        return launch(MineFeedBackHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineFeedBackHistoryActivity.class));
    }

    /**
     * The adapter's own data list, which reflects loaded and removed rows whatever is laid out on
     * screen.
     */
    private static List<FeedBackBean> rows(MineFeedBackHistoryActivity activity) {
        return ((MineFeedBackHistoryAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter()).getData();
    }

    /** Scrolls the list to its end, as a user does before pulling for more; returns what shows. */
    private static String atEnd(RecyclerView list) {
        // The last index is the item count minus one; scrolling there lays out the footer text as
        // well.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        return texts(list);
    }

    /** A vertical pull on the view: dy < 0 pulls up (load more), dy > 0 pulls down (refresh). */
    private static void pull(View view, int dy) {
        // Starts at mid-height; for dy of -300 each of the five moves goes 60 px up.
        float y = view.getHeight() / 2f;
        drag(view, 100, y, 100, y + dy);
        settle();
    }

    /**
     * Sends DOWN at the start, five MOVE events evenly spaced toward the end and 20 ms apart, then
     * UP at the end at 200 ms. All share one down time, so the view sees a single continuous
     * gesture.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Removes a feedback on the server for USER_ID, after which calls on it are answered as
     * closed.
     */
    private void delete(String id) throws Exception {
        serverCall("DELETE", "/api/v1/feedback/" + USER_ID + "/user/" + id + "/delete", null);
    }
}
