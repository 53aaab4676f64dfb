/*
 * Hosts a reduced info screen. onCreate initializes the info SDK, then places the fragment from
 * InfoFragmentFactory in the content container. A consent dialog for leaving this mode opens at
 * creation unless the launch extra turns it off, and again on each tap of the close button.
 * Accepting it finishes the screen, saves the consent flag and a version code in preferences, and
 * restarts the app.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.databinding.ActivityPureInfoBinding;
import com.smart.system.commonlib.CommonUtils;

import pureinfo.InfoFragmentFactory;
import pureinfo.SdkInitializer;
import pureinfo.SdkParams;

import util.PrefsUtil;

import privacydialog.PrivacyDialogHelper;

public class PureInfoActivity extends BaseActivity {

    private ActivityPureInfoBinding binding;

    /**
     * onCreate overwrites this from the intent; both the field and the extra default to true.
     */
    private boolean showDialog = true;

    private void initAppInfo() {
        SdkInitializer.getInstance().init(MyApplication.getContext(), SdkParams.create()
                .setContext(MyApplication.getInstance())
                .setVersionName("1.4.4.c")
                .setPackageName("com.smart.app.jijia.xin.todayNews"));
    }

    private void showAuthDialog() {
        PrivacyDialogHelper.showAuthDialog(getActivity(), "同意，立即关闭", "取消", PrivacyDialogHelper.buildCloseSimpleModeText(getActivity()), false,
                new PrivacyDialogHelper.PrivacyDialogCallback() {
                    @Override
                    public void onPositive() {
                        finish();
                        // finish() only schedules teardown, so the preference writes and the
                        // restart below still run inside this callback.
                        PrefsUtil.putBoolean("user_auth", true);
                        PrefsUtil.putLong("new_user_version_code", 10404003L);
                        CommonUtils.restartApp(getActivity());
                    }
                });
    }

    /**
     * showDialog becomes the showDialogWhenCreate extra that onCreate reads back.
     */
    public static void start(Activity activity, boolean showDialog) {
        Intent intent = new Intent(activity, PureInfoActivity.class)
                .putExtra("showDialogWhenCreate", showDialog);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColorInt(0xFFEF3737)
                .statusBarDarkFont(false)
                .navigationBarColorInt(0xFFFFFFFF)
                .init();

        showDialog = getIntent().getBooleanExtra("showDialogWhenCreate", true);
        // Called before InfoFragmentFactory.create() below, so the SDK is set up before its
        // fragment is built.
        initAppInfo();
        binding = ActivityPureInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportFragmentManager().beginTransaction()
                .replace(binding.contentView.getId(), InfoFragmentFactory.create())
                .commitAllowingStateLoss();
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAuthDialog();
            }
        });

        if (showDialog) {
            // The close button opens the same dialog, so declining at launch still leaves a way to
            // accept later.
            showAuthDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both the support-library and platform fragment-state keys are set to null. A recreated
        // activity therefore starts with no saved fragments and gets its content only from the
        // replace in onCreate.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
    }
}
