/*
 * Turns each response body into one of two outcomes for subclasses. A success body is read as a
 * JSON object with Msg, Code and Data. Code 0 goes to onReceiveData and any other code goes to
 * onReceiveError. Transport failures also go to onReceiveError. Subclasses implement only the two
 * abstract handlers.
 */
package com.dalberix.android.propertyservice.api;

import android.util.Log;

import java.net.UnknownHostException;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YFAjaxCallBack extends AjaxCallBack<String> {

    public static final String TAG = "YFAjaxCallback";

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        Log.i(TAG, "onSuccess\t" + t);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(t);
            // getString and getInt throw when a key is missing, so a body lacking any of the three
            // keys takes the catch path.
            String msg = jsonObject.getString("Msg");
            int code = jsonObject.getInt("Code");
            String data = jsonObject.getString("Data");
            if (code == 0) {
                onReceiveData(data, msg, code);
            } else {
                onReceiveError(msg, code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // -1 marks a body that could not be parsed, as distinct from a server Code.
            onReceiveError("数据解析失败", -1);
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);

        // An unresolvable host is reported with a fixed network message; other failures pass the
        // library's own message through.
        if (t instanceof UnknownHostException) {
            onReceiveError("网络连接失败，请检查网络设置", errorNo);
        } else {
            onReceiveError(strMsg, errorNo);
        }
    }

    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    public abstract void onReceiveData(String data, String msg, int code);

    public abstract void onReceiveError(String errorMsg, int code);
}
