/*
 * Loads the "related" list for a detail page and hands it to a callback as an a_2 that wraps a
 * RelatedDataBean or null, together with a b_2 status value. News whose source is Baidu goes
 * through BaiduNativeLoader; all other news calls Service.getRelation through the commonlib
 * network k_2.c helper. On both paths, a non-empty list gets ad place items and batch indexes
 * added in that order before delivery. Empty results, errors and unsuccessful responses arrive as
 * null data or a RelatedDataBean with a null list.
 */
package com.smart.system.infostream.ui.videoDetail;

import android.app.Activity;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.smart.system.commonlib.data.g_2;
import com.smart.system.commonlib.k_2;
import com.smart.system.commonlib.network.e_2;
import com.smart.system.commonlib.network.f_2;
import com.smart.system.commonlib.o_2;
import com.smart.system.infostream.baiducpu.BaiduNativeLoader;
import com.smart.system.infostream.baiducpu.BaiduNativeRequestParams;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.CiphertextBean;
import com.smart.system.infostream.entity.InfoRelationResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.NewsCardItem;
import com.smart.system.infostream.network.Constants;
import com.smart.system.infostream.network.Service;
import com.smart.system.infostream.network.Utils;
import com.smart.system.infostream.newscard.NewsPlaceUtils;
import com.smart.system.infostream.newscard.presenter.InfoStreamResult;
import com.smart.system.infostream.ui.InfoNewsUtils;

import java.util.List;

import r2.b_2;

import s2.a_2;

public class CustomDetailPresenter {
    String TAG = "CustomDetailPresenter";

    /**
     * Used as the context for the Baidu loader and for the network checks on empty results.
     */
    private Activity mActivity;

