/*
 * Turns the loaded status items into a list adapter once loading ends, routes taps to opening and
 * long presses to sharing, and copies a status into the saved folder on request.
 */
package app.status.ui.base;

import android.widget.Toast;

import app.ui.common.StatusManager;
import status.model.StatusItem;
import status.ui.NativeStatusAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Base of the Images and Videos tabs: the live statuses, shown in a NativeStatusAdapter.
 */
public abstract class MediaStatusFragment extends BaseStatusFragment implements NativeStatusAdapter.ItemListener {

    @Override
    public void onLoadComplete() {
        loadingDialog.dismiss();
        // A fresh adapter is made on each completed load, so the list shows the items as they
        // stand at that moment.
        statusList.setAdapter(new NativeStatusAdapter(getActivity(), getItems(), this));
    }

    @Override
    public void onItemClick(Object status) {
        // The tapped object is mapped back to its index in getItems(); an object not in that list
        // gives -1.
        onOpen(getItems().indexOf(status));
    }

    @Override
    public void onItemLongClick(int position) {
        onShare(position);
    }

    /**
     * Copies the status file into the saved folder, where the Saved tab lists it.
     */
    @Override
    public void onSave(Object status) {
        File source = ((StatusItem) status).getFile();
        File folder = StatusManager.getSavedFolder();
        folder.mkdirs();
        // Try-with-resources closes both channels; an existing file with the same name in the
        // saved folder is truncated and overwritten.
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(new File(folder, source.getName())).getChannel()) {
            in.transferTo(0, in.size(), out);
            Toast.makeText(getActivity(), "Saved to " + folder, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Could not save: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
