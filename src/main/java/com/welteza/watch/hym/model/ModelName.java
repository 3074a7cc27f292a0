/*
 * Wraps one name string fixed at construction, with no accessors.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 名字 (示例数据)
 */
public class ModelName implements Serializable
{

    private String name;

    public ModelName(String name)
    {
        this.name = name;
    }

}
