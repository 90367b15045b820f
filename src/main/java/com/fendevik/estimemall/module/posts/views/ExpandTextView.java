/*
 * Shows text capped at four lines, with a tappable label under it that switches between the capped
 * height and the full height. The expand flag is shared state. setExpand sets it together with the
 * line cap and the label text. setText reads it after layout to decide whether the label should
 * show at all.
 */
package com.fendevik.estimemall.module.posts.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A long text shown in a few lines, with 全文/收起 to open and close it.
 */
public class ExpandTextView extends LinearLayout {
    /**
     * The cap that applies while collapsed, and also the threshold above which the toggle label
     * becomes visible.
     */
    private static final int COLLAPSED_LINES = 4;
    private final TextView contentText;
    private final TextView toggleText;
    private boolean expand;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        addView(contentText);
        toggleText = new TextView(context);
        toggleText.setTextColor(0xff3f51b5);
        addView(toggleText);
        toggleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag changes only the cap and the label; visibility is left as
                // setText last set it, so the label stays on screen for collapsing again.
                setExpand(!expand);
            }
        });
        // Starts collapsed, which also gives the label its first text.
        setExpand(false);
    }

    public void setText(CharSequence text) {
        contentText.setText(text);
        // The line count is only known once the text view has been laid out, so the check is
        // posted to run after layout instead of running at once.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // The label shows while expanded or when there are more than four lines. Five
                // lines give 5 > 4, so it shows; exactly four lines hide it.
                toggleText.setVisibility(expand || contentText.getLineCount() > COLLAPSED_LINES ? VISIBLE : GONE);
            }
        });
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // Integer.MAX_VALUE removes the cap entirely while expanded.
        contentText.setMaxLines(expand ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleText.setText(expand ? "收起" : "全文");
    }
}
