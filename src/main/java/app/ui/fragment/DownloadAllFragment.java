/*
 * Lists the videos the media store knows under any path containing "DownloadAll" and lets the user
 * select and delete them. createContentView must run first to inflate the layout and find the list
 * and path label; loadData then takes the host activity, finds the empty view and starts
 * loadVideoList. The load queries the media store and builds thumbnails in the background, then on
 * the UI thread replaces videoList and either builds a new adapter or shows the empty view. The
 * selection methods change each item's checked flag (1 selected, 0 not) in that shared list and
 * refresh the adapter when one exists.
 */
package app.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.store.StoreLinks;
import app.ui.fragment2.LazyFragment;
import app.video.list.DirectoryAdapter;
import app.video.list.DirectoryItem;

import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Show video from the DownloadAll directory folder
 */
public class DownloadAllFragment extends LazyFragment  implements StoreLinks {

    private ListView videoListView;
    private DirectoryAdapter adapter;
    /**
     * Starts empty so the selection and delete methods work before the first load, and each
     * finished load replaces it with a new list.
     */
    private ArrayList<DirectoryItem> videoList = new ArrayList<DirectoryItem>();
    private SsStartActivityglobal activity;

    /**
     * True until the first load finishes; only later loads show and dismiss the activity's loading
     * indicator.
     */
    private boolean initialLoad = true;
    private TextView emptyView;
    private TextView pathLabel;
    private View contentView;
    /**
     * Set to true as soon as a load's background work begins, before the query has returned.
     */
    public boolean dataLoaded;



    /**
     * Needs contentView from createContentView, so that method must run before this one.
     */
    @Override
    public void loadData() {
        // Throws ClassCastException if the host activity is not an SsStartActivityglobal.
        activity = (SsStartActivityglobal) getActivity();

        emptyView = (TextView) contentView.findViewById(R.id.directory_no_video);
        loadVideoList();
    }

