/*
 * Mutable holder for one column: id, name, image address, link and site id, all as text.
 * Harvest8JsonUtil.getColumnBeanList builds one per JSON object, reading keys with these same
 * names.
 */
package com.zenbefen.android.factory.bean;

/** 订阅号下的栏目 */
public class Harvest8ColumnBean {
    /**
     * The "" defaults keep getters non-null on beans built by hand.
     */
    private String id = "", name = "", indexpic = "", linkUrl = "", site_id = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
}
