/*
 * Listens for download-complete broadcasts and, when the activity has a downloads fragment, asks
 * that fragment to reload its video list.
 */
package app.video.download.core.main.feature.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.fragment.DownloadAllFragment;
import app.video.list.DirectoryItem;

import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;

import java.util.ArrayList;

/**
 * Reloads the downloads tab when a download completes, so the new file shows.
 */
public class DownloadReceiver extends BroadcastReceiver {

    public SsStartActivityglobal activity;
    public ArrayList<DirectoryItem> items;

    public DownloadReceiver(SsStartActivityglobal activity, ArrayList<DirectoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action the receiver may be registered for is ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            DownloadAllFragment downloads = activity.getDownloadsFragment();
            // When the activity returns no downloads fragment, the broadcast is dropped and no
            // list is refreshed.
            if (downloads != null) {
                downloads.loadVideoList();
            }
        }
    }
}
