/*
 * Binds rows for followed accounts, each showing an icon, a name, the latest content title, a
 * refresh time, a follower count and a follow icon. appendData adds items and sets needChangeLine;
 * when that flag is true, rows are grouped by equal titles, with a top line at the start of each
 * group and a stroke-coloured bottom line before a change of title. A follow tap goes through
 * SubscribeActionUtil.goSubscribe. Its callbacks set the bean's subscribing flag, which swaps the
 * icon for a progress bar. They then adjust the count by one, set is_subscribe and call
 * notifyDataSetChanged. Tapping a row opens the ModHarvestStyle8UserCenter screen with the item's
 * id and sort id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ModHarvestDetailBean;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModHarvestStyle8SubscribeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private Map<String, String> api_data;
    private int imgWidth, imgHeight, main_color;
    /**
     * Set by every appendData call and applied to all rows, so the last append decides how lines
     * are drawn.
     */
    private boolean needChangeLine;
    private String className;

    public ModHarvestStyle8SubscribeAdapter(Context context, String sign, int main_color,Map<String, String> api_data, String className) {
        super(context);
        this.sign = sign;
        this.main_color = main_color;
        this.api_data = api_data;
        this.className = className;
        imgWidth = SizeUtils.dp2px(40);
        imgHeight = SizeUtils.dp2px(40);
    }

    /**
     * Returns null for a negative position or one at or past getAdapterItemCount().
     */
    public ModHarvestDetailBean getItemData(int pos) {
        if (pos >= 0 && getAdapterItemCount() > pos) {
            return (ModHarvestDetailBean) items.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Items are appended first and the flag is replaced afterwards; rows pick up the new flag when
     * they are next bound.
     */
    public void appendData(ArrayList items, boolean needChangeLine) {
        super.appendData(items);
        this.needChangeLine = needChangeLine;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.harvest8_subscribe_view_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, List<Object> payloads) {
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // An empty payload list means a full rebind; otherwise only the follow icon or progress
        // bar is redrawn, using the position shifted by getStart().
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            showSubscribeView(holder, (ModHarvestDetailBean) items.get(position - start));
        }
    }

    /**
     * An empty is_subscribe hides both the icon and the progress bar. Otherwise a bean in progress
     * shows only the progress bar. When it is not in progress, "1" shows the followed icon and any
     * other value shows the follow icon.
     */
    private void showSubscribeView(final RVBaseViewHolder holder, ModHarvestDetailBean bean) {
        if (!TextUtils.isEmpty(bean.getIs_subscribe())) {
            if (bean.isSubscribing()) {
                holder.setVisibility(R.id.harvest_item_progressbar, View.VISIBLE);
                holder.setVisibility(R.id.harvest_item_subscribe, View.GONE);
            } else {
                holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
                holder.setVisibility(R.id.harvest_item_subscribe, View.VISIBLE);
                if ("1".equals(bean.getIs_subscribe())) {
                    holder.setImageResource(R.id.harvest_item_subscribe, R.drawable.harvest8_subscribed);
                } else {
                    holder.setImageResource(R.id.harvest_item_subscribe, R.drawable.harvest8_subscribe);
                }
            }
        } else {
            holder.setVisibility(R.id.harvest_item_subscribe, View.GONE);
            holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Returns early on an empty or null list, before any index is read.
        if (items == null || items.size() == 0) {
            return;
        }
        final ModHarvestDetailBean bean = (ModHarvestDetailBean) items.get(position);
        ModHarvestDetailBean previous = null;
        ModHarvestDetailBean next = null;
        // The row above is read only from the second row on; row 0 starts a group by itself.
        if (position > 0) {
            previous = (ModHarvestDetailBean) items.get(position - 1);
        }
        // The next item is read while there is one; the last row gets no neighbour, so its bottom
        // line keeps the separator color.
        if ((position + 1) < getAdapterItemCount()) {
            next = (ModHarvestDetailBean) items.get(position + 1);
        }
        holder.setImageView(R.id.index_img, bean.getIndexpic(), imgWidth, imgHeight);
        holder.setTextView(R.id.title_tv, bean.getName());
        holder.setTextView(R.id.harvest_item_title, bean.getLastest_content());
        holder.setTextView(R.id.harvest_item_time, getRefreshTime(bean.getLastest_time_text()));
        // The refresh time is drawn in the main colour passed to the constructor.
        holder.setTexColor(R.id.harvest_item_time, main_color);
        if (!TextUtils.isEmpty(bean.getCurrent_num())) {
            // The count is followed by the harvest_subscribe_num suffix; an empty count clears the
            // text.
            holder.setTextView(R.id.harvest_item_subscribe_num, bean.getCurrent_num() + ResourceUtils.getString(mContext, R.string.harvest_subscribe_num));
        } else {
            holder.setTextView(R.id.harvest_item_subscribe_num, "");
        }

        showSubscribeView(holder, bean);


        View topLine = holder.retrieveView(R.id.harvest_item_top_line);
        View line = holder.retrieveView(R.id.harvest_item_line);

        // With grouping off, the top line is hidden and the bottom line always uses the separator
        // colour.
        if (!needChangeLine) {
            Util.setVisibility(topLine, View.GONE);
            line.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_separator));
        } else {
            // Group lines are drawn only when the layout has a top line view.
            if (topLine != null) {
                // Example with titles A, A, B: row 0 and row 2 show a top line, and row 1 hides
                // it. Row 1's bottom line takes the stroke colour because the next title differs.
                // Row 2, with no next row, keeps the separator colour.
                if (position == 0) {
                    Util.setVisibility(topLine, View.VISIBLE);
                } else {
                    if (previous != null && !TextUtils.equals(bean.getTitle(), previous.getTitle())) {
                        Util.setVisibility(topLine, View.VISIBLE);
                    } else {
                        Util.setVisibility(topLine, View.GONE);
                    }
                }

                if (next != null && !TextUtils.equals(bean.getTitle(), next.getTitle())) {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_stroke));
                } else {
                    line.setBackgroundColor(mContext.getResources().getColor(R.color.jilin_separator));
                }
            }
        }

        final ImageView subscribe = (ImageView) holder.retrieveView(R.id.harvest_item_subscribe);
        subscribe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className", className);
                b.putString("id", bean.getId());
                // The current state goes in as a boolean, and the new state comes back in
                // subscribeSuccess.
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean subscribedAll) {
                        // Setting subscribing on the bean keeps the progress bar visible if the
                        // row is rebound before a callback arrives.
                        holder.setVisibility(R.id.harvest_item_progressbar, View.VISIBLE);
                        subscribe.setVisibility(View.GONE);
                        bean.setSubscribing(true);
                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String total_num) {
                        if (isSubscribe) {
                            try {
                                // The count is raised by one, so "12" becomes "13". A value that
                                // is not a number, including an empty or null one, makes parseInt
                                // throw, and the count is then left as it was.
                                bean.setCurrent_num((Integer.parseInt(bean.getCurrent_num()) + 1) + "");
                            } catch (Exception e) {
                                bean.setCurrent_num(bean.getCurrent_num());
                            }
                            bean.setIs_subscribe("1");
                        } else {
                            try {
                                // Same as above but lowering the count, so "12" becomes "11".
                                bean.setCurrent_num((Integer.parseInt(bean.getCurrent_num()) - 1) + "");
                            } catch (Exception e) {
                                bean.setCurrent_num(bean.getCurrent_num());
                            }
                            bean.setIs_subscribe("0");
                        }
                        // Every row is rebound from the updated bean. The holder and icon captured
                        // at click time are then reset directly.
                        notifyDataSetChanged();
                        holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
                        subscribe.setVisibility(View.VISIBLE);
                        bean.setSubscribing(false);
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String error) {
                        // On failure is_subscribe is left unchanged; the flag is restored and
                        // every row is rebound, as this holder may already show another item.
                        holder.setVisibility(R.id.harvest_item_progressbar, View.GONE);
                        subscribe.setVisibility(View.VISIBLE);
                        bean.setSubscribing(false);
                        notifyDataSetChanged();
                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("sort_id", bean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8UserCenter", null, bundle);
            }
        });
    }

    /**
     * Converts a time in seconds to milliseconds before formatting it with a month and day
     * pattern; for example, 60 becomes 60000. An empty time or "0" shows the harvest_no_update
     * text instead. Any other value that is not numeric makes Long.parseLong throw
     * NumberFormatException.
     */
    private String getRefreshTime(String time) {
        if (TextUtils.isEmpty(time) || "0".equals(time)) {
            return ResourceUtils.getString(mContext, R.string.harvest_no_update);
        } else {
            String format = "MM月dd日";
            return DataConvertUtil.getRefrshTime(Long.parseLong(time) * 1000, format);
        }
    }
}
