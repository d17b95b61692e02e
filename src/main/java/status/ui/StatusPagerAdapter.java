/*
 * Supplies the three pages of the status screen to a ViewPager: images at position 0, videos at 1,
 * and saved statuses at any other position, with getCount fixing the count at three. Each getItem
 * call builds a new fragment, and the activity argument is not kept.
 */
package status.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;

import app.status.ui.ImagesStatusFragment;
import app.status.ui.SavedStatusFragment;
import app.status.ui.VideosStatusFragment;

import com.global.video.downloader.hd.StatusSaver.StatusesActivity;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    public StatusPagerAdapter(StatusesActivity statusesActivity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new ImagesStatusFragment();
        } else if (position == 1) {
            fragment = new VideosStatusFragment();
        } else {
            fragment = new SavedStatusFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
