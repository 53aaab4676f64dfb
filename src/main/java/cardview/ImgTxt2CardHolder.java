/*
 * Single-thumbnail news card with video info. The whole thumbnail container is clickable. The
 * constructor applies the optional padding and corner radius and routes container taps through the
 * shared clickListener. bind shows play button and duration info and loads the first image URL
 * through ImageUtils. onClick defers to the base class, then reports an "imageView" news click
 * when the container was tapped.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsImgTxt2Binding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageutil.ImageUtils;
import listutil.ListUtils;

/**
 * 单张小图样式
 */
public class ImgTxt2CardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsImgTxt2Binding binding;

    public ImgTxt2CardHolder(Context context, @NonNull SmartInfoNewsImgTxt2Binding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // The listener is set on the container, not the inner ImageView, so a tap anywhere in the
        // frame counts as an image click.
        binding.thumbCntr.setOnClickListener(clickListener);
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            cardConfig.getWidthRatio();

            Integer radiu = cardConfig.getCornerRadius();
            if (radiu != null) {
                // A single radius rounds the container's corners.
                this.binding.thumbCntr.setCornerRadius(radiu);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        binding.ivThumb.setImageDrawable(null);
        ImageUtils.clear(getContext(), binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        bindVideoInfo(n, binding.btnVideoStart, binding.tvPlayDur);
        // When the list has no first URL, no load is issued and the view stays blank from recycle.
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageUtils.load(getContext(), thumbUrl, binding.ivThumb, 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Base onClick has already run, so this adds a second, image-specific report on top of it.
        if (v == binding.thumbCntr) {
            onNewsClick("imageView");
        }
    }
}
