/*
 * Single-image news card. The constructor rounds the thumbnail container from the card config.
 * bind loads the first image URL through ImageUtils, and recycle blanks and clears the thumbnail.
 */
package cardview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsPureImgBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageutil.ImageUtils;
import listutil.ListUtils;

public class PureImgCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsPureImgBinding binding;

    public PureImgCardHolder(Context context, @NonNull SmartInfoNewsPureImgBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // Only the radius is taken from the config, and a null radius leaves the container square.
        Integer radiu = cardConfig.getCornerRadius();
        if (radiu != null) {
            this.binding.thumbCntr.setCornerRadius(radiu);
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        binding.ivThumb.setImageDrawable(null);
        // The drawable is dropped and the ImageUtils request cleared, so a reused card starts with
        // no image.
        ImageUtils.clear(getContext(), binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        // A null or empty first URL leaves the thumbnail blank.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageUtils.load(getContext(), thumbUrl, binding.ivThumb, 1);
        }
    }
}
