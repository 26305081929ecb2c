package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_login_user)).setText("admin");
        a.findViewById(R.id.btn_login_manager).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
