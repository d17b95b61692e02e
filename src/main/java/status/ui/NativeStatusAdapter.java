/*
 * Shows a RecyclerView list of status rows and native ad rows, built from one shared list of
 * StatusItem. addNativeAds inserts ad items into that list in place. After that, getItemViewType
 * picks view type 0 for items carrying ad details and 1 for the rest, onCreateViewHolder inflates
 * the matching layout, and each holder's bindItem fills it. Taps on a status row and on its save
 * button report the item at the holder's adapter position to the ItemListener, and a save also
 * calls StartAppAd.showAd.
 */
package status.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.adsbase.StartAppAd;
import com.video.downloader.hd.downloader.pro.videodownloader.global.R;

import java.util.List;

import status.model.StatusItem;

public class NativeStatusAdapter extends RecyclerView.Adapter<NativeStatusAdapter.BaseViewHolder> {

    /**
     * This is the caller's own list object, so addNativeAds inserts into it in place and the
     * caller sees the ad items too.
     */
    public final List<StatusItem> items;
    public final LayoutInflater inflater;
    public final ItemListener listener;
    public Activity activity;
    /**
     * Stays null until addNativeAds runs, and getItemViewType reads null as a list with no ad
     * rows.
     */
    public List<NativeAdDetails> nativeAds;

    public interface ItemListener {

        void onSave(Object status);

        void onItemClick(Object status);

        void onItemLongClick(int position);
    }

    public NativeStatusAdapter(Activity activity, List<StatusItem> items, ItemListener listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Returns the raw entry at an adapter position, which after addNativeAds may be an ad item
     * rather than a status.
     */
    public final Object getItem(int position) {
        return items.get(position);
    }

    // Inserts an ad item at every fourth position of the original list.
    public void addNativeAds(List<NativeAdDetails> nativeAds) {
        this.nativeAds = nativeAds;
        // The size is read once, so the loop covers only the original length while the inserts
        // grow the list; six statuses S0 to S5 become A,S0,S1,S2,A,S3,S4,S5, with ads at 0 and 4.
        int size = items.size();
        int k = 0;
        for (int i = 0; i < size; i++) {
            if (i % 4 == 0) {

                // k moves on once per insert, so nativeAds must hold at least one entry for each
                // fourth position: two entries for six statuses, three for nine.
                StatusItem statusItem = new StatusItem(nativeAds.get(k));
                items.add(i, statusItem);
                k++;
            }
        }
        // A full refresh is used because each insert shifts every later position.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("TAG_ONCREATE_HOLDER", "onCreateViewHolder: " + viewType);

        // Type 1 gets the status row layout and type 0 the native ad layout; any other type gets a
        // bare empty view whose bindItem does nothing.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.status_row, parent, false);
            return new StatusViewHolder(view);

        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.native_ad_item, parent, false);
            return new AdViewHolder(view);
        } else {
            return new BaseViewHolder(new View(activity));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The holder's class decides how the item is shown: each bindItem casts the item to
        // StatusItem and reads the fields its row needs.
        Object item = getItem(position);

        holder.bindItem(item);
    }

    // 0 is a native ad, 1 is a status.
    @Override
    public int getItemViewType(int position) {
        // Until addNativeAds has run, every row is a status. After it, the rows addNativeAds
        // filled are ads: past the original list, a fourth position can hold a status.
        if (nativeAds != null) {
            if (items.get(position).getDetails() != null) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Status row: the row and its save button share one click listener, and a long press reports
     * only the position.
     */
    public class StatusViewHolder extends BaseViewHolder implements View.OnClickListener {

        public final ImageView thumbnail;

        public StatusViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ivThumbnail);

            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.ibSaveToGallery).setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(getAdapterPosition());
                    return true;
                }
            });
        }

        @Override
        public void bindItem(Object item) {
            super.bindItem(item);
            StatusItem statusItem = (StatusItem) item;
            // Cropping runs before rounding, so the 16-pixel corners are cut on the visible image
            // bounds.
            RequestOptions options = new RequestOptions().transforms(new Transformation[]{
                    new CenterCrop(),
                    new RoundedCorners(16)
            });

            // Loads the in-memory thumbnail Bitmap set on the item, not its file.
            RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(statusItem.getThumbnail());
            requestBuilder.apply(options);
            requestBuilder.into(thumbnail);
        }

        @Override
        public void onClick(View v) {

            // The view id tells a save tap apart from a tap anywhere else on the row.
            if (v.getId() == R.id.ibSaveToGallery) {
                listener.onSave(getItem(getAdapterPosition()));
                StartAppAd.showAd(activity);
            } else {
                Log.d("TAG_STATUS_ADAPTER_POSI", "onClick: " + this.getAdapterPosition());

                listener.onItemClick(getItem(getAdapterPosition()));

            }
        }
    }

    /**
     * Native ad row: its button passes taps on to itemView, which is the view given to
     * registerViewForInteraction in bindItem.
     */
    public static class AdViewHolder extends BaseViewHolder {

        public ImageView icon;
        public TextView title, description;
        public Button button;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            button = itemView.findViewById(R.id.button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdViewHolder.this.itemView.performClick();
                }
            });
        }

        @Override
        public void bindItem(Object item) {
            NativeAdDetails details = ((StatusItem) item).getDetails();
            // Status items carry null details, so binding one here leaves the row's views as they
            // were.
            if (details != null) {
                icon.setImageBitmap(details.getImageBitmap());
                title.setText(details.getTitle());
                description.setText(details.getDescription());
                button.setText(details.isApp() ? "Install" : "Open");
                details.registerViewForInteraction(itemView);
            }
        }
    }

    /**
     * A shared base lets one adapter return both row kinds; its empty bindItem serves the fallback
     * view type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(Object item) {
        }
    }
}
