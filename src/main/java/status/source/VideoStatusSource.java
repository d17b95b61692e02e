/*
 * Supplies a status fragment with the video statuses held by its status manager.
 */
package status.source;

import app.status.ui.base.BaseStatusFragment;

import status.model.StatusItem;

import java.util.List;

public class VideoStatusSource extends BaseStatusFragment {
    @Override
    public List<StatusItem> getItems() {
        return getStatusManager().getVideoStatuses();
    }
}
