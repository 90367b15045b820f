/*
 * Drives the job screens end to end under Robolectric: filtering and paging the job list inside a
 * bare FragmentActivity host, searching by name, opening job details, applying for a job and
 * listing past applications, and the time-bar feed. Each test calls StandIn.server() first. Each
 * test then waits with await until an adapter reaches the row count that the server's data should
 * give, instead of reading the screens at once. The apply test also reads the server's store
 * afterwards, to check that a second attempt still left a single application.
 */
package com.fendevik.estimemall.module.common;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.settle;
import static com.fendevik.estimemall.StandIn.toast;
import static com.fendevik.estimemall.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.module.common.activity.ApplyJobActivity;
import com.fendevik.estimemall.module.common.activity.JobDetailActivity;
import com.fendevik.estimemall.module.common.activity.JobRecordActivity;
import com.fendevik.estimemall.module.common.activity.JobSearchActivity;
import com.fendevik.estimemall.module.common.fragment.JobContentFragment;
import com.fendevik.estimemall.module.common.fragment.TimeBarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobTest {

    /**
     * Runs before every test, so each one starts against the server set up by StandIn.server().
     */
    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Adds the fragment to android.R.id.content with commitNow, so its views exist in the host as
     * soon as this returns and findViewById can reach them.
     */
    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The drop-down menu's i-th popup list, after tapping its tab. */
    private static AbsListView menu(FragmentActivity host, int i) {
        // Walks the drop-down menu by child position. Child 0 holds the tabs, and the child at
        // index 2 of child 1 holds one popup list per tab in tab order, so the same index i picks
        // both the tab and its list.
        ViewGroup menu = (ViewGroup) host.findViewById(R.id.dropDownMenu);
        click(((ViewGroup) menu.getChildAt(0)).getChildAt(i));
        AbsListView popup = (AbsListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(i);
        // Waits until the popup holds more than one entry, so callers never click into a list that
        // is still empty or holds a single row.
        await(() -> popup.getAdapter() != null && popup.getAdapter().getCount() > 1);
        return popup;
    }

    /**
     * The job RecyclerView is the first child of the menu's content container, the same container
     * that holds the popup lists.
     */
    private static RecyclerView jobs(FragmentActivity host) {
        ViewGroup menu = (ViewGroup) host.findViewById(R.id.dropDownMenu);
        return (RecyclerView) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void filterJobsByTypeAndSettlement() {
        FragmentActivity host = host(new JobContentFragment());
        RecyclerView list = jobs(host);
        TextView more = (TextView) host.findViewById(R.id.moreTv);
        // A first page of 10 jobs comes with the more button shown; once the first filter cuts the
        // list to 8, the button is hidden.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Each filter narrows the list further: entry 1 of tab 0 leaves 8 jobs, entry 1 of the
        // 3-entry tab 1 leaves 4, and entry 2 of tab 3 leaves 1.
        clickItem(menu(host, 0), 1);
        await(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, more.getVisibility());
        AbsListView kinds = menu(host, 1);
        await(() -> kinds.getAdapter().getCount() == 3);
        clickItem(kinds, 1);
        await(() -> list.getAdapter().getItemCount() == 4);
        clickItem(menu(host, 3), 2);
        await(() -> list.getAdapter().getItemCount() == 1);
        // RecyclerView creates row views only on layout, so it is measured and laid out by hand at
        // 480 by 800 before getChildAt(0) can return the one remaining row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("餐厅服务员6", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void moreFetchesTheNextPage() {
        FragmentActivity host = host(new JobContentFragment());
        RecyclerView list = jobs(host);
        await(() -> list.getAdapter().getItemCount() == 10);
        // Tapping more appends the next page to the 10 rows already shown, giving 12, rather than
        // replacing them.
        click(host, R.id.moreTv);
        await(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchAJobByName() {
        JobSearchActivity search = Robolectric.buildActivity(JobSearchActivity.class).setup().get();
        type(search, R.id.et_search, "家教");
        // The search runs on the Enter key sent to the field, so a key-down event is dispatched to
        // it directly.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_content);
        // The adapter can still be null until results arrive, hence the null check inside the
        // wait.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    /**
     * Opens the detail screen for the job id given as the jobId extra and returns once the title
     * text is non-empty, that is, once the job has been shown.
     */
    private static JobDetailActivity detail(int jobId) {
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class, new Intent().putExtra("jobId", jobId)).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_job_title);
        await(() -> title.getText().length() > 0);
        return detail;
    }

    @Test
    public void aJobThatIsNotThereOpensEmptyAndIsNotApplied() {
        loggedIn("13800000001", "123456");
        // Built without a jobId extra, the screen has no job to load; after the settle pauses,
        // tapping apply must start no activity.
        JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class).setup().get();
        settle(1000);
        click(detail, R.id.tv_apply);
        settle(1000);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void applyForAJobOnceAndFindItInMyApplications() {
        loggedIn("13800000001", "123456");
        JobDetailActivity detail = detail(5);
        click(detail, R.id.tv_apply);
        ApplyJobActivity[] apply = new ApplyJobActivity[1];
        // next is called only after peekNextStartedActivity sees a started intent, and only once,
        // because the one-element array keeps the result across polls of the lambda.
        await(() -> {
            if (apply[0] == null && org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null) {
                apply[0] = next(detail, ApplyJobActivity.class);
            }
            return apply[0] != null;
        });
        // A submit with every field empty only yields the name prompt; after all four fields are
        // typed, the second submit finishes the screen with the success toast.
        click(apply[0], R.id.tv_apply);
        assertEquals("请填入姓名!", toast());
        type(apply[0], R.id.et_name, "小明");
        type(apply[0], R.id.et_major, "数学");
        type(apply[0], R.id.et_phone, "13800000001");
        type(apply[0], R.id.et_qq, "12345");
        click(apply[0], R.id.tv_apply);
        await(apply[0]::isFinishing);
        assertEquals("报名成功", toast());

        // The new application must show as the single row of the records list.
        JobRecordActivity records = Robolectric.buildActivity(JobRecordActivity.class).setup().get();
        ListView list = (ListView) records.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Reopening the same job and applying again yields the already-applied toast, and the
        // store still holds exactly one application for job 5.
        JobDetailActivity again = detail(5);
        click(again, R.id.tv_apply);
        await(() -> "您已经申请过该职位,请耐心等待!".equals(toast()));
        assertEquals(1, StandIn.server().store.where("applications", a -> "5".equals(a.get("jobId").getAsString())).size());
    }

    @Test
    public void theTimeBarFeedListsItsItems() {
        FragmentActivity host = host(new TimeBarFragment());
        ListView feed = (ListView) host.findViewById(R.id.lv_time_bar);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 2);
        // getView builds the first row straight from the adapter, so its title can be read without
        // laying out the ListView.
        View first = feed.getAdapter().getView(0, null, feed);
        assertEquals("校园歌手大赛", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // Switching to the rb_job tab must hide the feed.
        click(host, R.id.rb_job);
        assertFalse(feed.isShown());
    }
}
