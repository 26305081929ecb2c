/*
 * Lists a fixed set of express company names and returns the chosen one when the back button is
 * pressed. selectPosition is shared by the adapter, which highlights that row, and the back
 * handler, which returns result code 100 with the name at that index as the "name" extra. It
 * starts at 0, so the first company is returned if nothing is tapped.
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.ly.quickdev.library.adapter.ListBaseAdapter;
import com.dalberix.android.propertyservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择快递公司.
 */
public class SelectExpressCompany extends DevBaseActivity {
	/**
	 * Array order defines the indexes stored in selectPosition, and the rows read their text from
	 * here by position.
	 */
	String[] companyList = new String[] { "圆通快递",
											"申通快递",
											"顺丰快递",
											"韵达快递",
											"德邦物流",
											"中通快递",
											"百世快递",
											" 邮政包裹",
											" EMS",
											"其他"
										};
	private ImageView back;
	private TextView title;
	int selectPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_company_list);
		title = findViewById(R.id.tv_title);
		title.setText("选择快递公司");
		back = findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// E.g. after tapping the third row, selectPosition is 2 and "name" carries
				// companyList[2].
				setResult(100,
						new Intent(SelectExpressCompany.this, AddExpressInfoActivity.class).
								putExtra("name", companyList[selectPosition]));
				finish();
			}
		});
		// The copied list only sets the adapter's row count; each row's text is read from
		// companyList.
		List<String> mList = new ArrayList<>();
		for (int i = 0; i < companyList.length; i++) {
			mList.add(companyList[i]);
		}
		ListView listView = findViewById(R.id.list);
		MyAdapter adapter = new MyAdapter(this, mList);
		listView.setAdapter(adapter);
	}
	private class MyAdapter extends ListBaseAdapter<String> {
		public MyAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		public View initView(final int position, View convertView, ViewGroup parent) {
			final TextView textView = (TextView) View.inflate(getActivity(), R.layout.only_textview, null);
			textView.setText(companyList[position]);
			// The selected row is disabled and drawn in main_color while the others are gray, so
			// re-tapping the selected row does nothing.
			if (position == selectPosition) {
				textView.setEnabled(false);
				textView.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				textView.setEnabled(true);
				textView.setTextColor(getResources().getColor(R.color.text_gray));
			}
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Storing the tapped index and refreshing every row moves the highlight to the
					// new choice.
					selectPosition = position;
					MyAdapter.this.notifyDataSetChanged();
				}
			});
			return textView;
		}
	}
}
