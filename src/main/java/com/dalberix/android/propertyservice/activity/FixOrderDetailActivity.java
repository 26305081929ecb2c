/*
 * Shows a repair order passed in the intent as the parcelable "bean": its contact, address, item
 * text and attached images. For unassigned orders (type 0) it also lets the user pick a repair
 * worker and dispatch the order. onCreate fills the text views and sets the title and visible
 * controls by type, then initData fetches the worker list and splits the attachment string into
 * image paths. MyRepairAdapter and the send button share selectPosition: ticking a checkbox sets
 * it, and sending posts the order id with the worker at that index. sendCallBack sets result 99
 * and finishes only when the server returns Code "1".
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.ly.quickdev.library.utils.JsonUtils;
import com.ly.quickdev.library.view.SquareImageView;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.bean.FixOrder;
import com.dalberix.android.propertyservice.bean.RepairPeople;
import com.dalberix.android.propertyservice.ui.NoScrollGridView;
import com.dalberix.android.propertyservice.ui.ShowImageActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修单详情.
 */
public class FixOrderDetailActivity extends DevBaseActivity {
	private NoScrollGridView imageList;

	private GridView listRepair;

	private TextView name;
	private TextView phone;
	private TextView content;
	private TextView address;
	private ImageView back;

	MyRepairAdapter adapter;

	private int type;
	TextView title;
	private FixOrder bean;
	/**
	 * Index into repairPeople of the chosen worker; it starts at 0, so the first worker is
	 * preselected and is the one sent if the user never taps a checkbox.
	 */
	private int selectPosition = 0;

