/*
 * Shows sort entries, each with a name and a 25dp image, taken from BaseSimpleRecycleAdapter's
 * untyped items list. Tapping an entry hands its outlink to Go2Util.goTo with an empty sign and no
 * extra arguments.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest8SubscribeSortBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

public class ModHarvestStyle8SubscribeSortAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    public ModHarvestStyle8SubscribeSortAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_subscribe_sort_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // items is untyped here, so each element is cast; an element that is not a
        // Harvest8SubscribeSortBean fails with ClassCastException.
        final Harvest8SubscribeSortBean subscribeSortBean = (Harvest8SubscribeSortBean) items.get(position);
        holder.setTextView(R.id.harvest8_subscribe_sort_name_tv, subscribeSortBean.getName());
        holder.setImageView(R.id.harvest8_subscribe_sort_iv, subscribeSortBean.getIndexpic(), SizeUtils.dp2px(25), SizeUtils.dp2px(25));

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Navigation depends only on the entry's outlink; an empty sign and two null
                // arguments go along with it.
                Go2Util.goTo(mContext, "", subscribeSortBean.getOutlink(), null, null);
            }
        });
    }
}
