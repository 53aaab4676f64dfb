/*
 * Hosts a full-screen draw video widget whose settings are handed over through a shared store
 * rather than the intent itself. onCreate styles the system bars, reads DrawVideoParams from the
 * intent and uses its key to fetch the DrawWidgetParams from CommonManager. If none is found, the
 * activity marks itself invalid and finishes before any layout is inflated. Otherwise it passes
 * the intent params to the widget's controller, adds a DrawWidgetViewImpl to the root layout, and
 * forwards back presses and pause, resume and destroy to that view.
 */
package com.smart.system.infostream.module.draw;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.system.commonlib.CommonManager;
import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;
import com.smart.system.infostream.databinding.SmartInfoActivityDrawVideoBinding;

import logging.AppLogger;

import drawwidget.DrawVideoParams;
import drawwidget.DrawWidgetParams;
import drawwidget.DrawWidgetViewCallback;
import drawwidget.DrawWidgetView;

public class DrawVideoActivity extends BaseActivity implements View.OnClickListener {
    private SmartInfoActivityDrawVideoBinding binding;

    private DrawVideoParams intentParams;

    private DrawWidgetParams drawWidgetParams;

    /**
     * Set only when onCreate finds no shared params; the lifecycle methods check it because
     * binding and drawWidgetView are never created in that case.
     */
    private boolean invalidParams;

    private DrawWidgetView drawWidgetView;

    @Override
    public void onBackPressed() {

        // The widget view sees the back key first; when it returns true it has handled the key and
        // the activity stays open.
        if(drawWidgetView.onBackPressed()){
            return;
        }


        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.log(TAG, "onConfigurationChanged:"+newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarColorInt(Color.BLACK)
                .init();

        // The intent only carries a key, and the DrawWidgetParams object is looked up by that key
        // on the next line.
        intentParams = new DrawVideoParams(getIntent());
        this.drawWidgetParams = (DrawWidgetParams) CommonManager.getInstance().get(intentParams.getParamsKey(), true);
        if(AppLogger.isDebug()) AppLogger.logFormat(TAG, "onCreate mDrawWidgetParams:%s", drawWidgetParams);
        // With no params there is nothing to show, so the activity finishes and returns before the
        // layout is inflated.
        if(this.drawWidgetParams == null){
            invalidParams = true;
            this.finish();
            return;
        }


        binding = SmartInfoActivityDrawVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The controller gets the intent's video params before the widget view is built from the
        // same DrawWidgetParams.
        this.drawWidgetParams.getController().setVideoParams(intentParams);
        this.drawWidgetView = new DrawWidgetViewImpl(this, this.drawWidgetParams);
        binding.rootView.addView(this.drawWidgetView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Called only after the view has been added to the root layout.
        this.drawWidgetView.onCreate();
        // The widget's close request finishes this activity, and returning true reports that the
        // close was handled.
        this.drawWidgetView.setDrawWidgetViewCallback(new DrawWidgetViewCallback(){
            @Override
            public boolean onClose() {
                DrawVideoActivity.this.finish();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(invalidParams) return;
        this.drawWidgetView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(invalidParams) return;
        this.drawWidgetView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(invalidParams) return;
        this.drawWidgetView.onResume();
    }

    @Override
    public void onClick(View v) {

    }
}
