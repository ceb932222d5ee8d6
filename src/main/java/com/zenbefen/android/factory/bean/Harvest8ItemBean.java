/*
 * Mutable holder for one content entry of a column, filled by Harvest8JsonUtil.getItemBeanList. It
 * holds fourteen text fields copied from the item's JSON, plus a boolean ad flag and an untyped
 * response slot. The image address is stored as imgUrl, but the JSON key it comes from is
 * indexpic.
 */
package com.zenbefen.android.factory.bean;

/** 栏目内容条目（轮播/列表） */
public class Harvest8ItemBean {
    /**
     * All text fields default to "". Ids and publish_time are kept as strings and are never parsed
     * into numbers.
     */
    private String id = "", title = "", brief = "", imgUrl = "", outlink = "", module_id = "", bundle_id = "", content_fromid = "", content_id = "", column_id = "", column_name = "", site_id = "", publish_time = "", content_url = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getBundle_id() { return bundle_id; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getColumn_name() { return column_name; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }

    /**
     * The parser sets this to true only when the item's is_ad value reads exactly "1"; otherwise
     * it stays false.
     */
    private boolean ad;
    private Object response; // 广告数据（此处无广告服务，恒为 null）

    public boolean isAd() { return ad; }
    public void setAd(boolean ad) { this.ad = ad; }
    /**
     * Only a getter is exposed for response; this class has no setter for it.
     */
    public Object getResponse() { return response; }
}
