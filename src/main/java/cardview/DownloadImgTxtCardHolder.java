/*
 * Single-thumbnail ad card. The constructor applies the optional padding and corner radius from
 * the card config. bind marks the card with the ad badge and loads the first image URL through
 * ImageLoader. recycle blanks the thumbnail and clears its load, so a reused view never shows the
 * last item's picture. Each override calls the base class first.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtDownloadBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

/**
 * 单张小图样式
 */
public class DownloadImgTxtCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsImgTxtDownloadBinding binding;

    /**
     * A null cardConfig keeps the layout defaults. Padding and radius are each applied only when
     * the config returns a non-null value for them.
     */
    public DownloadImgTxtCardHolder(Context context, @NonNull SmartInfoNewsImgTxtDownloadBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
            cardConfig.getWidthRatio();
            Integer radiu = cardConfig.getCornerRadius();
            if (radiu != null) {
                this.binding.thumbCntr.setCornerRadius(radiu);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // The drawable is dropped and the loader request cleared, so the next bind starts from an
        // empty thumbnail.
        binding.ivThumb.setImageDrawable(null);
        ImageLoader.with(getContext()).clear(binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        binding.adLogo.setVisibility(View.VISIBLE);

        // Only the first URL is used. TextUtils.isEmpty treats null and "" alike, so a missing URL
        // issues no load and leaves the view blank from recycle.
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(getContext()).load(thumbUrl).into(binding.ivThumb);
        }
    }
}
