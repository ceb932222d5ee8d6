/*
 * Mutable holder for one subscription row, filled by Harvest8JsonUtil.getDetailList from nine JSON
 * keys with the same names, including the lastest_ spelling. It also carries a subscribing flag
 * that the parser never sets, so it stays false until setSubscribing is called.
 */
package com.zenbefen.android.factory.bean;

/** “订阅”页的行：我的订阅（含最新内容）与推荐订阅 */
public class ModHarvestDetailBean {
    /**
     * current_num and is_subscribe are kept as text, so a missing key yields "" rather than 0 or
     * false.
     */
    private String id = "", name = "", indexpic = "", title = "", lastest_content = "", lastest_time_text = "", current_num = "", is_subscribe = "", sort_id = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLastest_content() { return lastest_content; }
    public void setLastest_content(String lastest_content) { this.lastest_content = lastest_content; }
    public String getLastest_time_text() { return lastest_time_text; }
    public void setLastest_time_text(String lastest_time_text) { this.lastest_time_text = lastest_time_text; }
    public String getCurrent_num() { return current_num; }
    public void setCurrent_num(String current_num) { this.current_num = current_num; }
    public String getIs_subscribe() { return is_subscribe; }
    public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
    public String getSort_id() { return sort_id; }
    public void setSort_id(String sort_id) { this.sort_id = sort_id; }

    /**
     * Defaults to false on every new bean.
     */
    private boolean subscribing;

    public boolean isSubscribing() { return subscribing; }
    public void setSubscribing(boolean subscribing) { this.subscribing = subscribing; }
}
