/*
 * Checks navigation from the privacy screen and the menu under Robolectric. The tests cover the
 * one-time privacy screen, the storage permission flow before the video downloader, the status
 * saver and link options, the chooser fallback, and Back. Each test reads started activities
 * through started(), which consumes them one at a time from the shadow's queue.
 */
package com.global.video.downloader.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.global.video.downloader.hd.StatusSaver.StatusesActivity;
import com.global.video.downloader.hd.downloaderglobal.SponseredApp;
import com.global.video.downloader.hd.downloaderglobal.StatusMenu;
import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the class name for an explicit intent, the data URI for a link, or null when
        // nothing more was started.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    @Test
    public void privacyScreenIsShownOnceThenSkipped() {
        PrivacyPolicy first = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // A first launch shows the screen and starts nothing by itself.
        assertNull(started(first));
        first.findViewById(R.id.tv_Privacy).performClick();
        assertEquals("https://docs.example/privacy-policy", started(first));
        first.findViewById(R.id.btnReadPrivacy).performClick();
        assertEquals(StatusMenu.class.getName(), started(first));

        // A second instance in the same test goes straight to the menu and finishes, so the
        // earlier tap on the read button must be remembered beyond that first activity.
        PrivacyPolicy second = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        assertEquals(StatusMenu.class.getName(), started(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void videoDownloaderOpensDirectlyWithStoragePermission() {
        // With the permission already granted, the tap opens the downloader with no dialog and no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        menu.findViewById(R.id.rLay_VideoDown).performClick();
        assertEquals(SsStartActivityglobal.class.getName(), started(menu));
    }

    @Test
    public void videoDownloaderExplainsThenRequestsPermissionAndOpensOnGrant() {
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        menu.findViewById(R.id.rLay_VideoDown).performClick();
        // The first tap shows an explanation dialog and requests nothing until its positive button
        // is pressed.
        assertNull(shadowOf(menu).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the request is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Robolectric does not answer the request by itself, so the result is fed in by hand.
        menu.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(SsStartActivityglobal.class.getName(), started(menu));
    }

    @Test
    public void deniedOrEmptyResultToastsAndOpensNothing() {
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        menu.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // The toast text is matched exactly as the app spells it.
        assertEquals("Persmissions Denied", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees the toast from the empty result rather than the
        // earlier one.
        ShadowToast.reset();
        // An empty grant array, as when the request is cancelled, is treated as a denial.
        menu.onRequestPermissionsResult(123, asked, new int[0]);
        assertEquals("Persmissions Denied", ShadowToast.getTextOfLatestToast());
        assertNull(started(menu));
    }

    @Test
    public void cancelRequestsNothingAndRationaleSkipsTheDialog() {
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        menu.findViewById(R.id.rLay_VideoDown).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without requesting anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getLastRequestedPermission());
        assertFalse(dialog.isShowing());

        // Cleared so the null check below tells whether a new dialog appeared.
        ShadowAlertDialog.reset();
        // Once the system says a rationale is due, the tap requests the permission directly with
        // code 123 and shows no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        menu.findViewById(R.id.rLay_VideoDown).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(123, shadowOf(menu).getLastRequestedPermission().requestCode);
    }

    @Test
    public void otherOptionsOpenStatusSaverAndLinks() {
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        menu.findViewById(R.id.rLay_StatusSaver).performClick();
        assertEquals(StatusesActivity.class.getName(), started(menu));
        menu.findViewById(R.id.rLay_MoreApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", started(menu));
        menu.findViewById(R.id.rLay_PrivacyPolicy).performClick();
        assertEquals("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit", started(menu));

        // No app opens the link: the fallback goes to the system chooser, which every device has.
        shadowOf(app).checkActivities(true);
        // With checkActivities(true), starting an intent that nothing resolves throws; this
        // ResolveInfo makes ACTION_CHOOSER resolve while the plain link still does not.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        menu.findViewById(R.id.rLay_MoreApps).performClick();
        // The fallback wraps the original link intent in the chooser's EXTRA_INTENT.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
    }

    @Test
    public void backOpensSponsoredScreenWhoseButtonClosesTheApp() {
        StatusMenu menu = Robolectric.buildActivity(StatusMenu.class).setup().get();
        menu.onBackPressed();
        // Back does not close the menu; it starts the sponsored screen instead.
        assertFalse(menu.isFinishing());
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(SponseredApp.class.getName(), next.getComponent().getClassName());

        SponseredApp sponsored = Robolectric.buildActivity(SponseredApp.class, next).setup().get();
        sponsored.findViewById(R.id.btnCloseApp).performClick();
        // finishAffinity marks the activity as finishing, which the test takes as the app closing.
        assertTrue(sponsored.isFinishing());
    }
}
