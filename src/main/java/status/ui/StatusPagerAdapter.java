package status.ui;

import a.k.a.i;
import a.k.a.m;

import androidx.fragment.app.Fragment;

import app.status.ui.ImagesStatusFragment;
import app.status.ui.SavedStatusFragment;
import app.status.ui.VideosStatusFragment;

import com.global.video.downloader.hd.StatusSaver.StatusesActivity;

public class StatusPagerAdapter extends m {

    public StatusPagerAdapter(StatusesActivity statusesActivity, i supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment c(int position) {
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
    public int a() {
        return 3;
    }
}
