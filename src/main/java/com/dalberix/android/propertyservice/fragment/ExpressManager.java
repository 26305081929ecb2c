/*
 * Shows a paged, searchable list of express orders under two tabs and opens a screen for adding
 * one. onViewCreated wires the views and starts the first loadData. Tab clicks, pull-to-refresh,
 * the search key and the adapter's load-more callback each change type, page or the search text
 * and call loadData again. loadData sends type, page and the search text to getExpressList; its
 * callbacks replace mList on page 1 or append to it, then redraw through setAdapter.
 */
package com.dalberix.android.propertyservice.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.activity.AddExpressInfoActivity;
import com.dalberix.android.propertyservice.adapter.BaseRecylerViewAdapter;
import com.dalberix.android.propertyservice.adapter.ExpressAdapter;
import com.dalberix.android.propertyservice.adapter.LoadMoreListener;
import com.dalberix.android.propertyservice.adapter.RecyleViewDiver;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.bean.ExpressOrder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递管理
 */

public class ExpressManager extends BaseFragment implements LoadMoreListener, BaseRecylerViewAdapter.OnitemClick {


    private EditText etSearch;

    private List<TextView> titles;

    private TextView UnReceive;
    private TextView receive;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private List<ExpressOrder> mList;

    ExpressAdapter adapter;

    private String phone;

    /**
     * 0 while the tv_order_unReceive tab is active, 1 for tv_order_receive; passed to
     * getExpressList.
     */
    private int type;

    /**
     * 1-based page number, reset to 1 by pull-to-refresh and tab clicks and advanced by LoadMore.
     */
    private int page;

    View empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_express, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitTextView("快递管理");

        empty = view.findViewById(R.id.empty);

        etSearch = view.findViewById(R.id.et_search);
        etSearch.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts to the search key on any action, but to Enter only on ACTION_DOWN, so the
                // matching key-up does not start a second load. Returning true consumes the key,
                // so the EditText does not also handle it.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    phone = etSearch.getText().toString();
                    InputMethodManager inputMethodManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard using the window token of whatever view in the activity
                    // has focus.
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    loadData();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
        // Routes the title bar's right button to onClick below, which opens
        // AddExpressInfoActivity.
        view.findViewById(R.id.title_right_btn).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyleViewDiver(getActivity(), LinearLayoutManager.VERTICAL));
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        mList = new ArrayList<>();
        // Because the adapter exists from here on, initAdapter always takes its else branch, so
        // each loadData re-attaches the listeners.
        adapter = new ExpressAdapter(getActivity(), mList);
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


        titles = new ArrayList<>();
        UnReceive = view.findViewById(R.id.tv_order_unReceive);
        UnReceive.setSelected(true);
        titles.add(UnReceive);
        UnReceive.setOnClickListener(this);

        receive = view.findViewById(R.id.tv_order_receive);
        receive.setOnClickListener(this);
        titles.add(receive);
        loadData();
    }

    /**
     * Runs before every request. With no adapter it creates one over a fresh list; otherwise it
     * clears the loading flag and registers this fragment again for load-more and item clicks.
     * That registration undoes the setLoadMoreListener(null) done when a later page comes back
     * empty, so a refresh after reaching the end turns paging back on.
     */
    private void initAdapter() {
        if (adapter == null) {
            mList = new ArrayList<>();
            adapter = new ExpressAdapter(getActivity(), mList);
        } else {
            adapter.setIsLoading(false);
            adapter.setLoadMoreListener(this);
            adapter.setOnitemClick(this);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_order_unReceive:

                // Switching tabs resets to page 1 and empties the list at once, so rows from the
                // other tab are not shown while the new request runs.
                type = 0;
                page = 1;
                mList.clear();
                adapter.notifyDataSetChanged();

                UnReceive.setSelected(true);
                UnReceive.setBackgroundResource(R.drawable.bg_line_green);
                UnReceive.setTextColor(getResources().getColor(R.color.main_color));

                receive.setSelected(false);
                receive.setBackgroundResource(R.color.transparent);
                receive.setTextColor(getResources().getColor(R.color.black));

                loadData();
                break;
            case R.id.tv_order_receive:
                type = 1;
                page = 1;
                mList.clear();
                adapter.notifyDataSetChanged();

                UnReceive.setSelected(false);
                UnReceive.setBackgroundResource(R.color.transparent);
                UnReceive.setTextColor(getResources().getColor(R.color.black));

                receive.setSelected(true);
                receive.setBackgroundResource(R.drawable.bg_line_green);
                receive.setTextColor(getResources().getColor(R.color.main_color));

                loadData();
                break;
            case R.id.title_right_btn:
                startActivity(new Intent(getActivity(), AddExpressInfoActivity.class));
                break;
        }


    }

    private void loadData() {
        showProgressDialog("");
        // The search text is read again on every load, so paging and refresh keep the current
        // filter; an empty field sends an empty string.
        phone = etSearch.getText().toString();
        initAdapter();

        YFHttpClientImpl.getInstance().getExpressList(type, page, phone, new AjaxCallBack<String>() {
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
                    List<ExpressOrder> temp = JsonUtils.parseList(object.getString("rows"), ExpressOrder.class);
                    // For a later page, an empty or null result marks the end: load-more is
                    // detached, the spinners stop, and the early return skips the second
                    // setAdapter. Example: page goes 1→2→3 through LoadMore; if page 3 returns no
                    // rows, mList keeps pages 1 and 2 and page stays 3 until a refresh or tab
                    // click resets it.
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

    /**
     * Common finish for a load: clears the adapter's loading flag and the refresh spinner, then
     * redraws from mList.
     */
    private void setAdapter() {

        adapter.setIsLoading(false);
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void LoadMore() {
        // Advances before loading so the request asks for the next page; if page 2 fails,
        // onFailure takes page back to 1 and the next LoadMore asks for 2 again.
        page++;
        loadData();
    }

    @Override
    public void onItemClick(int position) {
    }

}
