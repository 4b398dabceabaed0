package com.contrarywind.adapter;

/**
 * Stand-in for the contrarywind WheelView library's WheelAdapter (the library is not served
 * here): the items a {@link com.contrarywind.view.WheelView} shows, by index.
 */
public interface WheelAdapter<T> {

    /** Number of items on the wheel. */
    int getItemsCount();

    /** The item at {@code index}; the wheel shows its {@code toString()}. */
    T getItem(int index);
}
