/*
 * Drives the app's account screens under Robolectric against StandIn.server(): registering with an
 * SMS code and a school picked from the school list, logging in and the login field checks,
 * resetting and changing the password, editing the profile's QQ, and unlocking, naming and
 * switching nickname slots. The login and register helpers each build a fresh LoginActivity and
 * act through view ids. The tests judge each outcome by the last toast, by PreferenceHelper values
 * or by view text. Results that depend on a server answer arrive later, so they are polled with
 * await instead of asserted at once.
 */
package com.fendevik.estimemall.module.self.activity;

import static com.fendevik.estimemall.StandIn.await;
import static com.fendevik.estimemall.StandIn.click;
import static com.fendevik.estimemall.StandIn.clickItem;
import static com.fendevik.estimemall.StandIn.codeFor;
import static com.fendevik.estimemall.StandIn.loggedIn;
import static com.fendevik.estimemall.StandIn.next;
import static com.fendevik.estimemall.StandIn.toast;
import static com.fendevik.estimemall.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.SchoolDAO;
import com.fendevik.estimemall.module.common.activity.SchoolListAct;
import com.fendevik.estimemall.module.common.activity.SelfInfoAct;
import com.fendevik.estimemall.module.common.domain.Schoolbean;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Puts school 130001 into the local school table. register picks row 0 of the school list and
     * expects this school's name, and registerWithTheLoggedCodeThenLogIn expects this id as the
     * saved school.
     */
    @Before
    public void setUp() {
        StandIn.server();
        Schoolbean school = new Schoolbean();
        school.setSchoolId("130001");
        school.setName("延边大学");
        SchoolDAO.getInstance().insertSchool(school);
    }

    /**
     * Returns right after the click without waiting for an answer, so callers either assert a
     * local check's toast at once or await the server's toast.
     */
    private static LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, account);
        type(login, R.id.et_pwd, password);
        click(login, R.id.bt_login);
        return login;
    }

    /** Registers through the register screen, choosing the school in the school list. */
    private static void register(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_mobile, mobile);
        click(register, R.id.tv_getcode);
        // The code button must already be disabled when the click returns, before any answer
        // arrives.
        assertFalse(register.findViewById(R.id.tv_getcode).isEnabled());
        // The code can only be typed once codeFor has one for this number, so this waits for the
        // send-code request to finish.
        await(() -> codeFor(mobile) != null);
        click(register, R.id.tv_school);
        SchoolListAct schools = next(register, SchoolListAct.class);
        ListView list = (ListView) schools.findViewById(R.id.lv);
        clickItem(list, 0);
        // Robolectric does not hand the list screen's result back by itself. Passing an intent for
        // SchoolListAct lets receiveResult find the matching request and call register's
        // onActivityResult with the code and intent the list screen set.
        shadowOf(register).receiveResult(new Intent(register, SchoolListAct.class),
                shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("选择学校 : 延边大学", ((TextView) register.findViewById(R.id.tv_school)).getText().toString());
        type(register, R.id.et_mobile_code, codeFor(mobile));
        type(register, R.id.et_pwd, password);
        click(register, R.id.bt_login);
        // A finishing screen marks success, and only after that is the registration toast checked.
        await(register::isFinishing);
        assertEquals("注册成功", toast());
    }

    @Test
    public void registerWithTheLoggedCodeThenLogIn() {
        register("13700000001", "pass01");
        loggedIn("13700000001", "pass01");
        // The expected 2 and 130001 match the userType that AccountApi's register call gives each
        // new account and the school id chosen in register.
        assertFalse(PreferenceHelper.getString(GlobalConstants.USER_ID, "").isEmpty());
        assertEquals("2", PreferenceHelper.getString(GlobalConstants.USER_TYPE, ""));
        assertEquals("130001", PreferenceHelper.getString(GlobalConstants.SCHOOL, ""));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        // This number logs in with 123456 in editTheQqOfTheProfile, so the account exists and the
        // server refuses the password, not an unknown user.
        LoginActivity login = login("13800000001", "nope");
        await(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginChecksItsFieldsBeforeAsking() {
        LoginActivity login = login("", "x");
        // Asserted without await because an empty username is refused on the device before any
        // request is made.
        assertEquals("请输入用户名", toast());
        type(login, R.id.et_username, "13800000001");
        // A single space must count as no password, so the app rejects a blank password before
        // sending.
        type(login, R.id.et_pwd, " ");
        click(login, R.id.bt_login);
        assertEquals("请输入密码", toast());
        // Only these cases are pinned: eleven digits starting with 1 pass, while ten digits or a
        // leading 2 fail.
        assertTrue(Tools.isMobile("13800000001"));
        assertFalse(Tools.isMobile("1380000000"));
        assertFalse(Tools.isMobile("23800000001"));
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithTheNewOne() {
        register("13700000002", "old002");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Forget-password opens the same RegisterActivity, which is told apart here only by its
        // title.
        click(login, R.id.tv_forget_pwd);
        RegisterActivity reset = next(login, RegisterActivity.class);
        assertEquals("重置密码", ((TextView) reset.findViewById(R.id.title_middle)).getText().toString());
        type(reset, R.id.et_mobile, "13700000002");
        click(reset, R.id.tv_getcode);
        // Unlike register, this also waits for the code to be non-empty before typing it.
        await(() -> codeFor("13700000002") != null && !codeFor("13700000002").isEmpty());
        type(reset, R.id.et_mobile_code, codeFor("13700000002"));
        type(reset, R.id.et_pwd, "new002");
        click(reset, R.id.bt_login);
        await(reset::isFinishing);
        // Success is judged by logging in with the new password.
        loggedIn("13700000002", "new002");
    }

    @Test
    public void changeThePasswordAfterAWrongOldOneIsRefused() {
        register("13700000003", "old003");
        loggedIn("13700000003", "old003");
        // Settings relies on the session that the loggedIn call above left behind.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_modify_pwd);
        ModifyPasswordActivity modify = next(settings, ModifyPasswordActivity.class);
        type(modify, R.id.et_old_pwd, "wrong");
        type(modify, R.id.et_new_pwd, "new003");
        type(modify, R.id.et_new_pwd_copy, "new003");
        click(modify, R.id.bt_ok);
        // A wrong old password must leave the screen open so the change can be retried.
        await(() -> "修改密码失败".equals(toast()));
        assertFalse(modify.isFinishing());
        // Only the old password is retyped; the two new-password fields keep their text from the
        // first try.
        type(modify, R.id.et_old_pwd, "old003");
        click(modify, R.id.bt_ok);
        await(modify::isFinishing);
        loggedIn("13700000003", "new003");
    }

    @Test
    public void editTheQqOfTheProfile() {
        loggedIn("13800000001", "123456");
        SelfInfoAct info = Robolectric.buildActivity(SelfInfoAct.class).setup().get();
        // The QQ row must open an AlertDialog, fetched as the latest one Robolectric saw, whose
        // input_et field takes the new number.
        click(info, R.id.rl_qq);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText("123456789");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        TextView qq = (TextView) info.findViewById(R.id.qq_tv);
        // The row changes only after the server answers, so its text is polled.
        await(() -> "123456789".equals(qq.getText().toString()));
    }

    @Test
    public void unlockNameAndChooseANickname() {
        register("13700000004", "pass04");
        // Writes 300 coins straight into the account row. After registration the account has one
        // nickname, so AccountApi charges SLOT_PRICES[1] = 200 for the next slot, and the unlock
        // succeeds and leaves 100.
        StandIn.server().store.first("accounts", "mobile", "13700000004").addProperty("score", "300");
        loggedIn("13700000004", "pass04");
        // Kept so the test can later prove that the switch changes the saved user id.
        String firstUserId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        ChangeNameActivity names = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        RecyclerView list = (RecyclerView) names.findViewById(R.id.recyclerview);
        // AccountApi pads the list to six rows, one per SLOT_PRICES entry. At least two laid-out
        // children are needed before row 1 can be clicked.
        await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 1);

        // Row 0 is the nickname made at registration, so row 1 is the first locked slot.
        click(list.getChildAt(1).findViewById(R.id.civ_head));
        Dialog unlock = ShadowDialog.getLatestDialog();
        click(unlock.findViewById(R.id.btn_sure));
        await(() -> "解锁成功".equals(toast()));
        // A freshly unlocked slot has no name, so its row shows the placeholder text.
        await(() -> "在此输入昵称".equals(slotName(list, 1)));

        click(list.getChildAt(1).findViewById(R.id.tv_username));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_edit)).setText("夜猫子");
        click(edit.findViewById(R.id.btn_sure));
        await(() -> "夜猫子".equals(slotName(list, 1)));

        // img_default makes this slot the default nickname, and the saved USER_ID must move to
        // that slot's user.
        click(list.getChildAt(1).findViewById(R.id.img_default));
        await(() -> "切换成功".equals(toast()));
        assertNotEquals(firstUserId, PreferenceHelper.getString(GlobalConstants.USER_ID, ""));
        await(() -> list.getChildAt(1).findViewById(R.id.img_default).isSelected());
    }

    /**
     * Runs pending main-looper work, such as posted server answers, then forces a layout, because
     * RecyclerView binds its rows only during layout. The 480 by 2000 box gives it a fixed size to
     * lay out into.
     */
    private static String slotName(RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_username)).getText().toString();
    }
}
