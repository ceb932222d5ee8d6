/*
 * The subscription tab. A single request returns the user's follows with their latest content,
 * followed by recommended accounts, and the adapter shows them in titled groups. The tab is
 * registered with EventUtil from onCreate until onDestroy. This module's RefreshData event reloads
 * the list, and follow-refresh events update the is_subscribe flag of rows with that id.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8SubscribeAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * 订阅标签页：我的订阅（含最新内容），其后为推荐订阅
 */
public class ModHarvestStyle8SubscribedFragment extends BaseSimpleFragment {
    private SmartRecyclerViewLayout listLayout;
    private ModHarvestStyle8SubscribeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.harvest8_list_layout, null);
        listLayout = view.findViewById(R.id.harvest8_list);
        // Variable.MAIN_COLOR is read once here; BaseApplication sets it in onCreate.
        adapter = new ModHarvestStyle8SubscribeAdapter(mContext, sign, Variable.MAIN_COLOR, api_data, getClass().getName());
        listLayout.setAdapter(adapter);
        initBaseViews(view);
        // Retry only calls loadData, which shows the loading view itself.
        mLoadingFailureLayout.setOnClickListener(v -> loadData());
        loadData();
        return view;
    }

    private void loadData() {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        mDataRequestUtil.request(ModHarvestApi.getMySubscribeList(api_data), s -> {
            // Cleared first so that a reload replaces the rows rather than adding to them.
            adapter.clearData();
            // group lines on: rows are grouped by their title (mine / recommended)
            adapter.appendData(Harvest8JsonUtil.getDetailList(s), true);
            showContentView(false, listLayout);
        }, s -> showLoadingFailureContainer(false, listLayout));
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        if (EventUtil.isEvent(bean, sign, Constants.RefreshData)) {
            loadData();
        } else if (EventUtil.isEvent(bean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            Bundle b = (Bundle) bean.object;
            // Rows are matched by getId(). getStart() turns data index i into an adapter position,
            // for example i=2 with getStart() returning 1 is row 3.
            for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                if (TextUtils.equals(adapter.getItemData(i).getId(), b.getString("id"))) {
                    adapter.getItemData(i).setIs_subscribe(b.getBoolean("isSubsbried") ? "1" : "0");
                    adapter.notifyItemChanged(i + adapter.getStart(), "subscribe");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
