/*
 * Drives a list of category names in which one row at a time is highlighted. The owner loads rows
 * through clearData and appendData and marks a row with setSelected. A tap on a row that is not
 * selected only reports its position to the OnItemClickListener, so the highlight moves only when
 * the owner then calls setSelected. The highlight color comes from the module's button background
 * setting.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Harvest8SubscribeSortBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class ModHarvestStyle8SubscribeListLeftAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private Context mContext;
    private ArrayList<Harvest8SubscribeSortBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted row; the start value -1 highlights none.
     */
    private int selected = -1;
    private String sign;
    /**
     * Button background color from the module config, with #ff4c87 as the fallback; it colors the
     * selected row's text and tag bar.
     */
    private int buttonColor = 0;

    public ModHarvestStyle8SubscribeListLeftAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        buttonColor = getButtonColor(sign);
    }

    private int getButtonColor(String sign) {
        return ModuleData.getButtonBgColor(ConfigureUtils.getModuleData(sign), "#ff4c87");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns early when the index is unchanged, so repeated calls skip a full redraw; any other
     * value, even one outside the list, is stored and triggers notifyDataSetChanged.
     */
    public void setSelected(int selected) {
        if (this.selected == selected) return;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A non-empty list is added after the existing rows, so replacing the rows needs clearData
     * first; a null or empty list clears all rows instead.
     */
    public void appendData(ArrayList<Harvest8SubscribeSortBean> list) {
        if (list != null && list.size() > 0) {
            items.addAll(list);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the inflater does not apply the layout parameters from
        // the item root's XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest8_subscribe_list_left_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final Harvest8SubscribeSortBean bean = items.get(position);
        TextView nameTv = (TextView) holder.retrieveView(R.id.list_left_item_name);
        Util.setText(nameTv, bean.getName());

        // Selected row: white background with button-color text and tag bar. Other rows: #F5F7FC
        // background, app_text_main text and a transparent tag.
        if (selected == position) {
            nameTv.setBackgroundColor(Color.WHITE);
            nameTv.setTextColor(buttonColor);
            holder.retrieveView(R.id.list_left_item_tag).setBackgroundColor(buttonColor);
        } else {
            nameTv.setBackgroundColor(Color.parseColor("#F5F7FC"));
            nameTv.setTextColor(ResourceUtils.getColor(R.color.app_text_main));
            holder.retrieveView(R.id.list_left_item_tag).setBackgroundColor(Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Tapping the selected row does nothing. position is the value captured at bind
                // time, and it stays current because setSelected and every data change call
                // notifyDataSetChanged, which rebinds the rows.
                if (position == selected) return;
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
