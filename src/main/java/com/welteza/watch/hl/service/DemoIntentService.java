/*
 * Receives push SDK callbacks. The client id is written through SPUtils under
 * ConstantOther.KEY_GETUI_ID. Each non-null transmit payload is turned into a string and posted on
 * the event bus as an EVENT_NOTICE message.
 */
package com.welteza.watch.hl.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.welteza.watch.hl.constant.ConstantOther;
import com.welteza.watch.hl.eventbus.EventConstants;
import com.welteza.watch.hl.eventbus.EventMsg;
import com.welteza.watch.hl.eventbus.EventMsgUtils;
import com.welteza.watch.hl.utils.SPUtils;

/**
 * 个推消息接收：保存 clientid（登录时上传），透传消息交给首页（EventMsg 1005，内容为 JSON
 * {deviceuser, messageid, messagetype, deviceid}）
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Each call overwrites the stored id, so the saved value is the latest one the SDK
        // delivered.
        SPUtils.put(context, ConstantOther.KEY_GETUI_ID, clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload is dropped silently. new String decodes with the platform default
        // charset, which is UTF-8 on Android.
        byte[] payload = msg.getPayload();
        if (payload != null) {
            EventMsgUtils.postEventMsg(new EventMsg(EventConstants.EVENT_NOTICE, new String(payload)));
        }
    }
}
