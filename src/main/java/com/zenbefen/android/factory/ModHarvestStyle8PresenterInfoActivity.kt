/*
 * Shows one subscription account's page: a header image, the name and brief text, a subscribe
 * button, and a horizontal tab list of child columns. onCreate sets up the views and then starts
 * two independent requests. The account detail request fills subscribeBean and the header, and the
 * column request fills tabAdapter and adjusts the detail layout's bottom margin. subscribeBean is
 * the shared state: sharing and subscribing do nothing until it is loaded. Button clicks, bus
 * events and login events all change its is_subscribe value, and showSubscribeView then redraws
 * the button from it.
 */
package com.zenbefen.android.factory

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbefen.android.factory.adapter.ModHarvestStyle8PresenterInfoTabAdapter
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.bean.DBListBean
import com.zenbefen.android.factory.bean.SubscribeBean
import com.zenbefen.android.factory.constants.ModHarvestApi
import com.zenbefen.android.factory.constants.ShareVariable
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.modharveststyle8.R
import com.zenbefen.android.factory.util.ColorUtil
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Go2Util
import com.zenbefen.android.factory.util.Harvest8JsonUtil
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil
import com.zenbefen.android.factory.util.ui.ShapeUtil
import com.zenbefen.android.factory.utils.ShareUtils
import com.zenbefen.android.factory.variable.Variable
import com.zenbefen.android.inter.LoadingImageListener
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.library.bean.EventBean
import com.zenbefen.android.util.ConvertUtils
import com.zenbefen.android.util.HGLImageLoader
import com.zenbefen.android.util.HGLNet
import com.zenbefen.android.util.ResourceUtils
import com.zenbefen.android.util.SizeUtils

import org.json.JSONObject

/**
 *
 * 订阅——订阅号容器
 */

class ModHarvestStyle8PresenterInfoActivity:BaseSimpleActivity(){
    /* UI */
    private var contentLayout: RelativeLayout? = null

    /* args */
    private var siteId: String? = null
    /**
     * Created in initView. showSubscribeView and the column response use it, and they only run
     * after onCreate has called initView, so it is set by then.
     */
    private lateinit var tabAdapter: ModHarvestStyle8PresenterInfoTabAdapter

    /**
     * Color int from config_map, with a default of #FD5056. It colors the unsubscribed button
     * text, and the same color at about 10% alpha is that button's background.
     */
    private var colorScheme = 0

    /**
     * Passed to the share screen as showIdCard.
     */
    private var shareShowBusinessCard = false

    /**
     * Stays null until the detail request succeeds; goShareAction and goSubscribeAction return
     * early while it is null.
     */
    private var subscribeBean: SubscribeBean? = null

    /**
     * When blank, the button falls back to the harvest_unsubscribe string resource.
     */
    private var subscriptionCopy: String = ""

    /**
     * When blank, the button falls back to the harvest_subscribe string resource.
     */
    private var subscribedCopy: String = ""

    /**
     * refreshAllData returns early while this equals Variable.Mix12SubscribeRefreshTime.
     */
    private var lastLoadTimestamp: Long = 0

    /**
     * Configured with a default of "1". When false, initView makes the button INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    private var isShowSubscribeBtn: Boolean = true

    /**
     * initView runs before initEvent and before both requests, because the click handler and the
     * response callbacks use the views and tabAdapter it creates. The register call here is paired
     * with unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.harvest8_presenter_info_layout, false)
        EventUtil.getInstance().register(this)
        initView()
        initBaseViews()
        initEvent()

        // The two requests are not chained, so their responses can arrive in either order.
        getSubscribeDetail()
        getColumnList()
    }

    /**
     * The flags arrive as "0"/"1" strings and ConvertUtils.toBoolean turns them into booleans.
     */
    override fun getModuleData() {
        super.getModuleData()
        // siteId is empty when the bundle has no "id". The detail URL then ends in "/", and
        // getColumnList sends no site_id.
        siteId = bundle.getString("id", "")
        shareShowBusinessCard = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareShowBusinessCard", "0"))
        isShowSubscribeBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_show_subscribe_btn", "1"))
        colorScheme = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056")

        subscriptionCopy = ConfigureUtils.getMultiValue(module_data, "attrs/subscriptionCopy", "")

        subscribedCopy = ConfigureUtils.getMultiValue(module_data, "attrs/subscribedCopy", "")

    }

