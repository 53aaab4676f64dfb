/*
 * Text-only news card. It relies on the base class for binding and tells the base, through
 * isTextOnly, that the card has no image.
 */
package cardview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsPureTxtBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;

/**
 * 纯文字
 */
public class PureTxtCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsPureTxtBinding binding;

    public PureTxtCardHolder(Context context, @NonNull SmartInfoNewsPureTxtBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
    }

    /**
     * Returning true is the only behaviour this holder adds over ImageNewsCardHolder.
     */
    @Override
    protected boolean isTextOnly() {
        return true;
    }

    @Override
    public void bind(IBaseNews n, int position) {
        // Adds nothing beyond the base bind.
        super.bind(n, position);
    }
}
