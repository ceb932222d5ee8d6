/*
 * Binds SubscribeBean rows from BaseSimpleRecycleAdapter's untyped items into a
 * recommended-subscription layout. Each row has an avatar, a name, a brief and a subscribe button
 * drawn as a ShapeUtil shape. showSubscribeView picks the button's text and colors from
 * is_subscribe, using copy read from the module's configuration at construction and string
 * resources when that copy is empty. A row tap always opens ModHarvestStyle8UserCenter. A button
 * tap passes sign, className, the site id and the current state to
 * SubscribeActionUtil.goSubscribe, and its callbacks here change no rows. Binds that carry a
 * payload only redraw the button.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class ModHarvestStyle8UserCenterSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private String className;
    /**
     * Button labels from the module's attrs; an empty value falls back to a string resource.
     */
    private String subscribedCopy, subscriptionCopy;


    public ModHarvestStyle8UserCenterSubscribeListAdapter(Context context, String sign, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
        // Read once, when the adapter is created.
        this.subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        this.subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_recommend_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            showSubscribeView(holder, (SubscribeBean) items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The cast is needed because the base adapter's items are untyped.
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        holder.setImageView(R.id.harvest8_recommend_subscribe_list_civ, subscribeBean.getIndexpic(),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest8_recommend_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest8_recommend_subscribe_list_brief_tv, subscribeBean.getBrief());
        showSubscribeView(holder, subscribeBean);

        // There is no jumpType here; every row tap opens the user-center screen with "id" and
        // "sort_id" in the Bundle.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8UserCenter", null, bundle);
            }
        });

        holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                // Sends the current state, converted from the is_subscribe string, under the key
                // "isSubsbried".
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isLoadingAction) {
                    }

                    @Override
                    public void subscribeSuccess(boolean isUnSubscribe, String successTip) {

                    }

                    @Override
                    public void subscribeError(boolean isUnSubscribe, String errorTip) {

                    }
                });
            }
        });
    }

    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean bean) {
        // Only "0", or a value Util.isEmpty judges empty, counts as not subscribed; every other
        // value takes the subscribed branch.
        if (TextUtils.equals("0", bean.getIs_subscribe()) || Util.isEmpty(bean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, Variable.MAIN_COLOR);
            // Not-subscribed style: main-color text, and a ShapeUtil drawable built from 11.5dp,
            // white, 1dp and the main color.
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f),
                    Color.WHITE, SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        } else {
            // Subscribed style: #999999 text, and the same drawable arguments with #999999 in
            // place of the main color.
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(
                    SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));
        }
    }
}
