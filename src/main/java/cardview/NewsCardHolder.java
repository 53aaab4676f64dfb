package cardview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;

/**
 * A card of the feed's list: binds one item of the channel and reports taps on it to the
 * {@link Callback} that opens the item.
 */
public class NewsCardHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Opens the tapped item. */
    public interface Callback {
        void onNewsClick(NewsCardHolder<?> holder, String clickMode);
    }

    protected final Context context;
    protected final MultiChannel channel;
    protected final NewsCardConfig config;
    /** The listener of the card and of the card's parts that open the item. */
    protected final View.OnClickListener clickListener = this;
    protected int position;
    private T news;
    private Callback callback;

    public NewsCardHolder(Context context, @NonNull View itemView, MultiChannel channel, NewsCardConfig config) {
        super(itemView);
        this.context = context;
        this.channel = channel;
        this.config = config;
        itemView.setOnClickListener(clickListener);
    }

    public Context getContext() {
        return context;
    }

    public T getNews() {
        return news;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void bind(T news, int position) {
        this.news = news;
        this.position = position;
    }

    /** Called when the card leaves the screen for reuse. */
    public void recycle() {
    }

    /** A tap on the card opens the item; subclasses add their own parts. */
    @Override
    public void onClick(View v) {
        if (v == itemView) {
            onNewsClick("itemView");
        }
    }

    protected void onNewsClick(String clickMode) {
        if (callback != null && news != null) {
            callback.onNewsClick(this, clickMode);
        }
    }
}
