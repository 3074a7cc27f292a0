/*
 * Built by parserVersionCheck from data.result and data.url. Each is "" rather than null when
 * absent, so equals checks on them cannot throw.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 版本检测: result 1 有新版本 (url 为下载地址), 0 已是最新
 */
public class ModelVersionCheck implements Serializable
{

    private String result;
    private String url;

    public ModelVersionCheck(String result, String url)
    {
        this.result = result;
        this.url = url;
    }

    public String getResult()
    {
        return result;
    }

    public String getUrl()
    {
        return url;
    }

}
