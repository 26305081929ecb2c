/*
 * Changes the user's password in two stages. When the old-password field loses focus, its text is
 * checked with the server, and matchedPwd keeps that text only if the reply's Code is "1". The
 * submit button requires a non-empty new password, a matching confirmation, and an old password
 * equal to matchedPwd, then calls resetPwd. resetPwd sends the user id from the "config"
 * preferences together with the new password. On success it reopens LoginActivity, sets result
 * 100, stores the new password in preferences and finishes.
 */
package com.dalberix.android.propertyservice.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.ui.LoginActivity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码 .
 */  
public class ResetPwdActivity extends DevBaseActivity {
	private TextView title;
	private ImageView back;
	private EditText newPwd;
	private EditText oldPwd;
	private EditText confirmPwd;
	/**
	 * Old-password text most recently confirmed by the server; it is null until a check succeeds
	 * and is reset to null when a check is rejected.
	 */
	private String matchedPwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		findViewById(R.id.title_back).setVisibility(View.VISIBLE);
		title = findViewById(R.id.tv_title);
		title.setText("重置密码");
		back = findViewById(R.id.title_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.btn_quary).setOnClickListener(this);
		newPwd = findViewById(R.id.new_pwd);
		oldPwd = findViewById(R.id.old_pwd);
		confirmPwd = findViewById(R.id.quary_pwd);
		oldPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The server check runs only when the field loses focus and is not empty.
				if(!hasFocus){
					if(!TextUtils.isEmpty(oldPwd.getText().toString())){
						checkPwd();
					}
				}
			}
		});
	}
	private void checkPwd() {
		// Capturing the text before the request makes the cached value the exact text that was
		// verified, not whatever is typed while the request runs.
		String oldStr = oldPwd.getText().toString();
		YFHttpClientImpl.getInstance().matchPwd(oldStr, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast("联网失败!");
					}
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject obj = new JSONObject(s);
							String code = obj.getString("Code");
							// E.g. verifying "abc" stores "abc"; if the field is then edited to
							// "abd", submitting fails until focus leaves the field again and the
							// new text is rechecked.
							matchedPwd = "1".equals(code) ? oldStr : null;
							if (!"1".equals(code)) {
								showToast("当前密码不正确!");
							}
						} catch (JSONException e) {
							// A reply that cannot be parsed leaves matchedPwd unchanged.
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.btn_quary:
			String newPwdStr = newPwd.getText().toString();
			String confirmPwdStr = confirmPwd.getText().toString();
			if(TextUtils.isEmpty(newPwdStr)){
				showToast("请输入新的密码!");
				return;
			}
			if(TextUtils.isEmpty(confirmPwdStr)){
				showToast("请确认新的密码!");
				return;
			}
			if(!newPwdStr.equals(confirmPwdStr)){
				showToast("两次输入密码不同!");
				return;
			}
			// equals(null) is false, so submitting is blocked until a server check of the current
			// text has returned Code "1".
			if(!oldPwd.getText().toString().equals(matchedPwd)){
				showToast("当前密码不正确!");
				return;
			}
			resetPwd();
			break;
		default:
			break;
		}
	}

	private void resetPwd() {
		final SharedPreferences sharedPre = getSharedPreferences("config", MODE_PRIVATE);
		// If no id has been stored, an empty string is sent.
		String id = sharedPre.getString("id", "");
		final String newPwdStr = newPwd.getText().toString();
		YFHttpClientImpl.getInstance().resetPwd(id, newPwdStr, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast(strMsg);
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject obj = new JSONObject(s);
					String code = obj.getString("Code");
					if ("1".equals(code)) {
						showToast("修改成功!");
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						// If LoginActivity is already in the task, the activities above it are
						// cleared and that instance is reused rather than recreated.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						setResult(100);
						sharedPre.edit().putString("password", newPwdStr).commit();
						finish();
					}else {
						showToast("修改失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("修改失败!");
				}
			}
		});
	}
}
