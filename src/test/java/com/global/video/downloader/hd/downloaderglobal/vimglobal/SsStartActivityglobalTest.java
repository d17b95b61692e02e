/*
 * Exercises the main browser-and-downloads screen and its video player under a runner that bundles
 * an HTTP client. A SQLite-backed provider registered under the media authority answers the
 * downloads tab's video queries. An HTTPS server on this machine, using a freshly generated
 * certificate, serves per-video configs. Async-task work is queued and run by finishWork. The
 * tests check: capturing qualities from visited pages, the quality and confirm dialogs that
 * enqueue a DownloadManager request, search, menus per tab, listing, marking and deleting
 * downloaded videos, reloads, and back handling.
 */
package com.global.video.downloader.hd.downloaderglobal.vimglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.test.core.app.ApplicationProvider;

import app.network.HttpServiceClient;
import app.ui.fragment.DownloadAllFragment;
import app.video.download.core.main.feature.receiver.DownloadReceiver;
import app.video.list.QualityItem;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import app.network.BundledHttpClientRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(BundledHttpClientRunner.class)
public class SsStartActivityglobalTest {

    /** The media store's video table, answering the downloads tab's query with SQLite. */
    public static class MediaProvider extends ContentProvider {
        /**
         * In-memory database created with the provider, so its rows last only as long as this
         * instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // datetaken is raised by one on each addVideo, so later videos get larger values.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, duration TEXT, artist TEXT, tags TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Passes the caller's projection, selection and sort order straight to the table and
            // ignores the URI.
            return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended; SQLite's insert yields -1 when
            // the row is rejected.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("video", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Config body with two progressive files, 640 by 360 and 1280 by 720. Each becomes a quality
     * named height then width, e.g. height 720 and width 1280 give "720x1280".
     */
    private static final String CONFIG = "{\"request\":{\"files\":{\"progressive\":["
            + "{\"url\":\"https://cdn.example/v/360.mp4\",\"width\":640,\"height\":360},"
            + "{\"url\":\"https://cdn.example/v/720.mp4\",\"width\":1280,\"height\":720}]}}}";

    private final List<Runnable> background = new ArrayList<>();
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Folder the downloads tab lists and that downloads are saved into, under external storage.
     */
    private final File downloads = new File(Environment.getExternalStorageDirectory(), "DownloadAll");
    private MediaProvider media;
    /**
     * Next datetaken value for inserted rows.
     */
    private long taken;
    /**
     * Config server, set only by tests that call serveConfigs and otherwise null.
     */
    private HttpsServer site;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        media = Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
        // Clears a static field holding the last response so a config captured in one test cannot
        // reach the next.
        HttpServiceClient.lastResponse = null;
        // The trust store properties are set only together with the server, so they are cleared
        // only then.
        if (site != null) {
            site.stop(0);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            System.clearProperty("javax.net.ssl.trustStoreType");
        }
    }

