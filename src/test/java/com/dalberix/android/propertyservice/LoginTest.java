/*
 * Drives the login screen under Robolectric for the two roles: a worker signs in with a phone
 * number through btn_login, and an admin signs in through btn_login_manager. Each test checks the
 * resulting toast, the activity that was started, and what was written to the "config"
 * SharedPreferences. The saved-login tests depend on that file: a first login fills it, and a
 * second LoginActivity built afterwards reads it back. The last test calls YFAjaxCallBack
 * directly, with no activity, to check how a reply is routed to the data or error callback.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.api.YFAjaxCallBack;
import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.base.YFLoginManager;
import com.dalberix.android.propertyservice.ui.LoginActivity;
import com.dalberix.android.propertyservice.ui.MainActivity;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    /**
     * Opens the same "config" preferences file that a login writes "username", "id" and "cookie"
     * into, so the tests can read back what was saved.
     */
    private static SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    @Test
    public void startsAtLoginAndRefusesEmptyFields() {
        // Checks that Robolectric created the application as AppContext rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the phone check fails first, so only the phone message appears
        // and the password is never checked.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_user, "admin");
        // The admin button is clicked here, so it must apply the same empty-password check as the
        // worker button once a user name is present.
        login.findViewById(R.id.btn_login_manager).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerLoginChecksPhoneAndPasswordFormat() {
        // The phone number has 10 digits, one short of 11, so the format check fails before the
        // password is looked at.
        login("1380000001", "abc123", R.id.btn_login);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        login("13800000011", "", R.id.btn_login);
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        // "abc" is 3 characters, below the 6 to 16 range.
        login("13800000011", "abc", R.id.btn_login);
        assertEquals("请输入6~16位数字和字母组合密码！", ShadowToast.getTextOfLatestToast());
        // "abc-123" is 7 characters and within range, but the hyphen is neither a digit nor a
        // letter, so the same message shows and length alone does not pass.
        login("13800000011", "abc-123", R.id.btn_login);
        assertEquals("请输入6~16位数字和字母组合密码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workerLoginSavesTheUserAndOpensHisHome() {
        LoginActivity login = login("13800000011", "abc123", R.id.btn_login);
        awaitAnswer();
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The name comes from the server reply and is kept by YFLoginManager. The phone number
        // saved under "username" is what the saved-login test reuses.
        assertEquals("王师傅", YFLoginManager.getInstance(login).getUser().getName());
        assertEquals("13800000011", config().getString("username", null));
    }

    @Test
    public void workerLoginWithAWrongPasswordShowsTheServersMessage() {
        // "abc1234" passes the local format check, so the message asserted here is the server's,
        // and no screen may open.
        LoginActivity login = login("13800000011", "abc1234", R.id.btn_login);
        awaitAnswer();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void adminLoginSavesSessionAndId() {
        LoginActivity login = login("admin", "admin123", R.id.btn_login_manager);
        awaitAnswer();
        next(login, AdminMainActivity.class);
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", config().getString("id", null));
        // The "" default makes a missing cookie fail through isEmpty instead of throwing on null.
        assertFalse(config().getString("cookie", "").isEmpty());
    }

    @Test
    public void failedAdminLoginSaysSo() {
        LoginActivity login = login("admin", "wrong-password", R.id.btn_login_manager);
        awaitAnswer();
        assertEquals("登录失败..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedWorkerLoginOpensHisHomeOnce() {
        LoginActivity first = login("13800000011", "abc123", R.id.btn_login);
        awaitAnswer();
        // Removes the intent started by the first login, so the check on the second LoginActivity
        // can only see what that one starts.
        shadowOf(first).getNextStartedActivity();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // next is called before any answer arrives, so a saved worker opens MainActivity straight
        // away. After the reply, nothing else may be started.
        next(again, MainActivity.class);
        awaitAnswer();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void savedAdminLoginLogsInAgainByItself() {
        LoginActivity first = login("admin", "admin123", R.id.btn_login_manager);
        awaitAnswer();
        shadowOf(first).getNextStartedActivity();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The admin home is expected only after awaitAnswer, because a saved admin logs in to the
        // server again before moving on.
        awaitAnswer();
        next(again, AdminMainActivity.class);
    }

    @Test
    public void callbackSplitsCodeMsgDataAndNamesNetworkFailures() {
        // got[0] records onReceiveData calls and got[1] records onReceiveError calls, each joined
        // with "|", so one assert checks all the arguments.
        String[] got = new String[3];
        YFAjaxCallBack callBack = new YFAjaxCallBack() {
            @Override
            public void onReceiveData(String data, String msg, int code) {
                got[0] = data + "|" + msg + "|" + code;
            }

            @Override
            public void onReceiveError(String errorMsg, int code) {
                got[1] = errorMsg + "|" + code;
            }
        };
        // Code 0 goes to onReceiveData. The Data array is passed back as JSON text, together with
        // Msg and the code.
        callBack.onSuccess("{\"Msg\":\"ok\",\"Code\":0,\"Data\":[{\"id\":\"1\"}]}");
        assertEquals("[{\"id\":\"1\"}]|ok|0", got[0]);
        // A non-zero Code (here 3) goes to onReceiveError with Msg and that code.
        callBack.onSuccess("{\"Msg\":\"no\",\"Code\":3,\"Data\":\"\"}");
        assertEquals("no|3", got[1]);
        // A body that is not JSON reports the parse-failure message with code -1.
        callBack.onSuccess("<html>Service Unavailable</html>");
        assertEquals("数据解析失败|-1", got[1]);
        // An UnknownHostException gets a fixed network message, and the "x" text is ignored.
        callBack.onFailure(new UnknownHostException("api.property.example"), 0, "x");
        assertEquals("网络连接失败，请检查网络设置|0", got[1]);
        // A ConnectException passes the given text through unchanged.
        callBack.onFailure(new ConnectException("Connection refused"), 0, "Connection refused");
        assertEquals("Connection refused|0", got[1]);
    }
}
