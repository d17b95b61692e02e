/*
 * Shows the privacy policy screen until its read button is tapped; after that, the stored
 * FirstTime flag sends later launches straight to StatusMenu. The button sets that flag and opens
 * StatusMenu. Tapping the policy text opens the policy page in whatever app handles a view intent
 * for it.
 */
package com.global.video.downloader.hd;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.preferences.PreferenceStore;

import com.global.video.downloader.hd.downloaderglobal.StatusMenu;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

public class PrivacyPolicy extends AppCompatActivity {

    public PreferenceStore prefs;
    public Button readPrivacyButton;
    public TextView privacyTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

        privacyTextView = findViewById(R.id.tv_Privacy);
        readPrivacyButton = findViewById(R.id.btnReadPrivacy);

        prefs = new PreferenceStore(this);
        // finish() only ends the activity after onCreate returns, so the listeners below are still
        // set up on this path.
        if (prefs.getFlag("FirstTime")) {
            startActivity(new Intent(this, StatusMenu.class));

            finish();
        }

        readPrivacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before StatusMenu starts, so this screen is skipped on the
                // next launch.
                prefs.setFlag("FirstTime", true);
                startActivity(new Intent(PrivacyPolicy.this, StatusMenu.class));
            }
        });

        privacyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/privacy-policy"));
                startActivity(i);
            }
        });
    }
}
