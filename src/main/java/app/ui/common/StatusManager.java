package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import status.model.StatusItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the statuses off the main thread and reports on it: the live ones from WhatsApp's statuses
 * folder, and the ones the app has saved into its own folder. Both folders are on external storage.
 */
public class StatusManager {

    public static final String STATUSES_FOLDER = "WhatsApp/Media/.Statuses";
    public static final String SAVED_FOLDER = "StatusSaver";

    public interface StatusLoadListener {

        void onLoadComplete();

        void onLoadError(String error);
    }

    public final List<StatusItem> images = new ArrayList<>();
    public final List<StatusItem> videos = new ArrayList<>();
    public final List<StatusItem> photoStatuses = new ArrayList<>();
    public final List<StatusItem> videoStatuses = new ArrayList<>();

    public StatusManager(Context context, final StatusLoadListener listener) {
        // onPostExecute runs on the main thread after this constructor has returned.
        new AsyncTask<Void, Void, Exception>() {
            @Override
            protected Exception doInBackground(Void... params) {
                try {
                    load(new File(Environment.getExternalStorageDirectory(), STATUSES_FOLDER), images, videos);
                    load(getSavedFolder(), photoStatuses, videoStatuses);
                    return null;
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Exception error) {
                if (error == null) {
                    listener.onLoadComplete();
                } else {
                    listener.onLoadError(error.getMessage());
                }
            }
        }.execute();
    }

    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), SAVED_FOLDER);
    }

    /**
     * A folder that does not exist yet holds no statuses; one that exists but cannot be listed is
     * an error. Hidden files such as .nomedia are passed over; the newest status comes first.
     */
    private static void load(File folder, List<StatusItem> pictures, List<StatusItem> movies) throws IOException {
        if (!folder.exists()) {
            return;
        }
        File[] files = folder.listFiles();
        if (files == null) {
            throw new IOException("Cannot read " + folder);
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (!file.isFile() || file.getName().startsWith(".")) {
                continue;
            }
            StatusItem item = new StatusItem(file, file.getName(), file.getAbsolutePath(), false);
            Bitmap thumbnail = item.isVideo()
                    ? ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND)
                    : BitmapFactory.decodeFile(file.getPath());
            item.setThumbnail(thumbnail);
            (item.isVideo() ? movies : pictures).add(item);
        }
    }

    public List<StatusItem> getImages() {
        return images;
    }

    public List<StatusItem> getVideos() {
        return videos;
    }

    public List<StatusItem> getPhotoStatuses() {
        return photoStatuses;
    }

    public List<StatusItem> getVideoStatuses() {
        return videoStatuses;
    }
}
