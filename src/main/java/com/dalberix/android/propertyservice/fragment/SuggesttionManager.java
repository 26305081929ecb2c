/*
 * Shows a paged list of suggestions for one of three status tabs and lets the user open an item's
 * detail screen. Tapping a tab sets the static type, highlights that tab through refreshStatus and
 * reloads from page 1. Swipe-to-refresh also reloads page 1, while the adapter's load-more
 * callback asks for the next page. loadData sends type and page to getSuggesttionList, replaces
 * mList on page 1 and appends to it on later pages. mList is shared with the adapter and changed
 * only in place.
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

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.activity.SuggesttionDetailActivity;
import com.dalberix.android.propertyservice.adapter.BaseRecylerViewAdapter;
import com.dalberix.android.propertyservice.adapter.LoadMoreListener;
import com.dalberix.android.propertyservice.adapter.RecyleViewDiver;
import com.dalberix.android.propertyservice.adapter.SuggesttionAdapter;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.bean.Suggesttion;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggesttionManager extends BaseFragment implements LoadMoreListener, BaseRecylerViewAdapter.OnitemClick {
    private TextView done;

    private TextView doing;

    /**
     * Tab views in the order unreceived, in progress, complete, so a tab's index equals its type
     * value and refreshStatus can compare i with type.
     */
    private List<TextView> titles;

    private TextView UnReceive;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Built once and handed to the adapter, so every change is made in place (clear, addAll,
     * remove) and then shown with notifyDataSetChanged.
     */
    private List<Suggesttion> mList;

    SuggesttionAdapter adapter;

    /**
     * 0待接单 1处理中 2已完成
     */
    public static int type;

    /**
     * Index of the item last opened, read back by onActivityResult to remove that row.
     */
    int selectPosition;

    View v;

    /**
     * 1-based page sent to the server; refresh and tab changes reset it to 1, LoadMore adds one
     * and a failed request takes one back.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.fragment_suggestion,null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitTextView("建议管理");
        recyclerView=view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyleViewDiver(getActivity(), LinearLayoutManager.VERTICAL));
        refreshLayout=view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        mList = new ArrayList<Suggesttion>();
        adapter = new SuggesttionAdapter(getActivity(), mList);
        adapter.setIsLoading(false);
        adapter.setOnitemClick(this);
        adapter.setLoadMoreListener(this);
        // Each new view starts on the first tab and first page; since type is static, this also
        // resets the value held by the class.
        page = 1;
        type = 0;
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        // The order of the adds below fixes the index-to-type mapping used by refreshStatus.
        titles=new ArrayList<TextView>();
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
     * Shows the progress dialog, re-attaches the adapter listeners and requests the current type
     * and page; each outcome hides the dialog and stops the refresh spinner.
     */
    private void loadData() {
        showProgressDialog("");
        // Re-attaches the load-more listener, which an empty later page removes, so a refresh or
        // tab change can page again.
        initAdapter();
        YFHttpClientImpl.getInstance().getSuggesttionList(type, page, new AjaxCallBack<String>() {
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
                    // The list is read from the response's "rows" field; if parsing fails, the
                    // toast is shown and setAdapter still runs so the spinners stop.
                    List<Suggesttion> temp= JsonUtils.parseList(new JSONObject(s).getString("rows"),Suggesttion.class);
                    if (page == 1) {
                        mList.clear();
                        mList.addAll(temp);
                    } else {
                        // An empty later page means the end was reached: load-more is switched off
                        // until the next loadData. The early return skips the second setAdapter
                        // call. For example, if page 3 comes back empty, page stays 3 and nothing
                        // is appended.
                        if (temp == null || temp.size() == 0) {
                            adapter.setLoadMoreListener(null);
                            setAdapter();
                            showToast("没有更多内容..");
                            return;
                        }
                        mList.addAll(temp);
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
     * Clears the footer's loading flag and the pull-to-refresh spinner, then redraws the list from
     * mList.
     */
    private void setAdapter() {
        adapter.setIsLoading(false);
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list and adapter only if none exists; otherwise it resets the loading flag
     * and re-binds both callbacks to this fragment.
     */
    private void initAdapter() {
        if (adapter == null) {
            mList = new ArrayList<>();
            adapter = new SuggesttionAdapter(getActivity(), mList);
        } else {
            adapter.setIsLoading(false);
            adapter.setLoadMoreListener(this);
            adapter.setOnitemClick(this);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three tab ids are handled here; any other view goes only to the base class
        // handler.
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
            default:
                break;
        }
    }
    /**
     * Highlights the tab whose index equals type, resets the other two, then reloads that status
     * from page 1.
     */
    private void refreshStatus() {
        for(int i=0;i<titles.size();i++){
            if(i==type){
                titles.get(i).setBackgroundResource(R.drawable.bg_line_green);
                titles.get(i).setTextColor(getResources().getColor(R.color.main_color));
            }else{
                titles.get(i).setBackgroundResource(R.color.transparent);
                titles.get(i).setTextColor(getResources().getColor(R.color.black));
            }
        }
        page = 1;
        loadData();
    }
    @Override
    public void LoadMore() {
        page++;
        loadData();
    }

    @Override
    public void onItemClick(int position) {
        selectPosition = position;
        startActivityForResult(
                new Intent(getActivity(), SuggesttionDetailActivity.class).putExtra("type", type)
                        .putExtra("bean", mList.get(position)), 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 99 from the detail screen removes the opened row locally without
        // reloading the list.
        if (resultCode == 99) {
            mList.remove(selectPosition);
            adapter.notifyDataSetChanged();
        }
    }
}
