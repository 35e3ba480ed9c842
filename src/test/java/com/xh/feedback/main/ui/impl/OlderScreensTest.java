/*
 * Covers the older main screen's history tab, its detail screen with a satisfied or dissatisfied
 * rating, the closed-feedback dialog and the tab's load-more retry. Tests open MainActivity and
 * switch the pager to the history tab. The list is found through the FeedBackHistoryFragment in
 * the fragment manager, and each row is read as product, type, state and assessment joined by
 * spaces. Detail screens come from openNext, paging gestures go to the list's parent through
 * pullUp, and serverGet checks what the server stored.
 */
package com.xh.feedback.main.ui.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.view.XhViewPager;
import com.xh.common.widget.ButtonToast;
import com.xh.feedback.PlatformTestCase;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;

public class OlderScreensTest extends PlatformTestCase {
    /**
     * The pager starts on tab 0 and the history button moves it to 1, where the one seeded row,
     * feedback 1, shows as replied and not rated. Choosing dissatisfied and submitting stores
     * assessment 2 on the server, replaces the buttons with the chosen label and shows a success
     * toast.
     */
    @Test
    public void historyTabRowOpensDetailWhoseDissatisfiedAssessmentTheServerKeeps() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        XhViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.history).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = historyList(main);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("智慧课堂 产品建议 已回复 未评价", row(list, 0));

        list.getChildAt(0).performClick();
        FeedBackDetailActivity detail = (FeedBackDetailActivity) openNext(main);
        waitFor(() -> texts(root(detail)).contains("平台回复"));
        assertTrue(texts(root(detail)).contains("板书导出功能已列入下个版本的计划"));
        assertEquals("已回复", text(detail, R.id.answer));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.satisfied).getVisibility());

        detail.findViewById(R.id.dissatisfied).performClick();
        detail.findViewById(R.id.submit_history).performClick();
        waitFor(() -> "不满意".equals(text(detail, R.id.already_dissatisfied_tv)));
        assertEquals(2, serverGet("/api/v1/feedback/1/detail").getAsJsonObject().get("assessment").getAsInt());
        // This toast carries its text in a custom view, so the text is read from getView.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("评价成功"));
        ButtonToast.showShortToast(detail, "网络不给力"); // the next toast, while this one still shows
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("网络不给力"));
        // The layout for an existing rating shows, and both rating buttons are gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.already_satisfied).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.satisfied).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.dissatisfied).getVisibility());
    }

    /** Rows and the detail show the reply status and the assessment; the detail's photos open the viewer. */
    @Test
    public void replyStatusAndAssessmentShownInRowsAndDetail() throws Exception {
        // The rated feedback is saved with two photos, given solve status 2 and then assessment 1
        // through the GET assessment call. A second feedback is left waiting, so with feedback 1
        // there are three rows, newest first.
        String photo1 = seeded("icon-classroom/classroom.png");
        String photo2 = seeded("icon-library/library.png");
        String rated = saveFeedBack("com.example.library", "资源中心", 2, "已经回复并评价为满意的反馈", photo1, photo2);
        serverCall("PATCH", "/api/v1/feedback/" + rated + "/solveStatus/2", "");
        serverCall("GET", "/api/v1/feedback/assessment/" + rated + "?assessment=1", null);
        saveFeedBack("com.example.library", "资源中心", 2, "还在等待回复的反馈");
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.history).performClick();
        RecyclerView list = historyList(main);
        waitFor(() -> list.getChildCount() == 3);
        // On this screen the waiting row reads unknown and unrated, while the status 2 row reads
        // not replied with assessment 1 shown as satisfied.
        assertEquals("资源中心 程序错误 未知 未评价", row(list, 0));
        assertEquals("资源中心 程序错误 未回复 满意", row(list, 1));

        list.getChildAt(1).performClick();
        FeedBackDetailActivity detail = (FeedBackDetailActivity) openNext(main);
        // For a feedback already rated, the detail hides the recovery section and the rating
        // buttons and shows the stored rating.
        waitFor(() -> texts(root(detail)).contains("反馈说明:    已经回复并评价为满意的反馈"));
        assertEquals("未回复", text(detail, R.id.answer));
        assertEquals(View.GONE, detail.findViewById(R.id.xh_recovery).getVisibility());
        assertEquals("满意", text(detail, R.id.already_dissatisfied_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.satisfied).getVisibility());

        ((ViewGroup) detail.findViewById(R.id.feedback_img)).getChildAt(1).performClick();
        // The second photo view is index 1, so the viewer Intent gets 1 and both paths in saved
        // order.
        Intent see = shadowOf(detail).getNextStartedActivity();
        assertEquals(SeeFeedBackImgActivity.class.getName(), see.getComponent().getClassName());
        assertEquals(1, see.getIntExtra("SEE_FEEDBACK_IMG", -1));
        assertArrayEquals(new String[]{photo1, photo2}, see.getStringArrayExtra("SEE_FEEDBACK_IMG_ALL"));

        // A feedback stays the same entry whatever its reply: a set of them finds it once replied and rated.
        FeedBackBean waiting = new FeedBackBean("资源中心", 2, 1700000000000L, 0, 0, "已经回复并评价为满意的反馈", null, null, rated);
        FeedBackBean replied = new FeedBackBean("资源中心", 2, 1700000000000L, 2, 1, "已经回复并评价为满意的反馈", "已处理", null, rated);
        assertTrue(new HashSet<>(List.of(waiting)).contains(replied));
    }

    /** A closed (deleted) feedback answers code 2000: the detail says so and closes on confirm. */
    @Test
    public void closedFeedbackDetailSaysSoAndCloses() throws Exception {
        // Deleting feedback 1 closes it. This detail takes a feedBackBean extra, filled here with
        // only an id and an app name.
        serverCall("DELETE", "/api/v1/feedback/" + USER_ID + "/user/1/delete", null);
        FeedBackBean bean = new FeedBackBean();
        bean.setId("1");
        bean.setAppName("智慧课堂");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedBackDetailActivity.class);
        intent.putExtra("feedBackBean", bean);
        FeedBackDetailActivity detail = launch(FeedBackDetailActivity.class, intent);
        // Waits for the confirm dialog's layout, not just any dialog, since its tips view is read
        // next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tips) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该反馈已经关闭", ((TextView) dialog.findViewById(R.id.confirm_tips)).getText().toString());
        // Confirming finishes the detail screen.
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(detail.isFinishing());
    }

    /** The older history loads 20 a page; a failed load-more asks for the same page again. */
    @Test
    public void olderHistoryRetriesAFailedPage() throws Exception {
        // Twenty rows fill the first page, and with feedback 1 the second page holds one row.
        for (int i = 0; i < 20; i++) {
            saveFeedBack("com.example.library", "资源中心", 2, "第" + i + "条反馈");
        }
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.history).performClick();
        RecyclerView list = historyList(main);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        settle();

        String hosts = System.getProperty("xh.hosts");
        // A port freed right after binding gives a host that refuses connections, so the load-more
        // fails and a toast shows.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("xh.hosts", "feedback.example=http://127.0.0.1:" + socket.getLocalPort());
        }
        ShadowToast.reset();
        pullUp((View) list.getParent());
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Nothing is appended on failure. With hosts restored, the same pull loads feedback 1 as
        // row 21, whose app name shows once it is scrolled into view.
        assertEquals(20, list.getAdapter().getItemCount());
        System.setProperty("xh.hosts", hosts);
        pullUp((View) list.getParent());
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        settle();
        assertTrue(texts(list).contains("智慧课堂"));
    }

    /**
     * settle first so the pager has attached the fragment; get() throws NoSuchElementException if
     * no FeedBackHistoryFragment is attached.
     */
    private static RecyclerView historyList(MainActivity main) {
        settle();
        FeedBackHistoryFragment fragment = (FeedBackHistoryFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FeedBackHistoryFragment).findFirst().get();
        return fragment.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Reads laid-out child views, not adapter positions, so index 0 is the first row on screen.
     */
    private static String row(RecyclerView list, int index) {
        View item = list.getChildAt(index);
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.product, R.id.type, R.id.state, R.id.evaluate}) {
            out.append(out.length() > 0 ? " " : "").append(((TextView) item.findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * A fixed upward pull of 300 px from mid-height at x 100: 60 px per MOVE, 20 ms apart, then
     * settle.
     */
    private static void pullUp(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 100, y - i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 100, y - 300, 0));
        settle();
    }

    /**
     * The window's decor view, so text checks see the whole screen.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
