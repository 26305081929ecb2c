/*
 * Implements the client as one shared instance over a single FinalHttp. There are two request
 * styles. login, getRepairList and acceptRepair put i_-prefixed fields in a JSON object and post
 * it as Func/Paras form fields to SERVER_URL. The admin calls post form fields straight to
 * per-action URLs. The grid-list calls among them share rows, page, sidx and sord fields plus a
 * ParameterJson filter array chosen by a type code. adminLogin and resetPwd send passwords as an
 * MD5 hex digest. Each method hands its request and the caller's callback to FinalHttp.post, and
 * the response reaches only that callback.
 */
package com.dalberix.android.propertyservice.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class YFHttpClientImpl implements YFHttpClient {
    private static final String TAG = "YFHttpClient";

    private static YFHttpClient sInstance;

    /**
     * Static, but assigned only in the private constructor, so it stays null until getInstance
     * first runs; every request method posts through it.
     */
    public static FinalHttp mFinalHttp;

    private String uid;

    private Context mContext;

    public FinalHttp getmFinalHttp() {
        return mFinalHttp;
    }

    private YFHttpClientImpl() {

        mFinalHttp = new HttpClient();
    }

    public static YFHttpClient getInstance() {
        // The null check and creation run under the class lock, so concurrent first calls build
        // only one instance and one FinalHttp.
        synchronized (YFHttpClientImpl.class) {
            if (sInstance == null) {
                sInstance = new YFHttpClientImpl();
            }
        }
        return sInstance;
    }

    private JSONObject generateParamJson() {
        return new JSONObject();
    }

    private AjaxParams generateParamAjax() {
        return new AjaxParams();
    }

    /**
     * Func is always set; Paras is added only for a non-null object, as its JSON text. For
     * example, login yields Func=LoginServiceInfo and Paras={"i_tel":...,"i_password":...}.
     */
    private AjaxParams generateParam(String function, JSONObject paramsFromJson) {
        AjaxParams params = new AjaxParams();
        params.put("Func", function);
        if (paramsFromJson != null) {
            params.put("Paras", paramsFromJson.toString());
        }
        return params;
    }

    public void init(Context context) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // Activity.
        mContext = context.getApplicationContext();
    }

    private void doPost(String function, JSONObject paramsFromJson, YFAjaxCallBack callback) {
        mFinalHttp.post(YFHttpClient.SERVER_URL, generateParam(function, paramsFromJson), callback);
    }

    @Override
    public void login(String phone, String password, YFAjaxCallBack callback) {
        JSONObject params = generateParamJson();
        // If a put throws, the exception is only printed and the request is still posted with the
        // fields set before it.
        try {
            params.put("i_tel", phone);
            params.put("i_password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mFinalHttp.post(SERVER_URL, generateParam(LOGIN_SERVICE_INFO, params), callback);
    }

    @Override
    public void getRepairList(String serviceInfoId, String state, YFAjaxCallBack callBack) {

        JSONObject params = generateParamJson();
        try {
            params.put("i_serviceInfoid", serviceInfoId);
            params.put("i_state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, params.toString());
        // state is forwarded as the caller's string, with no mapping here.
        mFinalHttp.post(SERVER_URL, generateParam(GET_REPAIR_LIST, params), callBack);
    }

    @Override
    public void acceptRepair(String serviceInfoId, String state, String info, String rid, String operatorTel, YFAjaxCallBack callBack) {
        JSONObject params = generateParamJson();
        try {
            params.put("i_serviceInfoid", serviceInfoId);
            params.put("i_state", state);
            // info is sent under i_refuse and operatorTel under i_htel.
            params.put("i_refuse", info);
            params.put("i_rid", rid);
            params.put("i_htel", operatorTel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("acceptRepair json = " + params.toString());
        mFinalHttp.post(SERVER_URL, generateParam(HOUSE_REPAIR_ACCEPT, params), callBack);
    }

    /**
     * 登录
     */
    @Override
    public void adminLogin(String account, String password, AjaxCallBack<String> callback) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("Account", account);
            // Md5 returns null only when the MD5 algorithm is unavailable.
            params.put("Password", Md5(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://admin.property.example:8887/Login/AppCheckLogin";
        // Posted as plain form fields rather than the Func/Paras envelope, so the callback sees
        // the raw response string.
        mFinalHttp.post(url, params, callback);

    }


    /**
     * 获取报修列表 0未维修，1维修中,2维修完成
     */
    @Override
    public void getFixorderList(int type, int page, AjaxCallBack<String> callback) {
        AjaxParams params = new AjaxParams();
        try {
            // Pages hold 10 rows, and page is sent as decimal text. Results are sorted by
            // repairtime, newest first.
            params.put("rows", "10");
            params.put("page", page + "");
            params.put("sidx", "repairtime");
            params.put("sord", "desc");
            // type 0 filters state 0. Type 1 matches state 1 or 2, and type 2 matches state 4 or
            // 5.
            switch (type) {
                case 0:
                    params.put("ParameterJson", "[{ LeftBrace: \"(\", ParamName: \"state\", ParamValue: 0, Operation: \"Equal\", RightBrace: \")\" }]");
                    break;
                case 1:
                    params.put("ParameterJson", "[{\"ParamName\":\"state\",\"ParamValue\":1,\"Operation\":\"Equal\",\"Logic\":\"OR\"},{\"ParamName\":\"state\",\"ParamValue\":2,\"Operation\":\"Equal\",\"Logic\":\"OR\"}]");
                    break;
                case 2:
                    params.put("ParameterJson", "[{\"ParamName\":\"state\",\"ParamValue\":4,\"Operation\":\"Equal\",\"Logic\":\"OR\"},{\"ParamName\":\"state\",\"ParamValue\":5,\"Operation\":\"Equal\",\"Logic\":\"OR\"}]");
                    break;
                // Any other type sends no ParameterJson, so the request carries no state filter.
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://admin.property.example:8887/ExtensionModule/yf_repairinfo/GridPageJson";
        mFinalHttp.post(url, params, callback);
    }


    @Override
    public void getRepairManList(int page, String areaId, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("rows", "10");
            params.put("page", page + "");
            // An empty sidx names no sort column.
            params.put("sidx", "");
            params.put("sord", "desc");
            // JSONObject.quote escapes the area id inside the filter; for example, a"b becomes
            // "a\"b". A null id becomes the quoted text "null". The filter needs isdel 0 and an
            // exact areaid match.
            String para = "[{\"ParamName\":\"isdel\",\"ParamValue\":\"0\",\"Operation\":\"Equal\",\"Logic\":\"AND\"},{\"LeftBrace\":\"(\",\"ParamName\":\"areaid\",\"ParamValue\":" + JSONObject.quote(String.valueOf(areaId)) + ",\"Operation\":\"Equal\",\"RightBrace\":\")\"}]";
            params.put("ParameterJson", para);
            System.out.println(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://admin.property.example:8887/ExtensionModule/yf_serviceinfo/GridPageJsonByArea";
        mFinalHttp.post(url, params, callback);
    }

    @Override
    public void getExpressList(int type, int page, String phone, AjaxCallBack<String> callback) {

        AjaxParams params = new AjaxParams();
        try {
            params.put("rows", "10");
            params.put("page", page + "");
            params.put("sidx", "storagetime");
            params.put("sord", "desc");

            // With a phone number, type 0 becomes 2 and 1 becomes 3. The second check does not
            // catch the first remap, because 2 is not 1. Types 2 and 3 given directly with an
            // empty phone filter on the quoted text of that value.
            if (!TextUtils.isEmpty(phone)) {
                if (type == 0)
                    type = 2;
                if (type == 1)
                    type = 3;
            }
            switch (type) {
                case 0:
                    params.put("ParameterJson", "[{\"ParamName\":\"istake\",\"ParamValue\":0,\"Operation\":\"Equal\",\"Logic\":\"AND\"}]");
                    break;
                case 1:
                    params.put("ParameterJson", "[{\"ParamName\":\"istake\",\"ParamValue\":1,\"Operation\":\"Equal\",\"Logic\":\"AND\"}]");
                    break;
                // Types 2 and 3 add a hhtel Like condition to the istake filter (0 or 1).
                case 2:
                    params.put("ParameterJson", "[{ LeftBrace: \"(\", ParamName: \"istake\", ParamValue: 0, Operation: \"Equal\", Logic: \"AND\" }," +
                            "{ ParamName: \"hhtel\", ParamValue: " + JSONObject.quote(String.valueOf(phone)) + ", Operation: \"Like\", RightBrace: \")\"}]");
                    break;
                case 3:
                    params.put("ParameterJson", "[{ LeftBrace: \"(\", ParamName: \"istake\", ParamValue: 1, Operation: \"Equal\", Logic: \"AND\" }," +
                            "{ ParamName: \"hhtel\", ParamValue: " + JSONObject.quote(String.valueOf(phone)) + ", Operation: \"Like\", RightBrace: \")\"}]");
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://admin.property.example:8887/ExtensionModule/yf_expressinfo/GridPageJson";
        mFinalHttp.post(url, params, callback);
    }

    /**
     * 投诉与建议
     *
     * @param type     0：未处理列表，1：已办理列表 2：归档列表
     */
    @Override
    public void getSuggesttionList(int type, int page, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        try {
            params.put("rows", "10");

            params.put("page", page + "");
            params.put("sord", "desc");
            // The sort column follows the list: suggestiontime for type 0 and audittime for types
            // 1 and 2. Each type maps to suggestionstate 1, 2 or 3.
            switch (type) {
                case 0:
                    params.put("sidx", "suggestiontime");
                    params.put("ParameterJson", "[{ ParamName: \"suggestionstate\", ParamValue: 1, Operation: \"Equal\"}]");
                    break;
                case 1:
                    params.put("sidx", "audittime");
                    params.put("ParameterJson", "[{ ParamName: \"suggestionstate\", ParamValue: 2, Operation: \"Equal\"}]");
                    break;
                case 2:
                    params.put("sidx", "audittime");
                    params.put("ParameterJson", "[{ ParamName: \"suggestionstate\", ParamValue: 3, Operation: \"Equal\"}]");
                    break;

                // Other types send neither sidx nor a filter.
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://admin.property.example:8887/ExtensionModule/yf_suggestion/GridPageJson";
        mFinalHttp.post(url, params, callback);
    }

    @Override
    public void archiveSuggesttion(int state, String id, String phone, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("KeyValue", id);
        params.put("tel", phone);
        // state is sent as its decimal text; id becomes KeyValue and phone becomes tel.
        params.put("suggestionstate", state + "");
        String url = "http://admin.property.example:8887/ExtensionModule/yf_suggestion/SubmitForm";
        mFinalHttp.post(url, params, callback);
    }

    /**
     * 根据手机号码查询用户信息
     */
    @Override
    public void getUserInfo(int page, String phone, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("rows", "10");

        params.put("page", page + "");
        params.put("sidx", "");
        params.put("sord", "desc");
        // The quoted phone value makes a Like match on phone. Both house and holder data come from
        // this one paged endpoint.
        params.put("ParameterJson", " [{\"ParamName\":\"phone\",\"ParamValue\": " + JSONObject.quote(String.valueOf(phone)) + ",\"Operation\":\"Like\",\"Logic\":\"AND\"}]");
        String url = "http://admin.property.example:8887/yf_houseinfo/GridPageHouseAndHoldsrJson";
        mFinalHttp.post(url, params, callback);
    }

    /**
     * 添加快递信息
     */
    @Override
    public void addExpress(AjaxParams params, AjaxCallBack callback) {
        // The caller builds every form field; this method only supplies the URL.
        String url = "http://admin.property.example:8887/ExtensionModule/yf_expressinfo/SubmitForm";
        mFinalHttp.post(url, params, callback);
    }

    @Override
    public void sendOrder(String repairId,String serviceInfoId,AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("repairinfoId", repairId);
        params.put("serviceinfoId", serviceInfoId);
        // repairId goes out twice: as KeyValue in the query string and as repairinfoId in the
        // body.
        String url = "http://admin.property.example:8887/ExtensionModule/yf_repairinfo/Appoint?KeyValue="+repairId;
        mFinalHttp.post(url, params, callback);
    }

    @Override
    public void matchPwd(String oldpwd, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("OldPassword", oldpwd);
        String url="http://admin.property.example:8887/CommonModule/User/ValidationOldPassword";
        mFinalHttp.post(url, params, callback);
    }

    @Override
    public void resetPwd(String userId, String newPwd, AjaxCallBack callback) {
        AjaxParams params = new AjaxParams();
        params.put("KeyValue", userId);
        // Hashed with the same Md5 as adminLogin, so both send a 32-character hex digest.
        params.put("Password", Md5(newPwd));
        String url="http://admin.property.example:8887/CommonModule/User/ResetPasswordSubmit";
        mFinalHttp.post(url, params, callback);
    }


    public interface OnLoginListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * Adds nothing to FinalHttp; the constructor instantiates it for mFinalHttp.
     */
    static class HttpClient extends FinalHttp {

    }

    /**
     * MD5加密算法
     */
    private static String Md5(String plainText) {
        // Stays null if MD5 is unavailable. A null plainText throws NullPointerException, which
        // the catch does not handle.
        String s = null;
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            md.update(plainText.getBytes());
            // The digest is always 16 bytes. getBytes uses the platform default charset, which is
            // UTF-8 on Android.
            byte b[] = md.digest();

            // 把数组每一字节换成16进制连成md5字符串
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example,
                // byte -1 becomes 255, giving "ff".
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 would print one hex digit, so a zero is prepended; for example,
                // 10 gives "0a". This keeps every byte at two digits.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 32位加密
            s = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return s;
    }
}
