/*
 * Holds one row of a status list: either a status file with its display name, a video flag, a
 * selection flag and a thumbnail set later, or a native ad's details built by the one-argument
 * constructor. Adapters tell the two kinds apart by whether getDetails returns null.
 */
package status.model;

import android.graphics.Bitmap;

import com.startapp.sdk.ads.nativead.NativeAdDetails;

import java.io.File;

public class StatusItem {
    public File file;
    public String name;
    public boolean video;

    public boolean selected;
    public Bitmap thumbnail;

    public NativeAdDetails getDetails() {
        return details;
    }

    public NativeAdDetails details;

    /**
     * Only details is set, so file, name and thumbnail stay null and the video and selected flags
     * stay false.
     */
    public StatusItem(NativeAdDetails details) {
        this.details = details;
    }

    // The third argument is not stored.
    public StatusItem(File file, String name, String id, boolean selected) {
        this.file = file;
        this.name = name;
        // The check is case-sensitive, so a name ending in ".MP4" is not marked as video.
        this.video = file.getName().endsWith(".mp4");
        this.selected = selected;
    }

    public File getFile() {
        return file;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVideo() {
        return video;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
