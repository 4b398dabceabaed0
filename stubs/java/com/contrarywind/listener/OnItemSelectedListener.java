package com.contrarywind.listener;

/**
 * Stand-in for the contrarywind WheelView library's OnItemSelectedListener (the library is not
 * served here): told the index a {@link com.contrarywind.view.WheelView} settled on after the
 * user scrolled, flung or tapped it.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
