/*
 * Mutable holder for one subscription account, filled by Harvest8JsonUtil.getSubscribe from eight
 * JSON keys with the same names. Getters and setters simply read and overwrite the fields.
 */
package com.zenbefen.android.factory.bean;

/** 订阅号（账号） */
public class SubscribeBean {
    /**
     * Every field defaults to "" and stays text, including is_subscribe and sort_id, which are
     * never turned into a boolean or a number.
     */
    private String site_id = "", name = "", brief = "", indexpic = "", background = "", content_url = "", sort_id = "", is_subscribe = "";

    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getSort_id() { return sort_id; }
    public void setSort_id(String sort_id) { this.sort_id = sort_id; }
    public String getIs_subscribe() { return is_subscribe; }
    public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
}
