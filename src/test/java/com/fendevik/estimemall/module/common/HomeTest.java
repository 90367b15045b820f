/*
 * Robolectric tests of the home screen, started the way the launcher would start it and filled
 * from the StandIn server. The home tab must fill its grids, list and carousel, start MainService
 * and, at an equal version, show no update prompt. A higher server version must raise the prompt,
 * and changing school while logged out must empty the cart. The five bottom tabs must swap
 * fragments, logging in from the personal tab must show the coins and logging out must return to
 * login. A manager account must see the manager entries.
 */
package com.fendevik.estimemall.module.common;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.returnTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.base.MainService;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.activity.HomeActivity;
import com.fendevik.estimemall.module.common.activity.SchoolListAct;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.fragment.ELifeFragment;
import com.fendevik.estimemall.module.common.fragment.HomeFragment;
import com.fendevik.estimemall.module.common.fragment.PersonCenterFragment;
import com.fendevik.estimemall.module.common.fragment.ShiChaQuanFragment;
import com.fendevik.estimemall.module.common.fragment.TimeBarFragment;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Starts the activity the manifest names as the launcher, as the phone's home screen would. */
    private static HomeActivity launch() {
        return launcher().get();
    }

    /**
     * Resolves the launcher intent through the package manager, so the test fails unless the
     * manifest names exactly one launcher activity, HomeActivity. The same intent then starts it.
     */
    private static ActivityController<HomeActivity> launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        assertEquals(HomeActivity.class.getName(), launchers.get(0).activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, main).setup();
    }

    /**
     * Runs pending main-looper work first, so a fragment transaction posted by a tab click has run
     * before contentLayout is read.
     */
    private static Fragment shown(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.contentLayout);
    }

    @Test
    public void theLauncherOpensTheHomeTabFilledFromTheStandIn() {
        ActivityController<HomeActivity> opened = launcher();
        HomeActivity home = opened.get();
        assertTrue(shown(home) instanceof HomeFragment);
        GridView types = (GridView) home.findViewById(R.id.gv_types);
        GridView eLife = (GridView) home.findViewById(R.id.gv_e_life);
        ListView merchants = (ListView) home.findViewById(R.id.listview);
        ViewPager carousel = (ViewPager) home.findViewById(R.id.viewPager);
        // The counts match the server's data: 4 types, 3 e-life entries and 2 merchants. The
        // carousel needs only an adapter.
        await(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4
                && eLife.getAdapter() != null && eLife.getAdapter().getCount() == 3
                && merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2
                && carousel.getAdapter() != null);
        // The launch must have started MainService. After four more seconds of looper time no
        // update prompt may show, because the server's version value equals the app's.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MainService.class.getName(), service.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(updatePrompt());

        // Coming back to the tab reloads it with one dot per carousel image.
        ViewGroup dots = (ViewGroup) home.findViewById(R.id.linearLayout);
        assertEquals(3, dots.getChildCount());
        // Pausing and resuming reloads the tab. The count stays at 3, not 6, so the reload
        // replaces the dots instead of adding another set.
        opened.pause().resume();
        StandIn.settle(1500);
        assertEquals(3, dots.getChildCount());
    }

    /**
     * Returns the shown AlertDialog whose title is the update prompt's, or null when none is
     * shown.
     */
    private static AlertDialog updatePrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "更新提示".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // Raises the server's version value above the app's. The finally block restores it so
        // later tests, which share the server, get no prompt.
        JsonObject version = StandIn.server().store.table("versions").get(0);
        version.addProperty("value1", "3.05");
        try {
            launch();
            // The prompt comes after the version check answers, so each pass advances the looper
            // clock half a second before looking.
            await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return updatePrompt() != null;
            });
        } finally {
            version.addProperty("value1", "3.04");
        }
        assertEquals("有新版本(V3.05),当前版本为V3.04,请更新,谢谢.",
                shadowOf(updatePrompt()).getMessage().toString());
    }

    @Test
    public void pickingAnotherSchoolWhileLoggedOutEmptiesTheCart() {
        // setUp's StandIn.server() has already emptied the cart, so it holds just this one product
        // when home launches.
        ProductBean water = new ProductBean();
        water.setProductId("3");
        water.setTypeId("3");
        ShoppingCar.getInstance().addProduct(water);
        HomeActivity home = launch();
        Fragment tab = shown(home);
        // Waits until the schools are cached in the database, so the school list screen has rows
        // to show.
        await(() -> !com.fendevik.estimemall.database.SchoolDAO.getInstance().getSchools().isEmpty());
        click(home, R.id.ll_school_select);
        SchoolListAct schools = next(home, SchoolListAct.class);
        ListView list = (ListView) schools.findViewById(R.id.lv);
        await(() -> list.getAdapter().getCount() == 2);
        // Picks the second school, and returnTo hands the pick back to home. Home must then show
        // the new name and store the school id in preferences. With no user logged in it must also
        // empty the cart while the home tab stays attached.
        clickItem(list, 1);
        returnTo(home, schools);
        assertEquals("延边职业技术学院", ((TextView) home.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("130002", PreferenceHelper.getString(GlobalConstants.SCHOOL, ""));
        assertEquals(0, ShoppingCar.getInstance().getAllJian());
        assertTrue(tab.isAdded());
    }

    @Test
    public void theFiveTabsSwitch() {
        HomeActivity home = launch();
        // Each click must leave the matching fragment in contentLayout; shown() idles first so the
        // transaction has run.
        click(home, R.id.ll_time_bar);
        assertTrue(shown(home) instanceof TimeBarFragment);
        click(home, R.id.ll_shicha_quan);
        assertTrue(shown(home) instanceof ShiChaQuanFragment);
        click(home, R.id.ll_e_life);
        assertTrue(shown(home) instanceof ELifeFragment);
        click(home, R.id.ll_center);
        assertTrue(shown(home) instanceof PersonCenterFragment);
        click(home, R.id.ll_home);
        assertTrue(shown(home) instanceof HomeFragment);
    }

    @Test
    public void logInFromMeSeeTheCoinsThenLogOut() {
        // The controller is kept so home can be paused and stopped while login is in front, then
        // restarted and resumed afterwards.
        ActivityController<HomeActivity> controller = launcher();
        HomeActivity home = controller.get();
        click(home, R.id.ll_center);
        shown(home);
        click(home, R.id.rl_info);
        controller.pause().stop();
        LoginActivity login = next(home, LoginActivity.class);
        StandIn.type(login, R.id.et_username, "13800000001");
        StandIn.type(login, R.id.et_pwd, "123456");
        click(login, R.id.bt_login);
        await(login::isFinishing);
        returnTo(home, login);
        controller.restart().resume();
        shown(home);
        // The expected text is built from the score the server holds for account "1".
        String coins = StandIn.server().store.first("accounts", "accountId", "1").get("score").getAsString();
        await(() -> ("时光币 : " + coins).equals(((TextView) home.findViewById(R.id.tv_user_score)).getText().toString()));

        // Logging out clears the stored user id and opens the login screen.
        click(home, R.id.ll_exit);
        assertEquals("", PreferenceHelper.getString(GlobalConstants.USER_ID, ""));
        next(home, LoginActivity.class);
    }

    @Test
    public void aManagerSeesTheManagerEntries() {
        // This login runs before launch and sets GlobalVariable.isManager; setUp's
        // StandIn.server() had reset it to false. The manager entries are visible while the verify
        // entry is gone.
        StandIn.loggedIn("13800000007", "123456");
        HomeActivity home = launch();
        assertTrue(GlobalVariable.isManager);
        click(home, R.id.ll_center);
        shown(home);
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.rl_add_product).getVisibility());
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.rl_add_product_history).getVisibility());
        assertEquals(android.view.View.GONE, home.findViewById(R.id.rl_vertify).getVisibility());
    }
}
