/*
 * Binds a list of SubscribeBean rows inside a smart-refresh recycler adapter. Each row has a 44dp
 * avatar, a name, a brief and a subscribe button. showSubscribeView sets the button's label and
 * look from the bean's is_subscribe value. It uses copy read from the module's configuration once,
 * in the constructor, and falls back to string resources when that copy is empty. Tapping a row
 * opens a detail screen picked by jumpType. Tapping the button passes sign, className, the site id
 * and the current state to SubscribeActionUtil.goSubscribe, and when isMy is true a successful
 * action removes the row from items.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class ModHarvestStyle8SubscribeListAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, RVBaseViewHolder> {
    /**
     * Module key used to read configuration and passed on to the detail screens and the subscribe
     * action.
     */
    private String sign;
    /**
     * When true, a successful subscribe action removes the row from the list.
     */
    private boolean isMy;
    private String className;
    /**
     * Only the value "1" sends row taps to ModHarvestStyle8PresenterInfo; any other value,
     * including the empty string set by the four-argument constructor, goes to
     * ModHarvestStyle8UserCenter.
     */
    private String jumpType;
    /**
     * Button labels from the module's attrs; an empty string means the matching string resource is
     * shown instead.
     */
    private String subscribedCopy, subscriptionCopy;

    public ModHarvestStyle8SubscribeListAdapter(Context context, String sign, boolean isMy, String className) {
        this(context, sign, isMy, className, "");
    }

    public ModHarvestStyle8SubscribeListAdapter(Context context, String sign, boolean isMy, String className, String jumpType) {
        super(context);
        this.sign = sign;
        this.isMy = isMy;
        this.className = className;
        this.jumpType = jumpType;
        // Both copies are read once here, so configuration read later does not reach an adapter
        // that already exists.
        this.subscriptionCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscriptionCopy", "");
        this.subscribedCopy = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/subscribedCopy", "");
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }


    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest8_subscribe_list_item_layout, parent, false);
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
            // Subtracts getStart() to turn the adapter position into an index in items.
            showSubscribeView(holder, items.get(position - start));
        }
    }

    @Override
    public void onBindViewHolder(final RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SubscribeBean subscribeBean = items.get(position);
        holder.setImageView(R.id.harvest8_subscribe_list_civ, subscribeBean.getIndexpic(),
                SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest8_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest8_subscribe_list_brief_tv, subscribeBean.getBrief());
        showSubscribeView(holder, subscribeBean);

        // A row tap sends the site id and sort id in a Bundle under "id" and "sort_id"; the target
        // screen depends on jumpType.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", subscribeBean.getSite_id());
                bundle.putString("sort_id", subscribeBean.getSort_id());
                if (TextUtils.equals(jumpType, "1")) {
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8PresenterInfo", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle8UserCenter", null, bundle);
                }
            }
        });

        holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                bundle.putString("className", className);
                bundle.putString("id", subscribeBean.getSite_id());
                // Passes the row's current subscription state as a boolean under "isSubsbried",
                // converted from the is_subscribe string by ConvertUtils.toBoolean.
                bundle.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, bundle, new ISubscribeCallback() {
                    @Override
                    public void startSubscribe(boolean isLoadingAction) {
                    }

                    // The start and error callbacks do nothing, and outside the "my" list a
                    // success does not redraw the button here either.
                    @Override
                    public void subscribeSuccess(boolean isUnSubscribe, String successTip) {
                        // In the "my" list a success drops the row at the position captured when
                        // it was bound. The whole range is then marked changed so the remaining
                        // rows rebind and their click handlers capture their new positions.
                        if (isMy) {
                            items.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(0, getAdapterItemCount());
                        }
                    }

                    @Override
                    public void subscribeError(boolean isUnSubscribe, String errorTip) {

                    }
                });
            }
        });
    }

    /**
     * Treats "0", or a value Util.isEmpty judges empty, as not subscribed; any other value, such
     * as "1", counts as subscribed.
     */
    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean bean) {
        if (TextUtils.equals("0", bean.getIs_subscribe()) || Util.isEmpty(bean.getIs_subscribe())) {
            holder.setTextView(R.id.harvest8_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy) ? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest8_subscribe_list_subscribe_tv, Variable.MAIN_COLOR);
            // Not-subscribed style: main-color text on a 12dp rounded background of the main color
            // after ColorUtil.changeAlpha with 25.
            Drawable drawable = ShapeUtil.getDrawable(SizeUtils.dp2px(12), ColorUtil.changeAlpha(Variable.MAIN_COLOR, 25));
            holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setBackground(drawable);
        } else {
            // Subscribed style: grey #8F8F8F text on the harvest8_subscribe_bg drawable.
            holder.setTextView(R.id.harvest8_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy) ? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            holder.setTexColor(R.id.harvest8_subscribe_list_subscribe_tv, ColorUtil.getColor("#8F8F8F"));
            holder.retrieveView(R.id.harvest8_subscribe_list_subscribe_tv).setBackgroundResource(R.drawable.harvest8_subscribe_bg);
        }
    }
}
