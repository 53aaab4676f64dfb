/*
 * Card with the text above and a small image row below. The constructor applies the optional
 * padding and corner radius and routes taps on the image container through the shared
 * clickListener. bind toggles the ad badge from isAd, sets up the video info, and loads only the
 * first image URL into ivThumb through ImageLoader. recycle blanks that thumbnail, and onClick
 * adds an "imageView" news click for container taps.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsTopTxtBottomSmallImg3Binding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

/**
 * 文字在上方，下方为小图
 */
public class TopTxtBottomSmallImg3CardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsTopTxtBottomSmallImg3Binding binding;

    public TopTxtBottomSmallImg3CardHolder(Context context, @NonNull SmartInfoNewsTopTxtBottomSmallImg3Binding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // The whole container is the click target, not the inner ImageView.
        binding.thumbCntr.setOnClickListener(clickListener);
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            cardConfig.getWidthRatio();

            Integer radiu = cardConfig.getCornerRadius();
            // The radius applies to the container, so the image inside is clipped to it.
            if (radiu != null) {
                this.binding.thumbCntr.setCornerRadius(radiu);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        binding.ivThumb.setImageDrawable(null);
        ImageLoader.with(getContext()).clear(binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        // Non-ad items hide the badge explicitly, because a recycled view may still show it from
        // an ad.
        if (n.isAd()) {
            binding.adLogo.setVisibility(View.VISIBLE);
        } else {
            binding.adLogo.setVisibility(View.GONE);
        }
        bindVideoInfo(n, binding.btnVideoStart, binding.tvPlayDur);
        // Only index 0 is loaded. A null or empty URL issues no request.
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(getContext()).load(thumbUrl).into(binding.ivThumb);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after base onClick, so the container tap is reported by both.
        if (v == binding.thumbCntr) {
            onNewsClick("imageView");
        }
    }
}
