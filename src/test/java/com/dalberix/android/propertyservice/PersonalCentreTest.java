/*
 * Covers the admin's personal-centre tab, index 3. One test sets the profile photo from the camera
 * and from the gallery and checks the file written to external storage. Another resets the
 * password through an old-password check, then logs in again with the new password. The last
 * clears the image cache and proves that both the disk and memory copies are gone. openCentre
 * reuses the admin home kept in the field whenever a test has already opened it.
 */
package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TabHost;

import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.activity.PersonalInfoActivity;
import com.dalberix.android.propertyservice.activity.ResetPwdActivity;
import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.ui.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PersonalCentreTest extends AppTest {

    /**
     * Kept so openCentre can reuse a home that clearingTheCacheEmptiesMemoryAndDisk opened first.
     */
    private AdminMainActivity admin;

    private void openCentre() {
        if (admin == null) {
            admin = adminHome();
        }
        ((TabHost) admin.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        await(() -> true);
    }

    private void tap(int row) {
        admin.getSupportFragmentManager().findFragmentByTag("个人中心").getView().findViewById(row).performClick();
    }

    /** The picture that the view shows, unless it is the fail image. */
    private static Bitmap shown(ImageView view) {
        // Null covers three cases: nothing loaded, a drawable that is not a bitmap, and the fail
        // image. The tests treat non-null as a real picture.
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() != R.drawable.load
                ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void personalDetailsTakeAPhotoFromTheCameraOrTheGallery() throws Exception {
        openCentre();
        tap(R.id.personal_info);
        PersonalInfoActivity info = next(admin, PersonalInfoActivity.class);
        ImageView photo = info.findViewById(R.id.iv_person_photo);
        // Both the camera photo and the gallery photo are written to this one path.
        File saved = new File(Environment.getExternalStorageDirectory(), "dalberixComman/headPic");

        photo.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.paizhao).performClick();
        Intent camera = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 60x40 camera bitmap arrives in the "data" extra. The toast shows the path it was saved
        // to.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        // The shown picture is 40x40: the 60x40 bitmap is cut to a square of its shorter side,
        // min(60, 40) = 40.
        assertEquals(40, shown(photo).getWidth());
        assertEquals(40, shown(photo).getHeight());

        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file is deleted first, so the length check after the gallery pick proves it was
        // written again.
        saved.delete();
        photo.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce).performClick();
        Intent gallery = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(saved.length() > 0);
        // The 30x50 gallery picture becomes a square of side 30, its shorter side.
        assertEquals(30, shown(photo).getHeight());

        saved.delete();
        // A directory now sits at the file's path, so saving the next camera photo fails and shows
        // the failure toast.
        saved.mkdirs();
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)));
        assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resettingThePasswordChecksTheOldOneAndLogsInAgainWithTheNewOne() {
        openCentre();
        tap(R.id.reset_pwd);
        Intent request = shadowOf(admin).peekNextStartedActivityForResult().intent;
        ResetPwdActivity reset = next(admin, ResetPwdActivity.class);
        type(reset, R.id.old_pwd, "admin321");
        // The old password is checked when its field loses focus, so moving focus to new_pwd
        // starts the check.
        reset.findViewById(R.id.old_pwd).requestFocus();
        reset.findViewById(R.id.new_pwd).requestFocus();
        awaitToast("当前密码不正确!");

        // Each row holds the new password, the confirmation, and the expected toast. The empty new
        // password is checked first, then the empty confirmation, then a mismatch.
        String[][] steps = {{"", "", "请输入新的密码!"}, {"newpass1", "", "请确认新的密码!"}, {"newpass1", "newpass2", "两次输入密码不同!"}};
        for (String[] step : steps) {
            type(reset, R.id.new_pwd, step[0]);
            type(reset, R.id.quary_pwd, step[1]);
            reset.findViewById(R.id.btn_quary).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        type(reset, R.id.quary_pwd, "newpass1");
        reset.findViewById(R.id.btn_quary).performClick();
        // Even with matching new passwords, the submit is refused while the old password has not
        // been confirmed.
        assertEquals("当前密码不正确!", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.old_pwd, "admin123");
        reset.findViewById(R.id.old_pwd).requestFocus();
        reset.findViewById(R.id.new_pwd).requestFocus();
        // Waits until the activity records the old password as matched, because submitting earlier
        // would be refused.
        await(() -> "admin123".equals(ReflectionHelpers.getField(reset, "matchedPwd")));
        reset.findViewById(R.id.btn_quary).performClick();
        awaitToast("修改成功!");
        Intent login = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(100, shadowOf(reset).getResultCode());
        // The new password replaces the saved one in "config". The re-login below depends on that.
        assertEquals("newpass1", reset.getSharedPreferences("config", Context.MODE_PRIVATE).getString("password", null));
        // Result 100 delivered to the admin home makes it finish.
        shadowOf(admin).receiveResult(request, 100, null);
        assertTrue(admin.isFinishing());

        // Built with the intent the reset screen started, the login screen signs in by itself
        // using the saved new password.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        awaitAnswer();
        next(again, AdminMainActivity.class);
        // The old password no longer works.
        login("admin", "admin123", R.id.btn_login_manager);
        awaitToast("登录失败..");
    }

    @Test
    public void clearingTheCacheEmptiesMemoryAndDisk() {
        admin = adminHome();
        // The first repair row's icon loads a picture, which fills the disk cache directory
        // checked below.
        ImageView picture = row(list(admin, "维修单"), 0).findViewById(R.id.list_icon);
        await(() -> shown(picture) != null);
        File cache = new File(Environment.getExternalStorageDirectory(), "property/image");
        assertTrue(cache.list().length > 0);

        openCentre();
        tap(R.id.clear_cache);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cache.list().length);
        // With the backend stopped, a picture still held in the memory cache would still show.
        // Getting the fail image proves memory was cleared as well.
        stopBackend();
        ImageView again = new ImageView(admin);
        AppContext.loadImageWithDefault(again, "/upload/repair1.png");
        await(() -> again.getDrawable() != null);
        assertNull(shown(again));
        assertEquals(R.drawable.load, shadowOf(again.getDrawable()).getCreatedFromResId());
    }
}
