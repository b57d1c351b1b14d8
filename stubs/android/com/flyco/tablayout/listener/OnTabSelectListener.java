// Stand-in for the FlycoTabLayout interface of the same name, written from the app's callers.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
