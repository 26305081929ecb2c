/*
 * Lets the user search owners by typed text and hand one back to the caller. Pressing search or
 * Enter hides the keyboard, stores the text in phone and calls loadData. loadData requests a page
 * through YFHttpClientImpl.getUserInfo and rebuilds the list from the response's "rows". The
 * parsed rows are held in the list field, which both the adapter and onItemClick read. A tap
 * returns the chosen UserInfo with result code 99 under "data" and closes the screen.
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.bean.UserInfo;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserInfoActivity extends DevBaseActivity implements AdapterView.OnItemClickListener {
    int page;
    private ListView listView;
    EditText etSearch;
    /**
     * Latest search text, captured when the key is pressed and sent by loadData.
     */
    private String phone;
    MyAdapter adapter;
    /**
     * Rows from the last successful search. The adapter and onItemClick both index into it, so a
     * tapped position maps to the row that was drawn there.
     */
    private List<UserInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_info);
        listView = findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        etSearch = findViewById(R.id.et_search);
        etSearch.setOnKeyListener(new EditText.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The search key and Enter trigger only on ACTION_DOWN, so one press sends one
                // query instead of two.
                if ((keyCode == KeyEvent.KEYCODE_SEARCH||keyCode==KeyEvent.KEYCODE_ENTER)&&(event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) etSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS
                    );
                    phone = etSearch.getText().toString();
                    loadData();
                    // Returning true consumes the key, so the same Enter press gets no further
                    // default handling by the field.
                    return true;
                }
                // Other keys, and the release of search or Enter, fall through so normal typing
                // keeps working.
                return false;
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without setResult gives the caller RESULT_CANCELED and no data, which
                // AddExpressInfoActivity ignores.
                finish();
            }
        });
    }

    private void loadData(){
        // The dialog is closed in both onSuccess and onFailure.
        showProgressDialog("");
        YFHttpClientImpl.getInstance().getUserInfo(page,phone,new AjaxCallBack<String>(){

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Shows the library's failure message. The list already on screen stays as it was.
                showToast(strMsg);
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Each search replaces the whole list. If "rows" is missing, the earlier list
                    // is taken off the screen.
                    list = JsonUtils.parseList(jsonObject.getString("rows"),UserInfo.class);
                    // A new adapter is built for each result rather than updating the old one.
                    adapter = new MyAdapter(AddUserInfoActivity.this,list);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listView.setAdapter(null);
                    showToast("数据解析失败");
                }

            }
        });
    }

    private class MyAdapter extends ListBaseAdapter< UserInfo>{
        public MyAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            // ViewHolde caches each row's three TextViews in the view's tag. findViewById then
            // runs only when a row is first inflated, and recycled rows reuse the cached views.
            ViewHolde vh = null;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.list_item_user_info, null);
                vh = new ViewHolde();
                vh.phone = convertView.findViewById(R.id.phone);
                vh.name = convertView.findViewById(R.id.name);
                vh.address = convertView.findViewById(R.id.address);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolde) convertView.getTag();
            }
            // Reads the row from the activity's list field, which loadData also hands to the
            // adapter.
            UserInfo bean = AddUserInfoActivity.this.list.get(position);
            vh.phone.setText(bean.getPhone());
            vh.name.setText(bean.getHoldsrInfoName()==null?"":bean.getHoldsrInfoName());
            // Same address format as AddExpressInfoActivity:
            // area-building栋unit单元floor层housenumber号.
            vh.address.setText(bean.getArea()+"-"+bean.getBuilding()+"栋"+bean.getUnit()+"单元"+bean.getFloor()+"层"+bean.getHousenumber()+"号");
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo bean = list.get(position);
        // The caller reads only the "data" extra, and result code 99 is the one its
        // onActivityResult matches.
        setResult(99,new Intent(this,AddExpressInfoActivity.class).putExtra("data",bean));
        finish();
    }

    class ViewHolde {
        public TextView phone;
        public TextView name;
        public TextView address;
    }

}
