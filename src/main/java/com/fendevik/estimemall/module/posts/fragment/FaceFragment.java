/*
 * Hosts the emoji grid and routes its clicks to the activity it is attached to, if that activity
 * implements the listener.
 */
package com.fendevik.estimemall.module.posts.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevik.estimemall.module.posts.bean.Emoji;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;

/**
 * The emoji panel below a comment box; its clicks go to the host activity.
 */
public class FaceFragment extends Fragment {
    /**
     * The host activity implements this. Delete is a separate call because the last cell has no
     * emoji.
     */
    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    private OnEmojiClickListener listener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement it leaves listener null, and then taps on the panel
        // do nothing.
        if (context instanceof OnEmojiClickListener) {
            listener = (OnEmojiClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return EmojiUtil.createPanel(getActivity(), listener);
    }
}
