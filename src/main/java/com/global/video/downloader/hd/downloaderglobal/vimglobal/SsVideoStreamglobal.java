/*
 * Plays the video whose URL arrives in the launching intent's "video_url" extra. It uses a
 * VideoView with standard media controls and hides the action bar. Playback starts as soon as the
 * player has prepared the stream, and the back key finishes the activity.
 */
package com.global.video.downloader.hd.downloaderglobal.vimglobal;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import app.store.StoreLinks;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

public class SsVideoStreamglobal extends Activity implements StoreLinks {
    public VideoView videoView;

    public String videoUrl;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fb_video_playing_layoutglobal);
        Intent streamActivity = getIntent();
        videoUrl = streamActivity.getStringExtra("video_url");
        ActionBar actionBar = getActionBar();
        actionBar.hide();
        videoView = (VideoView) findViewById(R.id.video_stream);
        // If parsing the URL or setting up the player throws, the error is only logged; the view
        // stays empty and playback never starts.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri videoUri = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(videoUri);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        // Playback is started only once preparation completes, because starting earlier would have
        // nothing loaded to play.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
