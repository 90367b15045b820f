/*
 * Full-screen video player: takes the address string from the "url" extra, parses it into a Uri,
 * attaches a MediaController for play, pause and seeking, and starts playback as soon as the
 * screen is created.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fendevik.estimemall.R;

/**
 * Plays the video at the "url" extra full screen, with the player's controls.
 */
public class VideoViewSubtitle extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
