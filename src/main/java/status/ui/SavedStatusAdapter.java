/*
 * Lists saved status files as thumbnail rows and runs a multi-select mode through views held as
 * static fields of StatusesActivity: a selection bar, a count label, and delete, unselect and back
 * buttons. While nothing is selected, tapping a row opens or shares it through the
 * SelectionListener. A long press starts selection, and after that taps toggle items. The
 * selection is kept in each item's selected flag and in selectedItems together.
 * bindSelectionButtons wires the delete and clear actions, which work from selectedItems, to the
 * shared buttons.
 */
package status.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.global.video.downloader.hd.StatusSaver.StatusesActivity;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;
import java.util.List;

import status.model.StatusItem;

public class SavedStatusAdapter extends RecyclerView.Adapter<SavedStatusAdapter.SavedViewHolder> {

    public final List<StatusItem> items;
    public final LayoutInflater inflater;
    public final SelectionListener listener;
    public Context context;
    /**
     * Picked items in the order they were picked, kept beside each item's selected flag; the
     * toggles and clearSelection update both.
     */
    public ArrayList<StatusItem> selectedItems;

    public interface SelectionListener {

        void onShare(int position);

        void onOpen(int position);
    }

    public SavedStatusAdapter(Context context, List<StatusItem> items, SelectionListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectedItems = new ArrayList<>();
    }

    @Override
    public SavedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.status_saved_row, parent, false);
        return new SavedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SavedViewHolder holder, int position) {
        StatusItem item = items.get(position);

        final RequestOptions options = new RequestOptions().transforms(new Transformation[]{
                new CenterCrop(),
                new RoundedCorners(16)
        });

        final RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.getThumbnail());
        requestBuilder.apply(options);
        requestBuilder.into(holder.thumbnail);
        // Holders are recycled, so both markers are set on every bind, hidden as well as shown, to
        // drop a previous row's state.
        if (!item.isVideo()) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        if (item.isSelected()) {
            holder.removeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.removeIcon.setVisibility(View.GONE);
        }
        // Every bind points the shared buttons at this holder, so the row bound last is the one
        // they call.
        bindSelectionButtons(holder);
    }

    public void bindSelectionButtons(final SavedViewHolder holder) {
        // These shared buttons are rebound on every bind and when a long press starts a
        // selection, so they act on the adapter that holds the selection: the Images and Videos
        // lists each have one. confirmDelete and clearSelection work from the adapter-wide
        // selection list, so any holder of it serves.
        StatusesActivity.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.confirmDelete();
            }
        });

        // Unselect and back do the same thing: they clear both selection records, then hide the
        // bar, which clearSelection leaves alone.
        StatusesActivity.unselectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.clearSelection();
                StatusesActivity.selectionBar.setVisibility(View.GONE);
            }
        });
        StatusesActivity.selectedBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.clearSelection();
                StatusesActivity.selectionBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SavedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView thumbnail;
        public final ImageView videoIcon;
        public final ImageView removeIcon;

        public SavedViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ivThumbnail);
            this.videoIcon = itemView.findViewById(R.id.ivVideoIcon);
            this.removeIcon = itemView.findViewById(R.id.ivRemoveIcon);
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.ib_Share).setOnClickListener(this);
            // A long press toggles the pressed item and always shows the bar, which is how
            // selection mode starts; once an item is picked, plain taps toggle items too through
            // onClick.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    bindSelectionButtons(SavedViewHolder.this);
                    if (StatusesActivity.selectionBar.getVisibility() != View.VISIBLE) {
                        StatusesActivity.selectionBar.setVisibility(View.VISIBLE);
                    }
                    // The position is read at press time, so the toggled item matches the row's
                    // current place in the list.
                    StatusItem item = items.get(getAdapterPosition());
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        selectedItems.add(item);
                        removeIcon.setVisibility(View.VISIBLE);
                    } else {
                        item.setSelected(false);
                        selectedItems.remove(item);
                        removeIcon.setVisibility(View.GONE);
                    }
                    // The label shows the number of picks after this toggle, which is 0 if the
                    // only pick was just undone.
                    StatusesActivity.selectedCountView.setText(String.valueOf(selectedItems.size()));

                    return true;
                }
            });
        }

        /**
         * Asks before deleting; No only dismisses the dialog and keeps the selection.
         */
        public void confirmDelete() {
            new AlertDialog.Builder(context)
                    .setMessage("Are you sure you want to delete items")
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.i("ITEM_DELETED", "here size " + selectedItems.size());
                                    // Removing entries from items does not disturb this loop,
                                    // because the loop walks selectedItems, which stays whole
                                    // until the clear below; each removal refreshes the whole
                                    // list.
                                    for (int i = 0; i < selectedItems.size(); i++) {
                                        Log.i("ITEM_DELETED", "here for ");
                                        StatusItem item = selectedItems.get(i);
                                        if (item.isSelected()) {
                                            Log.i("ITEM_DELETED", "here for if");
                                            item.getFile().delete();
                                            items.remove(item);
                                            notifyDataSetChanged();
                                        }
                                    }
                                    // Emptying the picks sends later taps back to the open and
                                    // share branch of onClick.
                                    selectedItems.clear();
                                    StatusesActivity.selectionBar.setVisibility(View.GONE);
                                }
                            })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        public void clearSelection() {
            // Only this holder's marker is hidden directly; other rows lose theirs when
            // notifyDataSetChanged rebinds them and onBindViewHolder reads the cleared flags.
            removeIcon.setVisibility(View.GONE);
            for (int i = 0; i < selectedItems.size(); i++) {
                StatusItem item = selectedItems.get(i);
                if (item.isSelected()) {
                    Log.i("UnSelectedItems", " here");
                    item.setSelected(false);
                    // Runs only for flagged picks, so with nothing picked the list is not
                    // refreshed.
                    notifyDataSetChanged();
                }
            }
            selectedItems.clear();
        }

        @Override
        public void onClick(View v) {
            // With no picks, a tap opens or shares; the bar is hidden first because a long press
            // that undoes the last pick leaves it showing.
            if (selectedItems.size() <= 0) {
                if (StatusesActivity.selectionBar.getVisibility() == View.VISIBLE) {
                    StatusesActivity.selectionBar.setVisibility(View.GONE);
                }
                // The row and its share button share this listener, so the view id picks the
                // callback.
                if (v.getId() == R.id.ib_Share) {
                    listener.onShare(getAdapterPosition());
                } else {
                    listener.onOpen(getAdapterPosition());
                }
            } else {
                if (StatusesActivity.selectionBar.getVisibility() != View.VISIBLE) {
                    StatusesActivity.selectionBar.setVisibility(View.VISIBLE);
                }
                // In selection mode the view id is not checked, so a tap on the share button also
                // toggles the item.
                StatusItem item = items.get(getAdapterPosition());
                if (!item.isSelected()) {
                    item.setSelected(true);
                    selectedItems.add(item);
                    removeIcon.setVisibility(View.VISIBLE);
                } else {
                    item.setSelected(false);
                    selectedItems.remove(item);
                    removeIcon.setVisibility(View.GONE);
                }
                Log.i("ClickArraySize", "is " + selectedItems.size());
                StatusesActivity.selectedCountView.setText(String.valueOf(selectedItems.size()));
                // Undoing the last pick ends selection mode: with one item picked, tapping it
                // empties selectedItems and hides the bar.
                if (selectedItems.size() <= 0) {
                    removeIcon.setVisibility(View.GONE);
                    StatusesActivity.selectionBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
