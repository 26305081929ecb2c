/*
 * Covers the admin's suggestion tab, index 2, and its three filters: open, archived and adopted.
 * The detail screen can archive an open suggestion, which stores state "2" with an audit time, or
 * adopt an archived one, which stores state "3". Each change is checked in the backend
 * "suggestions" table and in the refreshed list. openSuggestions sets the three fields, which the
 * tests then use.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.activity.SuggesttionDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SuggestionTest extends AppTest {

    private AdminMainActivity admin;
    private View fragment;
    private RecyclerView list;

    private void openSuggestions(int tab) {
        admin = adminHome();
        ((TabHost) admin.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        awaitAnswer();
        fragment = admin.getSupportFragmentManager().findFragmentByTag("建议管理").getView();
        list = fragment.findViewById(R.id.recycler_view);
        // The filter index picks a view id in order: 0 is open, 1 is archived, 2 is adopted. For
        // example, openSuggestions(1) clicks tv_order_receive.
        fragment.findViewById(new int[]{R.id.tv_order_unReceive, R.id.tv_order_receive, R.id.tv_order_complete}[tab]).performClick();
        awaitAnswer();
    }

    private JsonObject stored(int id) {
        // Suggestion ids start at 1 and the table index at 0, so id 2 is get(1).
        return backend.table("suggestions").get(id - 1).getAsJsonObject();
    }

    @Test
    public void suggestionTabsShowTitleDateAndArea() throws Exception {
        openSuggestions(0);
        // The open filter lists three suggestions. A row shows the title, the date, and the area
        // with a label.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("增加快递柜", text(row(list, 0), R.id.list_title));
        assertEquals("2026-12-12", text(row(list, 0), R.id.list_date));
        assertEquals("小区: 阳光小区", text(row(list, 0), R.id.tv_name));
        pullToRefresh(fragment);
        // A refresh keeps the same filter and count.
        assertEquals(3, list.getAdapter().getItemCount());
        fragment.findViewById(R.id.tv_order_receive).performClick();
        awaitAnswer();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("垃圾分类宣传", text(row(list, 0), R.id.list_title));
        assertEquals("2026-12-07", text(row(list, 0), R.id.list_date));
        fragment.findViewById(R.id.tv_order_complete).performClick();
        awaitAnswer();
        assertEquals("健身器材维护", text(row(list, 0), R.id.list_title));
        // The test ends with a failed refresh, which must not throw.
        refreshFails(fragment);
    }

    @Test
    public void archivingAnOpenSuggestionTakesItOffTheList() {
        // Built without an intent, the detail has no suggestion, so archiving fails locally with
        // the failure toast.
        SuggesttionDetailActivity none = Robolectric.buildActivity(SuggesttionDetailActivity.class).setup().get();
        none.findViewById(R.id.archive).performClick();
        assertEquals("提交失败!", ShadowToast.getTextOfLatestToast());

        openSuggestions(0);
        row(list, 0).performClick();
        Intent request = shadowOf(admin).peekNextStartedActivityForResult().intent;
        SuggesttionDetailActivity detail = next(admin, SuggesttionDetailActivity.class);
        assertEquals("未处理建议", text(detail, R.id.tv_title));
        assertEquals("增加快递柜", text(detail, R.id.list_title));
        assertEquals("阳光小区", text(detail, R.id.address));
        assertEquals("快递太多，希望在北门增加一组快递柜。", text(detail, R.id.content));
        detail.findViewById(R.id.archive).performClick();
        awaitAnswer();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // Archiving finishes the detail with result code 99. The stored suggestion moves to state
        // "2" and gets a non-null audit time.
        assertEquals(99, shadowOf(detail).getResultCode());
        assertEquals("2", stored(2).get("suggestionstate").getAsString());
        assertFalse(stored(2).get("audittime").isJsonNull());

        // Delivering 99 to the admin home reloads the open list. It drops to two, with the next
        // suggestion on top.
        shadowOf(admin).receiveResult(request, 99, null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("停车位不足", text(row(list, 0), R.id.list_title));
    }

    @Test
    public void anArchivedSuggestionCanOnlyBeAdoptedAndThenShowsTheMark() {
        openSuggestions(1);
        row(list, 0).performClick();
        SuggesttionDetailActivity archived = next(admin, SuggesttionDetailActivity.class);
        assertEquals("已归档建议", text(archived, R.id.tv_title));
        // An archived suggestion cannot be archived again, but adopt is still allowed.
        assertFalse(archived.findViewById(R.id.archive).isEnabled());
        archived.findViewById(R.id.adopt).performClick();
        awaitAnswer();
        // Adopting stores state "3" for suggestion 4 and closes the detail.
        assertEquals("3", stored(4).get("suggestionstate").getAsString());
        assertTrue(archived.isFinishing());

        fragment.findViewById(R.id.tv_order_complete).performClick();
        awaitAnswer();
        // The adopted filter now holds two, with the newly adopted one on top.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        SuggesttionDetailActivity adopted = next(admin, SuggesttionDetailActivity.class);
        assertEquals("已采纳建议", text(adopted, R.id.tv_title));
        // An adopted suggestion shows the adopted mark and hides both action buttons.
        assertEquals(View.VISIBLE, adopted.findViewById(R.id.iv_adpot).getVisibility());
        assertEquals(View.GONE, adopted.findViewById(R.id.adopt).getVisibility());
        assertEquals(View.GONE, adopted.findViewById(R.id.archive).getVisibility());
    }
}
