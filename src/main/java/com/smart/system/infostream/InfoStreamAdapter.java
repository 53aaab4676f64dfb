/*
 * Turns each news item's style string into a view type, builds the matching card holder for it and
 * binds items in place. Every holder gets the same activity, channel, card config and click
 * callback. Binding the last position runs onEndReached. Since the last item can be bound again
 * after scrolling or a refresh, that runnable may run several times for one page and must ignore
 * repeats.
 */
package com.smart.system.infostream;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.infostream.databinding.SmartInfoNews3ImgAdBinding;
import com.smart.system.infostream.databinding.SmartInfoNews3ImgBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsImgTxt2Binding;
import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtAdBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtDownloadBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsPureImgAdBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsPureImgBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsPureTxtBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsTopTitleLeftImgRightSummaryBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsTopTxtBottomImgBinding;
import com.smart.system.infostream.databinding.SmartInfoNewsTopTxtBottomSmallImg3Binding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import java.util.Arrays;
import java.util.List;

import cardview.DownloadImgTxtCardHolder;
import cardview.Img3AdCardHolder;
import cardview.Img3CardHolder;
import cardview.ImgTxt2CardHolder;
import cardview.ImgTxtAdCardHolder;
import cardview.ImgTxtCardHolder;
import cardview.ImageNewsCardHolder;
import cardview.NewsCardHolder;
import cardview.PureImgAdCardHolder;
import cardview.PureImgCardHolder;
import cardview.PureTxtAdCardHolder;
import cardview.PureTxtCardHolder;
import cardview.TopTitleLeftImgRightSummaryCardHolder;
import cardview.TopTxtBottomImgCardHolder;
import cardview.TopTxtBottomSmallImg3CardHolder;
import config.NewsCardConfig;

/**
 * A channel's news list: each item is shown by the card of its style; binding the last item asks
 * for the next page.
 */
class InfoStreamAdapter extends RecyclerView.Adapter<ImageNewsCardHolder> {

    /** The card styles, by view type; an unknown style is shown as imgTxt. */
    static final List<String> STYLES = Arrays.asList("imgTxt", "imgTxt2", "img3", "pureImg", "pureTxt",
            "topTxtBottomImg", "topTxtBottomSmallImg3", "topTitleLeftImgRightSummary", "imgTxtAd",
            "downloadImgTxt", "img3Ad", "pureImgAd", "pureTxtAd");

    private final Activity activity;
    private final MultiChannel channel;
    private final NewsCardConfig cardConfig;
    /**
     * The caller's list itself, not a copy: changes the caller makes show here once the adapter is
     * notified.
     */
    private final List<IBaseNews> items;
    private final NewsCardHolder.Callback clickCallback;
    /**
     * Run with no argument, and the adapter reads no result, so the owner alone decides whether a
     * load starts.
     */
    private final Runnable onEndReached;

    InfoStreamAdapter(Activity activity, MultiChannel channel, NewsCardConfig cardConfig, List<IBaseNews> items,
                      NewsCardHolder.Callback clickCallback, Runnable onEndReached) {
        this.activity = activity;
        this.channel = channel;
        this.cardConfig = cardConfig;
        this.items = items;
        this.clickCallback = clickCallback;
        this.onEndReached = onEndReached;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // indexOf gives -1 for a style not in STYLES, or a null one, and max turns that into 0:
        // "img3" gives 2, "video" gives 0. The view type is the style's index, so imgTxt must stay
        // first, and reordering STYLES changes every type.
        return Math.max(0, STYLES.indexOf(items.get(position).getStyle()));
    }

    @NonNull
    @Override
    public ImageNewsCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The activity's inflater, so the cards inflate with the activity's theme.
        LayoutInflater inflater = LayoutInflater.from(activity);
        ImageNewsCardHolder holder;
        // viewType came from getItemViewType, so it always indexes STYLES. The default branch
        // covers imgTxt at index 0, which unknown styles also map to.
        switch (STYLES.get(viewType)) {
            case "imgTxt2":
                holder = new ImgTxt2CardHolder(activity, SmartInfoNewsImgTxt2Binding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "img3":
                holder = new Img3CardHolder(activity, SmartInfoNews3ImgBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "pureImg":
                holder = new PureImgCardHolder(activity, SmartInfoNewsPureImgBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "pureTxt":
                holder = new PureTxtCardHolder(activity, SmartInfoNewsPureTxtBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "topTxtBottomImg":
                holder = new TopTxtBottomImgCardHolder(activity, SmartInfoNewsTopTxtBottomImgBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "topTxtBottomSmallImg3":
                holder = new TopTxtBottomSmallImg3CardHolder(activity, SmartInfoNewsTopTxtBottomSmallImg3Binding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "topTitleLeftImgRightSummary":
                holder = new TopTitleLeftImgRightSummaryCardHolder(activity, SmartInfoNewsTopTitleLeftImgRightSummaryBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "imgTxtAd":
                holder = new ImgTxtAdCardHolder(activity, SmartInfoNewsImgTxtAdBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "downloadImgTxt":
                holder = new DownloadImgTxtCardHolder(activity, SmartInfoNewsImgTxtDownloadBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "img3Ad":
                holder = new Img3AdCardHolder(activity, SmartInfoNews3ImgAdBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "pureImgAd":
                holder = new PureImgAdCardHolder(activity, SmartInfoNewsPureImgAdBinding.inflate(inflater, parent, false), channel, cardConfig);
                break;
            case "pureTxtAd":
                // This card takes the inflated layout's view rather than a binding.
                holder = new PureTxtAdCardHolder(activity, inflater.inflate(R.layout.smart_info_news_pure_txt_ad, parent, false), channel, cardConfig);
                break;
            default:
                holder = new ImgTxtCardHolder(activity, SmartInfoNewsImgTxtBinding.inflate(inflater, parent, false), channel, cardConfig);
        }
        // Set once at creation, so a recycled holder keeps the same callback for whatever item it
        // shows next.
        holder.setCallback(clickCallback);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageNewsCardHolder holder, int position) {
        holder.bind(items.get(position), position);
        // An empty list binds nothing, so onEndReached never runs until items exist.
        if (position == items.size() - 1) {
            onEndReached.run();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ImageNewsCardHolder holder) {
        // Called when RecyclerView takes the holder off screen for reuse, before it is bound to
        // another item.
        holder.recycle();
    }
}
