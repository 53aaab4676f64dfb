package com.smart.app.jijia.xin.todayNews.ui;

import recycler.RecyclerItem;

/**
 * Common base for UI list items. It adds nothing to RecyclerItem.
 */
public abstract class BaseUiItem extends RecyclerItem {
}
