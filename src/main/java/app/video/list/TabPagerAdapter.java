package app.video.list;

import a.k.a.i;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabPagerAdapter extends b.e.a.a.b_2 {

    public ArrayList<String> aTitles;

    /**
     * titles is kept by reference, so later changes to that list change the titles shown.
     */
    public TabPagerAdapter(i fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments);
        aTitles = titles;
    }

    // Page title from the titles list when available, otherwise the default
    @Override
    public CharSequence a(int position) {
        return (aTitles == null || aTitles.size() <= 0 || position >= aTitles.size() || position < 0) ? super.a(position) : aTitles.get(position);
    }
}
