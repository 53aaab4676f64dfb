package com.smart.app.jijia.xin.todayNews.ui;

import android.view.View;

/**
 * Common base for UI click listeners: each click goes to onClickView.
 */
public abstract class BaseUiItem implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    public abstract void onClickView(View v);
}
