package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.android.propertyservice.activity.AdminMainActivity;
import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.base.YFLoginManager;
import com.dalberix.android.propertyservice.ui.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started anew with the shipped data
 * for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // The app's singletons outlive a test inside one sandbox; a new process starts without.
        for (Field field : new Field[]{YFHttpClientImpl.class.getDeclaredField("sInstance"),
                YFLoginManager.class.getDeclaredField("sLoginManager")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        backend = BackendServer.start(Paths.get("stubs/backend-data.json"), Paths.get("stubs/files"));
    }

    /** Stops the backend, so that the app's next requests fail; a test may call it early. */
    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** The repair with that id as the backend stores it now. */
    protected JsonObject repair(int id) {
        for (JsonElement row : backend.table("repairs")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("no repair " + id);
    }

    /**
     * Runs the main thread, where layout passes and the app's network answers happen, until the
     * condition holds.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the progress dialog that a request shows is dismissed by its answer. */
    protected static void awaitAnswer() {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Builds and shows the activity that from started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in and opens the home that the login opens, once it has loaded. */
    protected static <T extends Activity> T home(String user, String password, int button, Class<T> type) {
        LoginActivity login = login(user, password, button);
        awaitAnswer();
        T home = next(login, type);
        awaitAnswer();
        return home;
    }

    protected static AdminMainActivity adminHome() {
        return home("admin", "admin123", R.id.btn_login_manager, AdminMainActivity.class);
    }

    /** The list of the admin home's tab, once it has loaded. */
    protected static RecyclerView list(AdminMainActivity admin, String tab) {
        Fragment fragment = admin.getSupportFragmentManager().findFragmentByTag(tab);
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The row at position, once the list has been laid out with it in view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the refresh layout does when the list is pulled down at its top. */
    protected static void pullToRefresh(View fragment) throws ReflectiveOperationException {
        row(fragment.findViewById(R.id.recycler_view), 0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.findViewById(R.id.refresh_layout))).onRefresh();
        awaitAnswer();
    }

    /** Pulls the list down with the backend stopped: the spinner stops when the load fails. */
    protected void refreshFails(View fragment) throws ReflectiveOperationException {
        stopBackend();
        SwipeRefreshLayout refresh = fragment.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        pullToRefresh(fragment);
        assertFalse(refresh.isRefreshing());
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static LoginActivity login(String user, String password, int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user, user);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(button).performClick();
        return login;
    }
}
