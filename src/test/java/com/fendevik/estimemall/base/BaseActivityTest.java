package com.fendevik.estimemall.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.eat.activity.EatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void titleOnlyScreenShowsItsTitleAndClosesOnBack() {
        EatActivity activity = Robolectric.buildActivity(EatActivity.class).setup().get();
        assertEquals("吃", ((TextView) activity.findViewById(R.id.title_middle)).getText().toString());
        View back = activity.findViewById(R.id.public_title_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.public_title_right).getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
