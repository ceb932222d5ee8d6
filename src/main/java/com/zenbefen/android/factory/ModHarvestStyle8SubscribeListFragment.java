/*
 * Shows a two-pane subscription screen: a left RecyclerView of sort columns loaded from the
 * network, and a right-hand content fragment for the selected column. getContentView registers for
 * events, builds the views and schedules loadLeftColumn 100 ms later. A non-empty response goes to
 * showData, which picks the starting column, fills the adapter and adds the child fragment. Later
 * column clicks, login success and the SUB_ACTION_SUCCESS event do not replace that fragment;
 * instead refreshContent posts SUB_ACTION_REFRESH_CONTENT with the selected column's id.
 * showPosition and leftData are the state shared by showData, the click listener and
 * refreshContent.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModHarvestStyle8SubscribeListLeftAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.Harvest8SubscribeSortBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModHarvestApi;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.manager.FixedLinearLayoutManager;
import com.zenbefen.android.factory.modharveststyle8.R;
import com.zenbefen.android.factory.util.Harvest8JsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModHarvestStyle8SubscribeListFragment extends BaseSimpleFragment {
    private RecyclerView leftRcy;
    private ModHarvestStyle8SubscribeListLeftAdapter mModHarvestStyle8SubscribeListLeftAdapter;
    /**
     * Index into leftData of the column currently shown; refreshContent reads it, so it must stay
     * within leftData's size.
     */
    private int showPosition = 0;
    /**
     * Set only in showData, so it is null until the first successful load and refreshContent
     * depends on that load having happened.
     */
    private ArrayList<Harvest8SubscribeSortBean> leftData;
    private String fid;
    private boolean isFromListContainer;
    private String jumpType;
    /**
     * Runs the delayed retry from showError; onDestroy clears it and drops any pending retry.
     */
    private Handler mHandler=new Handler();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.harvest8_subscribe_list_list_main, null);
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
        initBaseViews(view);
        initViews(view);
        setListener();
        initActionBar();
        // loadLeftColumn runs on a thread-pool thread after a 100 ms delay rather than inline
        // during view creation.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadLeftColumn();
            }
        },100);
        return view;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Without arguments, fid and jumpType stay null, and loadLeftColumn then requests the sort
        // list without a fid filter.
        if (null != getArguments()) {
            fid = getArguments().getString("fid");
            jumpType = getArguments().getString("jumpType");
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The int flag reaches ConvertUtils as its decimal text, so 1 becomes "1". When the flag
        // converts to true, the action bar is hidden entirely instead of showing a back button.
        isFromListContainer = ConvertUtils.toBoolean(String.valueOf(getArguments().getInt("isFromListContainer")));
        if (!isFromListContainer) {
            actionBar.setBackView(R.drawable.nav_back_selector);
        } else {
            actionBar.setVisibility(View.GONE);
            actionBar.setHide_actionBar(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }

    @Override
    public void onEventMainThread(EventBean bean) {
        super.onEventMainThread(bean);
        // Both actions arrive through the event bus; SUB_ACTION_SUCCESS re-sends the refresh for
        // the column at showPosition.
        if (TextUtils.equals("SUB_ACTION_GO_LOGIN", bean.action)) {
            goLogin();
        } else if (TextUtils.equals("SUB_ACTION_SUCCESS", bean.action)){
            refreshContent();
        }
    }

    private void goLogin() {
        CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
        // On login success the current column's content is refreshed, which uses the already
        // loaded leftData.
        LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), new ILoginListener() {
            @Override
            public void onLoginSuccess(Context context) {
                refreshContent();
            }
        });
    }

    private void initViews(View view) {
        leftRcy = view.findViewById(R.id.list_left_rcy);
        leftRcy.setLayoutManager(new FixedLinearLayoutManager(mContext));
        mModHarvestStyle8SubscribeListLeftAdapter = new ModHarvestStyle8SubscribeListLeftAdapter(mContext, sign);
        leftRcy.setAdapter(mModHarvestStyle8SubscribeListLeftAdapter);
    }

    private void loadLeftColumn() {
        String api = ModHarvestApi.getSubscribeSortList(api_data);
        if (!TextUtils.isEmpty(fid)) {
            // The "&" join relies on the base URL already holding a query string, for example
            // adding "&fid=12".
            api = api + "&fid=" + fid;
        }
        mDataRequestUtil.request(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // An empty body, an empty or null parsed list, and a network error all end in the
                // same retryable failure view.
                if (TextUtils.isEmpty(s)) {
                    showError();
                    return;
                }
                ArrayList<Harvest8SubscribeSortBean> list = Harvest8JsonUtil.getSubscribeSortList(s);
                if (list == null || list.size() == 0) {
                    showError();
                    return;
                }
                showData(list);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                showError();
            }
        });
    }

    private void showData(ArrayList<Harvest8SubscribeSortBean> leftList) {
        leftData = leftList;
        boolean extra = false;
        // A first column with id "0" is special. With more columns, the second one is shown first,
        // so ids ["0","5","7"] open column "5". With only the "0" column, a logged-out user is
        // sent to login and the child gets extra=true.
        if (TextUtils.equals(leftList.get(0).getId(), "0")) {
            if (leftList.size() > 1) {
                showPosition = 1;
            } else {
                // Only the "0" column exists: a logged-out user is sent to login first
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    goLogin();
                    showPosition = 0;
                    extra = true;
                }
            }
        } else {
            showPosition = 0;
            // Without a leading "0" column, a single column hides the left list because there is
            // nothing to switch between.
            Util.setVisibility(leftRcy, leftList.size() == 1 ? View.GONE : View.VISIBLE);
        }

        mModHarvestStyle8SubscribeListLeftAdapter.appendData(leftList);
        // Any exception while adding the child fragment is ignored; the selection highlight and
        // content view below are still updated.
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ModHarvestStyle8SubscribeListContentFragment fragment = new ModHarvestStyle8SubscribeListContentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putString("id", leftList.get(showPosition).getId());
            bundle.putString(Constants.Title, leftList.get(showPosition).getName());
            bundle.putBoolean("extra", extra);
            // The child is always told it sits inside a list container, passed as the string "1"
            // and not as an int.
            bundle.putString("isFromListContainer", "1");
            bundle.putString("jumpType", jumpType);
            bundle.putString("fid", fid);
            fragment.setArguments(bundle);
            ft.add(R.id.list_right_container, fragment);
            ft.commit();
        } catch (Exception e) {

        }
        // Selection is set after appendData so the adapter already holds the row being
        // highlighted.
        mModHarvestStyle8SubscribeListLeftAdapter.setSelected(showPosition);
        showContentView(false,null);
    }

    private void setListener() {
        mModHarvestStyle8SubscribeListLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                // A click updates the shared index and notifies the existing child through the
                // event bus rather than swapping fragments.
                showPosition = position;
                mModHarvestStyle8SubscribeListLeftAdapter.setSelected(showPosition);
                refreshContent();
            }
        });
    }

    private void refreshContent() {
        Bundle bundle = new Bundle();
        bundle.putString("id", leftData.get(showPosition).getId());
        bundle.putString(Constants.Title, leftData.get(showPosition).getName());
        // extra is true only for the "0" column, matching the special case in showData.
        bundle.putBoolean("extra", TextUtils.equals(leftData.get(showPosition).getId(), "0"));
        bundle.putString("fid", fid);
        // The child fragment received this same sign in its arguments from showData.
        EventUtil.getInstance().post(sign, "SUB_ACTION_REFRESH_CONTENT", bundle);
    }

    private void showError() {
        showLoadingFailureContainer(false,null);
        // Tapping the failure layout shows the request layout and reloads the columns after 500 ms
        // through mHandler.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Util.setVisibility(mRequestLayout, View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLeftColumn();
                    }
                }, 500);

            }
        });
    }


}
