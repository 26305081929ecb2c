/*
 * Shows one suggestion passed in the launching intent and lets the user archive or adopt it.
 * onCreate reads the "type" extra to pick the title and which action buttons appear, and fills the
 * text fields from the "bean" extra. A button click goes through onClick to changeStatus, which
 * sends the new state over HTTP with a progress dialog shown. On a response whose Code is "1" the
 * activity returns result 99 and finishes; otherwise it shows a failure toast and stays open.
 */
package com.dalberix.android.propertyservice.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.bean.Suggesttion;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggesttionDetailActivity extends DevBaseActivity {
    private TextView title;
    private ImageView back;
    private TextView adopt;
    private TextView archive;
    /**
     * Taken from the "type" extra, default 0: 0 is the pending view, 1 the archived view, and any
     * other value the adopted view.
     */
    private int type;
    private Suggesttion bean;

    private TextView sgTitle;
    private TextView content;
    private TextView area;
    private TextView sgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggesttion_detail);
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        adopt = findViewById(R.id.adopt);
        archive = findViewById(R.id.archive);
        // Both action buttons use this activity as their listener, so their clicks arrive in
        // onClick below.
        adopt.setOnClickListener(this);
        archive.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
        title = findViewById(R.id.tv_title);
        type = getIntent().getIntExtra("type", 0);

        sgTitle = findViewById(R.id.list_title);
        content = findViewById(R.id.content);
        area = findViewById(R.id.address);
        sgType = findViewById(R.id.type);
        // When no bean is passed, the text fields stay empty and archive or adopt only says it
        // failed.
        bean = getIntent().getParcelableExtra("bean");

        if (type == 0) {
            title.setText("未处理建议");

        } else if (type == 1) {
            title.setText("已归档建议");
            // An archived suggestion can still be adopted: only the archive button is disabled and
            // grayed.
            archive.setEnabled(false);
            archive.setBackgroundResource(R.color.text_gray);

        } else {
            title.setText("已采纳建议");
            // Adopted suggestions get no actions, only the adopted marker image.
            adopt.setVisibility(View.GONE);
            archive.setVisibility(View.GONE);
            findViewById(R.id.iv_adpot).setVisibility(View.VISIBLE);
        }

        if (bean != null) {
            sgTitle.setText(bean.getTitle());
            area.setText(bean.getArea());
            content.setText(bean.getContent());

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Archive sends state 2 and adopt sends state 3; any other id does nothing here.
        switch (v.getId()) {
            case R.id.archive:
                changeStatus(2);
                break;
            case R.id.adopt:
                changeStatus(3);
                break;
            default:
                break;
        }
    }

    /**
     * Needs a non-null bean; otherwise it shows the failure toast without sending a request. The
     * request carries the state, the bean id as a string and the householder phone. The progress
     * dialog opened here is closed in both callbacks.
     */
    private void changeStatus(final int state) {
        if (bean == null) {
            showToast("提交失败!");
            return;
        }
        showProgressDialog("正在提交数据...");
        YFHttpClientImpl.getInstance().archiveSuggesttion(state, bean.getId() + "", bean.getHouseholdsrinfotel(), new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                cancelProgressDialog();

                try {
                    // Success requires the "Code" field to equal "1". Any other code, or a body
                    // that fails to parse, shows the failure toast and keeps the activity open.
                    JSONObject json = new JSONObject(s);
                    String status = json.getString("Code");
                    if ("1".equals(status)) {
                        showToast("提交成功!");
                        // Result code 99 reports to the caller that the status changed.
                        setResult(99);
                        finish();
                    } else {
                        showToast("提交失败!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("提交失败!");
                }
                System.out.println(s);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                cancelProgressDialog();
                // On a network failure the toast shows the message text supplied by the HTTP
                // library.
                showToast(strMsg);
            }
        });
    }
}
