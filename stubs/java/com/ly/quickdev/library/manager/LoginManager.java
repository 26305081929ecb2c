// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stand-in for the quickdev library's login manager: keeps the logged-in user as JSON in
 * SharedPreferences.
 */
public class LoginManager<T> {

    private static final String KEY_USER = "user";

    private final SharedPreferences preferences;

    public LoginManager(Context context) {
        preferences = context.getSharedPreferences("login_manager", Context.MODE_PRIVATE);
    }

    public void saveUser(T user) {
        preferences.edit().putString(KEY_USER, new Gson().toJson(user)).commit();
    }

    /**
     * The saved user, or null when none was saved.
     */
    public T getCurrentUser(Class<T> type) {
        return new Gson().fromJson(preferences.getString(KEY_USER, null), type);
    }
}
