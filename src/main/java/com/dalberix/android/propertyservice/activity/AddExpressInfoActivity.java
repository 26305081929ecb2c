/*
 * Collects a new parcel's tracking number, courier company, courier phone and receiving owner,
 * checks them, and posts them through YFHttpClientImpl.addExpress. Child screens fill the form: a
 * scan screen supplies the number, AddUserInfoActivity supplies the owner as a UserInfo, and
 * SelectExpressCompany supplies the company name. onActivityResult routes their answers by result
 * code. The chosen owner is kept in bean, which the submit handler requires and uses to build the
 * address and owner fields. The shared callBack closes the progress dialog, and it closes the
 * screen only when the response's "Code" is "1".
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.Zxing.CaptureActivity;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.base.BaseActivity;
import com.dalberix.android.propertyservice.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AddExpressInfoActivity extends DevBaseActivity{

    private ImageView saoyisao;
    private TextView adduser;
    /**
     * Owner returned by AddUserInfoActivity. It stays null until a result with code 99 arrives,
     * and submission refuses to send while it is null.
     */
    private UserInfo bean;
    private LinearLayout ll_info;
    private TextView receiverAddress;
    private TextView receiverName;
    private TextView receiverPhone;
    private EditText code;
    private EditText etCompany;
    private EditText etPhone;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_express);
        title = findViewById(R.id.tv_title);
        title.setText("新增快递");
        etCompany = findViewById(R.id.et_company);
        etCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adduser = findViewById(R.id.tv_add_user);
        etPhone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        ll_info = findViewById(R.id.ll_info);
        // The owner details block stays hidden until onActivityResult receives an owner and shows
        // it.
        ll_info.setVisibility(View.GONE);
        receiverAddress = findViewById(R.id.reveiver_address);
        receiverName = findViewById(R.id.receiver_name);
        receiverPhone = findViewById(R.id.reciver_phone);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddExpressInfoActivity.this.finish();
            }
        });

        findViewById(R.id.add_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddUserInfoActivity answers with setResult(99, ...) and puts the UserInfo under
                // "data". onActivityResult matches on that result code, not on this request code.
                startActivityForResult(new Intent(AddExpressInfoActivity.this,AddUserInfoActivity.class),99);
            }
        });
        saoyisao = findViewById(R.id.btn_sao);
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult fills the number field only for result code 88 with the scanned
                // text under the "URL" extra.
                startActivityForResult(new Intent(AddExpressInfoActivity.this,CaptureActivity.class),88);
            }
        });

        findViewById(R.id.show_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company field is filled only when the child returns result code 100 with the
                // name under the "name" extra.
                startActivityForResult(new Intent(AddExpressInfoActivity.this,SelectExpressCompany.class),100);
            }
        });
        findViewById(R.id.btn_quary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: number, company, phone format, then owner. The first
                // failure shows a toast and returns before the dialog or any request.
                String codeStr = code.getText().toString();
                if(TextUtils.isEmpty(codeStr)){
                    showToast("请输入单号!");
                    return;
                }
                // Length must be 8 to 14 characters inclusive. A 7-character number is rejected
                // and a 14-character one passes.
                if(codeStr.length()<8||codeStr.length()>14){
                    showToast("请输入正确的单号!");
                    return;
                }

                String company = etCompany.getText().toString();
                if(TextUtils.isEmpty(company)){
                    showToast("请输入快递公司名称!");
                    return;
                }

                final String phone = etPhone.getText().toString();
                if(TextUtils.isEmpty(phone)){
                    showToast("请输入快递员手机号!");
                    return;
                }
                // The phone must also pass BaseActivity.isMobileNO, after the empty check above.
                if(!BaseActivity.isMobileNO(phone)){
                    showToast("请输入正确手机号");
                    return;
                }

                if(bean==null){
                    showToast("请选择业主!");
                    return;
                }
                // The dialog appears only after every check passes, so each shown dialog is later
                // closed by callBack's onSuccess or onFailure.
                showProgressDialog("正在提交信息....");


                AjaxParams params = new AjaxParams();
                params.put("num", codeStr);
                params.put("company", company);
                params.put("etel", phone);
                // Builds the address as area-building栋unit单元floor层housenumber号. For example, area
                // "A", building 3, unit 2, floor 5, number 501 gives "A-3栋2单元5层501号".
                // onActivityResult and the owner list use the same format.
                params.put("Address", bean.getArea()+"-"+bean.getBuilding()+"栋"+bean.getUnit()+"单元"+bean.getFloor()+"层"+bean.getHousenumber()+"号");
                params.put("remark", "");
                // Appending "" turns the ids into Strings for AjaxParams.
                params.put("houseinfid", bean.getHouseId()+"");
                // Both revicename and hhname carry the owner's name from getHoldsrInfoName.
                params.put("revicename", bean.getHoldsrInfoName());
                params.put("hhid", bean.getHoldsrInfoId()+"");
                params.put("hhtel", bean.getTel());
                params.put("hhname", bean.getHoldsrInfoName());
                YFHttpClientImpl.getInstance().addExpress(params,callBack);
            }
        });
    }

    /**
     * A field initialised when the activity is constructed, so it already exists when the submit
     * handler passes it to addExpress.
     */
    private AjaxCallBack<String> callBack = new AjaxCallBack<String>(){

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            cancelProgressDialog();
            System.out.println(s);
            try {
                JSONObject object = new JSONObject(s);
                // getString throws JSONException when "Code" is absent, which lands in the catch
                // and shows the failure toast. Any value other than "1" also counts as failure and
                // leaves the form open for another try.
                String ret = object.getString("Code");
                if("1".equals(ret)){
                    showToast("提交成功!");
                    finish();

                }else{
                    showToast("提交失败!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("提交失败!");
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // On a network failure only the dialog is closed. No toast is shown, and the filled
            // form stays for a retry.
            cancelProgressDialog();
        }
    };

    String[] companyList = new String[]{"圆通快递","申通快递","顺丰快递","韵达快递","德邦物流","中通快递","百世快递"," 邮政包裹"," EMS","其他"};
    PopupWindow window ;
    private void showPop(View v){
        popView = getLayoutInflater().inflate(R.layout.pop_company_list, null);
        ListView listView = popView.findViewById(R.id.list);
        final List<String> mList = new ArrayList<>();
        for(int i=0;i<companyList.length;i++){
            mList.add(companyList[i]);
        }
        MyAdapter adapter = new MyAdapter(this,mList);
        listView.setAdapter(adapter);
        window = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体可获得焦点
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.popground)));

        window.showAsDropDown(v, 0, 10);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etCompany.setText(mList.get(position));
                window.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches match resultCode, not requestCode, so each child screen must call setResult
        // with its own code. Each branch checks data because a child closed with back returns
        // RESULT_CANCELED and no Intent.
        if(data!=null) {
            if (resultCode == 88) {
                String url = data.getStringExtra("URL");
                code.setText(url);
            }
        }
        // Result code 99 replaces any earlier owner, relabels the button and fills the now-visible
        // info block.
        if(resultCode==99){
            if(data!=null) {
                 adduser.setText("修改业主信息");
                 bean = data.getParcelableExtra("data");
                ll_info.setVisibility(View.VISIBLE);
                receiverPhone.setText(bean.getPhone());
                // A missing owner name shows as empty text.
                receiverName.setText(bean.getHoldsrInfoName() == null ? "" : bean.getHoldsrInfoName());
                receiverAddress.setText(bean.getArea() + "-" + bean.getBuilding() + "栋" + bean.getUnit() + "单元" + bean.getFloor() + "层" + bean.getHousenumber() + "号");
            }
        }
        if(resultCode==100){
            if(data!=null) {
                String name = data.getStringExtra("name");
                etCompany.setText(name);
            }
        }
    }

     private class MyAdapter extends ListBaseAdapter<String> {
        public MyAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public View initView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) View.inflate(AddExpressInfoActivity.this.getActivity(),R.layout.only_textview,null);
            textView.setText(companyList[position]);
            return textView;
        }
    }

    View popView;
}
