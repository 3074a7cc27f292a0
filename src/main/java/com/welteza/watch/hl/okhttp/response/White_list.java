/*
 * Holds one allowed contact as a name and phone pair. Unlike the response classes, it extends no
 * response base and is a standalone serializable value.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 白名单联系人
 */
public class White_list implements Serializable {
    private static final long serialVersionUID = -3815922725635346269L;

    private String contacts;
    private String phone;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