	private List<RepairPeople> repairPeople;
	private List<String> paths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unreceive_fix_detail);
		name = findViewById(R.id.name);
		phone = findViewById(R.id.phone);
		content = findViewById(R.id.content);
		address = findViewById(R.id.address);
		// 0 means unassigned, 1 assigned, and any other value completed; a missing extra falls
		// back to 0.
		type = getIntent().getIntExtra("type", 0);
		bean = getIntent().getParcelableExtra("bean");
		if(bean!=null){
			name.setText(bean.getUrgentname());
			phone.setText(bean.getUrgenttel());
			// Builds the address from its parts, e.g. area "A", building 3, unit 2, floor 5,
			// number 501 gives "A-3栋2单元5层501号".
			address.setText(bean.getArea() + "-" + bean.getBuilding() + "栋"
					+ bean.getUnit() + "单元" + bean.getFloor() + "层" + bean.getHousenumber()
					+ "号");
			content.setText(bean.getRepairitem());
		}
		listRepair = findViewById(R.id.list_repair);
		imageList = findViewById(R.id.gridView);
		title = findViewById(R.id.tv_title);
		if(type==0){
			title.setText("未派维修单");
		}else if(type==1){
			title.setText("已派维修单");
			// For every type but 0 the worker picker and send button are hidden, so the dispatch
			// listener set below cannot be reached on those screens.
			findViewById(R.id.ll_select_repair).setVisibility(View.GONE);
			findViewById(R.id.send_order).setVisibility(View.GONE);
		}else {
			title.setText("已完成维修单");
			findViewById(R.id.ll_select_repair).setVisibility(View.GONE);
			findViewById(R.id.send_order).setVisibility(View.GONE);
		}
		findViewById(R.id.send_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// repairPeople stays null until the worker request succeeds, so an early tap or an
				// empty list only shows a toast and sends nothing.
				if (repairPeople == null || repairPeople.isEmpty()) {
					showToast("没有可选的维修人员!");
					return;
				}
				FixOrderDetailActivity.this.showProgressDialog("正在提交数据...");
				// Concatenating with "" turns the order id into the String the request expects.
				YFHttpClientImpl.getInstance().sendOrder("" + bean.getId(), repairPeople.get(selectPosition).getId(),sendCallBack);

			}
		});
		back = findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.send_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials straight away, using whatever number is currently shown in the
				// phone view.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phone.getText().toString()));
				startActivity(intent);
			}
		});
		initData();
	}

	private void initData() {
		// The worker list is only requested for unassigned orders, scoped by the order's area id.
		if(type == 0){
			showProgressDialog("");
			YFHttpClientImpl.getInstance().getRepairManList(1, bean.getAreaId(),
					new AjaxCallBack<String>() {
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							showToast(strMsg);
							cancelProgressDialog();
						}

						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							System.out.println(s);
							cancelProgressDialog();
							try {
								JSONObject object = new JSONObject(s);
								// The "rows" array becomes the worker list and a new adapter
								// replaces the old one; on a JSON error the grid keeps its
								// previous contents.
								repairPeople = JsonUtils.parseList(object.getString("rows"), RepairPeople.class);
								adapter = new MyRepairAdapter(FixOrderDetailActivity.this, repairPeople);
								listRepair.setAdapter(adapter);
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("数据解析失败");
							}
						}
					});
		}
		paths = new ArrayList<>();
		if (bean.getRepairatt() != null) {
			String path = bean.getRepairatt();
			// "a.jpg;b.jpg" yields two paths and a string without ";" yields one; a null
			// attachment leaves paths empty, so the image grid shows nothing.
			if (path.contains(";")) {
				String[] arr = path.split(";");
				for (int i = 0; i < arr.length; i++) {
					paths.add(arr[i]);
				}
			} else {
				paths.add(path);
			}
		}
		setImageAdapter();
	}

	private void setImageAdapter() {
		ImageAdapter imageAdapter = new ImageAdapter(this, paths);
		imageList.setAdapter(imageAdapter);
		imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The tapped cell's path is passed on with isLocal false, telling the viewer it is
				// not a local file.
				startActivity(new Intent(FixOrderDetailActivity.this, ShowImageActivity.class).putExtra("data", paths.get(pos)).putExtra("isLocal", false));
			}
		});
	}

	private class MyRepairAdapter extends ListBaseAdapter<RepairPeople> {
		private List<RepairPeople> list;
		private Context context;

		public MyRepairAdapter(Context context, List<RepairPeople> list) {
			super(context, list);
			this.list = list;
			this.context = context;
		}

		@Override
		public View initView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is never reused.
			View view = LayoutInflater.from(context).inflate(
					R.layout.list_item_repair, null);
			TextView name = view.findViewById(R.id.name);
			name.setText(list.get(position).getName());
			CheckBox cb = view.findViewById(R.id.cb);
			// Only the row at selectPosition is checked; a tap updates selectPosition and redraws
			// all rows, which unchecks the others, so at most one worker is chosen.
			if(position == selectPosition){
				cb.setChecked(true);
			}else {
				cb.setChecked(false);
			}
			cb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPosition = position;
					MyRepairAdapter.this.notifyDataSetChanged();
				}
			});
			return view;
		}
	}

	private AjaxCallBack<String> sendCallBack = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String s) {
			super.onSuccess(s);
			cancelProgressDialog();
			try {
				JSONObject obj = new JSONObject(s);
				String code =obj.getString("Code");
				// Only Code "1" counts as success; any other code, or a reply without "Code",
				// shows the failure toast and keeps the screen open.
				if("1".equals(code)){
					showToast("派单成功!");
					setResult(99);
					finish();
				}
			else {
					showToast("派单失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("派单失败!");
			}
		}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			cancelProgressDialog();
			showToast("连接服务失败.");
		}
	};

	private class ImageAdapter extends ListBaseAdapter<String> {
		private List<String> list;
		private Context context;

		public ImageAdapter(Context context, List<String> list) {
			super(context, list);
			this.list = list;
			this.context = context;
		}

		@Override
		public View initView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.only_image_view,
					null);
			SquareImageView imageView = view
					.findViewById(R.id.item_image);
			AppContext.loadImageWithDefault(imageView, list.get(position));
			return view;
		}
	}

}