    public CustomDetailPresenter(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    @MainThread
    public void getRelationFromSer(final CustomDetailActivityIntentParams intentParams, final ChannelBean channelBean,
                                   final InfoStreamNewsBean infoNewsBean, final int page, final o_2<a_2<RelatedDataBean>> callback) {
        DebugLogUtil.d(TAG, "getRelationFromSer");
        if (InfoNewsUtils.isBaiduNews(infoNewsBean)) {
            // The page size comes from the intent params, Baidu ads are included, the Baidu
            // channel id comes from the bean's cp channel id, and the intent can ask for videos
            // only.
            BaiduNativeLoader.getInstance().getNative(getActivity(),
                    BaiduNativeRequestParams.obtain()
                            .setChannel(channelBean)
                            .setPageSize(intentParams.getSize())
                            .setIncludeBaiduAd(true)
                            .setBdChannelId(infoNewsBean.getCpChannelId())
                            .setOnlyVideo(intentParams.isRelationOnlyVideo()),
                    new o_2<InfoStreamResult>() {
                        @Override
                        public void call(@NonNull InfoStreamResult infoStreamResult) {
                            final List<NewsCardItem> newses = infoStreamResult.getNewsList();
                            if (!k_2.T(newses)) {
                                int len = newses.size();
                                for (int i = 0; i < len; i++) {
                                    final NewsCardItem newsCardItem = newses.get(i);
                                    if (newsCardItem instanceof InfoStreamNewsBean) {
                                        // Only InfoStreamNewsBean items get the render type 11;
                                        // other NewsCardItem kinds in the list are left unchanged.
                                        newsCardItem.setReadRenderItemViewType(11);
                                    }
                                }
                                // With cpSrc "a" and from "b", this gives
                                // "video_detail_relation_a_b".
                                final String newsFrom = String.format("video_detail_relation_%s_%s", intentParams.getCpSrc(), intentParams.getFrom());
                                // Ad places are inserted before setBatchIndex runs, so the
                                // indexing works on the final list, ads included.
                                NewsPlaceUtils.addAdPlaceItems(newses, intentParams.getListAdPos(), intentParams.getListAdId(), 2, newsFrom);
                                InfoNewsUtils.setBatchIndex(newses);
                                o_2.call(callback, new a_2<>(new RelatedDataBean(infoStreamResult.getNewsList(), true, false), b_2.a));
                            } else {
                                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    // Both branches give null data with b_2.b, so network
                                    // availability does not change this result.
                                    o_2.call(callback, new a_2<>(null, b_2.b));
                                } else {
                                    o_2.call(callback, new a_2<>(null, b_2.b));
                                }
                            }
                        }
                    });
        } else {
            g_2.c().k("checkReqRelated", false, null);
            final int newsType = intentParams.getNewsType();
            // The request sends the bean id, the news type, page and size, plus cp, channel and
            // base query from the intent params; the last argument is built from f_2 with the
            // retry count from Utils.getSignatureAuthFailedRetryCount().
            com.smart.system.commonlib.network.k_2.c(Service.INSTANCE.getRelation(
                    infoNewsBean.getId(),
                    newsType,
                    page,
                    intentParams.getSize(),
                    intentParams.getCp(),
                    intentParams.getCpChannelId(),
                    Constants.getRelationBaseQuery(null, intentParams.getChannelId()),
                    f_2.c()
                            .f(true)
                            .e(Utils.getSignatureAuthFailedRetryCount())
            ), new e_2<InfoRelationResponse>() {
                @Override
                public void onError(r2.a_2 error) {
                    // Every failure ends here as null data with b_2.b; the error value itself is
                    // not passed on.
                    o_2.call(callback, new a_2<>(null, b_2.b));
                }

                @Override
                public void onSuccess(InfoRelationResponse response) {
                    if (response == null) {
                        // A null response goes through onError with b_2.f, so the caller gets the
                        // same null/b_2.b result as for any other error.
                        onError(b_2.f);
                    } else {
                        if (response.isSuccessful()) {
                            //新闻加密
                            CiphertextBean ciphertextBean = InfoNewsUtils.parseCipherText(response.getSecretKey(), response.getCiphertext());
                            // Each data element becomes an InfoStreamNewsBean bound to
                            // channelBean.
                            final List<NewsCardItem> newses = k_2.j(response.getData(), newsJson -> {
                                InfoStreamNewsBean newsBean = InfoNewsUtils.newInfoStreamNewsBean(newsJson, channelBean, false);
                                newsBean.setCiphertextBean(ciphertextBean);
                                return newsBean;
                            });
                            if (!k_2.T(newses)) {
                                // Invalid items are filtered out before ad places are inserted.
                                InfoNewsUtils.filterNotValid(newses);
                                final String newsFrom = String.format("video_detail_relation_%s_%s", intentParams.getCpSrc(), intentParams.getFrom());
                                // This path uses the addAdPlaceItems overload that takes the
                                // intent params whole, while the Baidu path passes ad position and
                                // id separately.
                                NewsPlaceUtils.addAdPlaceItems(newses, intentParams, 2, newsFrom);
                                InfoNewsUtils.setBatchIndex(newses);
                                // hasMore comes from the server; the third flag is false because
                                // data was returned.
                                o_2.call(callback, new a_2<>(new RelatedDataBean(newses, response.hasMore(), false), b_2.a));
                            } else {
                                if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    // 返回空数据
                                    o_2.call(callback, new a_2<>(new RelatedDataBean(null, response.hasMore(), false), b_2.b));
                                } else {
                                    o_2.call(callback, new a_2<>(new RelatedDataBean(null, response.hasMore(), false), b_2.b));
                                }
                            }
                        } else {
                            // A "no data" reply counts as a normal end: the third flag is true and
                            // the status is b_2.a. Any other unsuccessful code is wrapped by b_2.e
                            // and sent through onError, which gives null/b_2.b.
                            if (response.isNoData()) {
                                o_2.call(callback, new a_2<>(new RelatedDataBean(null, response.hasMore(), true), b_2.a));
                            } else {
                                onError(b_2.e(response.getCode()));
                            }
                        }
                    }
                }
            });
        }
    }
}
