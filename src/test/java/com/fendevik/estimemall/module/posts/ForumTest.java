/*
 * Robolectric tests for the forum: reading the newest posts, posting text with a picture picked
 * from a gallery, commenting and replying, liking only once, following, tipping, searching, and
 * the muted-user and double-tap guards. Every test starts in setUp from StandIn.server() and a
 * login, then drives activities with clicks and typing. It checks toasts, views and the rows of
 * the server store's posts, comments and accounts tables. The helpers read a view's text, fetch a
 * post row, host NewFragment in a bare activity and open a post's detail screen, and the tests
 * combine them.
 */
package com.fendevik.estimemall.module.posts;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.toast;
import static com.fendevik.estimemall.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.posts.activity.FansActivity;
import com.fendevik.estimemall.module.posts.activity.ImagePickerActivity;
import com.fendevik.estimemall.module.posts.activity.PersonDetailActivity;
import com.fendevik.estimemall.module.posts.activity.PostBarActivity;
import com.fendevik.estimemall.module.posts.activity.PostsActivity;
import com.fendevik.estimemall.module.posts.activity.PostsDetailActivity;
import com.fendevik.estimemall.module.posts.activity.SearchPostsActivity;
import com.fendevik.estimemall.module.posts.fragment.NewFragment;
import com.fendevik.estimemall.utils.ButtonUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Before
    public void setUp() {
        StandIn.server();
        loggedIn("13800000001", "123456");
    }

    /**
     * A TextView gives its text directly; any other view must be a ViewGroup whose first child is
     * a TextView, or the cast throws.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }

    private static JsonObject post(int id) {
        // The key is spelled aritcle_id, as in the store's rows, and the id is matched as a
        // string, so post(2) looks for "2".
        return StandIn.server().store.first("posts", "aritcle_id", String.valueOf(id));
    }

    private static RecyclerView newest() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so rv_posts can be found on the very next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewFragment()).commitNow();
        RecyclerView posts = (RecyclerView) host.findViewById(R.id.rv_posts);
        // Needs at least two items and at least one laid-out child, so callers can use
        // getChildAt(0).
        await(() -> posts.getAdapter().getItemCount() >= 2 && posts.getChildCount() > 0);
        return posts;
    }

    private static PostsDetailActivity detail(int id) {
        // Opens the post with user id 20 in the intent and returns only once tv_content shows
        // non-empty text.
        PostsDetailActivity detail = Robolectric.buildActivity(PostsDetailActivity.class,
                new Intent().putExtra("articleId", id).putExtra(GlobalConstants.USER_ID, "20")).setup().get();
        await(() -> !text(detail.findViewById(R.id.tv_content)).isEmpty());
        return detail;
    }

    /** A user's pause between two taps. */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so callers need not declare InterruptedException.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void readTheNewestPostsAndOpenOne() {
        // 更多 shows on a post with more than ten comments.
        List<JsonObject> all = StandIn.server().store.table("posts");
        // Copies the first comment eleven times onto the last post in the table, which gives that
        // post more than ten comments.
        JsonObject comment = StandIn.server().store.table("comments").get(0);
        for (int i = 0; i < 11; i++) {
            JsonObject more = comment.deepCopy();
            // add replaces the copy's aritcle_id with the last post's, so every copy counts for
            // that post.
            more.add("aritcle_id", all.get(all.size() - 1).get("aritcle_id"));
            StandIn.server().store.insert("comments", more);
        }
        RecyclerView posts = newest();
        View first = posts.getChildAt(0);
        String content = text(first.findViewById(R.id.tv_content));
        click(first.findViewById(R.id.tv_more));
        // The cast relies on the list's context being the hosting activity, which is handed to
        // next() together with the expected detail class.
        PostsDetailActivity detail = next((android.app.Activity) posts.getContext(), PostsDetailActivity.class);
        // The detail screen must show the same content as the row that was tapped.
        await(() -> content.equals(text(detail.findViewById(R.id.tv_content))));
    }

    /** The phone's pictures: one, the file the test made. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set the path before Robolectric creates the provider; it must be
         * set before any query runs.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, selection or order, returns exactly one row holding
            // only the DATA column, set to picture.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture});
            return cursor;
        }

        /**
         * The writing operations do nothing: no type, no new uri, zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void postATextWithAPicture() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created the empty file,
        // and a plain copy onto it would throw.
        Files.copy(new File("stubs/server/docroot/post/1.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Gallery.picture = picture.getAbsolutePath();
        // Registered under MediaStore.AUTHORITY, so image queries made through the media store are
        // answered by Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        PostBarActivity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        click(bar, R.id.ll_post);
        // The start intent is captured, not followed, so PostsActivity can be built through a
        // controller that is kept for the pause and resume below.
        Intent start = shadowOf(bar).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<PostsActivity> controller = Robolectric.buildActivity(PostsActivity.class, start).setup();
        PostsActivity posting = controller.get();
        type(posting, R.id.et_content, "图书馆占座[微笑]");
        click(posting, R.id.btn_picture);
        ImagePickerActivity picker = next(posting, ImagePickerActivity.class);
        // Position 0 is the only picture Gallery offers; tv_done confirms the choice.
        clickItem(((GridView) picker.findViewById(R.id.gv_images)), 0);
        click(picker, R.id.tv_done);
        // Runs PostsActivity through pause and resume, as happens on coming back from the picker,
        // before posting.
        controller.pause().resume();
        click(posting, R.id.btn_post);
        // The screen finishing is the signal that posting ended; the toast is checked afterwards.
        await(posting::isFinishing);
        assertEquals("发布成功", toast());

        List<JsonObject> all = StandIn.server().store.table("posts");
        // The new post is taken as the last row of the posts table, and its thumbs path must start
        // with /post/.
        JsonObject mine = all.get(all.size() - 1);
        assertEquals("图书馆占座[微笑]", mine.get("article_content").getAsString());
        assertTrue(mine.get("article_thumbs").getAsString().startsWith("/post/"));
        // A fresh NewFragment must show the new post's text on its first row.
        assertEquals("图书馆占座[微笑]", text(newest().getChildAt(0).findViewById(R.id.tv_content)));
    }

    @Test
    public void commentAndReply() {
        PostsDetailActivity detail = detail(1);
        click(detail, R.id.ll_comment);
        // The 600 ms gap keeps the ll_zan tap from counting as a fast double click; the last test
        // shows that a 5 ms gap does count as one.
        pause(600);
        click(detail, R.id.ll_zan);
        // A like disables ll_zan, and the wait uses that as its signal.
        await(() -> !detail.findViewById(R.id.ll_zan).isEnabled());
        type(detail, R.id.et_comment, "我也去吃了");
        click(detail, R.id.btn_send);
        // The comment's text is stored in huifuContent.
        await(() -> StandIn.server().store.first("comments", "huifuContent", "我也去吃了") != null);

        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_comment);
        await(() -> comments.getChildCount() >= 2);
        // Tapping row 0's own ll_comment makes the next send a reply to that comment, which is
        // stored with comment_type 2 and the commented user's name.
        click(comments.getChildAt(0).findViewById(R.id.ll_comment));
        type(detail, R.id.et_comment, "同感");
        click(detail, R.id.btn_send);
        await(() -> StandIn.server().store.first("comments", "huifuContent", "同感") != null);
        JsonObject reply = StandIn.server().store.first("comments", "huifuContent", "同感");
        assertEquals(2, reply.get("comment_type").getAsInt());
        assertEquals("延吉烤肉店", reply.get("comment_username").getAsString());
    }

    @Test
    public void aPostIsLikedOnlyOnce() {
        PostsDetailActivity detail = detail(2);
        click(detail, R.id.ll_zan);
        // Waits until post 2's row has a praise array with exactly one entry.
        await(() -> post(2).has("praise") && post(2).getAsJsonArray("praise").size() == 1);
        TextView zan = (TextView) detail.findViewById(R.id.tv_zan);
        await(() -> "1".equals(zan.getText().toString()));
        // The like count shown and the disabled button must both reflect the single like.
        assertFalse(detail.findViewById(R.id.ll_zan).isEnabled());

        // A fresh detail screen for the same post is tapped after the 600 ms pause; it must answer
        // with the refusal toast and leave praise at one entry.
        PostsDetailActivity again = detail(2);
        pause(600);
        click(again, R.id.ll_zan);
        assertEquals("不能重复赞", toast());
        assertEquals(1, post(2).getAsJsonArray("praise").size());
    }

    @Test
    public void followAUserWhoThenListsMeAsAFan() {
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class,
                new Intent().putExtra(GlobalConstants.USER_ID, "20")).setup().get();
        // Both the follow button and the nickname must be visible before the tap.
        await(() -> person.findViewById(R.id.iv_attention).isShown() && "配送员".equals(text(person.findViewById(R.id.tv_nick))));
        click(person, R.id.iv_attention);
        await(() -> "关注成功".equals(toast()));

        // Logs in as a second account, whose fans list must then hold exactly one row, named 小明.
        loggedIn("13800000007", "123456");
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        StandIn.settle(1500);
        click(fans, R.id.tv_fans);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.rv_list);
        await(() -> list.getChildCount() == 1 && "小明".equals(text(list.getChildAt(0).findViewById(R.id.tv_name))));

        PersonDetailActivity noPosts = Robolectric.buildActivity(PersonDetailActivity.class,
                new Intent().putExtra(GlobalConstants.USER_ID, "10")).setup().get();
        // Opening user 10 only has to load the nickname.
        await(() -> "小明".equals(text(noPosts.findViewById(R.id.tv_nick))));
    }

    @Test
    public void tipAUserAndBothBalancesChange() {
        JsonObject giver = StandIn.server().store.first("accounts", "accountId", "1");
        JsonObject receiver = StandIn.server().store.first("accounts", "accountId", "3");
        // Scores are stored as strings and parsed here; account 1 gives the tip and account 3
        // receives it.
        int giverBefore = Integer.parseInt(giver.get("score").getAsString());
        int receiverBefore = Integer.parseInt(receiver.get("score").getAsString());
        PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class,
                new Intent().putExtra(GlobalConstants.USER_ID, "30")).setup().get();
        click(person, R.id.iv_reward);
        // The latest dialog is the one opened by the iv_reward tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_edit)).setText("100");
        click(dialog.findViewById(R.id.btn_sure));
        await(() -> "打赏成功".equals(toast()));
        // The objects fetched before the tip are read again, so for balances of 500 and 200 the
        // test expects 400 and 300.
        assertEquals(giverBefore - 100, Integer.parseInt(giver.get("score").getAsString()));
        assertEquals(receiverBefore + 100, Integer.parseInt(receiver.get("score").getAsString()));
    }

    @Test
    public void searchPostsByAWord() {
        PostBarActivity bar = Robolectric.buildActivity(PostBarActivity.class).setup().get();
        click(bar, R.id.ll_search);
        SearchPostsActivity search = next(bar, SearchPostsActivity.class);
        type(search, R.id.et_search, "冷面");
        // The search runs only from an Enter key-down event dispatched on the search field.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.rv_content);
        // The adapter may still be null at first; exactly one post must match 冷面.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aMutedUserCannotPostAndATapTooSoonIsDropped() {
        // The account is marked muted before logging in again, so that this login sees the flag.
        StandIn.server().store.first("accounts", "accountId", "1").addProperty("muted", "1");
        try {
            loggedIn("13800000001", "123456");
            assertFalse(GlobalVariable.canSendMsg);
            PostsActivity posting = Robolectric.buildActivity(PostsActivity.class).setup().get();
            type(posting, R.id.et_content, "hello");
            click(posting, R.id.btn_post);
            assertEquals("您已被禁言", toast());
        } finally {
            StandIn.server().store.first("accounts", "accountId", "1").remove("muted");
            GlobalVariable.canSendMsg = true;
        }
        pause(600);
        // After 600 ms idle the check is not a fast double click; the next check, 5 ms later, is
        // one.
        assertFalse(ButtonUtils.isFastDoubleClick());
        pause(5);
        assertTrue(ButtonUtils.isFastDoubleClick());
    }
}
