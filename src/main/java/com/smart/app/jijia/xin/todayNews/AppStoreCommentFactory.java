/*
 * Picks a store-review launcher for a device vendor string and opens that vendor's app market on
 * this app's page. createComment first calls isVendorSupported, which needs both an exact vendor
 * match and the matching market value in MarketConfig.MARKETS. Only then does it build one of four
 * private Comment implementations; in every other case it returns null. Each Comment has
 * isAvailable, which checks an installed market's version code, and launchComment, which sends an
 * ACTION_VIEW intent pinned to that market's package. The factory never checks installed versions
 * itself; that check is left to isAvailable.
 */
package com.smart.app.jijia.xin.todayNews;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;

/**
 * 应用商店评分工厂类（适用于国内厂商应用商店）
 *
 */
public class AppStoreCommentFactory {

    /**
     * 该 vendor 是否支持应用市场评价
     */
    private static boolean isVendorSupported(String vendor) {
        // The vendor match is exact and case-sensitive, and equals is called on the literal, so a
        // null vendor or one written in another case yields false.
        return ("oppo".equals(vendor) && isMarketInstalled(AppMarket.OPPO))
                || ("vivo".equals(vendor) && isMarketInstalled(AppMarket.VIVO))
                || ("xiaomi".equals(vendor) && isMarketInstalled(AppMarket.XiaoMi))
                || ("huawei".equals(vendor) && isMarketInstalled(AppMarket.HuaWei));
    }

    @Nullable
    public static Comment createComment(String vendor) {
        if (isVendorSupported(vendor)) {
            if ("oppo".equals(vendor)) {
                return new OppoComment();
            } else if ("vivo".equals(vendor)) {
                return new VivoComment();
            } else if ("huawei".equals(vendor)) {
                return new HuaweiComment();
            } else if ("xiaomi".equals(vendor)) {
                return new XiaomiComment();
            }
        }
        // Null covers both unknown vendors and known vendors whose market value is absent from
        // MarketConfig.MARKETS.
        return null;
    }

    private static boolean isMarketInstalled(AppMarket market) {
        // Membership is tested against MarketConfig.MARKETS, not against the packages installed on
        // the device.
        return CommonUtils.contains(MarketConfig.MARKETS, market.getValue());
    }

    /**
     * The contract for one vendor's review entry point; both methods use the Activity to query
     * package versions and to start the market.
     */
    public interface Comment {
        boolean launchComment(Activity activity);

        boolean isAvailable(Activity activity);
    }

    private static final class OppoComment implements Comment {

        @Override
        public boolean launchComment(Activity activity) {
            boolean isLaunched = false;
            // The oaps URL carries activity.getPackageName(), so it follows the running package
            // instead of a fixed id.
            String url = "oaps://mk/developer/comment?pkg=" + activity.getPackageName();
            // The two market packages are tried in order, and the first with a version code of at
            // least 84000 is launched; if neither qualifies, nothing starts and false is returned.
            if (CommonUtils.getVersionCode(activity, "com.oppo.market") >= 84000) {
                isLaunched = launchMarket(activity, Uri.parse(url), "com.oppo.market");
            } else if (CommonUtils.getVersionCode(activity, "com.heytap.market") >= 84000) {
                isLaunched = launchMarket(activity, Uri.parse(url), "com.heytap.market");
            }
            return isLaunched;
        }

        /**
         * 启动应用详情页
         */
        private boolean launchMarket(Activity activity, Uri uri, String pckName) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage(pckName);
                intent.setData(uri);

                // The market is started for a result with request code 100; any exception from the
                // intent setup or the start is caught and reported as false.
                activity.startActivityForResult(intent, 100);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            // Checks the same two packages and threshold as launchComment, so true here means
            // launchComment has a package to target.
            return CommonUtils.getVersionCode(activity, "com.heytap.market") >= 84000 ||
                    CommonUtils.getVersionCode(activity, "com.oppo.market") >= 84000;
        }
    }

    private static final class VivoComment implements Comment {

        @Override
        public boolean launchComment(Activity activity) {
            Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.xin.todayNews&th_name=need_comment");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.bbk.appstore");
            // Returns true as soon as startActivity returns; unlike launchMarket, no exception is
            // caught here.
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            long versionCode = CommonUtils.getVersionCode(activity, "com.bbk.appstore");
            return versionCode >= 5020;
        }
    }

    private static final class XiaomiComment implements Comment {

        @Override
        public boolean launchComment(Activity activity) {
            Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.xin.todayNews");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.xiaomi.market");
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            // This is only a presence check: any version code of 1 or more counts as available.
            return CommonUtils.getVersionCode(activity, "com.xiaomi.market") >= 1;
        }
    }

    private static final class HuaweiComment implements Comment {

        @Override
        public boolean launchComment(Activity activity) {
            //华为商店通过th_name参数跳转评论页
            Uri uri = Uri.parse("market://details?id=com.smart.app.jijia.xin.todayNews&th_name=com.smart.app.jijia.xin.todayNews");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean isAvailable(Activity activity) {
            return CommonUtils.getVersionCode(activity, "com.huawei.appmarket") >= 1;
        }
    }
}
