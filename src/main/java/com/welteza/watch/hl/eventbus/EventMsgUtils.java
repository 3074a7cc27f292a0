/*
 * Posts an EventMsg to the process-wide default EventBus.
 */
package com.welteza.watch.hl.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventMsgUtils {
    /**
     * eventbus消息发送
     *
     * @param bean
     */
    public static void postEventMsg(EventMsg bean) {
        EventBus.getDefault().post(bean);
    }
}
