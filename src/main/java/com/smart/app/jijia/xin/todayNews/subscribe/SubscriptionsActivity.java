/*
 * Builds the push-subscription screen: onCreate inflates the layout, wires the back button to
 * finish, and calls addRow once for each of two subscriptions. Each row takes its starting state
 * from the PushConfig held by PushManager and writes every later toggle back to that same config.
 * After each write it asks the config to schedule a sync with the tag "subscribe" and the value
 * 5000.
 */
package com.smart.app.jijia.xin.todayNews.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;
import com.smart.app.jijia.xin.todayNews.databinding.AppActivitySubscribeListBinding;
import com.smart.app.jijia.xin.todayNews.databinding.AppSubscribeItemSwitchBinding;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.push.PushConfig;
import com.smart.system.commonlib.push.PushManager;

/**
 * The subscriptions screen: a switch row for each push subscription.
 */
public class SubscriptionsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubscriptionsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivitySubscribeListBinding binding = AppActivitySubscribeListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        addRow(binding.content, PushConfig.SUBSCRIBE_BOOK, "书籍更新", "追读的书籍有新章节时提醒你");
        addRow(binding.content, PushConfig.SUBSCRIBE_MESSAGE, "消息通知", "有新的互动消息时提醒你");
    }

    private void addRow(ViewGroup content, String subscription, String title, String subtitle) {
        // Each row inflates into its own parent, so that the binding finds this row's views.
        RelativeLayout row = new RelativeLayout(this);
        // 12dp becomes pixels, so the row's padding scales with screen density.
        int padding = ViewUtils.dp2px(this, 12);
        row.setPadding(padding, padding, padding, padding);
        // The row is attached to content before the item is inflated into it, so the item's views
        // land inside a row that is already on screen.
        content.addView(row);
        // The two-argument binding inflate puts the item's views straight into row rather than
        // returning a separate root to add.
        AppSubscribeItemSwitchBinding item = AppSubscribeItemSwitchBinding.inflate(getLayoutInflater(), row);
        item.tvTitle.setText(title);
        item.tvSubtitle.setText(subtitle);
        PushConfig config = PushManager.getInstance().getConfig();
        item.btnSwitch.setChecked(config.isSubscribed(subscription));
        // The listener is attached after setChecked, so the starting state writes nothing and
        // schedules no sync; only a user's toggle stores the value and schedules a sync.
        item.btnSwitch.setOnCheckedChangeListener((button, checked) -> {
            config.putBoolean(subscription, checked);
            config.scheduleSync("subscribe", 5000);
        });
    }
}
