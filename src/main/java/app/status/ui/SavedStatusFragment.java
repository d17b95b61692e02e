/*
 * Builds a two-tab screen of saved images and videos. onCreateView inflates the layout and fills a
 * pager with one page per source, then links the tab strip to that pager so the tab labels come
 * from the adapter's titles.
 */
package app.status.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import status.source.PhotoStatusSource;
import status.source.VideoStatusSource;

import com.google.android.material.tabs.TabLayout;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;
import java.util.List;

public class SavedStatusFragment extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu, although no menu callbacks
        // are overridden here.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_status, container, false);

        ViewPager vp = view.findViewById(R.id.viewpager);
        setupPager(vp);
        TabLayout tl = view.findViewById(R.id.result_tabs);
        // This must come after setupPager, because the tabs are built from the adapter that is
        // attached to the pager at that moment.
        tl.setupWithViewPager(vp);
        return view;
    }

    public final void setupPager(ViewPager vp) {

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PhotoStatusSource(), "Images");
        adapter.addFragment(new VideoStatusSource(), "Videos");
        vp.setAdapter(adapter);
    }


    /**
     * Keeps pages and titles in two parallel lists that addFragment fills together, so index i in
     * each list refers to the same tab.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {


        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
