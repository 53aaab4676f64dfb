/*
 * Hosts an info-stream widget built by SmartInfoStream inside a fragment. newInstance stores a
 * posId and a supportBtnSetting flag in the arguments, and onCreate reads them back. onCreateView
 * then builds the widget with those values, a red gradient tab style and a callback that opens the
 * settings screen. The lifecycle callbacks forward pause, resume, stop and destroy to the widget.
 * handleBackPressed lets the host offer back presses to the widget first. infoWidget is the shared
 * state: it is replaced on each onCreateView and must exist before onResume, onPause and onStop
 * run.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smart.app.jijia.xin.todayNews.DebugLogUtil;
import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.system.commonlib.DrawableUtil;
import com.smart.system.commonlib.analysis.AnalysisUtil;
import com.smart.system.infostream.ISmartInfoWidget;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.SmartInfoEventCallback;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.SmartInfoTabStyle;
import com.smart.system.infostream.SmartInfoWidgetParams;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments.
     */
    private String posId;
    /**
     * Starts true, but once arguments exist it takes their value. A Bundle without the key yields
     * false.
     */
    private boolean supportBtnSetting = true;

    /**
     * Null until the first onCreateView.
     */
    ISmartInfoWidget infoWidget;

    /**
     * 根据提供的参数创建并返回一个 MainFragment 实例。
     *
     * @param posId              代表位置ID的字符串
     * @param supportBtnSetting  一个布尔值，表示是否支持按钮设置
     * @return 创建好的 MainFragment 实例
     */
    public static MainFragment newInstance(String posId, boolean supportBtnSetting) {
        // The values go into the arguments rather than fields, so the fragment manager can hand
        // them back when it recreates the fragment.
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pos_id", posId);
        bundle.putBoolean("supportBtnSetting", supportBtnSetting);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 在Fragment创建时调用的方法，从传入的参数中读取posId和supportBtnSetting。
     *
     * @param savedInstanceState  之前保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLogUtil.d("MainFragment", "onCreate: ");


        // 读取传给Fragment的"pos_id"字符串和"supportBtnSetting"布尔值
        if (getArguments() != null) {
            posId = getArguments().getString("pos_id");
            supportBtnSetting = getArguments().getBoolean("supportBtnSetting");
        }
    }

    /**
     * 在创建视图时被调用的方法，用于初始化并返回视图。
     *
     * @param inflater  用于加载布局的LayoutInflater对象
     * @param container 用于包含视图的ViewGroup容器
     * @param savedInstanceState 包含之前保存的状态信息的Bundle对象
     * @return 返回初始化的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLogUtil.d("MainFragment", "onCreateView: ");
        // A new widget is built on every onCreateView call, and the one built for the previous view
        // is destroyed first. posId is null if the fragment was created without arguments.
        if (infoWidget != null) {
            infoWidget.destroy();
        }
        // The tab gradient runs between the opaque colours 0xFFE0432D and 0xFFE86A44. Unselected
        // tab text 0x99ffffff is white at alpha 0x99, about 60% opacity.
        infoWidget = SmartInfoStream.getInstance().inflateView(getActivity(), SmartInfoWidgetParams.obtain()
                .setDarkStyle(false)
                .setPosId(posId)  //设置广告位置
                .setSupportAdPadding(false)
                .setImageCornerRadius(4)
                .setTabStyle(SmartInfoTabStyle.obtain()
                        .setTabBackgroundDrawable(
                                DrawableUtil.getGradientDrawable(MyApplication.getContext(),
                                        0,
                                        new int[]{
                                                0xFFE0432D,
                                                0xFFE86A44},
                                        GradientDrawable.LINEAR_GRADIENT,
                                        Color.WHITE))
                        //未被选中的tab上文字的颜色
                        .setTabTxtColor(0x99ffffff)
                        //被选中的tab上面文字的颜色
                        .setTabTxtSelectColor(Color.WHITE)
                        //未被选中的tab上面文字是否加粗
                        .setTabTxtBold(false)
                        //被选中的tab上面文字是否加粗
                        .setTabTxtSelectBold(true)
                        //tab的对齐方式
                        .setTabGravity(Gravity.TOP)
                        //是否将tab平铺
                        .setTabFixed(false)
                        //是否显示tab下面的指示器
                        .setIndicatorEnable(true)
                        //选中的tab的文字的缩放比
                        .setTabTxtSelectScale(1)
                        //tab上文字的大小
                        .setTabTxtSize(TypedValue.COMPLEX_UNIT_SP, 19.2f)
                        .setSupportBtnSetting(supportBtnSetting)
                )
                .setSmartInfoEventCallback(new SmartInfoEventCallback() {
                    @Override
                    public void onClickSetting() {
                        // Tapping the settings entry in the widget leads here.
                        openSettings();
                    }
                })
        ).create();
        // The widget's view becomes the fragment's view. It is not added to container here; the
        // fragment manager attaches it.
        return infoWidget.getView();
    }

    /**
     * 当fragment销毁时调用的方法，销毁信息流控件。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogUtil.d("MainFragment", "onDestroy: ");
        // The null check covers a fragment whose view was never created.
        if (infoWidget != null) {
            infoWidget.destroy();
        }
    }

    /**
     * 当 Fragment 与其所属的 Activity 完全解耦时调用。
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 暂停信息流控件。
     */
    @Override
    public void onPause() {
        super.onPause();
        DebugLogUtil.d("MainFragment", "onPause: ");
        // There is no null check here; this relies on onCreateView having set infoWidget.
        infoWidget.pause();
    }

    /**
     * 恢复信息流控件。
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLogUtil.d("MainFragment", "onResume: ");
        infoWidget.resume();
    }

    /**
     * 当 Fragment 不再可见时调用该方法，停止信息流控件。
     */
    @Override
    public void onStop() {
        super.onStop();
        DebugLogUtil.d("MainFragment", "onStop: ");
        infoWidget.stop();
    }

    /**
     * 处理返回键按下事件
     *
     * @param onBackHome 传给信息流控件的返回参数
     * @return 如果已经处理了返回事件，则为true，否则为false
     */
    public boolean handleBackPressed(boolean onBackHome) {
        // Returns false without a widget, so the caller handles back itself; otherwise the widget
        // decides.
        return infoWidget != null && infoWidget.onBackPressed(onBackHome);
    }

    /**
     * 打开设置页面的方法
     */
    private void openSettings() {
        Activity activity = getActivity();
        // Marks a jump to another page in InfoStreamManager under a fixed key string before
        // leaving.
        InfoStreamManager.getInstance().setIsJumpOtherPage("dcf6ed2047ac1386482aec6a77fb7ad2", true);
        Intent intent = new Intent("com.smart.app.jijia.xin.todayNews.ACTION_START_SETTING_ACTIVITY");
        // setPackage limits the implicit intent to components of this app's own package.
        intent.setPackage(activity.getPackageName());
        startActivity(intent);
        AnalysisUtil.onEvent(activity, "click_setting");
    }

}
