package app.ui.fragment2;

import a.k.a.i;
import a.k.a.m;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Keeps the caller's list itself, so later changes to it show through; a() reports its size and
 * c() indexes it directly.
 */
public class FragmentListPagerAdapter extends m {

    public ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(i fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);

    }
}
