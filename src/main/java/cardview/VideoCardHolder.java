/*
 * Horizontal video card that hands its item to a HorizontalVideoCardView. bind passes the item and
 * channel to the card view and binds the common views. The card view's click callback reports a
 * "notifyClick" event, and each change to visible reports "exposure". recycle resets the card view
 * so the next item starts from a clean state.
 */
package cardview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.data.EventParams;
import com.smart.system.infostream.databinding.SmartInfoNewsVideoCardBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.ui.newscard.videocard.HorizontalVideoCardView;

import config.NewsCardConfig;

/**
 * 横版视频卡片
 */
public class VideoCardHolder extends NewsCardHolder<InfoStreamNewsBean> {
    private final SmartInfoNewsVideoCardBinding binding;

    /**
     * Every card click is reported with the card's click mode and a fixed jump page of
     * "draw_video".
     */
    private HorizontalVideoCardView.Callback cardListener = new HorizontalVideoCardView.Callback() {
        @Override
        public void onCardClick(InfoStreamNewsBean data, String clickMode) {
            EventParams param = new EventParams().put("clickMode", clickMode).put("jumpPage", "draw_video");
            VideoCardHolder.this.reportEvent("notifyClick", param);
        }
    };

    public VideoCardHolder(Context context, @NonNull SmartInfoNewsVideoCardBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        // The callback is set once here and stays for the holder's lifetime across binds.
        binding.cardView.setCallback(cardListener);
    }

    @Override
    public void recycle() {
        super.recycle();
        binding.cardView.reset();
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        // Visibility is forwarded to the card view before exposure is reported.
        binding.cardView.setUserVisibleChanged(visible);
        // Exposure fires on every change to visible, so one item scrolled in and out twice reports
        // twice.
        if (visible) {
            reportEvent("exposure", null);
        }
    }

    @Override
    public void bind(InfoStreamNewsBean data, int position) {
        super.bind(data, position);
        // The card view gets the channel along with the item, and the common views are bound
        // afterwards with null.
        binding.cardView.setData(data, channel);
        bindCommonViews(null);
    }

}
