package com.smart.system.infostream.ui.detail;

import android.app.Activity;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.smart.system.infostream.ui.webDetail.DetailIntentParams;

import storage.DetailRecordStore;

/**
 * Base of the news detail pages: each page opened is recorded in {@link DetailRecordStore} under
 * its page key, with the time it is read.
 */
public class BaseDetailActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();
    private String pageKey;
    private long resumedAt;

    public Activity getActivity() {
        return this;
    }

    /** The key of this page's record in DetailRecordStore. */
    public String getPageKey() {
        return pageKey;
    }

    /** Takes the page's params and records the visit. */
    protected void applyParams(DetailIntentParams params) {
        pageKey = DetailRecordStore.keyOf(params);
        DetailRecordStore.getInstance(this).recordVisit(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (pageKey != null) {
            DetailRecordStore.getInstance(this).addStayTime(pageKey, SystemClock.elapsedRealtime() - resumedAt);
        }
    }
}
