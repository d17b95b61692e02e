package com.global.video.downloader.hd.downloaderglobal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

/**
 * The screen StatusMenu opens on Back: its button closes the app, Back returns to the menu.
 */
public class SponseredApp extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsored_app);
        findViewById(R.id.btnCloseApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }
}
