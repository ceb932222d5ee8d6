package com.zenbefen.android.factory.variable;

public class Variable {
    public static int WIDTH = 1080;
    public static int MAIN_COLOR = 0xFFFD5056;
    public static String briefPrefix = "";
    public static String titlePostfix = "";
    public static String SHARE_Default_Link = "";
    // token of the signed-in user, "" when signed out
    public static String SETTING_USER_TOKEN = "";
    public static boolean IS_OPEN_ADHUB = false;
    // time of the last follow/unfollow, pages compare it to skip needless refreshes
    public static long Mix12SubscribeRefreshTime = 0;
}
