/*
 * Robolectric tests of behaviour shared by screens: the title bar of a title-only screen, and the
 * App-level record of open activities. The second test registers a MainActivity by hand next to a
 * normally set-up EatActivity. It then checks that cleanActivity finishes the others and keeps the
 * main one.
 */
package com.fendevik.estimemall.base;

import static com.fendevik.estimemall.StandIn.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.drink.activity.DrinkActivity;
import com.fendevik.estimemall.module.eat.activity.EatActivity;
import com.fendevik.estimemall.module.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void titleOnlyScreenShowsItsTitleAndClosesOnBack() {
        EatActivity activity = Robolectric.buildActivity(EatActivity.class).setup().get();
        // The middle slot holds the screen's title. The left back button is visible and the right
        // slot is gone.
        assertEquals("吃", ((TextView) activity.findViewById(R.id.title_middle)).getText().toString());
        View back = activity.findViewById(R.id.public_title_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.public_title_right).getVisibility());
        click(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appKeepsOpenScreensAndCleaningLeavesOnlyTheGridHome() {
        App app = App.getInstance();
        EatActivity eat = Robolectric.buildActivity(EatActivity.class).setup().get();
        // MainActivity is only built, not set up, so it is added to App by hand. EatActivity is
        // found without that step, so its setup is what registers it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        app.addActivity(main);
        assertSame(eat, app.containsAct(EatActivity.class));
        assertNull(app.containsAct(DrinkActivity.class));

        // Afterwards exactly one activity stays recorded, the MainActivity, and it is not
        // finishing.
        app.cleanActivity();
        assertTrue(eat.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(1, app.getCurrentActivitySize());
        assertSame(main, app.containsAct(MainActivity.class));
    }
}
