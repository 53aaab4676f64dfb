/*
 * Single-image ad card. The constructor rounds the thumbnail container from the card config, and
 * it applies no padding. bind always shows the ad badge and loads the first image URL through
 * ImageLoader. recycle blanks the image and clears the loader request.
 */
package cardview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsPureImgAdBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

public class PureImgAdCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsPureImgAdBinding binding;

    public PureImgAdCardHolder(Context context, @NonNull SmartInfoNewsPureImgAdBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // Only the corner radius is read from the config here, and padding is left to the layout.
        Integer radiu = cardConfig.getCornerRadius();
        if (radiu != null) {
            this.binding.thumbCntr.setCornerRadius(radiu);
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
        // The ad badge is made visible on every bind.
        binding.adLogo.setVisibility(View.VISIBLE);
        String thumbUrl = ListUtils.getItem(n.getImageUrls(), 0);
        // No load is issued for a null or empty first URL.
        if (!TextUtils.isEmpty(thumbUrl)) {
            ImageLoader.with(getContext()).load(thumbUrl).into(binding.ivThumb);
        }
    }
}
