package com.smart.app.jijia.xin.todayNews.minors;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.smart.app.jijia.xin.todayNews.databinding.AppDialogMinorsModeSetBinding;

/**
 * The teen mode popup over the screen: it closes on each choice and tells its listener the
 * choice's index: 1 start teen mode, 2 got it, 3 don't prompt again, 0 closed.
 */
public class MinorsModePopup {

    public interface OnSelectListener {
        void onSelected(int index);
    }

    public static void show(Activity activity, boolean auto, OnSelectListener listener, View anchor, boolean fromMain) {
        AppDialogMinorsModeSetBinding binding = AppDialogMinorsModeSetBinding.inflate(activity.getLayoutInflater());
        PopupWindow popup = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        View[] choices = {binding.btnClose, binding.tvStartMinorsMode, binding.btnGet, binding.btnNotPrompt};
        for (int i = 0; i < choices.length; i++) {
            final int index = i;
            choices[i].setOnClickListener(v -> {
                popup.dismiss();
                listener.onSelected(index);
            });
        }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
