/*
 * Hosts four tabs (repair orders, express management, suggestions and personal center) through
 * BaseFragmentTabActivity. The arrays from getTabTitles, getFragments and getTabIcons are matched
 * by position, so they must keep the same order and length. On creation it resumes JPush,
 * registers the stored "username" as the push alias and picks the opening tab from the "type"
 * extra. onResume and onPause pass each lifecycle step on to JPush.
 */
package com.dalberix.android.propertyservice.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ly.quickdev.library.activity.BaseFragmentTabActivity;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.fragment.ExpressManager;
import com.dalberix.android.propertyservice.fragment.FixOrderFragment;
import com.dalberix.android.propertyservice.fragment.MyCenter;
import com.dalberix.android.propertyservice.fragment.SuggesttionManager;

public class AdminMainActivity extends BaseFragmentTabActivity{

    int type = 51;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPre =getSharedPreferences("config", MODE_PRIVATE);
        JPushInterface.resumePush(getApplicationContext());
        JPushInterface.setDebugMode(true); 	//设置开启日志
        // The alias comes from the "config" preferences and falls back to an empty string when no
        // username is stored.
        JPushInterface.setAlias(getApplicationContext(), sharedPre.getString("username",""), null);

        // Maps the extra to a tab: 51 and 52 open tab 0 (repairs), 54 opens tab 1 (express) and 53
        // opens tab 2 (suggestions). Any other value keeps index 0, so no type opens tab 3
        // directly.
        type = getIntent().getIntExtra("type",51);
        int index =0;
        switch (type){
            case 51:
                index = 0;
                break;
            case 52:
                index = 0;
                break;
            case 53:
                index = 2;
                break;
            case 54:
                index = 1;
                break;
        }
        mFragmentTabHost.setCurrentTab(index);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{"维修单", "快递管理", "建议管理","个人中心"};
    }

    @Override
    public Class<? extends Fragment>[] getFragments() {
        return new Class[]{FixOrderFragment.class, ExpressManager.class, SuggesttionManager.class,MyCenter.class};
    }

    @Override
    public Bundle getFragmentArguments(int position) {
        // No fragment receives arguments.
        return null;
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{R.drawable.table_icon_fix, R.drawable.table_icon_express, R.drawable.table_icon_suggesttion, R.drawable.table_icon_personal};
    }

    @Override
    public View  getIndicatorView(int position) {
        View view = super.getIndicatorView(position);
        TextView tv = view.findViewById(R.id.title);
        // A color state list lets the title color change with the tab's state instead of staying
        // fixed.
        tv.setTextColor(getResources().getColorStateList(R.color.table_text_color));
        return view;
    }

    @Override
    protected void onResume() {
        JPushInterface.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
