/*
 * Shows an emoji panel in a popup window pinned to the bottom of the activity's window. The
 * constructor builds an empty FrameLayout as the window's content, and setListener fills it with a
 * panel from EmojiUtil. setListener has to be called before showPopupWindow, or the window opens
 * with nothing in it.
 */
package com.fendevik.estimemall.module.posts.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fendevik.estimemall.module.posts.fragment.FaceFragment;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;

/**
 * The emoji panel as a window at the bottom of the screen.
 */
public class EmotionsKeyBoardPopWindow extends PopupWindow {
    /**
     * Adds no members of its own, so any FaceFragment emoji listener logic fits here and callers
     * of this window name only this type.
     */
    public interface OnEmojiClickListener extends FaceFragment.OnEmojiClickListener {
    }

    private final Activity activity;
    private final FrameLayout content;

    public EmotionsKeyBoardPopWindow(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        content = new FrameLayout(activity);
        setContentView(content);
        // Gives the window a transparent background so that outside touches can dismiss it, which
        // PopupWindow needs a background for on some platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setListener(OnEmojiClickListener listener) {
        // Clears the panel left by any earlier call, so after each call exactly one panel is
        // shown, bound to the newest listener.
        content.removeAllViews();
        content.addView(EmojiUtil.createPanel(activity, listener));
    }

    public void showPopupWindow() {
        // The decor view serves only as the anchor that supplies the window token; the offsets are
        // 0, so the panel sits flush with the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
