/*
 * Text-only ad card. All binding is done by the base class, and this holder only builds the view
 * binding from the given root.
 */
package cardview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.databinding.SmartInfoNewsPureTxtAdBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;

/**
 * 纯文字
 */
public class PureTxtAdCardHolder extends ImageNewsCardHolder {
    private SmartInfoNewsPureTxtAdBinding binding;

    /**
     * Unlike its siblings, it receives the inflated root view and builds the binding itself with
     * the generated bind method.
     */
    public PureTxtAdCardHolder(Context context, @NonNull View v, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, v, channelItem, cardConfig);
        binding = SmartInfoNewsPureTxtAdBinding.bind(v);
    }

    @Override
    public void bind(IBaseNews n, int position) {
        // Adds nothing beyond the base bind.
        super.bind(n, position);
    }
}
