/*
 * Shows a list of Wheel entries in a RecyclerView: an entry flagged isAd becomes a native ad row,
 * and every other entry becomes a wheel row with title, usage text, thumbnail and delete button.
 * getItemViewType maps isAd to view type 1 or 0, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the holder back using the same flag. An entry's isAd flag therefore
 * must not change between those calls without a notify. Row and delete taps are forwarded to the
 * WheelListener with the bound position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.free.spin.random.decision.R;

import app.model.Wheel;

import com.squareup.picasso.Picasso;

import ads.callback.AdLoadCallback;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;

public class WheelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Wheel> wheels;
    public WheelListener listener;

    public WheelAdapter(Context context, List<Wheel> wheels, WheelListener listener) {
        this.wheels = wheels;
        this.listener = listener;
    }


    /**
     * Type 1 is the ad row and 0 the wheel row; onCreateViewHolder treats every type other than 0
     * as an ad.
     */
    @Override
    public int getItemViewType(int position) {
        return wheels.get(position).isAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wheel, parent, false);
            return new WheelViewHolder(v);
        } else {
            View
                    v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wheel_ads, parent, false);
            return new AdViewHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Wheel wheel = wheels.get(position);
        if (wheel.isAd) {
            final AdViewHolder viewholder = (AdViewHolder) holder;
            // Every bind of an ad row asks the layout to load an ad; its visibility is then set by
            // the callback that AdViewHolder registers.
            viewholder.adsLayout.loadAds();
        } else {
            final WheelViewHolder wheelViewHolder = (WheelViewHolder) holder;
            wheelViewHolder.name.setText(wheel.title);
            // Default and locked wheels show the "DEFAULT" label and a bold title, and hide the
            // delete button, so they cannot be deleted from this list.
            if (wheel.isDefault || wheel.isLocked) {
                wheelViewHolder.spinCount.setText("DEFAULT");
                wheelViewHolder.lastSpin.setText("");
                wheelViewHolder.deleteButton.setVisibility(View.GONE);
                wheelViewHolder.name.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Visibility and typeface are set again in every branch because recycled holders
                // keep whatever the previous row set.
                if (wheel.spinCount == 0) {
                    wheelViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    wheelViewHolder.spinCount.setText("Never Use");
                    wheelViewHolder.lastSpin.setText("Never Use ");
                    wheelViewHolder.name.setTypeface(Typeface.DEFAULT);
                } else {
                    wheelViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    wheelViewHolder.spinCount.setText("Spin " + wheel.spinCount);
                    // If the calculation below throws, time stays empty and the row reads just
                    // "Last spin ".
                    String time = "";
                    long timestamp = wheel.lastSpinTime;
                    try {
                        Date date = new Date();
                        // All four units come from the same elapsed milliseconds, truncated, and
                        // the first unit under its limit wins. For 90 minutes (5,400,000 ms),
                        // seconds is 5400 and minutes is 90, so it falls through to hours and
                        // shows "1 hours ago".
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(date.getTime() - timestamp);
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(date.getTime() - timestamp);
                        long hours = TimeUnit.MILLISECONDS.toHours(date.getTime() - timestamp);
                        long days = TimeUnit.MILLISECONDS.toDays(date.getTime() - timestamp);
                        if (seconds < 60L) time = seconds + " seconds ago";
                        else if (minutes < 60L) time = minutes + " minutes ago";
                        else if (hours < 24L) time = hours + " hours ago";
                        else time = days + " days ago";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    wheelViewHolder.lastSpin.setText("Last spin " + time);
                    wheelViewHolder.name.setTypeface(Typeface.DEFAULT);
                }
            }

            // Row clicks are taken from the bg image view, not from the whole item view.
            wheelViewHolder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });

            wheelViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemDelete(position);
                }
            });

            // A thumbRes of 0 means no bundled drawable, so Picasso loads thumbPath instead: paths
            // starting with "http" as URLs and anything else as a local file. default_icon shows
            // while loading and on failure, and fit() with centerCrop() scales the image to the
            // icon view.
            if (wheel.thumbRes == 0) {
                if (wheel.thumbPath.startsWith("http")) {
                    Picasso.get().load(wheel.thumbPath)
                            .placeholder(R.drawable.default_icon).error(R.drawable.default_icon)
                            .fit().centerCrop()
                            .into(wheelViewHolder.icon);
                } else {
                    File file = new File(wheel.thumbPath);
                    Uri uri = Uri.fromFile(file);
                    Picasso.get().load(uri)
                            .placeholder(R.drawable.default_icon).error(R.drawable.default_icon)
                            .fit().centerCrop()
                            .into(wheelViewHolder.icon);
                }
            } else {
                // A nonzero thumbRes is used directly as a drawable resource id.
                wheelViewHolder.icon.setImageResource(wheel.thumbRes);
            }
        }
    }


    @Override
    public int getItemCount() {
        if (wheels != null) return wheels.size();
        else return 0;
    }


    public static class WheelViewHolder extends RecyclerView.ViewHolder {
        public TextView name, spinCount, lastSpin;
        public ImageView icon, deleteButton, background;

        public WheelViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.wheelName);
            spinCount = (TextView) v.findViewById(R.id.spinTimes);
            lastSpin = (TextView) v.findViewById(R.id.lastSpined);
            icon = (ImageView) v.findViewById(R.id.icon);
            deleteButton = (ImageView) v.findViewById(R.id.btnDelete);
            background = (ImageView) v.findViewById(R.id.bg);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * The load callback is set once per holder in the constructor, not at bind time, so a
         * recycled ad holder keeps the same callback.
         */
        public NativeAdsLayout adsLayout;

        public AdViewHolder(View v) {
            super(v);
            adsLayout = (NativeAdsLayout) v.findViewById(R.id.myNativeAdsLayout);
            // show the ad row only once an ad has loaded
            adsLayout.setOnLoadedResponse(new AdLoadCallback() {
                @Override
                public void onLoaded() {
                    adsLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    // GONE collapses the row, so a slot with no ad takes up no space in the list.
                    adsLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public interface WheelListener {
        void onItemDelete(int position);

        void onItemClick(int position);
    }

}
