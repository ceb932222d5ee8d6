/*
 * Binds Harvest8ColumnBean items into tabs of equal width, each showing the column name and an
 * icon when one exists. A tap opens the ModHarvestStyle8Content screen for that column through
 * Go2Util, passing sign, title, column id, site id and the subscribe flag in a Bundle.
 */
package com.zenbefen.android.factory.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenbefen.android.factory.bean.Harvest8ColumnBean
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.modharveststyle8.R
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder
import com.zenbefen.android.util.SizeUtils

class ModHarvestStyle8PresenterInfoTabAdapter(mContext: Context?, private val sign: String) :
    BaseSimpleRecycleAdapter<RVBaseViewHolder?>(mContext) {

    private var isSubscribe = false

    override fun getViewHolder(view: View): RVBaseViewHolder {
        return RVBaseViewHolder(view)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
        isItem: Boolean
    ): RVBaseViewHolder {
        return RVBaseViewHolder(
            LayoutInflater.from(mContext)
                .inflate(
                    R.layout.harvest8_presenter_info_tab_item_layout,
                    parent,
                    false
                )
        )
    }

    /**
     * Only stores the flag and rebinds nothing; the click listener reads the field when the tab is
     * tapped, so rows that are already bound pick up the new value.
     */
    fun isSubscribe(isSubscribe: Boolean) {
        this.isSubscribe = isSubscribe
    }

    override fun onBindViewHolder(holder: RVBaseViewHolder?, position: Int, isItem: Boolean) {
        super.onBindViewHolder(holder, position, isItem)
        // Every item must be a Harvest8ColumnBean, since any other type fails this cast.
        val columnBean = items[position] as Harvest8ColumnBean
        val indexPic = columnBean.indexpic
        // at most four tabs share the screen width
        val weight = items.size.coerceAtMost(4)
        if (holder != null) {

            holder.setTextView(R.id.harvest8_presenter_info_tab_tv, columnBean.name)
            // The icon is requested at 44dp square, converted to pixels.
            holder.setImageView(
                R.id.harvest8_presenter_info_tab_iv,
                indexPic,
                SizeUtils.dp2px(44f),
                SizeUtils.dp2px(44f)
            )
            // TextUtils.isEmpty treats null and "" alike, so a column without indexpic shows its
            // text only.
            holder.setVisibility(
                R.id.harvest8_presenter_info_tab_iv,
                if (TextUtils.isEmpty(indexPic)) View.GONE else View.VISIBLE
            )

            // For example, with Variable.WIDTH at 1080, two items give weight 2 and tabs 540 wide,
            // while six items give weight 4 and tabs 270 wide.
            holder.itemView.layoutParams.width = Variable.WIDTH/weight

            holder.itemView.setOnClickListener(object : OnClickEffectiveListener() {
                override fun onClickEffective(v: View) {

                    Go2Util.goTo(
                        mContext, Go2Util.join(
                            sign, "ModHarvestStyle8Content", null
                        ), columnBean.linkUrl, null,
                        Bundle().apply {
                            putString("sign", sign)
                            putString("title", columnBean.name)
                            putString("column_id", columnBean.id)
                            putString("site_id", columnBean.site_id)
                            putBoolean("is_subscribe", isSubscribe)
                        }
                    )
                }
            })

        }
    }

}
