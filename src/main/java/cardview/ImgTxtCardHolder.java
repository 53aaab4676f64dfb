/*
 * Standard single-thumbnail news card. The constructor applies the optional padding and corner
 * radius. bind sets up the play button and duration views, then loads the first image URL through
 * ImageUtils. recycle blanks the thumbnail and clears its request so a reused holder does not
 * flash an older item's image.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsImgTxtBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageutil.ImageUtils;
import listutil.ListUtils;

/**
 * 标准图文，单张小图
 */
public class ImgTxtCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsImgTxtBinding binding;

    public ImgTxtCardHolder(Context context, @NonNull SmartInfoNewsImgTxtBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // Config values are optional, and each is applied only when non-null.
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            cardConfig.getWidthRatio();

            Integer radiu = cardConfig.getCornerRadius();
            if (radiu != null) {
                binding.thumbCntr.setCornerRadius(radiu);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        binding.ivThumb.setImageDrawable(null);
        // Clearing through ImageUtils, the same helper that loads, keeps the release symmetric
        // with the load in bind.
        ImageUtils.clear(getContext(), binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        // Video info is bound whether or not a thumbnail URL exists.
        bindVideoInfo(n, binding.btnVideoStart, binding.tvPlayDur);
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        // A missing or empty first URL skips the load and leaves the blank view from recycle.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageUtils.load(getContext(), thumbUrl, binding.ivThumb, 1);
        }
    }
}
