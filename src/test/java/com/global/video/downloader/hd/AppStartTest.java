/*
 * Follows a cold start: resolves the launcher activity from the package manager and taps the
 * privacy screen's read button. It then opens the menu from the intent that tap started and checks
 * the menu's labels.
 */
package com.global.video.downloader.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.test.core.app.ApplicationProvider;

import com.global.video.downloader.hd.downloaderglobal.StatusMenu;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsPrivacyScreenAndReadButtonOpensMenuInItsFont() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Resolved from the manifest's launcher entry, so the test fails if another activity
        // becomes the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PrivacyPolicy.class.getName(), launcher.getComponent().getClassName());

        PrivacyPolicy privacy = Robolectric.buildActivity(PrivacyPolicy.class, launcher).setup().get();
        privacy.findViewById(R.id.btnReadPrivacy).performClick();
        // The menu start is only captured, not run; the menu is then built from that same intent.
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(StatusMenu.class.getName(), next.getComponent().getClassName());

        Activity menu = Robolectric.buildActivity(StatusMenu.class, next).setup().get();
        // assertSame requires each label to hold this very Typeface object, not just an
        // equal-looking font.
        Object font = ResourcesCompat.getFont(menu, R.font.abhaya_libre);
        for (int id : new int[]{R.id.tv_VideosDown, R.id.tv_StatusSaver, R.id.tv_MoreApps, R.id.tv_Policy}) {
            assertSame(font, ((TextView) menu.findViewById(id)).getTypeface());
        }
        assertEquals("Video Downloader", ((TextView) menu.findViewById(R.id.tv_VideosDown)).getText().toString());
    }
}
