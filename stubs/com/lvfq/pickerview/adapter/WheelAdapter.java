// Stand-in for the lvfq pickerview's WheelAdapter: the items of one wheel.
package com.lvfq.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
