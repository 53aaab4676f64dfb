/*
 * Three-image ad card. The left, middle and right ImageViews sit in one fixed array, so bind and
 * recycle walk the same slots in the same order. bind loads image URL i into slot i, for i from 0
 * to 2. recycle clears each slot's drawable and loader request. The constructor applies the
 * optional padding and corner radius from the card config.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNews3ImgAdBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;
import listutil.ListUtils;

/**
 * 三图样式
 */
public class Img3AdCardHolder extends ImageNewsCardHolder {
    private SmartInfoNews3ImgAdBinding binding;
    /**
     * Slot order matches URL order: index 0 is the left image and index 2 the right one.
     */
    private final ImageView[] thumbViews;

    public Img3AdCardHolder(Context context, @NonNull SmartInfoNews3ImgAdBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        thumbViews = new ImageView[]{binding.imageLeft, binding.imageMid, binding.imageRight};
        if (cardConfig != null) {
            Rect padding = cardConfig.getPadding();
            if (padding != null) {
                this.binding.getRoot().setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            Integer radiu = cardConfig.getCornerRadius();
            if (radiu != null) {
                // The container takes the radius in its second and fourth arguments and the left
                // image in its first and third. Swapping the positions changes which corners are
                // rounded.
                this.binding.thumbCntr.setCornerRadii(0, radiu, 0, radiu);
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
            ImageLoader.with(getContext()).clear(iv);
        }
    }

    @Override
    public void bind(IBaseNews n, int position) {
        super.bind(n, position);
        for (int i = 0; i < thumbViews.length; i++) {
            ImageView iv = thumbViews[i];
            // Each slot asks getItem for its own index. A list shorter than three gives the later
            // slots whatever getItem returns for a missing index, and the load is still requested.
            String url = ListUtils.getItem(n.getImageUrls(), i);
            ImageLoader.with(getContext()).load(url).into(iv);
        }
    }

}
