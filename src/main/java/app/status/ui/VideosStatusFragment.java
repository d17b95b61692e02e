/*
 * Supplies the status manager's video list to the base fragment for display, opening and sharing.
 */
package app.status.ui;

import status.model.StatusItem;
import app.status.ui.base.MediaStatusFragment;

import java.util.List;

public class VideosStatusFragment extends MediaStatusFragment {

    @Override
    public List<StatusItem> getItems() {
        return getStatusManager().getVideos();
    }

}
