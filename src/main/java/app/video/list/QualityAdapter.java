/*
 * Adapts a list of quality entries to single-text rows, inflating the row layout only when no
 * recycled view is given. Each row shows the entry's label, or its name when the label is null.
 */
package app.video.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;

public class QualityAdapter extends BaseAdapter {
    public Context context;

    public ArrayList<QualityItem> qualities;

    public QualityAdapter(Context context, ArrayList<QualityItem> qualities) {
        this.context = context;
        this.qualities  = qualities;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so no row is requested from it.
        return qualities != null ? qualities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.qualities != null ? this.qualities.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_quality_layoutglobal, null);
        }
        // When both label and name are null, the text is left as it was, so a recycled view keeps
        // the text of the row it showed before.
        TextView tvQuality = (TextView) view.findViewById(R.id.quality);
        // Show the label if set, otherwise fall back to the name
        if(qualities.get(position).getLabel()!=null) {
            tvQuality.setText(qualities.get(position).getLabel());
        }else if(qualities.get(position).getName()!=null) {
            tvQuality.setText(qualities.get(position).getName());
        }
        return view;
    }
}
