/*
 * The hot tab page. loadData sends two independent requests: one for subscription categories,
 * shown in a horizontal RecyclerView used as the list header, and one for hot subscription
 * accounts, which fill the main list. Only the hot-list request chooses between the content view
 * and the failure view; the category request only adds or removes the header. The page is
 * registered with EventUtil from onCreate until onDestroy. It reloads on this module's RefreshData
 * event and updates the follow state of matching rows on follow-refresh events.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8HotSubscribeListAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle8SubscribeSortAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Harvest8SubscribeSortBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

/**
 * 热门标签页：分类入口（横向列表，作为列表头）+ 热门订阅号
 */
public class ModHarvestStyle8HotFragment extends BaseSimpleFragment {
    private SmartRecyclerViewLayout listLayout;
    private ModHarvestStyle8HotSubscribeListAdapter adapter;
    private ModHarvestStyle8SubscribeSortAdapter sortAdapter;
    /**
     * Built in code rather than inflated, and attached as the header only while the category list
     * is non-empty.
     */
    private RecyclerView sortView;
    /**
     * Kept so follow-refresh events can find rows by site id; index i here is data index i in the
     * adapter.
     */
    private ArrayList<SubscribeBean> hotList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.harvest8_list_layout, null);
        listLayout = view.findViewById(R.id.harvest8_list);
        adapter = new ModHarvestStyle8HotSubscribeListAdapter(mContext, sign, getClass().getName());
        listLayout.setAdapter(adapter);
        sortView = new RecyclerView(mContext);
        sortView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Full width, with a height that wraps the category row.
        sortView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sortAdapter = new ModHarvestStyle8SubscribeSortAdapter(mContext);
        sortView.setAdapter(sortAdapter);
        initBaseViews(view);
        // Retry only calls loadData, which shows the loading view itself first.
        mLoadingFailureLayout.setOnClickListener(v -> loadData());
        loadData();
        return view;
    }

    private void loadData() {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        mDataRequestUtil.request(ModHarvestApi.getSubscribeSortList(api_data), s -> {
            ArrayList<Harvest8SubscribeSortBean> sorts = Harvest8JsonUtil.getSubscribeSortList(s);
            sortAdapter.clearData();
            sortAdapter.appendData(sorts);
            // An empty category list removes the header. Otherwise the header is set once and kept
            // across reloads; the getHeaderView check stops it from being set twice.
            if (sorts.isEmpty()) {
                listLayout.removeHeaderView();
            } else if (listLayout.getHeaderView() == null) {
                listLayout.setHeaderView(sortView);
            }
        }, s -> listLayout.removeHeaderView());
        mDataRequestUtil.request(ModHarvestApi.getHotSubscribeList(api_data), s -> {
            // hotList is reassigned to the same new list that fills the adapter, so the event loop
            // below searches the current rows.
            hotList = Harvest8JsonUtil.getSubscribeList(s);
            adapter.clearData();
            adapter.appendData(hotList);
            showContentView(false, listLayout);
        }, s -> showLoadingFailureContainer(false, listLayout));
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        if (EventUtil.isEvent(bean, sign, Constants.RefreshData)) {
            loadData();
        } else if (EventUtil.isEvent(bean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            Bundle b = (Bundle) bean.object;
            for (int i = 0; i < hotList.size(); i++) {
                if (TextUtils.equals(hotList.get(i).getSite_id(), b.getString("id"))) {
                    // An isSubsbried of true becomes "1"; false or a missing key becomes "0".
                    hotList.get(i).setIs_subscribe(b.getBoolean("isSubsbried") ? "1" : "0");
                    // getStart() shifts data index i to its adapter position, for example index 0
                    // is row 1 when getStart() returns 1; "subscribe" is passed as the change
                    // payload.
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
