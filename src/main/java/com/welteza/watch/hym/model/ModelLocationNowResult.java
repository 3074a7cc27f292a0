/*
 * Wraps the status string that parserLocationNowResult reads from data.result; it is fixed at
 * construction.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 一键定位结果: 1 成功, 2 失败, 其他仍在定位
 */
public class ModelLocationNowResult implements Serializable
{

    private String result;

    public ModelLocationNowResult(String result)
    {
        this.result = result;
    }

    public String getResult()
    {
        return result;
    }

}
