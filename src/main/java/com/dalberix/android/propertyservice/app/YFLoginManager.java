package com.dalberix.android.propertyservice.app;

import android.content.Context;

import com.ly.quickdev.library.manager.LoginManager;
import com.dalberix.android.propertyservice.bean.User;

/**
 * Process-wide login manager for User accounts. It keeps an in-memory login flag next to the
 * stored user.
 */
public class YFLoginManager extends LoginManager<User> {
    private static YFLoginManager sLoginManager;
    private boolean state = false;

    private YFLoginManager(Context context) {
        super(context);
    }

    /**
     * The instance is created once under the class lock. Only the first caller's context is used,
     * and it is reduced to the application context.
     */
    public static YFLoginManager getInstance(Context context) {
        synchronized (YFLoginManager.class) {
            if ((sLoginManager == null)) {
                sLoginManager = new YFLoginManager(context.getApplicationContext());
            }
        }
        return sLoginManager;
    }

    public User getUser() {
        return getCurrentUser(User.class);
    }

    /**
     * Reflects only setState calls. It is false in every new process, whatever getUser returns.
     */
    public boolean isLogin() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
