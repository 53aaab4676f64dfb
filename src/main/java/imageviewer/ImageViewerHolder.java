/*
 * List holder for the image viewer that keeps the inflated photo binding and, on each bind, asks
 * the provider's image loader to load the item into the photo view.
 */
package imageviewer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoImageviewerPhotoBinding;

import adapter.BaseHolder;
import viewer.ImageItem;
import viewer.ImageLoaderProvider;

public class ImageViewerHolder extends BaseHolder<ImageItem> {
    private final SmartInfoImageviewerPhotoBinding binding;
    private ImageLoaderProvider loader;

    public ImageViewerHolder(Context context, ImageLoaderProvider loader, @NonNull SmartInfoImageviewerPhotoBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        this.loader = loader;
    }


    @Override
    public void bind(ImageItem item, int position) {
        super.bind(item, position);
        // The holder itself is passed to the loader along with the view and the item.
        loader.getImageLoader().load(binding.photoView, item, this);
    }
}
