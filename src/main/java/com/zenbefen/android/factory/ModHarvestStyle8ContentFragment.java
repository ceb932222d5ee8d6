/*
 * A column page: getContentView inflates the list, builds the row adapter and a Harvest8Helper,
 * adds a follow bar when the arguments say the account is not followed, and starts loadData.
 * loadData fetches the column's contents. The response's slide array goes to the helper, and its
 * list array replaces the adapter's rows; a parse error or a failed request shows the failure view
 * instead. The fragment is registered with EventUtil from onCreate until onDestroy. While
 * registered, a follow event for this siteId hides the bar and removes the padding kept for it.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Harvest8ItemBean;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Harvest8Helper;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.SizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 栏目页：顶部轮播 + 内容列表；未关注时底部显示关注条
 */
public class ModHarvestStyle8ContentFragment extends BaseSimpleFragment {
    private SmartRecyclerViewLayout listLayout;
    private ItemAdapter adapter;
    private Harvest8Helper helper;
    /**
     * Created only when is_subscribe is false in the arguments.
     */
    private View followBar;
    /**
     * Set in getContentView from the arguments and compared with the id carried by follow-refresh
     * events.
     */
    private String siteId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.harvest8_list_layout, null);
        listLayout = view.findViewById(R.id.harvest8_list);
        adapter = new ItemAdapter(mContext);
        listLayout.setAdapter(adapter);
        helper = new Harvest8Helper(mContext, module_data, listLayout);
        siteId = getArguments().getString("site_id");
        // Bundle.getBoolean returns false for a missing key, so arguments without is_subscribe
        // also get the bar.
        if (!getArguments().getBoolean("is_subscribe")) {
            followBar = inflater.inflate(R.layout.harvest8_follow_bar, view, false);
            followBar.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // the account page (still open below) follows and answers with the refresh event
                    EventUtil.getInstance().post("content_footer_subscribe_sign", "content_footer_subscribe_action", null);
                }
            });
            view.addView(followBar);
            // The 44dp bottom padding is the room left for the follow bar; the follow event sets
            // it back to 0.
            listLayout.setPadding(0, 0, 0, SizeUtils.dp2px(44));
        }
        initBaseViews(view);
        // Retry shows the loading view itself before requesting, because this page's loadData does
        // not.
        mLoadingFailureLayout.setOnClickListener(v -> {
            Util.setVisibility(mRequestLayout, View.VISIBLE);
            loadData();
        });
        loadData();
        return view;
    }

    @Override
    protected void initActionBar() {
        // the hosting activity has its own bar
        actionBar.setVisibility(View.GONE);
    }

    private void loadData() {
        // The column id is read from the arguments on each call, so a retry requests the same
        // column.
        mDataRequestUtil.request(ModHarvestApi.getColumnContents(api_data, getArguments().getString("column_id")), s -> {
            try {
                JSONObject json = new JSONObject(s);
                // A missing slide key gives the helper "[]", an empty array, rather than an empty
                // string.
                helper.adapterSliderData(json.optString("slide", "[]"));
                // Clearing before appending makes a reload replace the rows instead of adding to
                // them.
                adapter.clearData();
                adapter.appendData(Harvest8JsonUtil.getItemBeanList(json.optJSONArray("list")));
                showContentView(false, listLayout);
            } catch (JSONException e) {
                showLoadingFailureContainer(false, listLayout);
            }
        }, s -> showLoadingFailureContainer(false, listLayout));
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        if (EventUtil.isEvent(bean, "refresh_subscribe_sign", "action_refresh_subscribe_list")) {
            Bundle b = (Bundle) bean.object;
            // Only a follow (isSubsbried true) for this page's site hides the bar; an unfollow
            // event leaves the page as it is.
            if (TextUtils.equals(b.getString("id"), siteId) && b.getBoolean("isSubsbried")) {
                Util.setVisibility(followBar, View.GONE);
                listLayout.setPadding(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /** 内容行：标题 + 图片，点击打开内容 */
    static class ItemAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

        ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public RVBaseViewHolder getViewHolder(View view) {
            return new RVBaseViewHolder(view);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            return new RVBaseViewHolder(inflater.inflate(R.layout.harvest8_content_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            // Rows are cast to Harvest8ItemBean, so the adapter must only hold beans from
            // Harvest8JsonUtil.getItemBeanList.
            final Harvest8ItemBean bean = (Harvest8ItemBean) items.get(position);
            holder.setTextView(R.id.harvest8_content_item_title, bean.getTitle());
            // The image is requested at 110 by 74 dp, converted to pixels.
            holder.setImageView(R.id.harvest8_content_item_iv, bean.getImgUrl(), SizeUtils.dp2px(110), SizeUtils.dp2px(74));
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The row's id and title become parameters of the link joined from its module
                    // id; Go2Util.goTo also receives the row's outlink.
                    Map<String, String> params = new HashMap<>();
                    params.put("id", bean.getId());
                    params.put("title", bean.getTitle());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
                }
            });
        }
    }
}