    /**
     * The video site's config server: https on this machine (the tests' hosts file points
     * player.vimeo.com here), with a certificate made for it that the client is told to trust.
     */
    private void serveConfigs(Map<String, String> configs) throws Exception {
        File store = new File(folder.getRoot(), "site.p12");
        // keytool writes a new RSA key pair and a two-day certificate for the host name into a
        // PKCS12 file inside the temporary folder.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "site", "-keyalg", "RSA", "-dname", "CN=player.vimeo.com", "-ext", "SAN=dns:player.vimeo.com",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
        // A nonzero keytool exit fails the test before the store is read.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        // The server presents the key from that store.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source make the context use the defaults.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // The same file becomes the client's trust store through the standard JSSE properties, so
        // the generated certificate is accepted.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Binds to local port 443 with the default backlog.
        site = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        site.setHttpsConfigurator(new HttpsConfigurator(tls));
        // Answers from the map by request path: a known path gets 200 with its JSON, and any other
        // gets 404. For example, /video/555/config is absent and gets a bare 404, where -1 as the
        // length means no body is sent.
        site.createContext("/video/", exchange -> {
            String config = configs.get(exchange.getRequestURI().getPath());
            byte[] body = config == null ? new byte[0] : config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(config == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
    }

    /**
     * Creates an empty file and inserts a matching media row with the next datetaken. The folder
     * decides whether the downloads tab should list the file.
     */
    private File addVideo(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        file.createNewFile();
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("datetaken", taken++);
        media.insert(Uri.parse("content://media/external/video/media"), row);
        return file;
    }

    private void finishWork() {
        // Idles first so work posted during setup gets queued. Then it alternates between running
        // one task and idling, so tasks started from an earlier task's main-thread result are also
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SsStartActivityglobal open() {
        SsStartActivityglobal activity = Robolectric.buildActivity(SsStartActivityglobal.class).setup().get();
        finishWork();
        return activity;
    }

    private static ShadowWebView web() {
        return shadowOf(SsStartActivityglobal.videoWebView);
    }

    /** The web view shows the page; the fragment's client sees it load a resource. */
    private void browse(String page) {
        SsStartActivityglobal.videoWebView.loadUrl(page);
        // The test web view records the URL without loading it, so the resource-load callback is
        // fired by hand with a script under the page.
        web().getWebViewClient().onLoadResource(SsStartActivityglobal.videoWebView, page + "/player.js");
        finishWork();
    }

    /**
     * Runs the menu's download action directly and idles so any dialog or toast it posts appears.
     */
    private static void tapDownload(SsStartActivityglobal activity) {
        activity.optionsMenu.performIdentifierAction(R.id.action_down, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Quality list inside the most recently shown dialog.
     */
    private static ListView qualityList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.qualities_list);
    }

    /**
     * ListView creates child rows only on layout, so it is measured and laid out at 1000 by 2000
     * before getChildAt is used.
     */
    private static ListView videoList(SsStartActivityglobal activity) {
        ListView list = activity.getDownloadsFragment().getView().findViewById(R.id.directory_video_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Clicks a button of the latest alert dialog, then idles so the handler's follow-up work runs.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingShowsFullScreenTabsBrowserAndListensForDownloads() {
        SsStartActivityglobal activity = open();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("BROWSER", ((TextView) activity.tabStrip.getChildAt(0)).getText().toString());
        assertEquals("DOWNLOADS", ((TextView) activity.tabStrip.getChildAt(1)).getText().toString());
        // The browser starts at the site's home page.
        assertEquals("https://vimeo.com/", web().getLastLoadedUrl());
        boolean listening = false;
        // Looks through the registered receivers for the download receiver listening for
        // download-complete.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            listening |= wrapper.getBroadcastReceiver() instanceof DownloadReceiver
                    && wrapper.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        }
        assertTrue(listening);
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which reads the trust store set above
    public void videoPageCapturesItsQualitiesForTheDownloadButton() throws Exception {
        Map<String, String> configs = new HashMap<>();
        configs.put("/video/123456/config", CONFIG);
        configs.put("/video/987/config", CONFIG);
        configs.put("/video/556/config", "{\"files\":{}}");
        configs.put("/video/557/config", "{\"request\":{}}");
        serveConfigs(configs);
        SsStartActivityglobal activity = open();
        // A channel page is not a video page, so nothing is captured and no toast appears.
        browse("https://vimeo.com/channels/staffpicks");
        assertNull(ShadowToast.getTextOfLatestToast());

        // A numeric video page fetches its config, and the capture is announced.
        browse("https://vimeo.com/123456");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Link captured"));
        tapDownload(activity);
        ListView list = qualityList();
        assertEquals(2, list.getAdapter().getCount());
        // Items keep the config's order, so index 1 is the 720-high file; extra holds the video id
        // taken from the page address.
        QualityItem high = (QualityItem) list.getAdapter().getItem(1);
        assertEquals("720x1280", high.getName());
        assertEquals("https://cdn.example/v/720.mp4", high.getUrl());
        assertEquals("123456", high.getExtra());
        // Each row of the quality list is a plain text view showing the quality name.
        assertEquals("720x1280", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Visiting another video replaces the captured links, and their extra becomes the new id.
        browse("https://vimeo.com/987");
        tapDownload(activity);
        assertEquals("987", ((QualityItem) qualityList().getAdapter().getItem(0)).getExtra());

        // A missing config, one without its request or without files: no links, old or new, and
        // no success message.
        for (String video : new String[] {"555", "556", "557"}) {
            // The toast is reset so the null check sees only messages from this visit.
            ShadowToast.reset();
            browse("https://vimeo.com/" + video);
            assertNull(ShadowToast.getTextOfLatestToast());
            tapDownload(activity);
            assertEquals("Please choose Video first.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadButtonAsksForAQualityThenConfirmsAndEnqueues() {
        SsStartActivityglobal activity = open();
        // Before anything is captured, the download action only shows a hint toast.
        tapDownload(activity);
        assertEquals("Please choose Video first.", ShadowToast.getTextOfLatestToast());

        // Two qualities for video 42 are set directly, without visiting a page.
        activity.setUpDownloadButton(new ArrayList<>(Arrays.asList(
                new QualityItem("360x640", "https://cdn.example/v/360.mp4", "42"),
                new QualityItem("720x1280", "https://cdn.example/v/720.mp4", "42"))));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        tapDownload(activity);
        // Picking the second quality then declining the confirm dialog enqueues nothing.
        shadowOf(qualityList()).performItemClick(1);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, shadowOf(manager).getRequestCount());

        tapDownload(activity);
        shadowOf(qualityList()).performItemClick(1);
        // Accepting enqueues one request for the chosen URL with a completion notification. The
        // file is named after the extra plus the link's extension, e.g. 42 gives 42.mp4 in the
        // download folder.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://cdn.example/v/720.mp4"), shadowOf(request).getUri());
        assertEquals(new File(downloads, "42.mp4"), new File(shadowOf(request).getDestination().getPath()));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());

        // A name that climbs out of the download folder adds no request.
        activity.downloadVideo("https://cdn.example/v/720.mp4", "../escape");
        assertEquals(1, shadowOf(manager).getRequestCount());
        // A link with no known extension has no file name: the last download's is not reused.
        activity.downloadVideo("https://cdn.example/v/stream", "43");
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void searchLoadsTheSiteSearchHidesKeyboardAndResetsDownload() {
        SsStartActivityglobal activity = open();
        activity.setUpDownloadButton(new ArrayList<>(Arrays.asList(new QualityItem("360x640", "https://cdn.example/v/360.mp4", "42"))));
        activity.optionsMenu.findItem(R.id.action_search).expandActionView();
        SearchView search = (SearchView) activity.optionsMenu.findItem(R.id.action_search).getActionView();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown on the search view so the test can check that submitting hides it.
        keyboard.showSoftInput(search, 0);
        // Submitting moves to the browser page, loads the site's first search page sorted by
        // relevance for the query, hides the keyboard and drops the captured qualities.
        search.setQuery("cats", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("https://vimeo.com/search/page:1/sort:relevance?q=cats", web().getLastLoadedUrl());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        tapDownload(activity);
        assertEquals("Please choose Video first.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menusFollowTheTabAndPrivacyOpensThePolicy() {
        SsStartActivityglobal activity = open();
        // On the downloads tab the menu offers delete and has no search item; back on the browser
        // tab it is the reverse.
        activity.tabStrip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertNotNull(activity.optionsMenu.findItem(R.id.delete));
        assertNull(activity.optionsMenu.findItem(R.id.action_search));

        activity.tabStrip.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.optionsMenu.findItem(R.id.delete));
        assertNotNull(activity.optionsMenu.findItem(R.id.action_search).getActionView());
        tapDownload(activity);
        assertEquals("Please choose Video first.", ShadowToast.getTextOfLatestToast());

        // The privacy action starts a view of the policy document's address.
        activity.optionsMenu.performIdentifierAction(R.id.action_privacy, 0);
        assertEquals("https://docs.google.com/document/d/PRIVACY_POLICY_DOCUMENT_ID/edit", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void downloadsTabListsOnlyTheDownloadFolderOrSaysNone() throws IOException {
        SsStartActivityglobal activity = open();
        View tab = activity.getDownloadsFragment().getView();
        // With no rows, the empty-state view shows and the path label reads the download folder's
        // path.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.directory_no_video).getVisibility());
        assertEquals(downloads.getPath(), ((TextView) tab.findViewById(R.id.video_directory_path)).getText().toString());
        activity.tabStrip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Mark all and unmark all are run on the empty list and must complete without error.
        activity.optionsMenu.performIdentifierAction(R.id.markall, 0);
        activity.optionsMenu.performIdentifierAction(R.id.unmarkall, 0);

        addVideo(downloads, "first.mp4");
        File second = addVideo(downloads, "second.mp4");
        // A video outside the download folder is left out of the list.
        addVideo(new File(Environment.getExternalStorageDirectory(), "Movies"), "other.mp4");
        // A fresh activity is built so its query sees the new rows.
        activity = open();
        ListView list = videoList(activity);
        assertEquals(View.GONE, activity.getDownloadsFragment().getView().findViewById(R.id.directory_no_video).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // The larger datetaken comes first: second.mp4 was inserted after first.mp4.
        assertEquals("second.mp4", ((TextView) row.findViewById(R.id.directorytypename)).getText().toString());

        // Tapping a row starts the player with the file's path as video_url.
        row.findViewById(R.id.video_layout_item).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(SsVideoStreamglobal.class.getName(), play.getComponent().getClassName());
        assertEquals(second.getPath(), play.getStringExtra("video_url"));
    }

    @Test
    public void downloadsTabMarksAndDeletesCheckedVideos() throws IOException {
        File first = addVideo(downloads, "first.mp4");
        File second = addVideo(downloads, "second.mp4");
        SsStartActivityglobal activity = open();
        DownloadAllFragment tab = activity.getDownloadsFragment();
        activity.tabStrip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Delete with nothing checked only shows a toast.
        activity.optionsMenu.performIdentifierAction(R.id.delete, 0);
        assertEquals("No item selected", ShadowToast.getTextOfLatestToast());
        activity.optionsMenu.performIdentifierAction(R.id.markall, 0);
        ListView list = videoList(activity);
        assertTrue(((CheckedTextView) list.getChildAt(0).findViewById(R.id.directorytypecheckbox)).isChecked());
        assertTrue(((CheckedTextView) list.getChildAt(1).findViewById(R.id.directorytypecheckbox)).isChecked());
        activity.optionsMenu.performIdentifierAction(R.id.unmarkall, 0);
        list = videoList(activity);
        assertFalse(tab.hasSelected());
        assertFalse(((CheckedTextView) list.getChildAt(0).findViewById(R.id.directorytypecheckbox)).isChecked());

        View check = list.getChildAt(1).findViewById(R.id.directorytypecheckbox);
        // Each click toggles the checkbox: two clicks leave nothing selected and a third checks it
        // again.
        check.performClick();
        check.performClick();
        assertFalse(tab.hasSelected());
        check.performClick();
        assertTrue(((CheckedTextView) check).isChecked());

        // Declining keeps the files. Confirming deletes only the checked row, which is first.mp4
        // in newest-first order, and the list shrinks to one.
        activity.optionsMenu.performIdentifierAction(R.id.delete, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        activity.optionsMenu.performIdentifierAction(R.id.delete, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, videoList(activity).getAdapter().getCount());
    }

    @Test
    public void refreshAndFinishedDownloadReloadTheDownloadsTab() throws IOException {
        SsStartActivityglobal activity = open();
        addVideo(downloads, "first.mp4");
        activity.tabStrip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Refresh queues the reload. Running just that one task, without idling, leaves the
        // loading dialog showing; finishWork then delivers the result and closes it.
        activity.optionsMenu.performIdentifierAction(R.id.action_refresh, 0);
        background.remove(0).run();
        assertTrue(activity.loadingDialog.isShowing());
        finishWork();
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(1, videoList(activity).getAdapter().getCount());

        addVideo(downloads, "second.mp4");
        // A download-complete broadcast makes the registered receiver reload the list, so the
        // second row appears.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        finishWork();
        assertEquals(2, videoList(activity).getAdapter().getCount());
    }

    @Test
    public void backGoesBackInTheBrowserFirstThenLeaves() {
        SsStartActivityglobal activity = open();
        // While the web view can go back, back navigates inside it and keeps the activity open;
        // once it cannot, back finishes the activity.
        web().setCanGoBack(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web().setCanGoBack(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPlaysTheVideoWithControlsAndBackCloses() {
        Intent play = new Intent(app, SsVideoStreamglobal.class).putExtra("video_url", "/sdcard/DownloadAll/42.mp4");
        // The player takes the path from video_url, hides its action bar, passes the path to its
        // video view and closes on back.
        SsVideoStreamglobal player = Robolectric.buildActivity(SsVideoStreamglobal.class, play).setup().get();
        assertFalse(player.getActionBar().isShowing());
        assertEquals("/sdcard/DownloadAll/42.mp4", shadowOf(player.videoView).getVideoURIString());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }
}
