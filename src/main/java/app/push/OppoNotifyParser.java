/*
 * Extracts the message payload from a notification-click intent: it reads one string extra, logs
 * it and returns it, and reports a fixed label as the message source.
 */
package app.push;

import android.content.Intent;

import com.taobao.agoo.BaseNotifyClickActivity;

import util.LogUtil;

/**
 * 功能描述: oppo厂商注册通道 解析intent消息
 */
public class OppoNotifyParser implements BaseNotifyClickActivity.INotifyListener {

    @Override
    public String parseMsgFromIntent(Intent intent) {
        String payload = null;
        // A null intent or a missing extra yields null.
        if (intent != null) {
            payload = intent.getStringExtra("oppo_payload");
        }
        LogUtil.debugFormat("UmengOppoMsgParseImpl", "parseMsgFromIntent %s", payload);
        return payload;
    }

    @Override
    public String getMsgSource() {
        return "oppo";
    }
}
