/*
 * Mutable pair of title and link text, both defaulting to "".
 */
package com.zenbefen.android.factory.bean;

/** 首页顶部标签：标题与链接 */
public class TagBean {
    private String title = "", linkUrl = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
}
