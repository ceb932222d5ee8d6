/*
 * Shared string keys; Title is the Bundle key under which Go2Util.goTo stores a page title.
 */
package com.zenbefen.android.factory.constants;

public class Constants {
    public static final String Title = "title";
    public static final String MENU_HEIGHT = "menu_height";
    public static final String RefreshData = "RefreshData";
}
