/*
 * Login screen with two paths: residents sign in with a phone number and password, and admins with
 * a user name and password. onCreate first restores the saved "isLogin" flag and, if the user is
 * already logged in, goes straight to MainActivity. Otherwise initView fills the fields from the
 * "config" preferences and logs in again right away. A saved non-empty id picks the admin path,
 * otherwise the resident path is used. A resident login saves the user and the logged-in flag. An
 * admin login saves the returned id and the value of the first session cookie.
 */
package com.dalberix.android.propertyservice.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ly.quickdev.library.utils.JsonUtils;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.api.YFAjaxCallBack;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.base.BaseActivity;
import com.dalberix.android.propertyservice.base.YFLoginManager;
import com.dalberix.android.propertyservice.bean.PushBean;
import com.dalberix.android.propertyservice.bean.User;
import com.dalberix.android.propertyservice.util.StringUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private EditText userName, password;

	private String strUser, strPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// The saved flag is copied into the login manager before it is checked, so a previous
		// resident login skips this screen.
		if(getSharedPreferences("state",MODE_PRIVATE).getBoolean("isLogin", false)){
			YFLoginManager.getInstance(this).setState(true);
		}
		if (YFLoginManager.getInstance(this).isLogin()) {// 如果已经登录
			Intent intent = new Intent(getActivity(), MainActivity.class);
			// Any push payload that started this screen is passed on to MainActivity; it is passed
			// even when it is null.
			PushBean bean = (PushBean) getIntent().getSerializableExtra("PushBean");
			Bundle bundle = new Bundle();
			bundle.putSerializable("PushBean", bean);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			return;
		}
		initView();
	}

	@Override
	public void initView() {
		userName = findViewById(R.id.et_login_user);
		password = findViewById(R.id.et_login_pwd);

		// 获取保存的密码和用户名
		SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
		String name = preferences.getString("username", "");
		String pwd = preferences.getString("password", "");
		String id = preferences.getString("id", "");
		userName.setText(name);
		password.setText(pwd);
		// Login starts on its own only when a user name was saved; the saved id tells the two
		// kinds of account apart.
		if(!TextUtils.isEmpty(name)){
			if (!TextUtils.isEmpty(id)) {//保存有id值为管理员
				toAdminLogin();
			}else{
				toLogin();
			}
		}
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_login_manager).setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_manager:
			toAdminLogin();
			break;
		case R.id.btn_login:
			toLogin();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Checks run in order: blank phone, phone format, blank password, password format. The first
	 * failure shows a toast and stops the login.
	 */
	public void toLogin() {
		strUser = userName.getText().toString();
		strPass = password.getText().toString();
		if (StringUtils.isBlank(strUser)) {
			showToast("手机号码不能为空！");
			return;
		} else if (!isMobileNO(strUser)) {
			showToast("请输入正确的手机号码！");
			return;
		} else if (StringUtils.isBlank(strPass)) {
			showToast("密码不能为空！");
			return;
		} else if (!isPassword(strPass)) {
			showToast("请输入6~16位数字和字母组合密码！");
			return;
		}
		showProgressDialog("正在登录中，请稍候...");
		System.out.println("strUser = "+strUser);
		YFHttpClientImpl.getInstance().login(strUser, strPass, new YFAjaxCallBack() {
			@Override
			public void onReceiveError(String msg, int errorCode) {
				cancelProgressDialog();
				showToast(msg);
			}

			@Override
			public void onReceiveData(String data, String msg, int errorCode) {
				cancelProgressDialog();
				// The response data is parsed as a list of users, and only the first one is used.
				List<User> list = JsonUtils.parseList(data, User.class);
				if (list != null && !list.isEmpty()) {
					User user = list.get(0);
					if (user != null) {
						YFLoginManager.getInstance(getActivity()).setState(true);
						YFLoginManager.getInstance(getActivity()).saveUser(user);
						Intent intent = new Intent(getActivity(), MainActivity.class);
						PushBean bean = (PushBean) getIntent().getSerializableExtra("PushBean");
						Bundle bundle = new Bundle();
						bundle.putSerializable("PushBean", bean);
						intent.putExtras(bundle);
						startActivity(intent);
						//保存密码和账号
						savePass(strUser, strPass,"",null);
						// Marks the user as logged in so the next onCreate goes straight to the
						// main screen.
						saveState(true);
						finish();
					} else {
						showToast("密码错误！");
					}
				} else {
					showToast("登录失败..");
				}
			}
		});
	}

	/**
	 * Admin login only checks that both fields are filled, with no format rules.
	 */
	public void toAdminLogin() {
		strUser = userName.getText().toString();
		strPass = password.getText().toString();
		if (StringUtils.isBlank(strUser)) {
			showToast("用户名不能为空！");
			return;
		} else if (StringUtils.isBlank(strPass)) {
			showToast("密码不能为空！");
			return;
		} 
		showProgressDialog("正在登录中，请稍候...");
		YFHttpClientImpl.getInstance().adminLogin(strUser, strPass,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						cancelProgressDialog();
						try {
							JSONObject object=new JSONObject(t);
							// Only a "Code" value of the string "3" counts as success; any other
							// code, or a response that cannot be parsed, shows a failure toast.
							if("3".equals(object.getString("Code"))){
								
								// The cookie store of the shared HTTP client, which holds the
								// cookies set by the login response; it is set back on the same
								// client below.
								CookieStore cookieStore=((DefaultHttpClient)YFHttpClientImpl.mFinalHttp.getHttpClient()).getCookieStore();
							      //给app加全局cookie
							      List<Cookie> cookies=cookieStore.getCookies();
							      for(Cookie cooki:cookies){
							                          System.out.println(cooki.getName());
							          }

							        ((DefaultHttpClient)YFHttpClientImpl.mFinalHttp.getHttpClient()).setCookieStore(cookieStore);

								// Only the value of the first cookie is kept, and it is saved with
								// the login details.
								String cookieStr=cookies.get(0).getValue();
								
								startActivity(new Intent(LoginActivity.this,AdminMainActivity.class));
								// The "Data" field holds the admin id; saving a non-empty id makes
								// the next start take the admin path. Unlike toLogin, this path
								// never calls saveState.
								String id=object.getString("Data");
								//保存密码和账号
								savePass(strUser, strPass,id,cookieStr);
								showToast("登录成功!");
								finish();
							}else{
								showToast("登录失败..");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("登录失败..");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast(strMsg);
						cancelProgressDialog();
					}
				});

	}
	/**
	 * Writes the four keys that initView reads back; commit saves them before it returns.
	 */
	public void savePass(String username,String password,String id,String cookie){
		SharedPreferences  sharedPre=getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPre.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("id", id);
		editor.putString("cookie", cookie);
		editor.commit();
	}
	/**
	 * Stores the flag that onCreate reads to skip the login screen.
	 */
	private void saveState(boolean state){
		SharedPreferences  sharedPre=getSharedPreferences("state", MODE_PRIVATE);
		SharedPreferences.Editor editor=sharedPre.edit();
		editor.putBoolean("isLogin", state);
		editor.commit();
	}
}
