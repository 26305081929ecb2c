/*
 * Covers the worker's home screen, MainActivity, which lists the repairs assigned to the logged-in
 * worker. Tests accept one repair, refuse another with a typed reason, and open each repair
 * picture full screen. Rows are built straight from the list adapter, and backend repair rows are
 * read back through repair(id) to confirm the stored state. In the fixtures, the first row is
 * repair 21 and the second is repair 22.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalberix.android.propertyservice.ui.EditScreenTextFloatActivity;
import com.dalberix.android.propertyservice.ui.MainActivity;
import com.dalberix.android.propertyservice.ui.ShowImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorkerTest extends AppTest {

    private MainActivity workerHome() {
        return home("13800000011", "abc123", R.id.btn_login, MainActivity.class);
    }

    /**
     * Builds the row from the adapter with no recycled view, so it reflects the adapter's current
     * data for that position.
     */
    private static View item(MainActivity home, int position) {
        ListView list = home.findViewById(R.id.list_view);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void workerHomeListsTheRepairsSentToHim() {
        MainActivity home = workerHome();
        assertEquals(2, ((ListView) home.findViewById(R.id.list_view)).getAdapter().getCount());
        View first = item(home, 0);
        assertEquals("水龙头关不紧", text(first, R.id.list_title));
        assertEquals("3栋2单元5楼层501室", text(first, R.id.address));
        assertEquals("2026-12-14 09:21:00", text(first, R.id.list_date));
        assertEquals("紧急联系人: 张三 13900000001", text(first, R.id.tv_name));
        // The first repair has two pictures. The second has none, so its picture list is hidden
        // with GONE.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, item(home, 1).findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void acceptingARepair() {
        MainActivity home = workerHome();
        // Accepting repair 22 sets its state to "2" and removes it from the list.
        item(home, 1).findViewById(R.id.accept).performClick();
        awaitAnswer();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ListView) home.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("2", repair(22).get("state").getAsString());
    }

    @Test
    public void refusingARepairWithAReason() {
        MainActivity home = workerHome();
        item(home, 0).findViewById(R.id.refuse).performClick();
        Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
        EditScreenTextFloatActivity reason = next(home, EditScreenTextFloatActivity.class);
        reason.findViewById(R.id.send).performClick();
        // An empty reason is refused before anything is returned.
        assertEquals("拒绝不能为空！", ShadowToast.getTextOfLatestToast());
        EditText edit = reason.findViewById(R.id.edit);
        // 60 characters are inserted one at a time at the cursor, but only 50 remain, so the field
        // is capped at 50.
        for (int i = 0; i < 60; i++) {
            edit.getText().insert(edit.getSelectionStart(), "修");
        }
        assertEquals(50, edit.getText().length());
        edit.setText("配件缺货，明天再来");
        reason.findViewById(R.id.send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());

        // The reason is sent with the refusal. Repair 21 returns to state "0", keeps the text in
        // "refuse", and leaves the list.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        awaitAnswer();
        assertEquals(1, ((ListView) home.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("0", repair(21).get("state").getAsString());
        assertEquals("配件缺货，明天再来", repair(21).get("refuse").getAsString());
    }

    @Test
    public void aTappedPictureOpensFullScreenOrShowsTheFailImage() {
        MainActivity home = workerHome();
        RecyclerView pictures = item(home, 0).findViewById(R.id.recycler_view);
        // The first path loads a real picture. The second does not exist, so its full-screen view
        // must show the fail image.
        String[] expected = {"/upload/repair1.png", "/upload/missing.png"};
        for (int i = 0; i < 2; i++) {
            // A holder is created and bound directly to get a clickable row for each position
            // without a layout pass.
            RecyclerView.ViewHolder holder = pictures.getAdapter().createViewHolder(pictures, 0);
            pictures.getAdapter().bindViewHolder(holder, i);
            holder.itemView.performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i], intent.getStringExtra("data"));
            ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
            ImageView image = show.findViewById(R.id.image);
            await(() -> image.getDrawable() != null);
            // For i == 0 the drawable must not be the fail image, and for i == 1 it must be.
            assertEquals(i == 0, shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.load);
            // Tapping the full-screen image closes it.
            image.performClick();
            assertTrue(show.isFinishing());
        }
    }
}
