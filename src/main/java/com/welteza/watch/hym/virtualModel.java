/*
 * Builds fixed sample lists for screens to show without server data: enclosures, voice messages
 * and names. Each call returns a new list, so callers may change it freely.
 */
package com.welteza.watch.hym;

import com.welteza.watch.hym.model.ModelEnclosure;
import com.welteza.watch.hym.model.ModelMessageItem;
import com.welteza.watch.hym.model.ModelName;

import java.util.LinkedList;

public class virtualModel {
    public static LinkedList<ModelEnclosure> enclosures() {
        LinkedList<ModelEnclosure> mList = new LinkedList<>();
        // Each enclosure is a name followed by an address.
        mList.add(new ModelEnclosure("住宅", "深圳宝安"));
        mList.add(new ModelEnclosure("公司", "深圳南山"));
        mList.add(new ModelEnclosure("老家", "深圳蛇口"));
        return mList;
    }

    public static LinkedList<ModelMessageItem> message() {
        LinkedList<ModelMessageItem> mList = new LinkedList<>();
        // All five messages share the same fields except the eighth argument, which is set only on
        // the first item, so both values can be seen in one list.
        mList.add(new ModelMessageItem("0", "1", "", "voice", "http://media.example/%E8%B6%B3%E9%9F%B3.mp3", "59", "2018-10-10 14:30:21", "nod", ""));
        mList.add(new ModelMessageItem("0", "1", "", "voice", "http://media.example/%E8%B6%B3%E9%9F%B3.mp3", "59", "2018-10-10 14:30:21", "", ""));
        mList.add(new ModelMessageItem("0", "1", "", "voice", "http://media.example/%E8%B6%B3%E9%9F%B3.mp3", "59", "2018-10-10 14:30:21", "", ""));
        mList.add(new ModelMessageItem("0", "1", "", "voice", "http://media.example/%E8%B6%B3%E9%9F%B3.mp3", "59", "2018-10-10 14:30:21", "", ""));
        mList.add(new ModelMessageItem("0", "1", "", "voice", "http://media.example/%E8%B6%B3%E9%9F%B3.mp3", "59", "2018-10-10 14:30:21", "", ""));
        return mList;
    }

    public static LinkedList<ModelName> getNameList() {
        LinkedList<ModelName> mList = new LinkedList<>();
        mList.add(new ModelName("张三"));
        mList.add(new ModelName("张三"));
        mList.add(new ModelName("张三"));
        // The repeated names and the much longer last one are there to test how duplicate entries
        // and long text show in the list.
        mList.add(new ModelName("张三2222222222222222222222222222222222"));
        return mList;
    }
}
