package com.fendevik.estimemall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.net.VolleyCallBack;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.MallServer;

/**
 * Test helper: the server stand-in, started once for the JVM, with the app's hosts pointed at it
 * through the proxy settings; and a wait that runs the main looper while Volley's threads work.
 */
public class StandIn {
    private static MallServer server;

    /**
     * The stand-in, started on first use; each call also clears what the app keeps in statics
     * between screens, as a freshly started app would have it.
     */
    public static synchronized MallServer server() {
        // Statics outlive a test in the same JVM. They are reset on every call, so each test
        // starts logged out with an empty cart.
        com.fendevik.estimemall.config.GlobalVariable.isManager = false;
        com.fendevik.estimemall.config.GlobalVariable.canSendMsg = true;
        com.fendevik.estimemall.base.ShoppingCar.getInstance().clear();
        // Started once per JVM, and never stopped. Data changed in its store carries over to later
        // tests.
        if (server == null) {
            try {
                // The path is relative to the working directory the tests run from.
                server = new MallServer(new File("stubs/server"));
                int port = server.start(0);
                // JVM-wide proxy properties send plain-HTTP requests made through java.net to this
                // port, whatever host they name.
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", String.valueOf(port));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    public static void await(BooleanSupplier done) {
        // A 15 s deadline; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs callbacks that Volley's threads posted to the main looper; the sleep gives
            // those threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag, and the loop goes on until done or the deadline.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Lets a screen finish loading, as a user looks at it before tapping on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The last verification code the stand-in logged for this mobile. */
    public static String codeFor(String mobile) {
        String code = null;
        for (String line : server().log) {
            if (line.startsWith("SMS code for " + mobile + ": ")) {
                // Takes the text after the last space. Later matches overwrite earlier ones, so
                // the newest code wins; with no match it is null.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Types into the field with this id, as a user would. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps a view as a finger would. */
    public static void click(View view) {
        pressable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position of a list or grid, scrolled on screen as a user would. */
    public static View row(AdapterView<?> list, int position) {
        await(() -> {
            // Child indexes count from the first visible row, so null means the row is not laid
            // out yet. setSelection scrolls to it for the next try.
            if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
                list.setSelection(position);
                return false;
            }
            return true;
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the row at this position of a list or grid. */
    public static void clickItem(AdapterView<?> list, int position) {
        View row = row(list, position);
        pressable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the view into view, then fails for one that is not shown, has no size or lies
     * outside the window: a finger can't press it.
     */
    private static void pressable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        // Passing true scrolls at once, without animation, so the check below sees the final
        // position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when no part of the view is inside the window.
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)) {
            fail("a finger can't press " + view + " (shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + ", on screen " + seen + ")");
        }
    }

    /** Starts the screen the given one asked for last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the last started intent is taken and must name exactly this class; a null intent
        // also fails.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        // setup runs create, start and resume, so views and loads are live.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in through the login screen and waits until it closes. */
    public static void loggedIn(String account, String password) {
        com.fendevik.estimemall.module.self.activity.LoginActivity login =
                Robolectric.buildActivity(com.fendevik.estimemall.module.self.activity.LoginActivity.class).setup().get();
        type(login, com.fendevik.estimemall.R.id.et_username, account);
        type(login, com.fendevik.estimemall.R.id.et_pwd, password);
        click(login, com.fendevik.estimemall.R.id.bt_login);
        await(login::isFinishing);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    public static void returnTo(Activity parent, Activity child) {
        // The child's own intent is passed as the request the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Collects the one answer of a call. */
    public static class Answer<T> implements VolleyCallBack<T> {
        T result;
        VolleyError error;

        @Override
        public void loadSucceed(T result) {
            this.result = result;
        }

        @Override
        public void loadFailed(VolleyError error) {
            this.error = error;
        }

        public T get() {
            // A success with a null result never counts as done, so it ends in a timeout.
            await(() -> result != null || error != null);
            if (error != null) {
                // A failed call fails the test with the Volley error as cause.
                throw new AssertionError(error);
            }
            return result;
        }
    }

}
