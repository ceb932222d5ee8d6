/*
 * Builds the top image slider for a list screen from a JSON array, and offers static helpers that
 * turn a Harvest8ItemBean or a sign string into Bundles for sharing, comments and opening a
 * fragment. The constructor works out the slide height once. adapterSliderData parses the items,
 * then reuses or creates the header slider on the SmartRecyclerViewLayout. It hands the slider a
 * callback, so the slider asks initImageView to fill each page by index. Each page's click reports
 * the click, opens the item and saves it to browse history. The static helpers use no instance
 * state.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest8ItemBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Harvest8Helper {
    private Context mContext;
    private int slideHeight;
    private SliderImageViewBase sliderImageView;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;

    /**
     * Passed to slider creation and configuration; its "uniqueid" entry is sent as
     * moduleSignForApi when a slide is opened.
     */
    private Map<String, String> module_data;

    public Harvest8Helper(Context context, Map<String, String> module_data,SmartRecyclerViewLayout smartRecyclerViewLayout){
        this.mContext = context;
        this.module_data = module_data;
        this.smartRecyclerViewLayout = smartRecyclerViewLayout;
        // The ratio falls back to "0.563". With a Variable.WIDTH of 1080 the height is 1080 ×
        // 0.563 = 608.04, which the int cast cuts to 608.
        String ratio = ModuleData.getSliderAspectRatio(module_data, "0.563");
        slideHeight = (int) (Variable.WIDTH * ConvertUtils.toFloat(ratio));
    }

    /**
     * 顶部图文轮播
     * */
    public void adapterSliderData(String json){
        try {
            // Any parse or view error below is caught at the end and only printed, so the header
            // is left as it was.
            JSONArray array = new JSONArray(json);
            final List<Harvest8ItemBean> slideList=Harvest8JsonUtil.getItemBeanList(array);
            List<String> mTitles = new ArrayList<>();

            // An empty or null item list removes the header instead of showing an empty slider.
            if (listIsEmpty(slideList)) {
                smartRecyclerViewLayout.removeHeaderView();
            }else {
                for(int i = 0; i<slideList.size(); i++){
                    mTitles.add(slideList.get(i).getTitle());
                }
                // An existing header is reused, so repeated calls update one slider rather than
                // adding new ones.
                SliderImageViewBase slider = (SliderImageViewBase) smartRecyclerViewLayout.getHeaderView();
                if (slider == null){
                    slider = getSlideImage();
                    if (slider != null){
                        smartRecyclerViewLayout.setHeaderView(slider);
                    }
                }
                // If no slider could be created, the method stops without showing anything.
                if (slider == null) {
                    return;
                }
                slider.setVisibility(View.VISIBLE);
                slider.setTitles(mTitles);
                slider.setHeadItems(slideList);
                // Images are not set here; the slider calls back with each index, and the final
                // slideList is captured for initImageView.
                slider.setImages(slideList.size(), new LoadImageCallback() {
                    @Override
                    public void loadImage(int index, SliderImageViewItem item) {
                        initImageView(slideList, index, item);
                    }
                });
                // Called last, after titles, items and the image callback are in place.
                slider.show(mContext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * index comes from the slider callback and must lie within list; an error here is printed and
     * leaves that page without an image or click handler.
     */
    private void initImageView(final List<Harvest8ItemBean> list, final int index, SliderImageViewItem item){
        final Harvest8ItemBean bean = list.get(index);
        try {
            ImageView imageView = item.getImageView();
            // Loads at Variable.WIDTH × slideHeight, the same size the slider was configured with
            // in getSlideImage.
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), imageView, ImageLoaderUtil.loading_400, Variable.WIDTH, slideHeight);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    Map<String, String> params = new HashMap<>();
                    // The ad click is reported only when the item is an ad, the IS_OPEN_ADHUB flag
                    // is on and a response object exists.
                    if (bean.isAd()){
                        if (Variable.IS_OPEN_ADHUB && bean.getResponse() != null){//adHub 广告
                            Util.AdHubClickEvent(bean.getResponse());
                        }
                    }

                    // Statistics are sent only for items that carry an outlink.
                    if(!TextUtils.isEmpty(bean.getOutlink())){
                        NewsJsonUtil.onNewsStatiticsAction(mContext,bean);
                    }

                    params.put("id", bean.getId());
                    params.put("title", bean.getTitle());
                    params.put("content_fromid",bean.getContent_fromid());
                    params.put("moduleSignForApi", module_data.get("uniqueid"));
                    // Navigation uses the module id joined with the params above; the outlink is
                    // passed as well.
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "",params),
                        bean.getOutlink(), "", null);
                    // The item is written to browse history after navigation starts, on every
                    // click.
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(),
                        bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A new slider is sized to the full width by slideHeight and starts its page indicator at 0.
     */
    private SliderImageViewBase getSlideImage(){
        SliderImageViewBase slider = CompUtil.getSliderImage(mContext,module_data);
        if(slider != null){
            slider.setAttr(mContext, module_data, Variable.WIDTH, slideHeight);
            slider.setPageIndicator(0);
            slider.setVisibility(View.VISIBLE);
            return slider;
        }
       return null;
    }

    private boolean listIsEmpty(List list){
        return (list == null || list.size() == 0);
    }

    /**
     * 获取字符串
     */
    public static String getText(String text) {
        // Both "0" and null or empty text give "": "0" gives "", "12" gives "12".
        if (TextUtils.equals(text, "0") || TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }




    /**
     * 分享
     */
    public static Bundle getShareBundle(Harvest8ItemBean dataBean) {
        // Returns null when there is no bean or no title, so callers must handle a null Bundle.
        if (dataBean == null || TextUtils.isEmpty(dataBean.getTitle())) {
            return null;
        }
        String share_link;
        // A share prefix selects the link built by ShareUtils; otherwise the item's content_url is
        // the base and may be extended below.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            share_link = ShareUtils.getShareLink(dataBean.getModule_id(), dataBean.getId(), null, null);
        } else {
            share_link = Util.isEmpty(dataBean.getContent_url()) ? "" : dataBean.getContent_url();
            // For a bundle id other than vod, news or tuji, icon stays "".
            if (!TextUtils.isEmpty(dataBean.getBundle_id())) {
                String icon = "";
                if (TextUtils.equals(dataBean.getBundle_id(), "vod")) {
                    icon = "vod/VideoDetail";
                } else if (TextUtils.equals(dataBean.getBundle_id(), "news")) {
                    icon = "news/NewsDetail";
                } else if (TextUtils.equals(dataBean.getBundle_id(), "tuji")) {
                    icon = "tuji/PhotosDetail";
                }

                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    // The marker is appended with "&" or "?" to match the URL. A content_url of
                    // "p?b=1" for news item 5 becomes "p?b=1&_hgOutLink=news/NewsDetail&id=5".
                    if (share_link.contains("?")) {
                        share_link += ("&_hgOutLink=" + icon + "&id=" + dataBean.getId());
                    } else {
                        share_link += ("?_hgOutLink=" + icon + "&id=" + dataBean.getId());
                    }
                } else {
                    // With a default link set, vod and news both go to the news page and tuji to
                    // the tuji page; other bundle ids keep content_url unchanged.
                    if (TextUtils.equals(dataBean.getBundle_id(), "vod")) {
                        share_link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + dataBean.getId();
                    } else if (TextUtils.equals(dataBean.getBundle_id(), "news")) {
                        share_link = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + dataBean.getId();
                    } else if (TextUtils.equals(dataBean.getBundle_id(), "tuji")) {
                        share_link = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + dataBean.getId();
                    }
                }
            }
        }


        Bundle bundle = new Bundle();
        bundle.putString("id", dataBean.getId());
        bundle.putString("content_url", share_link);
        bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(dataBean.getBrief()));
        bundle.putString("title", dataBean.getTitle() + Variable.titlePostfix);
        // The picture URL is requested at 640 by 480, each converted through Util.toDip.
        bundle.putString("pic_url", Util.getImageUrlByWidthHeight(dataBean.getImgUrl(), Util.toDip(640.0f), Util.toDip(480.0f)));
        bundle.putBoolean("showCopyLink", true);
        return bundle;
    }


    /**
     * 评论
     */
    public static Bundle getCommentBundle(Harvest8ItemBean dataBean) {
        // There is no null check here, so dataBean must not be null.
        Bundle bundle = new Bundle();
        bundle.putString("cmid", dataBean.getId());
        bundle.putString("app_uniqueid", dataBean.getBundle_id());
        bundle.putString("mod_uniqueid", dataBean.getModule_id());
        bundle.putString("content_id", dataBean.getContent_fromid());
        bundle.putString("column_id", dataBean.getColumn_id());
        bundle.putString("column_name", dataBean.getColumn_name());
        bundle.putString("content_title", dataBean.getTitle());
        // Never null here, because dataBean is non-null by this point.
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(dataBean));
        return bundle;
    }

    private static CloudStatisticsShareBean getCloudStatiticsBean(Harvest8ItemBean dataBean) {
        CloudStatisticsShareBean bean = null;
        if (dataBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setSite_id(dataBean.getSite_id());
            bean.setBundle_id(dataBean.getBundle_id());
            bean.setColumn_id(dataBean.getColumn_id());
            bean.setColumn_name(dataBean.getColumn_name());
            bean.setContent_fromid(dataBean.getContent_fromid());
            bean.setContent_id(dataBean.getContent_id());
            bean.setPublish_time(dataBean.getPublish_time());
            bean.setTitle(dataBean.getTitle());
            bean.setModule_id(dataBean.getModule_id());
            // The content type is always CloudContentType.content, whatever the item's bundle id.
            bean.setContent_type(String.valueOf(CloudContentType.content));
            bean.setId(dataBean.getId());
        }
        return bean;
    }


    /**
     * 列表布局跳转fragment参数
     */
    public static Bundle getFragmentBundle (String sign) {
        // A null or empty sign gives null rather than an empty Bundle.
        if (Util.isEmpty(sign)) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(sign)) {
            sign = "";
        }
        if (sign.startsWith("mxuinner://")) {
            sign = sign.replace("mxuinner://", "");
        } else if (sign.endsWith("#")) {
            sign = sign.replace("#", "");
        }
        if (!TextUtils.isEmpty(sign) && sign.contains("?")) {
            // The limit of -1 keeps the trailing empty part, so parts[1] exists even for "mod?".
            // Text after a second "?" is ignored.
            String parts[] = sign.split("\\?", -1);
            if (!TextUtils.isEmpty(parts[1])) {
                String param_str = parts[1];
                // Adds a leading "&" before parsing, so "a=1" becomes "&a=1", the form also stored
                // as mxu_params.
                if (!param_str.startsWith("&")) {
                    param_str = "&" + param_str;
                }
                bundle.putString("mxu_params", param_str);
                Map<String, String> map = Go2Util.parseParams(param_str);
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = map.get(key);
                    // Each parameter becomes a string extra. Keys such as sign or module_id are
                    // overwritten later by the values set below.
                    bundle.putString(key, value);
                }
            }
            // From here on, sign keeps only the part before the "?".
            sign = parts[0];
        }
        if (!TextUtils.isEmpty(sign) && sign.contains("/")) {
            // "mod/ui" gives module_id "mod" and native_ui "ui", with or without a "?".
            String segments[] = sign.split("/");
            // Only the first two segments are used: "news/list/x" gives module_id "news" and
            // native_ui "list", and "x" is dropped.
            if (segments != null && segments.length > 0) {
                sign = segments[0];
                bundle.putString("module_id", sign);
                if (segments.length > 1) {
                    bundle.putString("native_ui", segments[1]);
                }
            }
        }
        bundle.putString("sign", sign);
        // These flags are added to every Bundle returned for a non-empty sign.
        bundle.putString("HIDE_ACTIONBAR", "1");
        bundle.putInt("isFromListContainer", 1);
        return bundle;
    }
}