    /**
     * Hides the action bar and makes it transparent, then adds a single "more" image as the share
     * menu item.
     */
    override fun initActionBar() {
        super.initActionBar()
        actionBar.apply {
            setHide_actionBar(true)
            setBackView(R.drawable.harvest8_nav_back_reversed_selector)
            setBackgroundColor(ResourceUtils.getColor(R.color.transparent))
            setDividerColor(ResourceUtils.getColor(R.color.transparent))
            setClickable(true)

            val shareImage = ImageView(mContext).apply {
                // The icon has 10dp left padding and 15dp on the other sides, inside a 45x34dp
                // slot.
                setPadding(SizeUtils.dp2px(10f), SizeUtils.dp2px(15f), SizeUtils.dp2px(15f), SizeUtils.dp2px(15f))
                setImageResource(R.drawable.harvest8_presenter_info_more_icon)
                layoutParams = LinearLayout.LayoutParams(
                    SizeUtils.dp2px(45f),
                    SizeUtils.dp2px(34f),
                )
            }
            addMenu(SHARE_MENU, shareImage, false)
        }
    }

    /**
     * Only SHARE_MENU is handled here; every other id goes to the base class.
     */
    override fun onMenuClick(mid: Int, v: View) {
        when(mid){
            SHARE_MENU -> goShareAction()
            else -> super.onMenuClick(mid, v)
        }
    }

    /**
     * Does nothing until getSubscribeDetail has stored a bean.
     */
    private fun goShareAction(){
        subscribeBean?:return

        subscribeBean!!.run{
            // When a share URL prefix is configured, ShareUtils builds the link from "harvest" and
            // siteId; otherwise the bean's own content_url is used.
            val shareLink = if (ShareVariable.share_url_prefix.isNotBlank()){
                ShareUtils.getShareLink("harvest", siteId, null, null)
            }else{
                content_url
            }

            Go2Util.goShareActivity(mContext, sign, Bundle().apply {
                putString("content", Variable.briefPrefix+brief)
                putString("content_url", shareLink)
                putString("title", name+Variable.titlePostfix)
                // Requests the index picture at 640x480 dp, converted to pixels.
                putString("pic_url", Util.getImageUrlByWidthHeight(indexpic, Util.dip2px(640f), Util.dip2px(480f)))
                putString("id", site_id)
                putBoolean("showCopyLink", true)
                putBoolean("showIdCard", shareShowBusinessCard)
            }, null)
        }
    }

    private fun initView(){
        contentLayout = findViewById(R.id.content_layout)
        findViewById<TextView>(R.id.harvest8_presenter_info_subscribe_tv)?.visibility = if (isShowSubscribeBtn) View.VISIBLE else View.INVISIBLE
        tabAdapter = ModHarvestStyle8PresenterInfoTabAdapter(mContext, sign)

        findViewById<RecyclerView>(R.id.harvest8_presenter_info_tab_rv)?.apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }

