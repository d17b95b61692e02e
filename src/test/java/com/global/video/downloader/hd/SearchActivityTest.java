/*
 * Runs the search screen under Robolectric and checks two things: the list shows seven names, each
 * row with its detail text and icon, and a submitted query narrows the list to names containing it
 * in any case. An empty query then restores the full list. A recursive finder locates the search
 * widget in the window. A helper reads each row's title back through the adapter.
 */
package com.global.video.downloader.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.global.video.downloader.hd.TestSearch.SearchActivity;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match of the given type. It returns null when nothing in the subtree matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds each row through the adapter instead of reading on-screen children, so the list needs
     * no layout. Titles are joined with spaces and the trailing one is trimmed, e.g. two rows give
     * "Alex Bella".
     */
    private static String titles(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.append(((TextView) row.findViewById(R.id.tvSearchItemTitle)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void listShowsAllNamesAndSearchKeepsMatchesIgnoringCase() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Drains queued main-looper work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lvSearch);
        assertEquals("Alex Bella Carlos Dina Evan Fiona Gavin", titles(list));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Carlos detail is...", ((TextView) row.findViewById(R.id.tvSearchItemDesc)).getText().toString());
        assertEquals(R.drawable.ad_gps, shadowOf(((ImageView) row.findViewById(R.id.ivSearchItem)).getDrawable()).getCreatedFromResId());

        SearchView search = find(activity.getWindow().getDecorView(), SearchView.class);
        // Submitting "IN" keeps Dina and Gavin, the only names containing "in" once case is
        // ignored.
        search.setQuery("IN", true);
        assertEquals("Dina Gavin", titles(list));
        // An empty query brings back every name even without submitting it.
        search.setQuery("", false);
        assertEquals("Alex Bella Carlos Dina Evan Fiona Gavin", titles(list));
    }
}
