// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ly.quickdev.library.activity.DevBaseActivity;

/**
 * Stand-in for the quickdev library's fragment base class: the toast and progress dialog of the
 * host activity, and a click listener that subclasses override.
 */
public class DevBaseFragment extends Fragment implements View.OnClickListener {

    private DevBaseActivity host() {
        return (DevBaseActivity) getActivity();
    }

    public void showToast(String text) {
        host().showToast(text);
    }

    public void showProgressDialog(String message) {
        host().showProgressDialog(message);
    }

    public void cancelProgressDialog() {
        host().cancelProgressDialog();
    }

    @Override
    public void onClick(View v) {
    }
}