    /***
     * Delete the selected video
     */
    public void deleteSelected() {
        try {
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getChecked() == 1) {
                    new File(videoList.get(i).getUrl()).delete();
                    // Asks the media scanner to scan the deleted path, so the media store that
                    // queryVideos reads can update its entry for the removed file.
                    activity.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(new File(videoList.get(i).getUrl()))));
                    // Removing index i shifts later items down, so i-- makes the loop check the
                    // same index again; e.g. with items 0 and 1 both checked, both are removed and
                    // none is skipped.
                    videoList.remove(i);
                    i--;
                }
            }

            // The toast follows the loop, so it is shown even when no item was checked; an
            // exception stops the loop and skips the toast.
            adapter.notifyDataSetChanged();
            Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list or a list with no item flagged 1 gives false.
     */
    public boolean hasSelected() {
        boolean flag = false;
        int count = 0;
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getChecked() == 1) {
                count++;
            }
        }
        if (count > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * Before any load has found a video there is no adapter, and only the list is marked.
     */
    public void selectAll() {
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setChecked(1);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /***
     * Get the list of all videos in DownloadAll folder
     */
    public void loadVideoList() {
        (new AsyncTask<Void, Void, ArrayList<DirectoryItem>>() {
            @Override
            protected ArrayList<DirectoryItem> doInBackground(Void... params) {
                dataLoaded = true;

                // The first load has no indicator to show; later ones post showLoading to the UI
                // thread because this method runs off it.
                if(!initialLoad) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            activity.showLoading();
                        }
                    });
                }

                // Runs queryVideos on the background thread, including one thumbnail decode per
                // video.
                return queryVideos(activity);
            }

            protected void onPostExecute(ArrayList<DirectoryItem> result) {
                // The path label always shows the DownloadAll folder of external storage, whatever
                // folders the query actually matched.
                pathLabel.setText(Environment.getExternalStorageDirectory() + "/DownloadAll");

                // The field is swapped here, on the UI thread, so the other methods act on the
                // shown list while the load runs.
                videoList = result;
                if (videoList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    videoListView.setVisibility(View.VISIBLE);

                    // A new adapter is built over the new list on every load with results,
                    // replacing the one the earlier load set.
                    adapter = new DirectoryAdapter(activity, activity.
                            getApplicationContext(), videoList);
                    adapter.notifyDataSetChanged();
                    videoListView.setAdapter(adapter);

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    videoListView.setVisibility(View.GONE);

                }
                // Pairs with the showLoading posted in doInBackground, so only reloads dismiss the
                // indicator.
                if(!initialLoad) {
                    activity.dismissProgress();
                }
                initialLoad = false;
                super.onPostExecute(result);
            }

        }).execute(null, null, null);
    }


    public void deselectAll() {
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setChecked(0);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activit_download_fragmentyglobal, container, false);
        videoListView = (ListView) contentView.findViewById(R.id.directory_video_list);
        pathLabel = (TextView) contentView.findViewById(R.id.video_directory_path);

        return contentView;
    }


    /**
     * Get all videos from DownloadAll folder
     */
    public ArrayList<DirectoryItem> queryVideos(SsStartActivityglobal activity)
    {
        // A local list, so the field keeps its old contents until onPostExecute swaps it in.
        ArrayList<DirectoryItem> videoList = new ArrayList<DirectoryItem>();
        // The % wildcards make the LIKE match any path that contains DownloadAll anywhere, e.g.
        // /storage/emulated/0/DownloadAll/a.mp4.
        String directory = "%DownloadAll%";
        String[] selectionArgs=new String[]{directory};


        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.Media.ARTIST,
                MediaStore.Video.Media.TAGS, };


        // Newest first by the date-taken column.
        String sortOrder=MediaStore.Video.Media.DATE_TAKEN+" DESC";
        // managedQuery leaves this cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = activity.managedQuery(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,MediaStore.Video.Media.DATA+" like?",selectionArgs,
                sortOrder);



        // An empty result makes moveToFirst false and the method returns an empty list.
        if (cursor.moveToFirst()) {
            String title;
            String path;
            String runTime;
            String tags;
            String author;
            // Column positions in the projection above
            int columnTitle = 2;
            int columnPath = 1;

            int columnRuntime = 3;
            int columnArtist = 4;
            int columnTags = 5;

            do {
                title = cursor.getString(columnTitle);
                path = cursor.getString(columnPath);

                runTime = cursor.getString(columnRuntime);
                tags = cursor.getString(columnTags);

                author = cursor.getString(columnArtist);

                // Every item starts unchecked (0), and its thumbnail is built here, so load time
                // grows with the number of videos.
                videoList.add(new DirectoryItem(title, path, runTime,author, tags,0, createVideoThumbnail(path)));

            } while (cursor.moveToNext());
        }

        return videoList;
    }

    /**
     * Method to get a thumbnail from a video url
     */
    public static Bitmap createVideoThumbnail(String url) {
        Bitmap bitmap = null;
        Class<?> mediaMetadataRetrieverClass = null;
        Object mediaMetadataRetrieverObject = null;
        Method methodSetDataSource = null;
        Method methodGetFrameAtTime = null;
        Method methodRelease = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // On Froyo and later the platform's micro thumbnail is tried first, and a non-null
            // result returns at once.
            bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (null != bitmap)
                return bitmap;
        }
        try {
            // Otherwise MediaMetadataRetriever is reached by reflection, so any failure falls to
            // the empty catch and the method returns null.
            mediaMetadataRetrieverClass = Class
                    .forName("android.media.MediaMetadataRetriever");
            mediaMetadataRetrieverObject = mediaMetadataRetrieverClass
                    .newInstance();
            methodSetDataSource = mediaMetadataRetrieverClass.getMethod(
                    "setDataSource", String.class);
            methodSetDataSource.invoke(mediaMetadataRetrieverObject, url);
            // Up to Gingerbread captureFrame is used; later versions try the embedded picture
            // first and fall back to getFrameAtTime when it is absent or does not decode.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                methodGetFrameAtTime = mediaMetadataRetrieverClass
                        .getMethod("captureFrame");
                bitmap = (Bitmap) methodGetFrameAtTime
                        .invoke(mediaMetadataRetrieverObject);
            } else {
                methodGetFrameAtTime = mediaMetadataRetrieverClass.getMethod(
                        "getEmbeddedPicture");
                byte[] data = (byte[]) methodGetFrameAtTime.invoke(mediaMetadataRetrieverObject);
                if (data != null) bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (null == bitmap) {
                    methodGetFrameAtTime = mediaMetadataRetrieverClass.getMethod("getFrameAtTime");
                    bitmap = (Bitmap) methodGetFrameAtTime.invoke(mediaMetadataRetrieverObject);
                }
            }
        } catch (Exception e) {
        } finally {
            // Release runs whenever the retriever was created, even after an exception, and its
            // own failures are ignored.
            try {
                if (mediaMetadataRetrieverObject != null) {
                    methodRelease = mediaMetadataRetrieverClass.getMethod("release");
                    methodRelease.invoke(mediaMetadataRetrieverObject);
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

}
