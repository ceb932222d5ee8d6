/*
 * Mutable holder of one title string that defaults to "".
 */
package com.zenbefen.android.factory.bean;

/** 分类标签 */
public class ModHarvestSortBean {
    private String title = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
