/*
 * Card with the title above and the summary beside a thumbnail. bind sets the summary text and
 * shows or hides the thumbnail container depending on whether a first image URL exists. It loads
 * that image through ImageLoader with RGB_565 decoding preferred. recycle blanks the thumbnail and
 * clears its request.
 */
package cardview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.infostream.databinding.SmartInfoNewsTopTitleLeftImgRightSummaryBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import imageloader.ImageLoader;

/**
 * 文字在上方， 图片在描述左侧
 */
public class TopTitleLeftImgRightSummaryCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsTopTitleLeftImgRightSummaryBinding binding;

    public TopTitleLeftImgRightSummaryCardHolder(Context context, @NonNull SmartInfoNewsTopTitleLeftImgRightSummaryBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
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
        // 描述
        CharSequence brief = n.getSummaryCharSequence();
        // The summary is set on every bind, so a null summary clears the previous item's text.
        binding.tvBrief.setText(brief);

        // The item comes from CommonUtils.getItem, not ListUtils. An empty result hides the whole
        // container instead of leaving an empty frame.
        String ivThumbUrl = CommonUtils.getItem(n.getImageUrls(), 0);
        if (TextUtils.isEmpty(ivThumbUrl)) {
            binding.thumbCntr.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled holder may have been hidden by
            // an earlier item with no image.
            binding.thumbCntr.setVisibility(View.VISIBLE);
            // RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but
            // drops alpha. Glide treats it as a preference, not a guarantee.
            ImageLoader.with(context).load(ivThumbUrl).apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565)).into(binding.ivThumb);
        }
    }
}
