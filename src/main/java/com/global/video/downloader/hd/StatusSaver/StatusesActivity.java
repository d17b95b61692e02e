/*
 * Shows a ViewPager, with three tab labels for pages 0, 1 and 2, once storage read permission is
 * granted. onCreate binds the views and then requests permission. A grant, whether immediate or
 * through onRequestPermissionsResult, leads to onStoragePermissionGranted, which records the
 * statusPermissDone flag and installs the pager adapter. A denial shows a toast and, when the
 * system will no longer show a rationale, a layout whose button opens this app's settings. Tab
 * labels move the pager, and the pager's page changes restyle the labels.
 */
package com.global.video.downloader.hd.StatusSaver;

import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.preferences.PreferenceStore;
import app.ui.common.StoragePermissions;
import status.ui.StatusPagerAdapter;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

public class StatusesActivity extends AppCompatActivity {

    /**
     * These selection-bar views are static, so all instances share them, and bindViews replaces
     * them each time an activity is created.
     */
    public static ConstraintLayout selectionBar;
    public static ImageView deleteButton;
    public static ImageView unselectedButton;
    public static android.widget.ImageView selectedBackButton;
    public static TextView selectedCountView;
    /**
     * Static entry point that restyles the tabs of the given activity; the page-change listener
     * calls it with the selected position.
     */
    public static void updateTabSelection(StatusesActivity activity, int position) {
        activity.highlightTab(position);
    }
    @SuppressLint("ResourceAsColor")
    public final void highlightTab(int position) {
        switch (position) {
            case 0:
                imagesTabView.setBackground(getResources().getDrawable(R.drawable.selection_items));
                imagesTabView.setTextColor(getResources().getColor(R.color.main_color));
                videosTabView.setBackground(null);
                videosTabView.setTextColor(getResources().getColor(R.color.white));
                savedTabView.setBackground(null);
                savedTabView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                imagesTabView.setBackground(null);
                imagesTabView.setTextColor(getResources().getColor(R.color.white));
                videosTabView.setBackground(getResources().getDrawable(R.drawable.selection_items));
                videosTabView.setTextColor(getResources().getColor(R.color.main_color));
                savedTabView.setBackground(null);
                savedTabView.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                imagesTabView.setBackground(null);
                imagesTabView.setTextColor(getResources().getColor(R.color.white));
                videosTabView.setBackground(null);
                videosTabView.setTextColor(getResources().getColor(R.color.white));
                savedTabView.setBackground(getResources().getDrawable(R.drawable.selection_items));
                savedTabView.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    public ViewPager viewPager;
    /**
     * Shown only after a denial with no rationale, and hidden again when permission is granted.
     */
    public RelativeLayout storagePermissionLayout;
    public Button allowStorageButton;
    public Button helpButton;
    public TextView helpTextView;
    public ConstraintLayout helpLayout;
    public StatusPagerAdapter adapter;
    public TextView imagesTabView;
    public TextView videosTabView;
    public TextView savedTabView;
    public PreferenceStore prefs;

    /**
     * Must run after setContentView, since every lookup searches the activity_statuses layout;
     * onCreate calls it before any field is used.
     */
    public final void bindViews() {
        viewPager = findViewById(R.id.viewPager);
        selectionBar = findViewById(R.id.includeItemSelected);
        deleteButton = findViewById(R.id.iv_ItemDelete);
        unselectedButton = findViewById(R.id.iv_ItemsUnselected);
        selectedBackButton = findViewById(R.id.iv_SelectedItemBack);
        selectedCountView = findViewById(R.id.tv_ItemsSelectedCount);
        imagesTabView = findViewById(R.id.txtStatusImages_Frag);
        videosTabView = findViewById(R.id.txtStatusVideos_Frag);
        savedTabView = findViewById(R.id.txtStatusSaved_Frag);
        storagePermissionLayout = findViewById(R.id.rl_allowStroage);
        allowStorageButton = findViewById(R.id.btn_allowStorage);
        helpButton = findViewById(R.id.btnHelp);
        helpTextView = findViewById(R.id.tvHelp);
        helpLayout = findViewById(R.id.includehelp);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statuses);
        bindViews();
        prefs = new PreferenceStore(this);
        // Called before the listeners are set; when permission is already held, the adapter is
        // installed right here and the listeners attach afterwards.
        requestStoragePermission();



        imagesTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG_MAINACTIVITY", "onClick: image");
                viewPager.setCurrentItem(0);
            }
        });
        videosTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG_MAINACTIVITY", "onClick: Video");
                viewPager.setCurrentItem(1);
            }
        });

        savedTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG_MAINACTIVITY", "onClick: saved");

                viewPager.setCurrentItem(2);
            }
        });
        // Tab styling is set only here, from the position onPageSelected receives; the tab click handlers move
        // the pager and leave the restyling to this path.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(StatusesActivity.this, position);
            }

        });

        allowStorageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens this app's system details screen, where storage permission can be turned
                // on by hand; on return, onRestart asks again while statusPermissDone is unset.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        helpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help and the pager swap visibility; helpButton below reverses this.
                helpLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
        });
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("PERMISSION_GRANTED", "here onRequestPermissionsResult Deleted Message");
        // Other request codes fall through the switch and do nothing.
        switch (requestCode) {
            // Request code 1 is the one requestStoragePermission uses. Every entry must be
            // granted; an empty grantResults array, from an interrupted request, counts as denied.
            case 1:
                boolean storagePermissionFlag = grantResults.length > 0;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        storagePermissionFlag = false;
                        break;
                    }
                }

                if (storagePermissionFlag) {
                    onStoragePermissionGranted();
                } else {
                    showPermissionDenied();
                }
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Asks again only while the flag is unset; once a grant has been recorded, restarts leave
        // the existing adapter in place.
        if (!prefs.getFlag("statusPermissDone")) {
            requestStoragePermission();
        }
    }

    public final void showPermissionDenied() {
        // shouldShowRequestPermissionRationale returns false after a denial marked "don't ask
        // again", so the settings layout appears then; otherwise only the toast shows, and a later
        // request can still prompt.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            storagePermissionLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, "Please allow Storage permission...", Toast.LENGTH_SHORT).show();

    }

    public final void onStoragePermissionGranted() {
        // Hides the settings layout that showPermissionDenied may have shown, now that the grant
        // has arrived.
        if (storagePermissionLayout.getVisibility() == View.VISIBLE) {
            storagePermissionLayout.setVisibility(View.GONE);
        }
        // The check skips a needless write; onRestart reads this flag to decide whether to ask
        // again.
        if (!prefs.getFlag("statusPermissDone"))
            prefs.setFlag("statusPermissDone", true);
        // Each call builds a fresh StatusPagerAdapter, so every grant path replaces the adapter
        // the pager holds.
        setupViewPager();
    }

    public final void requestStoragePermission() {
        // Below Android 6.0, permissions are granted at install time, so that branch treats
        // storage as available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only READ_EXTERNAL_STORAGE is checked, but the whole
            // StoragePermissions.STORAGE_PERMISSIONS set is requested with code 1, which
            // onRequestPermissionsResult matches; the answer arrives later, asynchronously.
            if (this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(StoragePermissions.STORAGE_PERMISSIONS, 1);

            } else {
                onStoragePermissionGranted();
            }
        } else {
            onStoragePermissionGranted();
        }
    }

    public final void setupViewPager() {
        adapter = new StatusPagerAdapter(StatusesActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }
}
