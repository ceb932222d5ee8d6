/*
 * Mutable holder for one subscription category, filled by Harvest8JsonUtil.getSubscribeSortList
 * from the keys id, name, indexpic and outlink. Every field is text and defaults to "".
 */
package com.zenbefen.android.factory.bean;

/** 订阅分类 */
public class Harvest8SubscribeSortBean {
    private String id = "", name = "", indexpic = "", outlink = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
}
