/*
 * Covers the admin's parcel tab and the new-parcel form. The list tests check the row fields, the
 * search box, the received and unreceived filters, and pull-to-refresh. The form tests check each
 * validation message in order, submitting to the "expresses" table, and the three ways to fill a
 * field: choosing an owner, choosing a courier company, and scanning a barcode. Each sub-screen is
 * started for a result, and its result intent is fed back to the form through receiveResult.
 * parcels() stores the admin home in a field so later steps can reach the tab again after the form
 * closes.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.dalberix.android.propertyservice.Zxing.CaptureActivity;
import com.dalberix.android.propertyservice.activity.AddExpressInfoActivity;
import com.dalberix.android.propertyservice.activity.AddUserInfoActivity;
import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.activity.SelectExpressCompany;
import com.dalberix.android.propertyservice.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ParcelTest extends AppTest {

    /**
     * Set by parcels(). It is read by newParcelForm and by the submit test after the form activity
     * has finished.
     */
    private AdminMainActivity admin;

    /**
     * Tab index 1 is the parcel tab. The fragment is looked up by the tag "快递管理", so that tag must
     * match the one the home screen registers.
     */
    private View parcels() {
        admin = adminHome();
        ((TabHost) admin.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        awaitAnswer();
        return admin.getSupportFragmentManager().findFragmentByTag("快递管理").getView();
    }

    private AddExpressInfoActivity newParcelForm() {
        // The right button in the parcel tab's title bar opens the new-parcel form.
        parcels().findViewById(R.id.title_right_btn).performClick();
        return next(admin, AddExpressInfoActivity.class);
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        box.requestFocus();
        // Robolectric answers getCurrentFocus from what the test sets, not from the views.
        shadowOf((Activity) box.getContext()).setCurrentFocus(box);
        // Only ACTION_DOWN is sent, so the search must start on the Enter key-down.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        awaitAnswer();
    }

    @Test
    public void parcelListShowsEachFieldAndTheSearchStaysOnTabsAndRefresh() throws Exception {
        View fragment = parcels();
        RecyclerView list = fragment.findViewById(R.id.recycler_view);
        // The unreceived filter shows three parcels. The first row is SF2000000002, and every
        // field is shown with its label prefix.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("运单编号: SF2000000002", text(first, R.id.tv_express_code));
        assertEquals("承运来源: 顺丰快递", text(first, R.id.tv_express_company));
        assertEquals("收货地址: 阳光小区-3栋1单元2层201号", text(first, R.id.tv_express_address));
        assertEquals("收货人电话号: 13900000002", text(first, R.id.tv_receive_phone));
        assertEquals("收货人姓名: 李四", text(first, R.id.tv_express_name));
        assertEquals("快递员手机号: 13700000002", text(first, R.id.tv_kuaidi_phone));

        // "0104" matches nothing in the unreceived list.
        search(fragment.findViewById(R.id.et_search), "0104");
        assertEquals(0, list.getAdapter().getItemCount());
        // Switching to the received filter keeps the search text, so that list shows only the one
        // match.
        fragment.findViewById(R.id.tv_order_receive).performClick();
        awaitAnswer();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("收货人姓名: 赵六", text(row(list, 0), R.id.tv_express_name));
        // A refresh must keep the search text applied, so the count stays at 1.
        pullToRefresh(fragment);
        assertEquals(1, list.getAdapter().getItemCount());
        // Searching with an empty string lifts the filter, which restores both received parcels.
        search(fragment.findViewById(R.id.et_search), "");
        assertEquals(2, list.getAdapter().getItemCount());

        refreshFails(fragment);
        fragment.findViewById(R.id.tv_order_unReceive).performClick();
        awaitAnswer();
        // After a failed refresh, switching filters must leave no row views in the list.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void loggingAParcelChecksTheFormThenSubmitsIt() throws Exception {
        AddExpressInfoActivity form = newParcelForm();
        // Each row holds the code, the company and the courier phone, then the expected toast.
        // Since the checks run in that field order, the owner check comes last. Both 7-character
        // and 15-character codes are rejected while the 10-character JD12345678 passes. A 10-digit
        // phone is rejected and an 11-digit phone passes.
        String[][] steps = {
                {"", "", "", "请输入单号!"},
                {"1234567", "", "", "请输入正确的单号!"},
                {"123456789012345", "", "", "请输入正确的单号!"},
                {"JD12345678", "", "", "请输入快递公司名称!"},
                {"JD12345678", "京东快递", "", "请输入快递员手机号!"},
                {"JD12345678", "京东快递", "1370000999", "请输入正确手机号"},
                {"JD12345678", "京东快递", "13700009999", "请选择业主!"},
        };
        for (String[] step : steps) {
            type(form, R.id.et_code, step[0]);
            type(form, R.id.et_company, step[1]);
            type(form, R.id.et_phone, step[2]);
            form.findViewById(R.id.btn_quary).performClick();
            // Passing the step as the message shows which row failed.
            assertEquals(Arrays.toString(step), step[3], ShadowToast.getTextOfLatestToast());
        }
        // The third entry of the "houses" table is the owner. It is handed to the form with result
        // code 99, the same code AddUserInfoActivity returns.
        UserInfo owner = new Gson().fromJson(backend.table("houses").get(2), UserInfo.class);
        form.onActivityResult(99, 99, new Intent().putExtra("data", owner));
        form.findViewById(R.id.btn_quary).performClick();
        awaitAnswer();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // The form was a separate activity, so the parcel fragment is fetched again from the admin
        // home before refreshing.
        View fragment = admin.getSupportFragmentManager().findFragmentByTag("快递管理").getView();
        pullToRefresh(fragment);
        View first = row(fragment.findViewById(R.id.recycler_view), 0);
        assertEquals("运单编号: JD12345678", text(first, R.id.tv_express_code));
        assertEquals("收货地址: 翠湖花园-1栋1单元8层802号", text(first, R.id.tv_express_address));
        assertEquals("收货人姓名: 王五", text(first, R.id.tv_express_name));
        // The new parcel is the sixth stored row (index 5). It is saved as not taken ("0") and
        // linked to the chosen house, 103.
        JsonObject stored = backend.table("expresses").get(5).getAsJsonObject();
        assertEquals("0", stored.get("istake").getAsString());
        assertEquals(103, stored.get("houseinfid").getAsInt());
    }

    @Test
    public void choosingTheOwnerBySearchingHisPhone() {
        AddExpressInfoActivity form = newParcelForm();
        form.findViewById(R.id.add_user_info).performClick();
        // The request intent is kept so the chooser's result can be delivered back to the form
        // later.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        AddUserInfoActivity chooser = next(form, AddUserInfoActivity.class);
        search(chooser.findViewById(R.id.et_search), "13900000002");
        ListView owners = chooser.findViewById(R.id.list_view);
        assertEquals(1, owners.getAdapter().getCount());
        View item = owners.getAdapter().getView(0, null, owners);
        assertEquals("李四", text(item, R.id.name));
        assertEquals("阳光小区-3栋1单元2层201号", text(item, R.id.address));
        // Clicking an owner finishes the chooser with result code 99 and the owner in the result
        // intent.
        owners.performItemClick(item, 0, 0);
        assertTrue(chooser.isFinishing());
        assertEquals(99, shadowOf(chooser).getResultCode());

        shadowOf(form).receiveResult(request, 99, shadowOf(chooser).getResultIntent());
        // The receiver block starts hidden and appears only once an owner result arrives.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_info).getVisibility());
        assertEquals("13900000002", text(form, R.id.reciver_phone));
        assertEquals("李四", text(form, R.id.receiver_name));
        assertEquals("阳光小区-3栋1单元2层201号", text(form, R.id.reveiver_address));
    }

    @Test
    public void choosingTheCourierCompany() {
        AddExpressInfoActivity form = newParcelForm();
        form.findViewById(R.id.show_pop).performClick();
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        SelectExpressCompany companies = next(form, SelectExpressCompany.class);
        ListView list = companies.findViewById(R.id.list);
        // Clicking the third company selects it. Fresh views from the adapter then show it
        // disabled and the others enabled, so the selection is held in the adapter.
        list.getAdapter().getView(2, null, list).performClick();
        assertFalse(list.getAdapter().getView(2, null, list).isEnabled());
        assertTrue(list.getAdapter().getView(0, null, list).isEnabled());
        // Leaving through the back button returns result code 100 with the selected company.
        companies.findViewById(R.id.title_back).performClick();
        assertEquals(100, shadowOf(companies).getResultCode());

        shadowOf(form).receiveResult(request, 100, shadowOf(companies).getResultIntent());
        assertEquals("顺丰快递", text(form, R.id.et_company));
    }

    @Test
    public void scanningFillsTheTrackingNumber() throws Exception {
        AddExpressInfoActivity form = newParcelForm();
        form.findViewById(R.id.btn_sao).performClick();
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        CaptureActivity capture = next(form, CaptureActivity.class);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // surfaceCreated is called by hand on each registered callback, so the capture screen's
        // camera field is set before it is read below.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, size.width, size.height);
        // YUV 4:2:0 (the NV21 preview layout) takes width*height luma bytes plus half as many for
        // chroma. A 640x480 preview, for example, needs 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour and only the luma plane below carries
        // the barcode.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Bars become luma 0 and spaces 255, the strongest contrast for the decoder.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Decoding this one frame must finish the capture screen with result code 88 and the
        // scanned text.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(88, shadowOf(capture).getResultCode());

        shadowOf(form).receiveResult(request, 88, shadowOf(capture).getResultIntent());
        assertEquals("SF1234567890", text(form, R.id.et_code));
    }
}
