package com.zenbefen.android.factory.bean;

/** 分类标签 */
public class ModHarvestSortBean {
    private String id = "", title = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
