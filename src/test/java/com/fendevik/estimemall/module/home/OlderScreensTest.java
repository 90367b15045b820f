/*
 * Robolectric tests for screens reached from the home activity: the daily sign-in tile in the
 * gv_self grid, both for a logged-in user and with no user id stored, plus a check that several
 * activities and the web view screen start. Each test begins from StandIn.server() in setUp. It
 * then logs in or clears the stored user id, builds activities directly, and checks toasts, the
 * local user DAO and the rows in the server's store.
 */
package com.fendevik.estimemall.module.home;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.toast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.activity.GroupBuyActivity;
import com.fendevik.estimemall.module.common.activity.GroupBuyFirstActivity;
import com.fendevik.estimemall.module.common.activity.GroupBuyPhonePayAct;
import com.fendevik.estimemall.module.common.activity.OrdersListActivity;
import com.fendevik.estimemall.module.home.activity.MainActivity;
import com.fendevik.estimemall.module.self.activity.SelfCenterAct;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.views.WebViewAct;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private static void signIn(MainActivity home) {
        GridView tiles = (GridView) home.findViewById(R.id.gv_self);
        // Builds the adapter's view for position 0 and checks its label before clicking, so a
        // reordered grid fails here instead of tapping some other tile.
        assertEquals("签到", ((TextView) tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.tv_service_item_type)).getText().toString());
        clickItem(tiles, 0);
    }

    @Test
    public void signInOnceADayFromTheGridHome() {
        loggedIn("13800000011", "123456");
        JsonObject account = StandIn.server().store.first("accounts", "accountId", "3");
        int before = Integer.parseInt(account.get("score").getAsString());
        // Set before MainActivity is built, so the home screen reads user type 2 during setup.
        PreferenceHelper.putString(GlobalConstants.USER_TYPE, "2");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(home);
        await(() -> "签到成功,时光币+10".equals(toast()));
        // The local copy must follow too: for a starting score of 50, the DAO must report 60 for
        // user 30.
        await(() -> String.valueOf(before + 10).equals(UserInfoDao.getInstance().getUserScore("30")));

        // A second tap on the same day must be refused, and the score read from the same account
        // object must stay at before + 10.
        signIn(home);
        await(() -> "今日已签到".equals(toast()));
        assertEquals(String.valueOf(before + 10), account.get("score").getAsString());
    }

    @Test
    public void loggedOutTheSignInAsksToLogInFirst() {
        PreferenceHelper.remove(GlobalConstants.USER_ID);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        signIn(home);
        // Checked right after the click, with no await.
        assertEquals("请注册登陆后签到", toast());
    }

    @Test
    public void theOlderScreensOpen() {
        loggedIn("13800000001", "123456");
        Class<?>[] screens = {SelfCenterAct.class, OrdersListActivity.class, GroupBuyFirstActivity.class,
                GroupBuyActivity.class, GroupBuyPhonePayAct.class};
        for (Class<?> screen : screens) {
            // asSubclass turns the Class<?> into the Activity subtype that buildActivity needs;
            // the assertion can only be reached if setup() finished without throwing.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertEquals(screen.getName(), activity.getClass().getName());
        }
        WebViewAct web = Robolectric.buildActivity(WebViewAct.class,
                new Intent().putExtra(WebViewAct.URL, "http://www.shop.example/activity/1.html")).setup().get();
        // Checks that the URL extra reached the wv_discuz web view, using the shadow's last loaded
        // URL.
        assertEquals("http://www.shop.example/activity/1.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_discuz)).getLastLoadedUrl());
    }
}
