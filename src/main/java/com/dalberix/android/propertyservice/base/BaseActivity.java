package com.dalberix.android.propertyservice.base;

import com.ly.quickdev.library.activity.DevBaseActivity;

public abstract class BaseActivity extends DevBaseActivity implements BaseViewInterface {

    /**
     * An 11-digit mobile number, which starts with 1.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1\\d{10}");
    }

    /**
     * 6 to 16 characters, each a digit or a letter.
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[0-9a-zA-Z]{6,16}");
    }
}
