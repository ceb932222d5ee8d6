/*
 * Fragment base. onCreate takes sign from the arguments and loads the module's configuration and
 * API maps. onCreateView makes the action bar, asks the subclass for its content, joins the two
 * through BaseViewHelper, applies HIDE_ACTIONBAR, and finally calls initActionBar; subclasses
 * override that method to set a title or hide the bar. initBaseViews adds loading and failure
 * views into the content. showContentView and showLoadingFailureContainer switch between those
 * views and the content.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenbefen.android.factory.actionbar.HGLActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.DataRequestUtil;

import java.util.Map;

/**
 * Fragment with an action bar on top of the content from getContentView(). Subclasses register
 * with EventUtil themselves.
 */
public abstract class BaseSimpleFragment extends BaseFragment {
    protected Context mContext;
    protected String sign;
    protected Map<String, String> module_data, api_data;
    protected View mContentView;
    protected HGLActionBar actionBar;
    protected View mRequestLayout, mLoadingFailureLayout;
    protected DataRequestUtil mDataRequestUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Arguments must be supplied before the fragment is created, because getString is called
        // on them directly.
        sign = getArguments().getString("sign");
        mDataRequestUtil = new DataRequestUtil();
        getModuleData();
    }

    protected void getModuleData() {
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getApiData(module_data);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the bar exists before getContentView, which may already call initActionBar()
        actionBar = new HGLActionBar(mContext);
        actionBar.setOnMenuClickListener(this::onMenuClick);
        View content = getContentView(inflater);
        View root = BaseViewHelper.buildRoot(mContext, actionBar, content, isBelowActionBar());
        // Only the string "1" hides the bar, and a missing key leaves it shown; a subclass's
        // initActionBar can still hide it.
        if (TextUtils.equals(getArguments().getString("HIDE_ACTIONBAR"), "1")) {
            actionBar.setVisibility(View.GONE);
        }
        // This runs last, so an override can use the fields that getContentView has set.
        initActionBar();
        return root;
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected void initActionBar() {
        // The title is the module's configured name.
        actionBar.setTitle(module_data.get("name"));
    }

    protected void onMenuClick(int id, View v) {
        if (id == HGLActionBar.BACK) {
            // Back finishes the whole hosting activity, not only this fragment.
            getActivity().finish();
        }
    }

    public void onEventMainThread(EventBean bean) {
    }

    /**
     * Subclasses return false to have the content fill the page under the bar.
     */
    protected boolean isBelowActionBar() {
        return true;
    }

    protected void initBaseViews(View view) {
        // The views are added at the end of the content with MATCH_PARENT size, so the content's
        // root must be a ViewGroup.
        View[] views = BaseViewHelper.addLoadingViews((ViewGroup) view, -1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRequestLayout = views[0];
        mLoadingFailureLayout = views[1];
    }

    protected void showContentView(boolean anim, View content) {
        BaseViewHelper.show(mRequestLayout, mLoadingFailureLayout, content, false);
    }

    protected void showLoadingFailureContainer(boolean anim, View content) {
        BaseViewHelper.show(mRequestLayout, mLoadingFailureLayout, content, true);
    }
}
