/*
 * Calls SelfDataTool's getCode, register and login directly against StandIn.server(), with no
 * screen involved. Each call gets the application context and a StandIn.Answer, and the test reads
 * the result through Answer.get(). An isSuccess of 0 means accepted and 1 means refused.
 */
package com.fendevik.estimemall.module.self.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.fendevik.estimemall.StandIn;
import com.fendevik.estimemall.StandIn.Answer;
import com.fendevik.estimemall.module.self.domain.GetCodeResult;
import com.fendevik.estimemall.module.self.domain.LoginResult;
import com.fendevik.estimemall.module.self.domain.RegisterResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelfDataToolTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the send-code refusal if there is one, so register is only called once codeFor can
     * supply a code; otherwise returns register's isSuccess.
     */
    private int register(String mobile, String password) {
        Answer<GetCodeResult> code = new Answer<>();
        SelfDataTool.getInstance().getCode(app, "1", mobile, code);
        if (code.get().getIsSuccess() != 0) {
            return code.get().getIsSuccess();
        }
        Answer<RegisterResult> reg = new Answer<>();
        // School 130001 is the id the login test expects back as school_type.
        SelfDataTool.getInstance().register(app, "1", mobile, "", password, StandIn.codeFor(mobile), "", "130001", reg);
        return reg.get().getIsSuccess();
    }

    private LoginResult login(String mobile, String password) {
        Answer<LoginResult> login = new Answer<>();
        SelfDataTool.getInstance().login(app, "1", mobile, password, login);
        return login.get();
    }

    @Test
    public void registeredUserLogsInWithHisPassword() {
        assertEquals(0, register("13900000001", "secret1"));
        LoginResult result = login("13900000001", "secret1");
        assertEquals(0, result.getIsSuccess());
        assertNotNull(result.getData().getUserId());
        assertEquals("2", result.getData().getUserType());
        assertEquals("130001", result.getData().getSchool_type());
    }

    @Test
    public void wrongPasswordAndDuplicateMobileAreRefused() {
        assertEquals(0, register("13900000002", "secret2"));
        assertEquals(1, login("13900000002", "wrong").getIsSuccess());
        // The second sign-up is refused already at getCode, because AccountApi's sendCode refuses
        // type 1 for a known mobile, and that refusal is what register returns.
        assertEquals(1, register("13900000002", "other"));
    }
}
