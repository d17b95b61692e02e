/*
 * Drives the status-saver screen under Robolectric against a temporary external storage tree. That
 * tree holds a statuses folder feeding the images and videos tabs and a saved folder feeding the
 * saved tab. Each test empties the tree and sends the screens' async-task work into a list, so a
 * test decides when loading runs; finishLoading drains that list and then the main looper. Tests
 * cover the storage-permission request and denial, tab and help switching, and the loading dialog.
 * They also cover opening, saving and sharing statuses, and multi-selection with delete
 * confirmation in the saved tab.
 */
package com.global.video.downloader.hd.StatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preferences.PreferenceStore;
import app.status.ui.ImagesStatusFragment;
import app.status.ui.SavedStatusFragment;
import app.status.ui.VideosStatusFragment;
import app.status.ui.base.BaseStatusFragment;
import status.source.PhotoStatusSource;
import status.source.VideoStatusSource;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusesActivityTest {

    /** Background work of the status loads, run when a test says so. */
    private final List<Runnable> background = new ArrayList<>();
    /** One external storage folder for all tests: FileProvider keeps the first root it reads. */
    private static final File storage = new File(System.getProperty("java.io.tmpdir"), "status-saver-test-storage");
    /**
     * Folder the images and videos tabs read from, relative to the storage root.
     */
    private final File statuses = new File(storage, "WhatsApp/Media/.Statuses");
    /**
     * Folder that saving copies into and that the saved tab lists.
     */
    private final File saved = new File(storage, "StatusSaver");

    /**
     * Deletes a file or a whole tree depth-first, since a folder can only be deleted once it is
     * empty. listFiles gives null for plain files and missing paths, which ends the recursion.
     */
    static void clear(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            clear(children[i]);
        }
        file.delete();
    }

    @Before
    public void setUp() {
        // Emptying the tree keeps files from earlier tests out of the lists; mkdirs recreates the
        // root because clear removed it too.
        clear(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Async tasks are queued instead of run, so a test can see the screen before loading
        // finishes.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @After
    public void tearDown() {
        // Restores the default executor so the queued override does not carry into other test
        // classes.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Creates the folder if needed and writes the file's own name as its bytes, so each file is
     * non-empty and has distinct content.
     */
    private static File write(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /**
     * Tasks added while another runs are picked up by the same loop. Results they post to the main
     * looper are delivered by the idle at the end.
     */
    private void finishLoading() {
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Granting both storage permissions before creation lets the activity build its pages at once;
     * the queued loads are then run.
     */
    private StatusesActivity openGranted() {
        shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatusesActivity activity = Robolectric.buildActivity(StatusesActivity.class).setup().get();
        finishLoading();
        return activity;
    }

    /**
     * Returns the first current fragment of the given type in that manager, or null.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1000 by 2000 pixels first. The result is null if the position has no laid-out holder.
     */
    private static RecyclerView.ViewHolder row(BaseStatusFragment fragment, int position) {
        RecyclerView list = fragment.statusList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void permissionIsRequestedThenGrantShowsThreePages() {
        ActivityController<StatusesActivity> controller = Robolectric.buildActivity(StatusesActivity.class).setup();
        StatusesActivity activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no permission granted, setup asks for write then read storage with request code 1
        // and builds no pager adapter.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(activity.viewPager.getAdapter());

        // Returning to the screen asks again, producing a new request object.
        controller.stop().restart().start().resume();
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());

        // Granting both hides the permission panel, stores a flag in preferences and builds the
        // three pages.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, activity.storagePermissionLayout.getVisibility());
        assertTrue(new PreferenceStore(activity).getFlag("statusPermissDone"));
        assertEquals(3, activity.viewPager.getAdapter().getCount());
    }

    @Test
    public void denialWithoutRationaleShowsTheSettingsPanel() {
        StatusesActivity activity = Robolectric.buildActivity(StatusesActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Denying both, with no rationale to show, leaves the settings panel visible, shows a
        // toast and builds no pages.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, activity.storagePermissionLayout.getVisibility());
        assertEquals("Please allow Storage permission...", ShadowToast.getTextOfLatestToast());
        assertNull(activity.viewPager.getAdapter());

        // The panel's button opens this app's details page in system settings.
        activity.allowStorageButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
    }

    @Test
    public void tabsMoveThePagerAndHighlightTheSelectedText() {
        StatusesActivity activity = openGranted();
        int blue = activity.getResources().getColor(R.color.main_color);
        int white = activity.getResources().getColor(R.color.white);
        TextView[] tabs = {activity.imagesTabView, activity.videosTabView, activity.savedTabView};
        // Tabs are clicked in reverse order so each click moves the pager away from the page
        // before. After each click, only the selected tab has a background and the main colour;
        // the others have none and are white.
        for (int selected : new int[]{2, 1, 0}) {
            tabs[selected].performClick();
            assertEquals(selected, activity.viewPager.getCurrentItem());
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == selected, tabs[i].getBackground() != null);
                assertEquals(i == selected ? blue : white, tabs[i].getCurrentTextColor());
            }
        }
    }

    @Test
    public void helpSwapsWithThePager() {
        StatusesActivity activity = openGranted();
        // The help text hides the pager behind the help panel, and the help button swaps them
        // back.
        activity.helpTextView.performClick();
        assertEquals(View.VISIBLE, activity.helpLayout.getVisibility());
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        activity.helpButton.performClick();
        assertEquals(View.GONE, activity.helpLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.viewPager.getVisibility());
    }

    @Test
    public void loadingDialogShowsUntilTheListsAreLoaded() throws IOException {
        write(statuses, "a.jpg");
        // Only read permission is granted here; the images tab still starts loading on setup.
        shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StatusesActivity activity = Robolectric.buildActivity(StatusesActivity.class).setup().get();
        ImagesStatusFragment images = fragment(activity.getSupportFragmentManager(), ImagesStatusFragment.class);
        // While the loads are queued, the dialog is up and the grid has no adapter; draining them
        // closes it and shows the one image.
        assertTrue(images.loadingDialog.isShowing());
        assertNull(images.statusList.getAdapter());
        finishLoading();
        assertFalse(images.loadingDialog.isShowing());
        assertEquals(1, images.statusList.getAdapter().getItemCount());
    }

    @Test
    public void loadErrorClosesTheDialogAndLeavesTheGridEmpty() throws IOException {
        // A plain file named .Statuses sits where the folder belongs, so the load fails. The
        // dialog still closes and no adapter is set.
        write(new File(storage, "WhatsApp/Media"), ".Statuses");
        StatusesActivity activity = openGranted();
        ImagesStatusFragment images = fragment(activity.getSupportFragmentManager(), ImagesStatusFragment.class);
        assertFalse(images.loadingDialog.isShowing());
        assertNull(images.statusList.getAdapter());
    }

    @Test
    public void imagesTabShowsImagesOpensThemAndSavesThem() throws IOException {
        write(statuses, "a.jpg");
        write(statuses, "b.mp4");
        // Of these three files only a.jpg counts as an image; the video and the hidden .nomedia
        // file stay out of this tab.
        write(statuses, ".nomedia");
        StatusesActivity activity = openGranted();
        ImagesStatusFragment images = fragment(activity.getSupportFragmentManager(), ImagesStatusFragment.class);
        // The images tab lays out a two-column grid.
        assertEquals(2, ((GridLayoutManager) images.statusList.getLayoutManager()).getSpanCount());
        assertEquals(1, images.statusList.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = row(images, 0);
        // Tapping a row opens the image through a content URI and grants read access to the
        // receiving app.
        row.itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpg", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertTrue(view.getData().getPath().endsWith("/a.jpg"));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Saving copies the status into the saved folder under the same file name.
        row.itemView.findViewById(R.id.ibSaveToGallery).performClick();
        assertTrue(new File(saved, "a.jpg").isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved"));
    }

    @Test
    public void videosTabShowsVideosAndOpensThemAsVideo() throws IOException {
        write(statuses, "a.jpg");
        write(statuses, "b.mp4");
        StatusesActivity activity = openGranted();
        VideosStatusFragment videos = fragment(activity.getSupportFragmentManager(), VideosStatusFragment.class);
        // Only b.mp4 counts as a video, and it opens with a video MIME type.
        assertEquals(1, videos.statusList.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = row(videos, 0);
        row.itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/mp4", view.getType());
        assertTrue(view.getData().getPath().endsWith("/b.mp4"));
        row.itemView.findViewById(R.id.ibSaveToGallery).performClick();
        assertTrue(new File(saved, "b.mp4").isFile());
    }

    /**
     * Switches to the saved tab and lets the switch settle before running the queued loads. Checks
     * the tab holds both a video child and a photo child, and returns the photo one.
     */
    private PhotoStatusSource openSaved(StatusesActivity activity) {
        activity.savedTabView.performClick();
        idle();
        finishLoading();
        SavedStatusFragment savedTab = fragment(activity.getSupportFragmentManager(), SavedStatusFragment.class);
        assertNotNull(fragment(savedTab.getChildFragmentManager(), VideoStatusSource.class));
        return fragment(savedTab.getChildFragmentManager(), PhotoStatusSource.class);
    }

    @Test
    public void savedTabOpensAndSharesSavedStatuses() throws IOException {
        write(saved, "s.jpg");
        StatusesActivity activity = openGranted();
        PhotoStatusSource photos = openSaved(activity);
        // The saved tab's photo list shows the one saved image.
        assertEquals(1, photos.statusList.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = row(photos, 0);
        row.itemView.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Share wraps an ACTION_SEND carrying the file as its stream inside a chooser intent.
        row.itemView.findViewById(R.id.ib_Share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/s.jpg"));
    }

    @Test
    public void savedTabSelectionCountsTogglesAndClears() throws IOException {
        write(saved, "s1.jpg");
        write(saved, "s2.jpg");
        StatusesActivity activity = openGranted();
        PhotoStatusSource photos = openSaved(activity);
        RecyclerView.ViewHolder first = row(photos, 0);
        RecyclerView.ViewHolder second = row(photos, 1);

        // A long click starts selection with one item and shows the static selection bar. Later
        // clicks toggle items in and out, and the count falling to zero hides the bar.
        first.itemView.performLongClick();
        assertEquals(View.VISIBLE, StatusesActivity.selectionBar.getVisibility());
        assertEquals("1", StatusesActivity.selectedCountView.getText().toString());
        second.itemView.performClick();
        assertEquals("2", StatusesActivity.selectedCountView.getText().toString());
        second.itemView.performClick();
        assertEquals("1", StatusesActivity.selectedCountView.getText().toString());
        first.itemView.performClick();
        assertEquals(View.GONE, StatusesActivity.selectionBar.getVisibility());

        // Both the unselect button and the back button end selection. Afterwards a plain click
        // opens the item again instead of selecting it.
        for (View clear : new View[]{StatusesActivity.unselectedButton, StatusesActivity.selectedBackButton}) {
            first.itemView.performLongClick();
            clear.performClick();
            assertEquals(View.GONE, StatusesActivity.selectionBar.getVisibility());
            second = row(photos, 1);
            second.itemView.performClick();
            assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedFilesOnYesOnly() throws IOException {
        File kept = write(saved, "s1.jpg");
        File deleted = write(saved, "s2.jpg");
        // A later modified time puts s2.jpg first in the list, so row 0 is the one selected and
        // deleted.
        deleted.setLastModified(kept.lastModified() + 1000);
        // The video goes to the other child list and is not counted by the photo adapter.
        write(saved, "v.mp4");
        StatusesActivity activity = openGranted();
        PhotoStatusSource photos = openSaved(activity);
        row(photos, 0).itemView.performLongClick();

        StatusesActivity.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Declining keeps the file and both rows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(deleted.exists());
        assertEquals(2, photos.statusList.getAdapter().getItemCount());

        StatusesActivity.deleteButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertEquals(1, photos.statusList.getAdapter().getItemCount());
        assertEquals(View.GONE, StatusesActivity.selectionBar.getVisibility());
    }
}
