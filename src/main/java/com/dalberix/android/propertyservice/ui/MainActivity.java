/*
 * Lists the repairs in state "1" for the logged-in worker and lets the worker accept or refuse
 * each one. initData fetches the list for the worker's id and refills mList in place, and the
 * adapter reads that list. answer posts the new state, "2" to accept or "0" with a reason to
 * refuse, and reloads the list through initData on success. Refusing takes two steps: the row
 * stores its repair in refusing and opens EditScreenTextFloatActivity, whose OK result carries the
 * reason in the "data" extra.
 */
package com.dalberix.android.propertyservice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.adapter.RecylerAdapter;
import com.dalberix.android.propertyservice.api.YFAjaxCallBack;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.base.BaseActivity;
import com.dalberix.android.propertyservice.base.YFLoginManager;
import com.dalberix.android.propertyservice.bean.Repair;
import com.dalberix.android.propertyservice.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The repair worker's home: the repairs sent to him (state 1), each to accept or to refuse with a
 * reason.
 */
public class MainActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to tell the reason screen's result apart.
     */
    private static final int REQUEST_REFUSE = 1;

    /**
     * Shared with the adapter and read directly in RepairAdapter.initView, so it is cleared and
     * refilled rather than replaced.
     */
    private List<Repair> mList = new ArrayList<>();
    private RepairAdapter adapter;
    private User user;
    /**
     * The repair whose refusal reason is being typed.
     */
    private Repair refusing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first, because the list callback in initData calls
        // adapter.notifyDataSetChanged.
        initView();
        initData();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的维修单");
        adapter = new RepairAdapter(this, mList);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Requires a logged-in worker. This user supplies the id used for the list and, in answer,
        // the id and telephone number.
        user = YFLoginManager.getInstance(this).getUser();
        showProgressDialog("");
        // "1" selects which state of repair the server returns.
        YFHttpClientImpl.getInstance().getRepairList(user.getId(), "1", new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int code) {
                cancelProgressDialog();
                mList.clear();
                mList.addAll(JsonUtils.parseList(data, Repair.class));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveError(String errorMsg, int code) {
                cancelProgressDialog();
                showToast(errorMsg);
            }
        });
    }

    private void answer(Repair repair, String state, String reason) {
        showProgressDialog("正在提交数据...");
        // The arguments are sent in this order: worker id, new state, reason, the repair's rid,
        // then the worker's telephone number.
        YFHttpClientImpl.getInstance().acceptRepair(user.getId(), state, reason, repair.getRid(), user.getTel(), new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int code) {
                cancelProgressDialog();
                showToast(msg);
                // Only a successful answer reloads the list, and an error leaves the rows as they
                // were.
                initData();
            }

            @Override
            public void onReceiveError(String errorMsg, int code) {
                cancelProgressDialog();
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled reason screen, sends nothing.
        if (requestCode == REQUEST_REFUSE && resultCode == RESULT_OK) {
            // refusing was set by the row's refuse button just before the reason screen opened.
            answer(refusing, "0", data.getStringExtra("data"));
        }
    }

    private class RepairAdapter extends ListBaseAdapter<Repair> {

        public RepairAdapter(Context context, List<Repair> list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every row is built fresh and nothing such as a hidden
            // picture list carries over from another row.
            View view = getInflater().inflate(R.layout.list_item_worker_repair, parent, false);
            // final so the two click listeners below capture this row's repair.
            final Repair repair = mList.get(position);
            ((TextView) view.findViewById(R.id.list_title)).setText(repair.getRepairitem());
            ((TextView) view.findViewById(R.id.address)).setText(repair.getSpecificAddress());
            ((TextView) view.findViewById(R.id.list_date)).setText(repair.getRepairtime());
            ((TextView) view.findViewById(R.id.tv_name)).setText("紧急联系人: " + repair.getUrgentname() + " " + repair.getUrgenttel());
            RecyclerView pictures = view.findViewById(R.id.recycler_view);
            if (repair.hasAnnexe()) {
                pictures.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // Attachment paths are split on ";", so "a.jpg;b.jpg" gives two pictures shown
                // side by side. Arrays.asList is fixed-size, so the paths are copied into an
                // ArrayList.
                pictures.setAdapter(new RecylerAdapter(MainActivity.this, pictures,
                        new ArrayList<>(Arrays.asList(repair.getRepairatt().split(";")))));
            } else {
                // Rows without attachments hide the picture strip entirely.
                pictures.setVisibility(View.GONE);
            }
            view.findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting sends state "2" with an empty reason.
                    answer(repair, "2", "");
                }
            });
            view.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the reason screen opens, so onActivityResult knows which
                    // repair the reason belongs to.
                    refusing = repair;
                    startActivityForResult(new Intent(MainActivity.this, EditScreenTextFloatActivity.class), REQUEST_REFUSE);
                }
            });
            return view;
        }
    }
}
