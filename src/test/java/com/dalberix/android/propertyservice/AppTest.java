package com.dalberix.android.propertyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalberix.android.propertyservice.api.YFHttpClientImpl;
import com.dalberix.android.propertyservice.base.YFLoginManager;
import com.dalberix.android.propertyservice.ui.LoginActivity;

import java.lang.reflect.Field;
import java.nio.file.Paths;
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

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main thread, where the app's network answers arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    protected static LoginActivity login(String user, String password, int button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_user, user);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(button).performClick();
        return login;
    }
}
