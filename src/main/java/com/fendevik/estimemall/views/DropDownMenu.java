/*
 * Builds a vertical layout with a 44 dp tab row over a frame. From bottom to top, the frame stacks
 * the content, a translucent shade and a white popup frame. Tabs and popup views pair by list
 * position: tapping tab i shows popup i alone, colors its tab and shows the shade. currentTab
 * records which tab is open, or -1 when none is. Tapping the open tab, tapping the shade or
 * calling closeMenu hides the popup and shade and resets the tab color.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over the content; a tab opens its popup view over the content, and a second tap,
 * the shade or closeMenu closes it.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Stays -1 while no popup is open; isShowing and setTabText both depend on it.
     */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        // Truncates rather than rounds: 44 dp at density 1.5 gives 66 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Call after construction with the tab titles, popup views and content. Each call adds its
     * tabs and views to those already there.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied into a final local so each click listener keeps its own tab position.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(getResources().getColor(R.color.black));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Index 0 puts the content at the bottom of the frame's stack, under the shade and popups
        // added at 1 and 2.
        containerView.addView(contentView, 0);
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        // Tapping the shaded content closes the open popup instead of reaching the content.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1);
        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        popupMenuViews.setBackgroundColor(Color.WHITE);
        // Wrap-content height lets the popup hang from the top over only part of the content.
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void switchMenu(int index) {
        // A tap on the open tab closes it rather than reopening it.
        if (currentTab == index) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            // Tab and popup are walked with the same index, so the tab list must hold a tab for
            // each popup.
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.black));
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTab = index;
    }

    /** Sets the text of the tab that is open. */
    public void setTabText(String text) {
        // Ignored when no popup is open, so call it before closeMenu, which clears currentTab.
        if (currentTab != -1) {
            tabs.get(currentTab).setText(text);
        }
    }

    /** Resets the second tab, the one of the jobs of a category. */
    public void setSecondText(String text) {
        // Needs at least two tabs to be set up.
        tabs.get(1).setText(text);
    }

    public boolean isShowing() {
        return currentTab != -1;
    }

    public void closeMenu() {
        // Closing when nothing is open does nothing.
        if (currentTab != -1) {
            tabs.get(currentTab).setTextColor(getResources().getColor(R.color.black));
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTab = -1;
        }
    }
}
