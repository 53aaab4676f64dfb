/*
 * Single-thumbnail ad card. It applies the optional padding and corner radius, always shows the ad
 * badge on bind, and loads the first image URL through ImageLoader. recycle drops the drawable and
 * clears the loader request for the thumbnail, so reused views start empty.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtAdBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

/**
 * 单张小图样式
 */
public class ImgTxtAdCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsImgTxtAdBinding binding;

    public ImgTxtAdCardHolder(Context context, @NonNull SmartInfoNewsImgTxtAdBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // With a null config the layout keeps its own padding and square corners.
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
        binding.ivThumb.setImageDrawable(null);
        ImageLoader.with(getContext()).clear(binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        // The badge is set visible on every bind with no hide branch, because every item this
        // holder shows is treated as an ad.
        binding.adLogo.setVisibility(View.VISIBLE);
        // The first URL only. A null or empty value skips the load.
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(getContext()).load(thumbUrl).into(binding.ivThumb);
        }
    }
}
