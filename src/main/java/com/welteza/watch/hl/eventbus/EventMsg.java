/*
 * Mutable event holding an int code and an optional payload; the one-argument constructor leaves
 * obj null.
 */
package com.welteza.watch.hl.eventbus;

/**
 * eventbus消息, what 取 EventConstants 中的值
 */
public class EventMsg {
    public int what;
    public Object obj;

    public EventMsg(int what) {
        this.what = what;
    }

    public EventMsg(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
