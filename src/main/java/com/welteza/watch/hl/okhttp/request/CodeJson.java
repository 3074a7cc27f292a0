/*
 * With no setters, Gson fills title and code from the JSON keys of the same names.
 */
package com.welteza.watch.hl.okhttp.request;

/**
 * 国家/地区及电话区号, Gson 从 assets/code.json 读取
 */
public class CodeJson {
    private String title;
    private String code;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
