// Stand-in for the FlycoTabLayout interface of the same name, written from the app's callers:
// one tab's title and its selected / unselected icon resources (0 for no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
