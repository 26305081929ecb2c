/*
 * Builds the personal-center tab, whose three rows share this fragment as their click listener.
 * One row opens the personal-info screen, one opens the password reset screen for a result, and
 * one calls AppContext.clearMem and confirms with a toast. super.onClick runs before each branch.
 * When the reset screen ends with result code 100, the hosting activity is finished.
 */
package com.dalberix.android.propertyservice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.activity.PersonalInfoActivity;
import com.dalberix.android.propertyservice.activity.ResetPwdActivity;
import com.dalberix.android.propertyservice.app.AppContext;

/**
 * 个人中心: personal details, resetting the password and clearing the picture cache.
 */
public class MyCenter extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root is inflated without parent layout parameters, and
        // the fragment manager attaches it afterwards.
        return inflater.inflate(R.layout.fragment_my_center, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitTextView("个人中心");
        view.findViewById(R.id.personal_info).setOnClickListener(this);
        view.findViewById(R.id.reset_pwd).setOnClickListener(this);
        view.findViewById(R.id.clear_cache).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_info:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.reset_pwd:
                // Request code 100 is not checked in onActivityResult, which looks only at the
                // result code.
                startActivityForResult(new Intent(getActivity(), ResetPwdActivity.class), 100);
                break;
            case R.id.clear_cache:
                AppContext.clearMem();
                showToast("缓存已清除");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResetPwdActivity has opened the login screen.
        if (resultCode == 100) {
            // Finishing the host activity closes the whole screen this fragment sits in, not only
            // the tab.
            getActivity().finish();
        }
    }
}
