package com.dalberix.android.propertyservice.ui;

import android.os.Bundle;
import android.view.View;

import com.ly.quickdev.library.activity.DevBaseActivity;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.app.AppContext;

/**
 * Shows the picture named by the "data" extra full screen: a local path when "isLocal" is true,
 * else a path on the picture server. A tap closes it.
 */
public class ShowImageActivity extends DevBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        View image = findViewById(R.id.image);
        String data = getIntent().getStringExtra("data");
        if (getIntent().getBooleanExtra("isLocal", false)) {
            AppContext.loadImageLocal(image, data);
        } else {
            AppContext.loadImageWithDefault(image, data);
        }
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
