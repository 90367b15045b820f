/*
 * Base for screens that share a title bar. onCreate sets the shared layout, registers the screen
 * with App and routes both title buttons to onClick. It then inflates the subclass layout into
 * base_content, fills each @ViewInject field, and only then calls initViews, so subclasses find
 * their views ready. The title helpers change the bar after that. An optional fling detector sees
 * every touch before the views do and can finish the screen, and onDestroy takes the screen back
 * out of App's list.
 */
package com.fendevik.estimemall.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * Every screen with the title bar: the child layout goes below the bar, the @ViewInject fields are
 * filled, then initViews runs. The left title button closes the screen.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected View public_title_left;
    protected TextView tv_public_title_right;
    private TextView titleMiddle;
    /**
     * False until setSwipeBackEnable(true); dispatchTouchEvent consults the detector only while
     * this is set.
     */
    private boolean swipeBackEnable;
    /**
     * Built on the first enable and kept afterwards, so turning swipe back off and on again reuses
     * it.
     */
    private GestureDetector swipeDetector;

    protected abstract int getChildInflateLayout();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared layout must be set first, or the title views and base_content below cannot be
        // looked up.
        setContentView(R.layout.act_base);
        // Paired with removeActivity in onDestroy.
        App.getInstance().addActivity(this);
        public_title_left = findViewById(R.id.public_title_left);
        tv_public_title_right = (TextView) findViewById(R.id.public_title_right);
        titleMiddle = (TextView) findViewById(R.id.title_middle);
        public_title_left.setOnClickListener(this);
        tv_public_title_right.setOnClickListener(this);
        // A subclass returning 0 gets just the title bar and an empty content area.
        if (getChildInflateLayout() != 0) {
            getLayoutInflater().inflate(getChildInflateLayout(), (ViewGroup) findViewById(R.id.base_content));
        }
        // Runs after the inflate so ids from the child layout resolve, and before initViews so
        // injected fields are already set.
        injectViews();
        initViews();
    }

    private void injectViews() {
        // Walks from the runtime class up to BaseActivity without including it. For C extends B
        // extends BaseActivity it scans C's declared fields, then B's, so private fields at every
        // subclass level are filled.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject != null) {
                    try {
                        field.setAccessible(true);
                        // An id absent from the layout sets the field to null. A view whose class
                        // does not fit the field type makes set throw IllegalArgumentException.
                        field.set(this, findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void setTitleMiddleText(String text) {
        titleMiddle.setText(text);
    }

    public void showTitleLeftBtn() {
        public_title_left.setVisibility(View.VISIBLE);
    }

    /** Text, an icon left of it, or both; 0 is no icon. */
    public void showTitleRightBtn(String text, int iconResId) {
        tv_public_title_right.setText(text);
        tv_public_title_right.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        tv_public_title_right.setVisibility(View.VISIBLE);
    }

    /** A swipe to the right that starts at the left edge closes the screen. */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (enable && swipeDetector == null) {
            swipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The edge is 30 dp in pixels. At density 2 the edge strip is 60 px, and the
                    // swipe must travel more than 180 px to the right.
                    float edge = 30 * getResources().getDisplayMetrics().density;
                    // e1 is checked for null before its position is read. The last test keeps the
                    // vertical drift smaller than the horizontal travel, so a steep diagonal does
                    // not count.
                    if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > 3 * edge
                            && Math.abs(e2.getY() - e1.getY()) < e2.getX() - e1.getX()) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector first. Only an event it reports handled, such as a
        // closing fling, is kept from the views.
        if (swipeBackEnable && swipeDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Clicks on the right title button also land here, but they do nothing unless a subclass
        // overrides onClick.
        if (v.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
