/*
 * Hosts a two-tab screen: a search tab that finds videos and a downloads tab that lists, selects
 * and deletes saved files. Changing tabs swaps the action bar menu, and the search box hands each
 * submitted query to the search fragment. setUpDownloadButton binds a quality list to the download
 * menu item. Pressing that item opens a quality dialog, then a confirmation dialog, and finally
 * downloadVideo, which queues the file with the system DownloadManager. A receiver for finished
 * downloads is registered in onCreate; onResume and onStop then toggle it, using the
 * receiverRegistered flag.
 */
package com.global.video.downloader.hd.downloaderglobal.vimglobal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.dialog.DialogHelper;
import app.common.keyboard.KeyboardHelper;
import app.ui.fragment2.LazyLoadable;
import app.ui.ProgressActivity;
import app.ui.fragment.DownloadAllFragment;
import app.ui.fragment.VimeoSearchFragment;
import app.video.list.DirectoryItem;
import app.video.list.QualityAdapter;
import app.video.list.QualityItem;
import app.video.list.TabPagerAdapter;
import app.video.download.core.main.feature.receiver.DownloadReceiver;
import app.video.download.core.main.feature.screen.ScreenHelper;
import app.store.StoreLinks;

import com.global.video.downloader.hd.downloaderglobal.DMWebVideoView;
import com.global.video.downloader.hd.downloaderglobal.viewglobal.PagerAdapterSlidingTabglobal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NewApi")
public class SsStartActivityglobal extends ProgressActivity implements LazyLoadable, StoreLinks {
    public static final String logTag = SsStartActivityglobal.class.getSimpleName();
    /**
     * Set from getPackageName in onCreate, so it stays empty until an instance has been created.
     */
    public static String packageName = "";
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public PagerAdapterSlidingTabglobal tabStrip;
    public int screenWidth;
    /**
     * Parallel to fragments: entry i is the tab title for fragment i, and both lists are filled by
     * setUpTabs.
     */
    public ArrayList<String> titles = new ArrayList();
    public ArrayList<Fragment> fragments = new ArrayList();
    public MenuItem searchItem, downloadItem;
    public SearchView searchView;
    /**
     * Assigned in onCreateOptionsMenu; setUpSearch, setUpDownloadButton and the page-change
     * listener all dereference it, so they must not run before the menu exists.
     */
    public Menu optionsMenu;
    /**
     * Static, so it is shared by every instance; onKeyDown dereferences it on each back key press,
     * so it must be assigned before such a press arrives.
     */
    public static DMWebVideoView videoWebView;

    public ProgressDialog loadingDialog;
    public String downloadPath;

    public DownloadReceiver downloadReceiver;
    public IntentFilter downloadFilter;

    /**
     * Prevents a double registration or unregistration of the receiver. onCreate registers it and
     * sets this to true, so the first onResume after creation skips registering.
     */
    public boolean receiverRegistered = false;
    public MenuInflater minflater;
    public DownloadAllFragment downloadsFragment;

    @Override
    public void onBackPressed() {
        // Shows an ad before the default back handling runs.
        StartAppAd.showAd(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setUpTabs must run before setUpDownloadReceiver and getDownloadsFragment, because both read
        // the fragments list that it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_vdoglobal);
        ScreenHelper.setFullScreen(this, true);
        ScreenHelper.setKeepScreenOn(this, true);
        viewPager = (ViewPager) findViewById(R.id.pager);

        tabStrip = (PagerAdapterSlidingTabglobal) findViewById(R.id.pagertabviewstrip);
        // Hidden here, then made visible again inside setUpTabs once the pager is attached.
        tabStrip.setVisibility(View.GONE);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_indicator_color));
        tabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        tabStrip.setTextColor(getResources().getColor(R.color.main_color));
        setUpTabs();
        computeScreenWidth();
        packageName = getPackageName();

