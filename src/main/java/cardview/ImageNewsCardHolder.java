package cardview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import java.util.Locale;

import config.NewsCardConfig;

/**
 * A news card: title and source (every card layout holds tvTitle and tvSource), and, on cards
 * that show pictures, the play badge and duration of a video item.
 */
public class ImageNewsCardHolder extends NewsCardHolder<IBaseNews> {
    private final TextView titleView;
    private final TextView sourceView;

    public ImageNewsCardHolder(Context context, @NonNull View itemView, MultiChannel channel, NewsCardConfig config) {
        super(context, itemView, channel, config);
        titleView = itemView.findViewById(R.id.tvTitle);
        sourceView = itemView.findViewById(R.id.tvSource);
    }

    /** A text-only card gives the title more lines. */
    protected boolean isTextOnly() {
        return false;
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        titleView.setText(n.getTitle());
        titleView.setMaxLines(isTextOnly() ? 3 : 2);
        sourceView.setText(n.getSource());
    }

    /** Shows the play badge and the duration (m:ss) for a video item, hides both otherwise. */
    protected void bindVideoInfo(IBaseNews n, View playView, TextView durationView) {
        boolean video = !TextUtils.isEmpty(n.getVideoUrl());
        playView.setVisibility(video ? View.VISIBLE : View.GONE);
        durationView.setVisibility(video ? View.VISIBLE : View.GONE);
        long duration = n.getvDuration();
        durationView.setText(String.format(Locale.ROOT, "%d:%02d", duration / 60, duration % 60));
    }
}
