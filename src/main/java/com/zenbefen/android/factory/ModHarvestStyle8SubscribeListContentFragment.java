/*
 * The right pane of the subscription list, showing the accounts of one category. The category id
 * comes first from the arguments and later from SUB_ACTION_REFRESH_CONTENT events on this module's
 * sign. Each loadData builds a new adapter. For category "0" with no user token, it posts
 * SUB_ACTION_GO_LOGIN instead of sending a request. The pane is registered with EventUtil from
 * onCreate until onDestroy.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8SubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

/**
 * 订阅列表右侧：某分类下的订阅号；分类 "0" 为我的订阅（需登录，由父页面处理）
 */
public class ModHarvestStyle8SubscribeListContentFragment extends BaseSimpleFragment {
    private SmartRecyclerViewLayout listLayout;
    /**
     * The current category; "0" selects the user's own follows.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.harvest8_list_layout, null);
        listLayout = view.findViewById(R.id.harvest8_list);
        initBaseViews(view);
        mLoadingFailureLayout.setOnClickListener(v -> loadData());
        loadData();
        return view;
    }

    @Override
    protected void initActionBar() {
        // the left/right container has no bar of its own
        actionBar.setVisibility(View.GONE);
    }

    private void loadData() {
        Util.setVisibility(mRequestLayout, View.VISIBLE);
        // a new adapter per sort: isMy ("my" rows leave the list when unfollowed) belongs to the sort
        final ModHarvestStyle8SubscribeListAdapter adapter = new ModHarvestStyle8SubscribeListAdapter(mContext, sign,
                "0".equals(id), getClass().getName(), getArguments().getString("jumpType"));
        // Swapping in the new adapter drops the previous category's rows before the request
        // returns, so no clearData is needed.
        listLayout.setAdapter(adapter);
        if ("0".equals(id) && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            // While login is requested, the empty list is shown as content, not as a failure.
            showContentView(false, listLayout);
            EventUtil.getInstance().post(sign, "SUB_ACTION_GO_LOGIN", null);
            return;
        }
        mDataRequestUtil.request(ModHarvestApi.getSubscribeList(api_data, id), s -> {
            // Appending to the new adapter leaves exactly this response's rows.
            adapter.appendData(Harvest8JsonUtil.getSubscribeList(s));
            showContentView(false, listLayout);
        }, s -> showLoadingFailureContainer(false, listLayout));
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        if (EventUtil.isEvent(bean, sign, "SUB_ACTION_REFRESH_CONTENT")) {
            // The event object must be a Bundle holding the new category id; it replaces the old
            // id before loading.
            id = ((Bundle) bean.object).getString("id");
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