        setUpDownloadReceiver();
        // Cached for the menu handlers and the delete dialog; it is null if the fragment at index
        // 1 is not a DownloadAllFragment.
        downloadsFragment = getDownloadsFragment();
    }

    public static Menu getMenu(SsStartActivityglobal sStartActivity) {
        return sStartActivity.optionsMenu;
    }

    public static MenuInflater getInflater(SsStartActivityglobal sStartActivity) {
        return sStartActivity.minflater;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        minflater = getMenuInflater();
        // The inflater is kept in minflater so that the page-change listener can re-inflate either
        // menu into optionsMenu later.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.optionsMenu = menu;
        setUpSearch();
        // With a null list, the download item only shows a hint until a quality list is bound.
        setUpDownloadButton(null);
        return true;
    }

    public static SearchView getSearchView(SsStartActivityglobal sStartActivity) {
        return sStartActivity.searchView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps back through the web view's history; only when there is none left
            // does it fall through to onBackPressed.
            if (videoWebView.canGoBack()) {
                videoWebView.goBack();
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The delete, mark, unmark and refresh items are all handled through
            // downloadsFragment; deletion first asks for confirmation, and only if something is
            // selected.
            case R.id.delete: {
                if (downloadsFragment.hasSelected()) showDeleteDialog();
                else {
                    Toast.makeText(this.getApplicationContext(), "No item selected", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.markall:
                downloadsFragment.selectAll();
                break;

            case R.id.unmarkall:
                downloadsFragment.deselectAll();
                break;

            case R.id.action_refresh:
                downloadsFragment.loadVideoList();
                break;

            case R.id.action_privacy: {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit")));
            }
            break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Skipped right after onCreate, which has already registered the receiver; after onStop it
        // registers again.
        if (!receiverRegistered) {
            this.registerReceiver(this.downloadReceiver, downloadFilter);
            receiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (receiverRegistered) {
            // Unregistering in onStop pairs with the re-registration in onResume, so the receiver
            // is live only while the flag is true.
            this.unregisterReceiver(this.downloadReceiver);
            receiverRegistered = false;
        }
        super.onStop();
    }

    /**
     * fragments and titles are parallel lists. Index 0 is the search tab and index 1 is the
     * downloads tab, and getHomeFragment and getDownloadsFragment rely on that order.
     */
    public final void setUpTabs() {
        tabStrip.setVisibility(View.VISIBLE);
        // The search fragment goes in first, so it becomes tab 0 and the tab titled by title_home.
        Fragment videoFragment = Fragment.instantiate(this, VimeoSearchFragment.class.getName(), null);
        fragments.add(videoFragment);
        titles.add(getString(R.string.title_home).toUpperCase(Locale.US));

        Fragment downloadsFragment = Fragment.instantiate(this, DownloadAllFragment.class.getName(), null);
        fragments.add(downloadsFragment);
        titles.add(getString(R.string.title_hot_music).toUpperCase(Locale.US));

        // The adapter receives these same list objects, so the tab order here is the order the
        // pager shows.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setShouldExpand(true);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any tab other than the first gets the manager menu. Going back to tab 0 restores
                // the main menu, and because inflation creates new MenuItems, the search view and
                // the download listener have to be bound again.
                if (position != 0) {
                    getMenu(SsStartActivityglobal.this).clear();
                    getInflater(SsStartActivityglobal.this).inflate(R.menu.menu_manager, getMenu(SsStartActivityglobal.this));
                } else {
                    getMenu(SsStartActivityglobal.this).clear();
                    getInflater(SsStartActivityglobal.this).inflate(R.menu.menu_main, getMenu(SsStartActivityglobal.this));
                    // Passing null drops any quality list bound before the switch, so a video has
                    // to be chosen again before the download item opens the dialog.
                    setUpDownloadButton(null);
                    setUpSearch();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0, true);
        // With only two tabs, a limit of 2 keeps both fragments alive while the other is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    public final void showDeleteDialog() {
        // Only the positive answer deletes the selected items and then shows an ad. The negative
        // answer, the back key and an outside touch all just close the dialog.
        Dialog dialog = DialogHelper.createDialog(this, R.drawable.ico, R.string.title_del, R.string.yes_del, R.string.no_del, R.string.descript_del,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        downloadsFragment.deleteSelected();
                        StartAppAd.showAd(SsStartActivityglobal.this);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keycode, KeyEvent arg2) {
                // Returning false leaves every key to the dialog's own handling, so back still
                // cancels it.
                return false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public DownloadAllFragment getDownloadsFragment() {
        if (fragments != null && fragments.size() > 0) {
            // The downloads tab is expected at index 1, as set up by setUpTabs; the instanceof
            // check makes the method return null rather than fail with a cast error when another
            // type sits there.
            Fragment fragment = fragments.get(1);
            if (fragment instanceof DownloadAllFragment) {
                return (DownloadAllFragment) fragment;
            }
        }
        return null;
    }

    public final VimeoSearchFragment getHomeFragment() {
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof VimeoSearchFragment) {
                return (VimeoSearchFragment) fragment;
            }
        }
        return null;
    }

    public int computeScreenWidth() {
        // Reads the display's current width in pixels. onCreate calls this once, so a later
        // rotation does not update screenWidth unless it is called again.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        return screenWidth;
    }

    public void hideSearchKeyboard() {
        if (searchView != null) {
            // Losing focus fires the focus listener set in setUpSearch, which collapses the search
            // item and clears the query.
            searchView.clearFocus();
            KeyboardHelper.hideKeyboard(this, searchView);
        }
    }


    /**
     * Requires an earlier showLoading call, which is what creates loadingDialog.
     */
    public void dismissProgress() {
        loadingDialog.dismiss();
    }

    public final void setUpDownloadReceiver() {
        this.downloadFilter = new IntentFilter();
        // This action string is the one DownloadManager broadcasts when a download finishes.
        this.downloadFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        // Depends on setUpTabs having filled fragments; the receiver is built with the downloads
        // tab's current list of videos.
        ArrayList<DirectoryItem> items = getDownloadsFragment().queryVideos(this);
        this.downloadReceiver = new DownloadReceiver(this, items);
        registerReceiver(this.downloadReceiver, this.downloadFilter);
        receiverRegistered = true;
    }

    public void showLoading() {
        // Each call creates a new dialog and overwrites the reference, so dismissProgress can only
        // close the most recent one.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("");
        loadingDialog.setMessage("Loading data. Please wait...");
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    public void setUpSearch() {
        // Looked up again on every call, because each menu inflation replaces the item and its
        // action view.
        searchItem = optionsMenu.findItem(R.id.action_search);
        Log.i("SETUP_SEARCH", "setUpSearch: m_item " + optionsMenu.findItem(R.id.action_search));
        Log.i("SETUP_SEARCH", "setUpSearch: " + searchItem.getActionView());
        searchView = (SearchView) searchItem.getActionView();
        searchView.setSubmitButtonEnabled(true);
        // The hint is wrapped in a font tag so it shows in white.
        searchView.setQueryHint(Html.fromHtml("<font color = #ffffff>"
                + getResources().getString(R.string.title_search) + "</font>"));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Ties the search box to the searchable configuration of this activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Log.i("SETUP_SEARCH", "onQueryTextSubmit: " + getMenu(SsStartActivityglobal.this));
                searchVideos(s);
                // Returning false leaves the default submit handling to SearchView after the query
                // has been passed on to searchVideos.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // When focus is lost, the item is collapsed and the text emptied, so the box
                // always reopens blank; the null check covers the manager menu, which has no
                // search item.
                if (!isFocus) {
                    MenuItem searchItem = getMenu(SsStartActivityglobal.this).findItem(R.id.action_search);
                    if (searchItem != null) {
                        searchItem.collapseActionView();
                    }
                    getSearchView(SsStartActivityglobal.this).setQuery("", false);
                }
            }
        });
    }

    public void searchVideos(String s) {
        VimeoSearchFragment searchFragment = getHomeFragment();
        if (searchFragment != null) {
            // Switches to the search tab first; if the page actually changes, the page listener
            // rebuilds the main menu.
            viewPager.setCurrentItem(0, true);
            searchFragment.searchVideos(s);
            setUpDownloadButton(null);
        }
    }

    public void showQualityDialog(final ArrayList<QualityItem> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialog));
        LayoutInflater inflater = getLayoutInflater();
        View customView = inflater.inflate(R.layout.vido_quality_layoutglobal, null);
        ListView qualitiesList = (ListView) customView.findViewById(R.id.qualities_list);
        // The dialog is created before its view is set, so the cancel and item listeners can close
        // it directly.
        final AlertDialog alertDialog = builder.create();
        TextView mCancel = (TextView) customView.findViewById(R.id.cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialog.dismiss();
            }
        });
        final QualityAdapter qualityAdapter = new QualityAdapter(this, list);
        qualitiesList.setAdapter(qualityAdapter);
        qualitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The confirmation dialog is opened first, and then the quality picker is closed,
                // so only the confirmation stays on screen.
                confirmDownload(list, i);
                alertDialog.dismiss();
            }
        });
        qualityAdapter.notifyDataSetChanged();
        alertDialog.setView(customView);
        alertDialog.setCanceledOnTouchOutside(false);
        // Dialog size depends on the screen width class
        if (screenWidth >= 1080) {
            // Screens 1080 pixels wide or more get a 1080 by 1200 dialog; widths from 720 to 1079
            // get 720 by 800, and anything narrower gets 480 by 533. For example, a 900-pixel
            // screen gets 720 by 800.
            alertDialog.getWindow().setLayout(1080, 1200);
        } else if (screenWidth < 1080 && screenWidth >= 720) {
            alertDialog.getWindow().setLayout(720, 800);
        } else if (screenWidth < 720) {
            alertDialog.getWindow().setLayout(480, 533);
        }
        alertDialog.show();
    }

    /**
     * Rebinds the listener on the current download item, and the list captured here is the one the
     * quality dialog shows. With null, a press only shows a toast. Both branches return false, so
     * the menu's normal item handling also runs.
     */
    public void setUpDownloadButton(final ArrayList<QualityItem> items) {
        Log.i("SET_UP_DOWN", "setUpButtonDownload: main_menu " + optionsMenu);
        Log.i("SET_UP_DOWN", "setUpButtonDownload: " + optionsMenu.findItem(R.id.action_down));
        downloadItem = optionsMenu.findItem(R.id.action_down);
        downloadItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (items == null) {
                    Toast.makeText(getApplicationContext(), "Please choose Video first.",
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                showQualityDialog(items);
                return false;
            }
        });
    }

    public void confirmDownload(final ArrayList<QualityItem> items, final int position) {
        Dialog dialog = DialogHelper.createDialog(this, R.drawable.ico, R.string.title_down, R.string.yes_down, R.string.no_down, R.string.descript_down,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        // The chosen item's URL is used as the link, and its extra value as the
                        // file name.
                        downloadVideo(items.get(position).getUrl(), items.get(position).getExtra());
                        Toast.makeText(getApplicationContext(), "Downloading video! Please wait for a moment!", Toast.LENGTH_LONG).show();
                        StartAppAd.showAd(SsStartActivityglobal.this);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keycode, KeyEvent arg2) {
                return false;
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    public void downloadVideo(String link, String title) {
        try {
            // Target folder directly under external storage; the string already ends with a
            // separator.
            String dir = Environment.getExternalStorageDirectory() + File.separator + "DownloadAll" + File.separator;
            File file = new File(dir);
            if (!file.exists()) {
                new File(dir).mkdir();
            }
            String extension = null;
            downloadPath = null;
            // The first matching extension wins, so a link containing both ".mp4" and ".avi" gets
            // ".mp4"; a link with none of the three gets no destination.
            if (link.contains(".mp4")) {
                extension = ".mp4";
            } else if (link.contains(".3gp")) {
                extension = ".3gp";
            } else if (link.contains(".avi")) {
                extension = ".avi";
            }
            if (extension != null) {
                // Checks that the final name resolves inside the folder. A title such as "../clip"
                // canonicalizes to a path outside it, throws, and is caught below, so nothing is
                // queued.
                if (!isInsideDirectory(file, new File(file, title + extension))) {
                    throw new IOException("Invalid file name: " + title);
                }
                // downloadPath is set only when an extension matched; else it stays null and the
                // request fails, so an earlier video's file is not overwritten.
                downloadPath = "file://" + dir + "/" + title + extension;
            }
            Uri download = Uri.parse(link);
            DownloadManager.Request r = new DownloadManager.Request(download);
            r.setDestinationUri(Uri.parse(downloadPath));
            // The system notification stays visible during the download and after it completes.
            r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Start download
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInsideDirectory(File base, File target) throws IOException {
        // The trailing separator means a sibling folder such as "DownloadAllX" does not pass the
        // prefix test just because it starts with the same text.
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
