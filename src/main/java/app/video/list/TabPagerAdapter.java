/*
 * Pager adapter over a list of fragments that takes tab titles from a parallel list of strings.
 */
package app.video.list;

import androidx.fragment.app.FragmentManager;

import app.ui.fragment2.FragmentListPagerAdapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentListPagerAdapter {

    public ArrayList<String> aTitles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments);
        aTitles = titles;
    }

    // Page title from the titles list when available, otherwise the default
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty list, or a position outside 0 to size minus 1 (such as 3 with two
        // titles), takes the superclass title instead of throwing.
        return (aTitles == null || aTitles.size() <= 0 || position >= aTitles.size() || position < 0) ? super.getPageTitle(position) : aTitles.get(position);
    }
}
