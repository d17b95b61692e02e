/*
 * Adapts a list of directory entries to rows that show a thumbnail, a title and a check box.
 * Tapping a row starts the stream activity with the entry's url as the "video_url" extra. Tapping
 * the check box flips both the box and the entry's checked flag, which is 1 or 0. The selection
 * therefore lives in the shared items list and survives row recycling. The static accessors let
 * the inner listeners reach the activity and the list.
 */
package app.video.list;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsStartActivityglobal;
import com.global.video.downloader.hd.downloaderglobal.vimglobal.SsVideoStreamglobal;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;

public class DirectoryAdapter extends BaseAdapter {

    public static class ViewHolder {
        public CheckedTextView checkBox;
        public RelativeLayout layout;
        public ImageView thumbnail;
        public TextView title;
    }

    /**
     * Serves as the launching context for the stream intent.
     */
    public SsStartActivityglobal activity;

    public Context context;
    /**
     * Shared with the caller. When it is null, getCount reports zero rows.
     */
    public ArrayList<DirectoryItem> items;

    public DirectoryAdapter(SsStartActivityglobal activity, Context context, ArrayList<DirectoryItem> items) {
        this.context = context;
        this.items= items;
        this.activity = activity;
    }
    /**
     * Static accessors that the anonymous listeners use to read the adapter's fields.
     */
    public static SsStartActivityglobal getActivity(DirectoryAdapter adapter) {
        return adapter.activity;
    }

    public static ArrayList getItems(DirectoryAdapter adapter){
        return adapter.items;
    }
    @Override
    public int getCount() {
        if(items!=null)
            return items.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        if(items!=null)
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches its four child views in a holder kept as the
        // view tag. A recycled row takes its holder back from the tag.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_video_directoryglobal, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) view.findViewById(R.id.video_layout_item);
            holder.thumbnail = (ImageView) view.findViewById(R.id.directorytypeimage);
            holder.title = (TextView) view.findViewById(R.id.directorytypename);
            holder.checkBox = (CheckedTextView) view.findViewById(R.id.directorytypecheckbox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.thumbnail.setImageBitmap(items.get(position).getThumbnail());
        holder.title.setText(this.items.get(position).getTitle());
        // The listener is replaced on every bind, so a recycled row opens the entry at its current
        // position, not the one it first showed.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent startVideo = new Intent(getActivity(DirectoryAdapter.this), SsVideoStreamglobal.class);
                startVideo.putExtra("video_url", ((DirectoryItem) DirectoryAdapter.getItems(DirectoryAdapter.this).get(position)).getUrl());
                getActivity(DirectoryAdapter.this).startActivity(startVideo);
            }
        });
        // The box is set from the stored flag on each bind because a recycled view may still show
        // the previous row's state. Any value other than 1 shows as unchecked.
        if (items.get(position).getChecked() == 1) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Toggle the check mark and store the state in the item
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
           
            public void onClick(View view) {
                // The box's current state decides the direction. Unchecked becomes checked and
                // sets the entry to 1; checked becomes unchecked and sets it to 0.
                if (!holder.checkBox.isChecked()) {
                    Log.e(SsStartActivityglobal.logTag, "CheckTextView");
                    holder.checkBox.setChecked(true);
                    ((DirectoryItem) DirectoryAdapter.getItems(DirectoryAdapter.this).get(position)).setChecked(1);
                } else {
                    Log.e(SsStartActivityglobal.logTag, "CheckTextViewNot");
                    holder.checkBox.setChecked(false);
                    ((DirectoryItem) DirectoryAdapter.getItems(DirectoryAdapter.this).get(position)).setChecked(0);
                }
            }
        });
        return view;
    }

}
