/*
 * Shows status media in a two-column grid. onCreateView shows a loading dialog and creates a
 * StatusManager with this fragment as its listener. When loading finishes, the dialog is dismissed
 * and the grid is filled with the subclass's getItems list. Taps from the adapter come back as
 * positions, which onOpen and onShare look up in a fresh getItems call, so that list must keep the
 * order the adapter was given.
 */
package app.status.ui.base;

import androidx.appcompat.app.AlertDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import status.ui.SavedStatusAdapter;
import app.ui.common.LoadingDialogHelper;
import app.ui.common.ShareUriHelper;
import app.ui.common.StatusManager;
import status.model.StatusItem;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.List;

public abstract class BaseStatusFragment extends Fragment implements SavedStatusAdapter.SelectionListener, StatusManager.StatusLoadListener {

    public RecyclerView statusList;

    public AlertDialog loadingDialog;
    public LoadingDialogHelper dialogHelper;

    public StatusManager statusManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statuses, container, false);

        statusList = v.findViewById(R.id.rvStatuses);
        statusList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        dialogHelper = new LoadingDialogHelper(getActivity());
        loadingDialog = dialogHelper.createDialog(false, R.string.Loading);
        loadingDialog.show();

        // Created last, so a load callback that arrives at once still finds the dialog and the
        // list already set.
        statusManager = new StatusManager(getActivity(), this);

        return v;
    }

    public abstract List<StatusItem> getItems();

    @Override
    public void onLoadError(String error) {
        // The error text is not shown, and the grid is left without an adapter.
        loadingDialog.dismiss();
    }

    @Override
    public void onLoadComplete() {
        loadingDialog.dismiss();
        statusList.setAdapter(new SavedStatusAdapter(getActivity(), getItems(), this));
    }

    @Override
    public void onOpen(int pos) {
        StatusItem status = getItems().get(pos);

        // Only two MIME types are chosen here: video items as mp4 and everything else as jpg.
        String type = status.isVideo() ? "video/mp4" : "image/jpg";
        try {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(ShareUriHelper.getUri(getActivity(), status.getFile(), viewIntent), type);
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.No_viewer_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShare(int pos) {
        Toast.makeText(getActivity(), "Choose app to share", Toast.LENGTH_SHORT).show();

        StatusItem status = getItems().get(pos);

        String mimeType = status.isVideo() ? "video/mp4" : "image/jpg";
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType(mimeType);
        shareIntent.putExtra("android.intent.extra.STREAM", ShareUriHelper.getUri(getActivity(), status.getFile(), shareIntent));
        shareIntent.putExtra("android.intent.extra.TEXT", "Deleted Messages and Status Saver for WhatsApp \n https://play.google.com/store/apps/details?id=com.example.statussaver");
        // The chooser makes the user pick a target every time, even if a default app is set.
        startActivity(Intent.createChooser(shareIntent, "Share using"));
    }


    public StatusManager getStatusManager() {
        return statusManager;
    }

    /**
     * This only forwards to the superclass, so a change in visibility does not trigger reloading
     * here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
