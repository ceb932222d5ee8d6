/*
 * Activity base. onCreate reads the page bundle, its sign, and the module's configuration and API
 * maps. setContentView wraps the layout with a new HGLActionBar through BaseViewHelper and then
 * calls initActionBar. initBaseViews must come after setContentView; it adds loading and failure
 * views over the content area, and showContentView passes those views and the content to
 * BaseViewHelper.show. Back clicks on the bar call goBack, which finishes the activity.
 */
package com.zenbefen.android.factory.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.actionbar.HGLActionBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.DataRequestUtil;

import java.util.Map;

/**
 * Activity with an action bar; the page bundle comes from the intent extra "extra".
 * Subclasses register with EventUtil themselves.
 */
public class BaseSimpleActivity extends FragmentActivity {
    protected HGLActionBar actionBar;
    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data, api_data;
    protected Context mContext;
    protected DataRequestUtil mDataRequestUtil;
    protected SQLiteDatabase fdb;
    private RelativeLayout mRoot;
    private View mContentView, mRequestLayout, mLoadingFailureLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        bundle = getIntent().getBundleExtra("extra");
        // A missing extra becomes an empty bundle, so sign is null and getModuleData is given
        // null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        sign = bundle.getString("sign");
        mDataRequestUtil = new DataRequestUtil();
        fdb = Util.getFinalDb();
        getModuleData();
    }

    /**
     * api_data is derived from module_data, so this order matters, and an override has to fill
     * both.
     */
    protected void getModuleData() {
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.getApiData(module_data);
    }

    @Override
    public void setContentView(int id) {
        // The one-argument form passes true, which lays the content below the bar.
        setContentView(id, true);
    }

    /** belowActionBar false: the content takes the whole page and the bar lies over its top. */
    public void setContentView(int id, boolean belowActionBar) {
        // Each call creates a new bar and then calls initActionBar on it again.
        actionBar = new HGLActionBar(this);
        mContentView = getLayoutInflater().inflate(id, null);
        mRoot = BaseViewHelper.buildRoot(this, actionBar, mContentView, belowActionBar);
        super.setContentView(mRoot);
        initActionBar();
    }

    protected void initActionBar() {
        actionBar.setOnMenuClickListener(this::onMenuClick);
    }

    protected void onMenuClick(int mid, View v) {
        // Only BACK is handled here; subclasses override this method for their own menu ids.
        if (mid == HGLActionBar.BACK) {
            goBack();
        }
    }

    public void goBack() {
        finish();
    }

    public void onEventMainThread(EventBean event) {
    }

    public void left2Right() {
    }

    protected void initBaseViews() {
        // laid over the content area (same params), under the bar, whatever the layout's root type
        View[] views = BaseViewHelper.addLoadingViews(mRoot, 1,
                new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) mContentView.getLayoutParams()));
        // views[0] is the loading view and views[1] the failure view; showContentView uses both.
        mRequestLayout = views[0];
        mLoadingFailureLayout = views[1];
    }

    protected void showContentView(boolean anim, View content) {
        // The last argument is false here and true in the fragment's showLoadingFailureContainer.
        BaseViewHelper.show(mRequestLayout, mLoadingFailureLayout, content, false);
    }
}
