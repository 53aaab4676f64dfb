/*
 * Three-image news card. It keeps the left, middle and right ImageViews in one array, loads them
 * through ImageUtils, shows video play info and makes the middle image clickable. A tap goes
 * through the shared clickListener to onClick, which first lets the base class handle the view. It
 * then reports a news click tagged "imageView" only when the middle image was tapped. recycle
 * clears every slot so a reused card starts blank.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNews3ImgBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageutil.ImageUtils;
import listutil.ListUtils;

/**
 * 三图样式
 */
public class Img3CardHolder extends ImageNewsCardHolder {
    private SmartInfoNews3ImgBinding binding;
    private final ImageView[] thumbViews;

    public Img3CardHolder(Context context, @NonNull SmartInfoNews3ImgBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        thumbViews = new ImageView[]{binding.imageLeft, binding.imageMid, binding.imageRight};
        // Registering the shared clickListener sends middle-image taps into onClick below.
        binding.imageMid.setOnClickListener(clickListener);
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            Integer radiu = cardConfig.getCornerRadius();
            if (radiu != null) {
                // The right image takes the radius in its second and fourth arguments and the left
                // image in its first and third. The middle image is never rounded.
                this.binding.imageRight.setCornerRadius(0, radiu, 0, radiu);
                this.binding.imageLeft.setCornerRadius(radiu, 0, radiu, 0);
            }
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        for (int i = 0; i < thumbViews.length; i++) {
            ImageView iv = thumbViews[i];
            iv.setImageDrawable(null);
            ImageUtils.clear(getContext(), iv);
        }
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        // The play button and duration views are handed to the base helper on every bind, before
        // the images load.
        bindVideoInfo(n, binding.btnVideoStart, binding.tvPlayDur);
        for (int i = 0; i < thumbViews.length; i++) {
            ImageView iv = thumbViews[i];
            String url = ListUtils.getItem(n.getImageUrls(), i);
            // Slot i gets URL i. Missing indexes still pass through to ImageUtils.load.
            ImageUtils.load(getContext(), url, iv, 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This is an identity comparison, so only the middle ImageView adds the extra report. Base
        // handling has already run for every view.
        if (v == binding.imageMid) {
            onNewsClick("imageView");
        }
    }
}
