/*
 * Holds one directory entry's title, url, thumbnail and checked flag. The flag is an int that
 * DirectoryAdapter treats as checked only when it equals 1, and each check box tap rewrites it.
 */
package app.video.list;

import android.graphics.Bitmap;

public class DirectoryItem {
    public String title;
    public String url;
    public int checked;

    public Bitmap thumbnail;
    public DirectoryItem(String title, String url, String runTime, String author,String tags, int checked,Bitmap thumbnail) {
        this.title = title;
        this.url = url;
        this.checked = checked;
        this.thumbnail = thumbnail;

    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public int getChecked() {
        return checked;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {

        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
