package com.zenbefen.android.factory.bean;

/** 列表缓存表：Util.save 以类名为表名，列为 url（主键）、data、save_time */
public class DBListBean {
}
