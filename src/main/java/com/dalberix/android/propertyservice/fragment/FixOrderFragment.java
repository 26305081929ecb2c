/*
 * Shows a paged list of repair orders under three status tabs and opens a detail screen for a
 * chosen order. onViewCreated builds the list and calls loadData, which sends type and page to
 * getFixorderList and replaces or extends mList. Pull-to-refresh, LoadMore and tab clicks (through
 * refreshStatus) adjust page or type first. A row click stores its position and starts
 * FixOrderDetailActivity; onActivityResult removes that row when the detail screen returns result
 * code 99.
 */
package com.dalberix.android.propertyservice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.quickdev.library.fragment.DevBaseFragment;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.activity.FixOrderDetailActivity;
import com.dalberix.android.propertyservice.adapter.BaseRecylerViewAdapter;
import com.dalberix.android.propertyservice.adapter.FixOrderAdapter;
import com.dalberix.android.propertyservice.adapter.LoadMoreListener;
import com.dalberix.android.propertyservice.adapter.RecyleViewDiver;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.bean.FixOrder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DevBaseFragment directly, not BaseFragment, so no title-bar lookup or title text is set
 * up here.
 */
public class FixOrderFragment extends DevBaseFragment implements LoadMoreListener, BaseRecylerViewAdapter.OnitemClick {


    private List<TextView> titles;

    private TextView UnReceive;

    private TextView doing;
    private TextView done;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private List<FixOrder> mList;

    FixOrderAdapter adapter;

    private int type;

    private int page = 1;
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.fragment_fix_order, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyleViewDiver(getActivity(), LinearLayoutManager.VERTICAL));
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        mList = new ArrayList<>();
        adapter = new FixOrderAdapter(getActivity(), mList);
        // type values 0, 1 and 2 double as indexes into titles, which refreshStatus uses to pick
        // the highlighted tab.
        type = 0;
        page = 1;
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                page = 1;
                loadData();
            }
        });


        // The add order here (UnReceive, doing, done) must match type 0, 1, 2, or refreshStatus
        // highlights the wrong tab.
        titles = new ArrayList<>();
        UnReceive = view.findViewById(R.id.tv_order_unReceive);
        titles.add(UnReceive);
        UnReceive.setOnClickListener(this);


        doing = view.findViewById(R.id.tv_order_receive);
        doing.setOnClickListener(this);
        titles.add(doing);

        done = view.findViewById(R.id.tv_order_complete);
        done.setOnClickListener(this);
        titles.add(done);

        loadData();

    }

    /**
     * onViewCreated has already created the adapter, so each call re-attaches load-more and
     * item-click listeners, which also turns paging back on after an empty page detached it.
     */
    private void initAdapter() {
        if (adapter == null) {
            mList = new ArrayList<>();
            adapter = new FixOrderAdapter(getActivity(), mList);
        } else {
            adapter.setIsLoading(false);
            adapter.setLoadMoreListener(this);
            adapter.setOnitemClick(this);
        }

    }


    /**
     * No search text is sent; only type and page select what the server returns.
     */
    private void loadData() {
        showProgressDialog("");
        initAdapter();

        YFHttpClientImpl.getInstance().getFixorderList(type, page, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast(strMsg);
                cancelProgressDialog();
                // The failed page is given back, and the footer may ask for it again.
                if (page > 1)
                    page--;
                adapter.setIsLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(s);

                    List<FixOrder> temp = JsonUtils.parseList(object.getString("rows"), FixOrder.class);
                    // Page 1 replaces mList. A later page that comes back empty or null detaches
                    // load-more, stops the spinners and returns early; otherwise its rows are
                    // appended.
                    if (page == 1) {
                        mList.clear();
                        mList.addAll(temp);
                    } else {
                        if (temp == null || temp.size() == 0) {
                            adapter.setLoadMoreListener(null);
                            setAdapter();
                            showToast("没有更多内容..");
                            return;
                        } else {
                            mList.addAll(temp);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
                setAdapter();
            }
        });
    }

    private void setAdapter() {

        adapter.setIsLoading(false);
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * Each tab only sets type and leaves the rest to refreshStatus, so the tab-to-type mapping
     * here must agree with the order of titles.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_order_unReceive:

                type = 0;
                refreshStatus();


                break;
            case R.id.tv_order_receive:
                type = 1;
                refreshStatus();
                break;
            case R.id.tv_order_complete:
                type = 2;
                refreshStatus();
                break;
        }


    }

    /**
     * Gives titles[type] the green underline and main colour and resets the rest, then empties the
     * list, returns to page 1 and reloads. Example: with type 2, done is highlighted while
     * UnReceive and doing turn transparent with black text. Unlike the express list, no selected
     * state is set.
     */
    private void refreshStatus() {
        for (int i = 0; i < titles.size(); i++) {
            if (i == type) {
                titles.get(i).setBackgroundResource(R.drawable.bg_line_green);
                titles.get(i).setTextColor(getResources().getColor(R.color.main_color));
            } else {
                titles.get(i).setBackgroundResource(R.color.transparent);
                titles.get(i).setTextColor(getResources().getColor(R.color.black));
            }
        }

        mList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadData();
    }

    @Override
    public void LoadMore() {
        // Advances first. onFailure steps back on error, and an empty page detaches load-more so
        // this is not called until the next load re-attaches it.
        page++;
        loadData();
    }

    /**
     * Index of the row last opened, as it was at click time; onActivityResult removes that index.
     */
    int selectPosition;

    @Override
    public void onItemClick(int position) {
        selectPosition = position;
        // Passes the current tab as type and the clicked FixOrder as bean. Request code 99 goes
        // unused on return, since onActivityResult checks only resultCode.
        startActivityForResult(new Intent(getActivity(), FixOrderDetailActivity.class).putExtra("type", type).putExtra("bean",
                mList.get(position)), 99);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 99 the row at selectPosition is removed locally without a new request;
        // any other result code, a cancel included, leaves the list as it was.
        if (resultCode == 99) {
            mList.remove(selectPosition);
            adapter.notifyDataSetChanged();
        }
    }

}
