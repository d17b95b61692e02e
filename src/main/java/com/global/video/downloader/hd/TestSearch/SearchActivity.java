/*
 * Lists a fixed set of sample entries and filters them from the action bar's SearchView. onCreate
 * builds one SearchItem per name from three parallel arrays and hands the list to SearchAdapter.
 * The menu's query listener passes the text to the adapter's filter, and an empty query is passed
 * as the empty string.
 */
package com.global.video.downloader.hd.TestSearch;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.search.SearchAdapter;
import app.search.SearchItem;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity {

    public SearchAdapter adapter;
    public ListView listView;
    public ArrayList<SearchItem> items = new ArrayList<>();
    public String[] names = {"Alex","Bella","Carlos","Dina","Evan","Fiona","Gavin"};
    public String[] details = {"Alex detail is...","Bella detail is...","Carlos detail is...","Dina detail is...","Evan detail is...","Fiona detail is...","Gavin detail is..."};
    public int[] images = {R.drawable.ad_caller_name,R.drawable.ad_flash_alert,R.drawable.ad_gps,R.drawable.ad_waterfall,R.drawable.ad_caller_name,R.drawable.ad_flash_alert,R.drawable.ad_gps};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        listView = (ListView) findViewById(R.id.lvSearch);
        // The loop runs to names.length, so details and images must have at least as many entries;
        // here all three hold seven, and index 1 pairs Bella with the second detail and the second
        // image.
        for (int i=0; i<names.length; i++)
        {
            SearchItem item = new SearchItem(names[i],details[i],images[i]);
            items.add(item);
        }
        adapter = new SearchAdapter(this,items);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.test_menu_search, menu);
        MenuItem item = menu.findItem(R.id.test_Search);
        // The menu resource must declare a SearchView of this AndroidX class as the item's action
        // view, or the cast fails.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (TextUtils.isEmpty(query))
                {
                    adapter.filter("");
                    // Also clears any text filter the ListView itself may hold.
                    listView.clearTextFilter();
                }else
                {
                    adapter.filter(query);
                }
                // Returning true marks the query as handled, so SearchView launches no search
                // intent of its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // SearchView never submits an empty query, so clearing the field resets the list here.
                return TextUtils.isEmpty(newText) && onQueryTextSubmit(newText);
            }
        });
        return true;
    }
}
