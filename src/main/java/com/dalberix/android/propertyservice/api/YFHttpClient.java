/*
 * Declares the client operations and the endpoint constants they use. The first three methods take
 * a YFAjaxCallBack, so their responses are read through its Msg/Code/Data envelope. The rest take
 * a plain AjaxCallBack and get the raw response. LOGIN_SERVICE_INFO, GET_REPAIR_LIST and
 * HOUSE_REPAIR_ACCEPT are operation names sent as the Func field to SERVER_URL, not URLs.
 */
package com.dalberix.android.propertyservice.api;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public interface YFHttpClient {

    public static final String LOGIN_SERVICE_INFO = "LoginServiceInfo";

    public static final String GET_REPAIR_LIST = "GetRepairList";

    public static final String HOUSE_REPAIR_ACCEPT = "HouseRepairAccept";

    public static final String SERVER_URL = "http://api.property.example:8887/v1/Common/ComServerG";

    /**
     * 图片上传
     */
    public static final String UPLOAD_FILE = "http://api.property.example:8887/Controllers/uploadFile.ashx";

    public static final String DOWNLOAD_URL = "http://res.property.example:8887";


    /**
     * Ends with "Phone=", so the phone number is appended directly to form the request URL.
     */
    public static final String SEND_CODE_URL = "http://api2.property.example:8887/v1/Vcode/Sms?Phone=";

    /**
     * Unlike adminLogin, this call goes to the Func-based service endpoint.
     */
    void login(String phone, String password, YFAjaxCallBack callback);

    void getRepairList(String serviceInfoId, String state, YFAjaxCallBack callBack);

    void acceptRepair(String serviceInfoId, String state, String info, String rid, String operatorTel, YFAjaxCallBack callBack);

    void adminLogin(String account, String password, AjaxCallBack<String> callback);

    void getFixorderList(int type, int page, AjaxCallBack<String> callback);

    void getExpressList(int type, int page, String phone, AjaxCallBack<String> callback);

    void archiveSuggesttion(int state, String id, String phone, AjaxCallBack callback);

    void getSuggesttionList(int type, int page, AjaxCallBack callback);

    void getRepairManList(int page, String areaId, AjaxCallBack callback);

    void getUserInfo(int page, String phone, AjaxCallBack callback);

    void addExpress(AjaxParams params, AjaxCallBack callback);

    void sendOrder(String repairId,String serviceInfoId, AjaxCallBack callback);

    void matchPwd(String oldpwd, AjaxCallBack callback);

    void resetPwd(String userId, String newPwd, AjaxCallBack callback);

}
