/*
 * A subscription account page: the bundle's id selects the account and its sort_id selects the
 * category. loadData sends two independent requests. The first uses the response's data object to
 * set the bar title to the account's name. The second fetches the category's accounts, removes
 * this account and fills the list; it shows the content view whether it succeeds or fails. The
 * page is registered with EventUtil from onCreate until onDestroy and updates follow state on
 * follow-refresh events.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8UserCenterSubscribeListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订阅号页：标题为订阅号名称，列表为同分类下的其他订阅号
 */
public class ModHarvestStyle8UserCenterActivity extends BaseSimpleActivity {
    private SmartRecyclerViewLayout listLayout;
    private ModHarvestStyle8UserCenterSubscribeListAdapter adapter;
    private ArrayList<SubscribeBean> list = new ArrayList<>();
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is filled by BaseSimpleActivity.onCreate, so this line must come after
        // super.onCreate.
        id = bundle.getString("id");
        // This setContentView builds the action bar and calls initActionBar, so the bar exists
        // before initBaseViews and the requests.
        setContentView(R.layout.harvest8_list_layout);
        EventUtil.getInstance().register(this);
        listLayout = findViewById(R.id.harvest8_list);
        adapter = new ModHarvestStyle8UserCenterSubscribeListAdapter(mContext, sign, getClass().getName());
        listLayout.setAdapter(adapter);
        // initBaseViews copies the content view's layout params, so it has to run after
        // setContentView.
        initBaseViews();
        loadData();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // A click on the back view reaches onMenuClick with BACK, which calls goBack and finishes
        // the activity.
        actionBar.setBackView(R.drawable.nav_back_selector);
    }

    private void loadData() {
        mDataRequestUtil.request(ModHarvestApi.getSubscribeDetail(api_data, id), s -> {
            try {
                SubscribeBean bean = Harvest8JsonUtil.getSubscribe(new JSONObject(s).optJSONObject("data"));
                // A failed or malformed detail response leaves the title unset and shows no error.
                if (bean != null) {
                    actionBar.setTitle(bean.getName());
                }
            } catch (JSONException ignored) {
            }
        }, s -> { });
        mDataRequestUtil.request(ModHarvestApi.getSubscribeList(api_data, bundle.getString("sort_id")), s -> {
            list = Harvest8JsonUtil.getSubscribeList(s);
            // leave this account out of its own recommendations
            for (Iterator<SubscribeBean> it = list.iterator(); it.hasNext(); ) {
                if (TextUtils.equals(it.next().getSite_id(), id)) {
                    it.remove();
                }
            }
            adapter.appendData(list);
            showContentView(false, listLayout);
        }, s -> showContentView(false, listLayout));
    }

    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            Bundle b = (Bundle) event.object;
            // list holds the filtered accounts passed to the adapter, so index i lines up with
            // data index i.
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getSite_id(), b.getString("id"))) {
                    list.get(i).setIs_subscribe(b.getBoolean("isSubsbried") ? "1" : "0");
                    adapter.notifyItemChanged(i + adapter.getStart(), "subscribe");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
