/*
 * Backs a list view of search entries and narrows it by a case-insensitive title substring. The
 * constructor copies the starting entries into allItems. filter rebuilds the shown list from that
 * copy. getView binds each entry's title, description and image through a holder cached on the row
 * view.
 */
package app.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

    /**
     * Full copy taken at construction. filter only reads it, so entries added to items afterwards
     * do not survive the next filter call.
     */
    public ArrayList<SearchItem> allItems;
    public LayoutInflater inflater;
    /**
     * The caller's own list, not a copy, so filter clears and refills the list the caller passed
     * in.
     */
    public List<SearchItem> items;

    public class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView description;
    }

    public SearchAdapter(Context context, List<SearchItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        allItems = new ArrayList();
        allItems.addAll(items);
    }

    /**
     * Query and titles are both lowered with the default locale, so "Vid" matches the title "My
     * VIDEO". An empty query restores every entry from the copy. Otherwise only matching titles
     * stay, in their original order.
     */
    public void filter(String charText) {
        int i = 0;
        String lowerCase = charText.toLowerCase(Locale.getDefault());
        items.clear();
        if (lowerCase.length() == 0) {
            items.addAll(allItems);
        }
        else {
            while (true) {
                if (i >= allItems.size()) {
                    break;
                }
                SearchItem searchItem = allItems.get(i);
                if (searchItem.getTitle().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    items.add(searchItem);
                }
                i++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.search_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.tvSearchItemTitle);
            viewHolder.description = (TextView) view.findViewById(R.id.tvSearchItemDesc);
            viewHolder.image = (ImageView) view.findViewById(R.id.ivSearchItem);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.title.setText(items.get(position).getTitle());
        viewHolder.description.setText(items.get(position).getDescription());
        viewHolder.image.setImageResource(items.get(position).getImageResource());
        return view;
    }
}
