/*
 * Checks how NativeStatusAdapter mixes native ads into a list of status items. Ten items and three
 * ads go in. The test then reads back row count, view types and wrapped items, and finally binds
 * one ad view holder twice to compare its icon, texts and button label.
 */
package status.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.startapp.sdk.ads.nativead.NativeAdDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import status.model.StatusItem;

@RunWith(RobolectricTestRunner.class)
public class NativeStatusAdapterTest {

    @Test
    public void adsGoInAtEveryFourthOriginalIndexAndShowTheirDetails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<StatusItem> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Names s0 to s9 let later checks tell which original item sits at a given position.
            items.add(new StatusItem(new File("s" + i + ".jpg"), "s" + i, null, false));
        }
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NativeAdDetails app = new NativeAdDetails(image, "An app", "Installs fast", true);
        NativeAdDetails page = new NativeAdDetails(image, "A page", "Opens fast", false);
        NativeStatusAdapter adapter = new NativeStatusAdapter(activity, items, null);
        // The first and third ads are the same object, so three ad rows come from two distinct
        // details; app is an app ad and page is not.
        adapter.addNativeAds(Arrays.asList(app, page, app));

        // 10 items plus 3 ads give 13 rows: ad at 0, s0–s2 at 1–3, ad at 4, s3–s5 at 5–7, ad at 8,
        // s6–s9 at 9–12.
        assertEquals(13, adapter.getItemCount());
        for (int position = 0; position < 13; position++) {
            boolean ad = position == 0 || position == 4 || position == 8;
            // View type 0 marks an ad row and 1 a status row; ad rows are StatusItem objects whose
            // details are set.
            assertEquals("row " + position, ad ? 0 : 1, adapter.getItemViewType(position));
            assertEquals(ad, ((StatusItem) adapter.getItem(position)).getDetails() != null);
        }
        assertEquals("s9", ((StatusItem) adapter.getItem(12)).getName());
        assertNull(((StatusItem) adapter.getItem(1)).getDetails());

        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(activity, 2));
        NativeStatusAdapter.AdViewHolder row = (NativeStatusAdapter.AdViewHolder) adapter.onCreateViewHolder(parent, 0);
        // Position 0 holds the app ad, whose isApp is true, so the button reads Install.
        adapter.onBindViewHolder(row, 0);
        assertSame(image, ((BitmapDrawable) row.icon.getDrawable()).getBitmap());
        assertEquals("An app", row.title.getText().toString());
        assertEquals("Installs fast", row.description.getText().toString());
        assertEquals("Install", row.button.getText().toString());
        // Rebinding the same holder to the page ad at position 4 changes the label to Open, so the
        // label is set again on each bind.
        adapter.onBindViewHolder(row, 4);
        assertEquals("Open", row.button.getText().toString());
    }
}
