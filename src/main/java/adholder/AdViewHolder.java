package adholder;

import com.smart.system.advertisement.AdBaseView;

/**
 * Holds a shown ad (an ad news item or an ad view) until it is released.
 */
public class AdViewHolder {
    private Object ad;

    public AdViewHolder(Object ad) {
        this.ad = ad;
    }

    public void release() {
        if (ad instanceof AdBaseView) {
            ((AdBaseView) ad).destroy();
        }
        ad = null;
    }
}
