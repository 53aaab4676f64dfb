/*
 * Displays a news item with a thumbnail: the constructor applies the config's padding and corner
 * radius, bind loads the first image URL into the thumbnail, and recycle clears it. A tap on the
 * thumbnail container is reported as an imageView click after the base holder's own click
 * handling.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsTxtImgBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;
import cardutil.NewsCardConfig;
import image.ImageLoader;
import util.CommonUtils;

//有缩略图的新闻样式
public class ImageNewsCard extends ImageNewsCardHolder{
    private SmartInfoNewsTxtImgBinding binding;

    public ImageNewsCard(Context context, @NonNull SmartInfoNewsTxtImgBinding binding, MultiChannel channel,NewsCardConfig config) {
        super(context, binding.getRoot(), channel,config);
        this.binding = binding;
        // Shares the holder's clickListener, so taps here reach onClick below.
        binding.thumbCntr.setOnClickListener(clickListener);

        if(config!=null) {
            Rect paddingUnit = config.getPadding();
            if (paddingUnit != null) {
                binding.getRoot().setPadding(paddingUnit.left, paddingUnit.top, paddingUnit.right, paddingUnit.bottom);
            }

            config.getCardStyle();
            //圆角
            Integer cornerRadius = config.getCornerRadius();
            if(cornerRadius!=null) {
                binding.thumbCntr.setCornerRadius(cornerRadius);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        // The drawable is nulled and the load cleared so a reused holder does not keep the
        // previous item's image.
        binding.ivThumb.setImageDrawable(null);
        ImageLoader.clear(getContext(),binding.ivThumb);
    }

    @Override
    public void bind(IBaseNews newsItem, int position) {
        super.bind(newsItem, position);

        bindVideoPlay(newsItem,binding.btnVideoStart,binding.tvPlayDur);

        // Only the first URL is used; an empty one leaves the thumbnail as it is.
        String url = CommonUtils.getItem(newsItem.getImageUrls(),0);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(getContext(),url, binding.ivThumb,1);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == this.binding.thumbCntr) {
            trackClick("imageView");
        }
    }
}
