/*
 * Holds a fence name and address, both fixed at construction.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 围栏 (示例数据)
 */
public class ModelEnclosure implements Serializable
{

    private String name;
    private String address;

    public ModelEnclosure(String name, String address)
    {
        this.name = name;
        this.address = address;
    }

}
