/*
 * Binds a list of recommended accounts, each row showing an avatar, a name, a brief line and a
 * follow button. The constructor reads the two button captions from the module configuration
 * selected by sign. Tapping a row opens the ModHarvestStyle8UserCenter detail screen with the
 * account's site id and sort id. Tapping the button passes sign, className, id and the current
 * state to SubscribeActionUtil.goSubscribe, and on success writes "1" or "0" back into the bean
 * and redraws only that button. A bind that carries payloads also redraws only the button.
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

public class ModHarvestStyle8HotSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Module key: it selects the configuration read in the constructor and is passed on to
     * navigation and to the subscribe action.
     */
    private String sign;
    private String subscriptionCopy;//未关注文案
    private String subscribedCopy;//已关注文案
    private int picWidth,picHeight;
    /**
     * Handed through unchanged in the subscribe bundle.
     */
    private String className;

    public ModHarvestStyle8HotSubscribeListAdapter(Context context, String sign, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
        // An empty caption from the configuration means showSubscribeView falls back to the string
        // resource for that state.
        subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
        // Half of the screen width after a 10dp gap, with height at 0.56 of width; the cast
        // truncates. Example: width 1080 and a 30px gap give picWidth 525 and picHeight 294.
        picWidth = (Variable.WIDTH - Util.toDip(10))/2;
        picHeight = (int) (picWidth*0.56);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_hot_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, int position, List<Object> payloads) {
        // start is used only on the payload path, where it turns the adapter position into an
        // index into items.
        int start = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // With no payloads the row is fully rebound. With payloads only the button is redrawn, so
        // the image, texts and listeners stay as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            showSubscribeView(holder, (SubscribeBean) items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Unlike the payload path, items is indexed with position directly here.
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        // The avatar is loaded at 44dp square, with default_avatar as the fallback image.
        holder.setImageView(R.id.harvest8_recommend_subscribe_list_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest8_recommend_subscribe_list_name_tv,subscribeBean.getName());
        // A missing brief is replaced by the harvest_recommend_title string, so the line never
        // shows blank.
        if (TextUtils.isEmpty(subscribeBean.getBrief())){
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_brief_tv, mContext.getResources().getString(R.string.harvest_recommend_title));
        }else {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_brief_tv,subscribeBean.getBrief());
        }
        showSubscribeView(holder,subscribeBean);
        // Each bind replaces the listener, so a click always uses the bean currently bound to this
        // holder.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The account's site_id, not another id field, is sent as "id".
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8UserCenter", null, bundle);
            }
        });
        //关注/取消
        holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className",className);
                b.putString("id", subscribeBean.getSite_id());
                // The current state is sent as a boolean built by ConvertUtils.toBoolean from the
                // is_subscribe string.
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean subscribedAll) {

                    }

                    @Override
                    public void subscribeSuccess(boolean isSubscribe, String total_num) {
                        // The result is stored in the bean so later rebinds show it, and this
                        // holder is redrawn at once.
                        subscribeBean.setIs_subscribe(isSubscribe?"1":"0");
                        showSubscribeView(holder, subscribeBean);
                    }

                    @Override
                    public void subscribeError(boolean isSubscribe, String error) {

                    }
                });
            }
        });
    }

    /**
     * Only "0" or an empty value counts as not followed; any other value, such as "1" or "2", gets
     * the followed style. Not followed shows white text on a shape built from MAIN_COLOR. Followed
     * shows grey #8F8F8F text on a light grey shape. Both shapes use an 11.5dp and a 1dp size.
     */
    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean subscribe) {
        if (TextUtils.equals("0",subscribe.getIs_subscribe()) || Util.isEmpty(subscribe.getIs_subscribe())) {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy)?ResourceUtils.getString(R.string.harvest_unsubscribe):subscriptionCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, Color.WHITE);
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(
                    ShapeUtil.getDrawable(SizeUtils.dp2px(11.50f), Variable.MAIN_COLOR,SizeUtils.dp2px(1f), Variable.MAIN_COLOR));
        } else {
            holder.setTextView(R.id.harvest8_recommend_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy)?ResourceUtils.getString(R.string.harvest_subscribe):subscribedCopy);
            holder.setTexColor(R.id.harvest8_recommend_subscribe_list_subscribe_tv, ColorUtil.getColor("#8F8F8F"));
            holder.retrieveView(R.id.harvest8_recommend_subscribe_list_subscribe_tv).setBackground(
                    ShapeUtil.getDrawable(SizeUtils.dp2px(11.50f), ColorUtil.getColor("#fff7f7f7"), SizeUtils.dp2px(1f), ColorUtil.getColor("#fff7f7f7")));
        }
    }
}