            adapter = tabAdapter
        }
    }

    private fun initEvent(){
        findViewById<TextView>(R.id.harvest8_presenter_info_subscribe_tv)?.setOnClickListener(object : OnClickEffectiveListener(){
            override fun onClickEffective(v: View) {
                goSubscribeAction(false)
            }
        })
    }

    /**
     * isSubscribeFooterRefresh is only passed on to setSubscribeEvent: the button click passes
     * false and the footer event passes true. The current state goes out under the key
     * "isSubsbried", spelled as the receiving side reads it.
     */
    private fun goSubscribeAction(isSubscribeFooterRefresh: Boolean){
        val bean = subscribeBean?:return

        SubscribeActionUtil.goSubscribe(mContext, Bundle().apply {
            putString("sign", sign)
            putString("className",  this@ModHarvestStyle8PresenterInfoActivity.javaClass.name)
            putString("id", siteId)
            putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.is_subscribe))
            putBoolean("subscribeNeedSendEvent", false)
        }, object : ISubscribeCallback{

            override fun startSubscribe(subscribe: Boolean) {}

            override fun subscribeSuccess(subscribe: Boolean, msg: String) {
                // Only the bean is updated here. The button is redrawn when showSubscribeView
                // runs, for example from a matching refresh event in onEventMainThread.
                bean.is_subscribe = if (subscribe) "1" else "0"
                SubscribeActionUtil.setSubscribeEvent(Bundle(), isSubscribeFooterRefresh, ConvertUtils.toBoolean(bean.is_subscribe), siteId)
            }

            override fun subscribeError(subscribe: Boolean, error: String) {}

        })
    }

    /**
     * The URL is the configured getSecondSubscribe base plus "/" plus siteId. Both the success and
     * the error path call showContentView with contentLayout, so the page shows its content
     * whether or not the detail loaded.
     */
    private fun getSubscribeDetail(){
        val url = ConfigureUtils.getUrl(ConfigureUtils.getMultiValue(api_data, "getSecondSubscribe", "") + "/" + siteId)
        mDataRequestUtil.request(url, HGLNet.SuccessResponseListener{
            val jsonObject = JSONObject(it)
            // Parses the "data" object of the response. The JSONObject constructor throws if the
            // body is not JSON.
            subscribeBean = Harvest8JsonUtil.getSubscribe(jsonObject.optJSONObject("data"))
            setDataToView(subscribeBean)
            showContentView(false, contentLayout)
        }, HGLNet.ErrorResponseListener{
            showContentView(false, contentLayout)
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setDataToView(subscribe: SubscribeBean?){
        subscribe?:return

        // With no background URL, the default drawable is used. Otherwise the image loads
        // asynchronously and falls back to the same drawable if loading fails.
        if (subscribe.background.isNullOrEmpty()){
            findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.run{
                setBackgroundResource(R.drawable.harvest8_presenter_info_bg)
            }
        }else{
            HGLImageLoader.loadingImg(mContext, subscribe.background, object : LoadingImageListener {
                override fun <T> onResourceReady(resource: T) {
                    // The cast assumes the loader delivers a Bitmap.
                    val bitmap = resource as Bitmap
                    findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.run{
                        setImageBitmap(bitmap)
                    }
                }

                override fun onLoadFailed() {
                    findViewById<ImageView>(R.id.harvest8_presenter_info_header_bg)?.run{
                        setBackgroundResource(R.drawable.harvest8_presenter_info_bg)
                    }
                }
            })
        }

        // brief is "headline#detail"; a single part is shown as detail only
        val split: Array<String> =
            TextUtils.split(subscribe.brief, "#")

        // For "Hi#There", brief is "Hi" and detail is "There". For "a#b#c", brief is "a" and
        // detail is "c", so the middle part is dropped. For "Only", brief is "" and detail is
        // "Only". An empty string splits into no parts, so both are "".
        val detail = if (split.size>1) split[split.size-1] else if (split.isNotEmpty()) split[0] else ""
        val brief = if (split.size>1) split[0] else ""

        findViewById<TextView>(R.id.harvest8_presenter_info_name_tv)?.run{
            setText(subscribe.name)
        }

        findViewById<TextView>(R.id.harvest8_presenter_info_brief_tv)?.run{
            setText(brief)
        }

        findViewById<TextView>(R.id.harvest8_presenter_info_brief_tv)?.run{
            visibility = if (brief.isNotBlank()) View.VISIBLE  else View.GONE
        }

        // The heart icon appears and disappears together with the brief line.
        findViewById<ImageView>(R.id.harvest8_presenter_info_heart_iv)?.run{
            visibility = if (brief.isNotBlank()) View.VISIBLE  else View.GONE
        }

        findViewById<TextView>(R.id.harvest8_presenter_info_detail_tv)?.run{
            setText(detail)
        }

        findViewById<TextView>(R.id.harvest8_presenter_info_detail_tv)?.run{
            visibility = if (detail.isNotBlank()) View.VISIBLE  else View.GONE
        }

        showSubscribeView(subscribe)
    }

    /**
     * Sets the button's text, color and background from is_subscribe and passes the same state to
     * tabAdapter, so the tabs can react to it.
     */
    private fun showSubscribeView(subscribe: SubscribeBean?){
        if (subscribe == null){
            return
        }

        // Only "1" shows the subscribed state, matching ConvertUtils.toBoolean in the button's action.
        if (subscribe.is_subscribe == "1"){
            findViewById<TextView>(R.id.harvest8_presenter_info_subscribe_tv)?.run{
                // Falls back to the resource string when no copy is configured.
                setText(if (subscribedCopy.isNullOrBlank()) ResourceUtils.getString(R.string.harvest_subscribe) else subscribedCopy )
                setTextColor(ColorUtil.getColor("#8F8F8F"))
                setBackgroundResource(R.drawable.harvest8_subscribe_bg)
            }

            tabAdapter.isSubscribe(true)
        }else{
            // The pill has a 12dp radius, and its alpha is 255 × 0.1 = 25.5, truncated to 25.
            var bg = ShapeUtil.getDrawable(SizeUtils.dp2px(12f), ColorUtil.changeAlpha(colorScheme, (255.times(0.1).toInt())))

            findViewById<TextView>(R.id.harvest8_presenter_info_subscribe_tv)?.run{
                setText(if (subscriptionCopy.isNullOrBlank()) ResourceUtils.getString(R.string.harvest_unsubscribe) else subscriptionCopy)
                setTextColor(colorScheme)
                setBackground(bg)
            }

            tabAdapter.isSubscribe(false)
        }
    }

    /**
     * site_id is added only when siteId is not blank.
     */
    private fun getColumnList(){
        val params = mutableMapOf<String, String>()
        if (siteId?.isNotBlank() == true){
            params["site_id"] = siteId!!
        }
        val url =  ModHarvestApi.getSubscribeChildColumns(api_data, params)
        mDataRequestUtil.request(url, HGLNet.SuccessResponseListener{
            val columnList = Harvest8JsonUtil.getColumnBeanList(it)
            // Caches the raw response in fdb under the request URL.
            Util.save(fdb, DBListBean::class.java, it, url)

            // Edits the detail layout's existing params, then reassigns them at the end so the new
            // margin takes effect. This local params shadows the request map above.
            val params = findViewById<RelativeLayout>(R.id.harvest8_presenter_info_detail_layout).layoutParams as RelativeLayout.LayoutParams

            if (!columnList.isNullOrEmpty()){
                tabAdapter.appendData(columnList)

                findViewById<RelativeLayout>(R.id.harvest8_presenter_info_tab_layout)?.run{
                    visibility = View.VISIBLE
                }

                // hasIcon becomes true if any column has an indexpic, which gives a 105dp bottom
                // margin instead of 56dp.
                var hasIcon = false
                columnList.forEach {
                    if (it.indexpic.isNotBlank()){
                        hasIcon = true
                    }
                }
                params.bottomMargin = SizeUtils.dp2px(if (hasIcon) 105f else 56f)
            }else{

                findViewById<RelativeLayout>(R.id.harvest8_presenter_info_tab_layout)?.run{
                    visibility = View.GONE
                }
                // With no tabs, both the padding and the bottom margin are cleared.
                findViewById<RelativeLayout>(R.id.harvest8_presenter_info_detail_layout).setPadding(0,0,0,0)

                params.bottomMargin = 0
            }

            findViewById<RelativeLayout>(R.id.harvest8_presenter_info_detail_layout)?.run{
                layoutParams = params
            }

        }, HGLNet.ErrorResponseListener{
            // On failure the tabs are hidden and the detail layout's margin is left as it is.
            findViewById<RelativeLayout>(R.id.harvest8_presenter_info_tab_layout)?.run{
                visibility = View.GONE
            }
        })
    }

    /**
     * when(true) runs the first branch whose condition holds, so an event matching several
     * conditions is handled only once.
     */
    override fun onEventMainThread(event: EventBean) {
        when(true){
            EventUtil.isEvent(event, "refresh_subscribe_sign", "action_refresh_subscribe_list")->{
                with (event.`object` as Bundle){
                    var id = getString("id", "")
                    var isSubscribe = getBoolean("isSubsbried")
                    // Refresh events for other accounts are ignored.
                    if (TextUtils.equals(id, siteId)){
                        subscribeBean?.is_subscribe = if (isSubscribe) "1" else "0"
                        showSubscribeView(subscribeBean)
                    }
                }
            }

            EventUtil.isEvent(event, "content_footer_subscribe_sign", "content_footer_subscribe_action")->{
                // A subscribe request from the content footer runs the same flow, with the footer
                // flag set.
                goSubscribeAction(true)
            }

            (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) ||
                    TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action))->{
                // Both a login success and a permission failure re-read the subscribe state.
                refreshAllData()
            }

            else->{
                super.onEventMainThread(event)
            }
        }
    }

    /**
     * Reads the state for siteId from SubscribeActionUtil.subscribeMap, where a missing entry or
     * false gives "0". If anything throws, the detail is requested again from the server instead.
     */
    private fun refreshAllData() {
        if (lastLoadTimestamp == Variable.Mix12SubscribeRefreshTime) {
            return
        }

        try {
            var isSubscribe = SubscribeActionUtil.subscribeMap.get(siteId)
            subscribeBean?.is_subscribe = if (isSubscribe == true) "1" else "0"
            showSubscribeView(subscribeBean)
        } catch (e: java.lang.Exception) {
            getSubscribeDetail()
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops bus delivery to this activity, matching the register call in onCreate.
        EventUtil.getInstance().unregister(this)
    }

    /**
     * Empty override, so the base class's behavior does not run for this screen.
     */
    override fun left2Right() {

    }

    companion object{
        /**
         * Id passed to addMenu and matched in onMenuClick.
         */
        const val SHARE_MENU = 100
    }
}
