/*
 * Drives the administrator's side of the app end to end. Each test logs in as admin through the
 * login screen, opens the admin home and works its repair-order tab and the order detail screen
 * against the backend that AppTest starts from stubs/backend-data.json. Checks combine what
 * screens show, toasts, activity results and started intents with the rows the backend stores,
 * read through repair. Every action that sends a request is followed by awaitAnswer, because
 * answers only arrive while the main looper is idled. Several tests stop the backend midway so
 * that the app's next requests fail.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.activity.FixOrderDetailActivity;
import com.dalberix.android.propertyservice.adapter.LoadMoreListener;
import com.dalberix.android.propertyservice.ui.ShowImageActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

public class AdminRepairTest extends AppTest {

    @Test
    public void adminHomeShowsFourTabsAndTheTypeExtraPicksTheFirst() {
        AdminMainActivity admin = adminHome();
        List<String> titles = new ArrayList<>();
        ViewGroup tabHost = admin.findViewById(android.R.id.tabhost);
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            TextView title = tabHost.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
                ColorStateList colors = title.getTextColors();
                // Each tab title must be main_color when selected and text_gray otherwise, and
                // each tab must show an icon.
                assertEquals(admin.getResources().getColor(R.color.main_color), colors.getColorForState(new int[]{android.R.attr.state_selected}, 0));
                assertEquals(admin.getResources().getColor(R.color.text_gray), colors.getDefaultColor());
                assertNotNull(((ImageView) tabHost.getChildAt(i).findViewById(R.id.icon)).getDrawable());
            }
        }
        assertEquals(List.of("维修单", "快递管理", "建议管理", "个人中心"), titles);
        // Pairs of "type" extra and expected tab index. 51 and 52 open tab 0, 54 opens tab 1, 53
        // opens tab 2, and 0 falls back to tab 0.
        int[][] typeToTab = {{51, 0}, {52, 0}, {54, 1}, {53, 2}, {0, 0}};
        for (int[] pair : typeToTab) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminMainActivity.class).putExtra("type", pair[0]);
            AdminMainActivity opened = Robolectric.buildActivity(AdminMainActivity.class, intent).setup().get();
            // Tabs are tagged with their titles, so the title list also names the expected tab and
            // its fragment.
            assertEquals("type " + pair[0], titles.get(pair[1]), ((TabHost) opened.findViewById(android.R.id.tabhost)).getCurrentTabTag());
            assertTrue(opened.getSupportFragmentManager().findFragmentByTag(titles.get(pair[1])).isAdded());
        }
    }

    @Test
    public void repairOrderTabsPagingAndRefresh() throws Exception {
        AdminMainActivity admin = adminHome();
        RecyclerView list = list(admin, "维修单");
        // The first page holds 10 orders, plus one footer row.
        assertEquals("10 orders and the load-more footer", 11, list.getAdapter().getItemCount());
        assertEquals("天花板掉灰", text(row(list, 0), R.id.list_title));
        assertEquals("2026-12-12", text(row(list, 0), R.id.list_date));
        assertEquals("阳光小区-3栋2单元5层501号", text(row(list, 0), R.id.list_address));
        assertEquals("楼道窗户玻璃破裂，需要尽快更换...", text(row(list, 7), R.id.list_title));
        assertEquals("空调外机噪音大", text(row(list, 9), R.id.list_title));

        // Scrolling to the footer at position 10 loads page 2, which adds 2 orders: 12 orders and
        // the footer make 13.
        list.scrollToPosition(10);
        awaitAnswer();
        assertEquals(13, list.getAdapter().getItemCount());
        // Reaching the footer again finds no more orders, so a toast appears and the footer row is
        // removed, leaving 12.
        list.scrollToPosition(12);
        awaitAnswer();
        assertEquals("没有更多内容..", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("厨房水管漏水", text(row(list, 11), R.id.list_title));
        View fragment = admin.getSupportFragmentManager().findFragmentByTag("维修单").getView();
        // A refresh reloads only the first page, so the count returns to 11.
        pullToRefresh(fragment);
        assertEquals(11, list.getAdapter().getItemCount());

        // The two filter buttons reload the list with other orders from the backend data, giving 4
        // and then 2 items.
        fragment.findViewById(R.id.tv_order_receive).performClick();
        awaitAnswer();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("水龙头关不紧", text(row(list, 0), R.id.list_title));
        fragment.findViewById(R.id.tv_order_complete).performClick();
        awaitAnswer();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("走廊灯更换", text(row(list, 0), R.id.list_title));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndGivesBackItsPage() throws Exception {
        AdminMainActivity admin = adminHome();
        RecyclerView list = list(admin, "维修单");
        Fragment orders = admin.getSupportFragmentManager().findFragmentByTag("维修单");
        // The load below runs with the backend already stopped by refreshFails, so it fails.
        refreshFails(orders.getView());
        ((LoadMoreListener) orders).LoadMore();
        awaitAnswer();
        // Assigned to backend so that @After stops this second server too.
        backend = BackendServer.start(Paths.get("stubs/backend-data.json"), Paths.get("stubs/files"));
        ((LoadMoreListener) orders).LoadMore();
        awaitAnswer();
        // 13 rather than 11 shows that the failed load did not use up page 2.
        assertEquals("page 2 after the failed one: 12 orders and the footer", 13, list.getAdapter().getItemCount());

        stopBackend();
        orders.getView().findViewById(R.id.tv_order_receive).performClick();
        awaitAnswer();
        // With the backend stopped again, switching the filter leaves the list with no rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void sendingAnUnsentOrderToAWorkerOfItsArea() {
        AdminMainActivity admin = adminHome();
        RecyclerView list = list(admin, "维修单");
        row(list, 0).performClick();
        // Peeking leaves the intent queued, so next can still take it and build the detail screen.
        Intent opened = shadowOf(admin).peekNextStartedActivityForResult().intent;
        FixOrderDetailActivity detail = next(admin, FixOrderDetailActivity.class);
        awaitAnswer();
        assertEquals("张三", text(detail, R.id.name));
        assertEquals("13900000001", text(detail, R.id.phone));
        assertEquals("天花板掉灰", text(detail, R.id.content));
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());
        GridView workers = detail.findViewById(R.id.list_repair);
        assertEquals(2, workers.getAdapter().getCount());
        assertEquals("李师傅", text(workers.getAdapter().getView(1, null, workers), R.id.name));
        // Ticks the worker at index 1, the one whose name was just checked.
        workers.getAdapter().getView(1, null, workers).findViewById(R.id.cb).performClick();

        detail.findViewById(R.id.send_order).performClick();
        awaitAnswer();
        assertEquals("派单成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The detail screen ends with result 99, and stored repair 12, the order in row 0, now has
        // state "1" and serviceInfoid "12".
        assertEquals(99, shadowOf(detail).getResultCode());
        assertEquals("1", repair(12).get("state").getAsString());
        assertEquals("12", repair(12).get("serviceInfoid").getAsString());

        // Handing result 99 back to the home reloads the list without the sent order: 9 orders and
        // the footer.
        shadowOf(admin).receiveResult(opened, 99, null);
        assertEquals("9 orders and the footer", 10, list.getAdapter().getItemCount());
        assertEquals("热水器不出热水", text(row(list, 0), R.id.list_title));
    }

    @Test
    public void aSendTheServerRefusesSaysSo() {
        AdminMainActivity admin = adminHome();
        row(list(admin, "维修单"), 0).performClick();
        // One consumed intent builds two detail screens for the same order. The first send
        // succeeds and the second one is refused by the server.
        Intent opened = shadowOf(admin).getNextStartedActivity();
        FixOrderDetailActivity first = Robolectric.buildActivity(FixOrderDetailActivity.class, opened).setup().get();
        FixOrderDetailActivity second = Robolectric.buildActivity(FixOrderDetailActivity.class, opened).setup().get();
        awaitAnswer();
        first.findViewById(R.id.send_order).performClick();
        awaitToast("派单成功!");
        second.findViewById(R.id.send_order).performClick();
        awaitToast("派单失败!");
        assertTrue(!second.isFinishing());

        stopBackend();
        FixOrderDetailActivity offline = Robolectric.buildActivity(FixOrderDetailActivity.class, opened).setup().get();
        awaitAnswer();
        offline.findViewById(R.id.send_order).performClick();
        // With the backend stopped the worker list cannot load, and the toast is checked right
        // after the click, without waiting for an answer.
        assertEquals("没有可选的维修人员!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentAndDoneOrdersHideTheWorkerChoiceAndShowTheirPictures() {
        AdminMainActivity admin = adminHome();
        RecyclerView list = list(admin, "维修单");
        // Switches the list to the orders that have already been sent before opening the first
        // one.
        admin.getSupportFragmentManager().findFragmentByTag("维修单").getView().findViewById(R.id.tv_order_receive).performClick();
        awaitAnswer();
        row(list, 0).performClick();
        FixOrderDetailActivity detail = next(admin, FixOrderDetailActivity.class);
        assertEquals("已派维修单", text(detail, R.id.tv_title));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_select_repair).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.send_order).getVisibility());

        GridView pictures = detail.findViewById(R.id.gridView);
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        Intent show = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("/upload/missing.png", show.getStringExtra("data"));
        // A default of true makes this pass only if "isLocal" is present and set to false.
        assertTrue(!show.getBooleanExtra("isLocal", true));
    }

    @Test
    public void thePhoneButtonCallsTheReporter() {
        AdminMainActivity admin = adminHome();
        row(list(admin, "维修单"), 0).performClick();
        FixOrderDetailActivity detail = next(admin, FixOrderDetailActivity.class);
        detail.findViewById(R.id.send_phone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the same number the detail screen showed for the reporter in the
        // previous test's data.
        assertEquals("tel:13900000001", call.getDataString());
    }
}
