/*
 * Builds a screen whose tabs come from the "attrs/harvest_titles" module setting, each tab backed
 * by a child fragment in a view pager, with the tab strip placed in the centre of the action bar.
 * getContentView parses the tabs first, then reads the menu padding, then builds one fragment per
 * tab, so the tab list must exist before the pager adapter is made. The tab strip and the pager
 * are kept in step by forwarding every page-change callback to the indicator. An event
 * subscription registered in getContentView and removed in onDestroy toggles the action bar and
 * bottom padding during video playback.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8FragmentAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Harvest8Helper;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class ModHarvestStyle8Fragment extends BaseSimpleFragment {

	private MyViewPager viewPager;
	/**
	 * Index of the last tapped tab; only tab clicks update it, so swiping pages leaves it
	 * unchanged.
	 */
	private int lastIndex;
	/**
	 * Ordered tab list; index i here is page i of the pager and title i of the indicator.
	 */
	private ArrayList<TagBean> tabs;
	/**
	 * Bottom padding in dp reserved for the menu; kept so the padding can be restored after video
	 * playback removes it.
	 */
	private int menuHeight = 0;
	/**
	 * Used as both normal and selected title colour, so selection shows only through scaling or
	 * bolding and the indicator line.
	 */
	private int titleColor;
	private boolean selectedItemIsBold;//导航栏点中是否加粗
	/**
	 * Second tab's badge wrapper, kept as a field so its red dot, created hidden, can be reached
	 * after the strip is built.
	 */
	private BadgePagerTitleView badgePagerTitleView;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.harvest8_layout, null);

		// Must run before initFragment, which creates one page per entry in tabs.
		loadTab();
		initView();
		initFragment();
		// Paired with the unregister in onDestroy.
		EventUtil.getInstance().register(this);
		return mContentView;
	}

	private void loadTab() {
		tabs = new ArrayList<>();
		String harvest_titles=ConfigureUtils.getMultiValue(module_data,"attrs/harvest_titles","");
		String[] title_arr=harvest_titles.split(";");
		try {
			String[] parts;
			TagBean tagBean;
			for (String s : title_arr) {
				// Any entry without a ':' throws here, and the whole list falls back to the two
				// default tabs. Only the first ':' splits, so the link keeps its scheme.
				parts = s.split(":", 2);
				tagBean = new TagBean();
				tagBean.setTitle(parts[0]);
				tagBean.setLinkUrl(parts[1]);
				tabs.add(tagBean);
			}
		}catch (Exception e){
			setDefaultData();
		}

	}

	private void setDefaultData() {
		// Clearing is needed because parsing may fail after some entries were already added, and
		// those would otherwise sit ahead of the defaults.
		tabs.clear();
		TagBean tagBean=new TagBean();
		tagBean.setTitle("热门");
		tagBean.setLinkUrl(sign+"/ModHarvestStyle8Hot");
		tabs.add(tagBean);

		tagBean=new TagBean();
		tagBean.setTitle("订阅");
		tagBean.setLinkUrl(sign+"/ModHarvestStyle8Subscribed");
		tabs.add(tagBean);
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		// Read here, before the strip is built, because each title view copies this colour when
		// created.
		titleColor = ModuleData.getFirstTitleTextColor(module_data);
		//导航栏选中是否加粗
		selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/selectedItemIsBold", "0"));
		// Adds a page-change listener to viewPager, so initView must already have set it.
		initTabMagicIndicator();
		actionBar.setTitle("");
	}

	private void initView() {
		viewPager = mContentView.findViewById(R.id.viewpager);
		// Assumes arguments were supplied; a missing or zero MENU_HEIGHT falls through to the
		// configuration below.
		menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
		if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
			// Prefers "attrs/menuActualHeight", falling back to "attrs/menuHeight" and then 0;
			// skipped entirely when sign is a more-module.
			menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
		}
		mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
	}

	/**
	 * 按标签配置创建各页fragment
	 */
	private void initFragment() {
		List<Fragment> fragments=new ArrayList<>();
		for (TagBean tagBean:tabs){
			// Each tab's link is turned into a bundle and then a fragment, so pages follow tabs
			// one to one and in order.
			fragments.add(ConfigureUtils.getFragment(Harvest8Helper.getFragmentBundle(tagBean.getLinkUrl())));
		}
		ModHarvestStyle8FragmentAdapter adapter = new ModHarvestStyle8FragmentAdapter(getChildFragmentManager(),fragments);
		viewPager.setAdapter(adapter);
	}

	private void initTabMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(mContext);
		commonNavigator.setScrollPivotX(0.65f);
		// Adjust mode off keeps each title at its own width so the strip can scroll rather than
		// stretching tabs to fill the bar.
		commonNavigator.setAdjustMode(false);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return tabs == null ? 0 : tabs.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView;
				if (selectedItemIsBold) {
					simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
				}else {
					simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
				}
				((ScaleTransitionPagerTitleView) simplePagerTitleView).setMaxScale((float) (8.0 / 7));
				simplePagerTitleView.setText(tabs.get(index).getTitle());
				simplePagerTitleView.setNormalColor(titleColor);
				simplePagerTitleView.setSelectedColor(titleColor);
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				// Padding shrinks with tab count: 24dp minus 4dp for each i from 3 on, stopping
				// after i = 6. Five tabs give 24 - 2*4 = 16dp; six give 12dp; seven or more stay
				// at 8dp.
				int padding = SizeUtils.dp2px(24);
				for (int i = 0; i < tabs.size() ; i++) {
					if (i>=3){
						padding -= SizeUtils.dp2px(4);
						if (i>5){
							break;
						}
					}
				}
				simplePagerTitleView.setPadding(padding, 0, padding, 0);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AutoTrackerAgent.onViewClick(v);
						// Tapping the tab already shown posts RefreshData for this module instead
						// of just reselecting it.
						if (index == lastIndex) {
							EventUtil.getInstance().post(sign, Constants.RefreshData, null);
						}
						lastIndex = index;
						// Switches without animation; the indicator follows through the
						// page-change listener added below.
						viewPager.setCurrentItem(index, false);
					}
				});
				// Only the second tab gets a red-dot badge, placed 5dp right of the text and 5dp
				// above its vertical centre.
				if (index == 1) {
					badgePagerTitleView = new BadgePagerTitleView(context);
					ImageView badgeView = new ImageView(mContext);
					ThemeUtil.setImageResource(badgeView, R.drawable.harvest8_column_red_dot);
					badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
					badgePagerTitleView.setBadgeView(badgeView);
					badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, Util.dip2px(5)));
					badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CENTER_Y, -Util.dip2px(5)));
					badgePagerTitleView.getBadgeView().setVisibility(View.GONE);
					return badgePagerTitleView;
				}else {
					return simplePagerTitleView;
				}
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// Exact mode draws a fixed 12dp by 2dp line regardless of title width; a 1dp
				// radius rounds its ends fully.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(SizeUtils.dp2px(2));
				indicator.setLineWidth(SizeUtils.dp2px(12));
				indicator.setRoundRadius(SizeUtils.dp2px(1));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(Color.WHITE);
				return indicator;
			}
		});
		MagicIndicator magicIndicator = new MagicIndicator(mContext);
		magicIndicator.setNavigator(commonNavigator);
		// Without this forwarding the indicator would not follow swipes, only its own taps.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				magicIndicator.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				magicIndicator.onPageScrollStateChanged(state);
			}
		});
		// Assumes the action bar's centre layout is a RelativeLayout; the strip is centred in it
		// at wrap-content size.
		RelativeLayout viewGroup = (RelativeLayout) actionBar.getCenterLayout();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		viewGroup.addView(magicIndicator , layoutParams);
	}

	@Override
	public void onEventMainThread(EventBean eventBean) {
		if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
			// A value of 2 hides the action bar and drops the bottom menu padding; any other value
			// shows the bar and restores menuHeight padding.
			if ((int) eventBean.object == 2) {
				actionBar.setHide_actionBar(true);
				Util.setVisibility(actionBar, View.GONE);
				mContentView.setPadding(0, 0, 0, 0);
			} else {
				Util.setVisibility(actionBar, View.VISIBLE);
				mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}

	@Override
	protected boolean isBelowActionBar() {
		return true;
	}
}
