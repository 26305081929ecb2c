// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the quickdev library's activity base class: toasts, a progress dialog, and a click
 * listener that subclasses override.
 */
public class DevBaseActivity extends FragmentActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    public Activity getActivity() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
