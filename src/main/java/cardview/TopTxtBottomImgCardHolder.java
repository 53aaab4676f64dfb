/*
 * Card with the text above and a large image below. The constructor applies the optional padding
 * and corner radius and makes the image container clickable. bind shows the ad badge only for ad
 * items, sets up the video info, and loads the first image URL through ImageLoader. onClick runs
 * the base handling, then reports an "imageView" news click for taps on the container.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsTopTxtBottomImgBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

/**
 * 文字在上方，下方为图片
 */
public class TopTxtBottomImgCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsTopTxtBottomImgBinding binding;

    public TopTxtBottomImgCardHolder(Context context, @NonNull SmartInfoNewsTopTxtBottomImgBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // Container taps reach onClick through the shared clickListener.
        binding.thumbCntr.setOnClickListener(clickListener);
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            cardConfig.getWidthRatio();

            // A single radius rounds the image container.
            Integer radiu = cardConfig.getCornerRadius();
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
        // Both branches set visibility, so a reused view never keeps the badge from an earlier ad
        // item.
        if (n.isAd()) {
            binding.adLogo.setVisibility(View.VISIBLE);
        } else {
            binding.adLogo.setVisibility(View.GONE);
        }
        // Play button and duration are bound on every item, whether or not it has an image.
        bindVideoInfo(n, binding.btnVideoStart, binding.tvPlayDur);
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        // A null or empty first URL skips the load and leaves the view blank from recycle.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(getContext()).load(thumbUrl).into(binding.ivThumb);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // An identity match on the container adds the image-click report after the base handling.
        if (v == binding.thumbCntr) {
            onNewsClick("imageView");
        }
    }
}
