/*
 * Adds a shared title bar to fragments: once the view exists it looks up an optional back icon and
 * title text in the layout, and setTitTextView writes text into that title when one was found.
 */
package com.dalberix.android.propertyservice.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.quickdev.library.fragment.DevBaseFragment;
import com.dalberix.android.propertyservice.R;

public class BaseFragment extends DevBaseFragment {

    private  ImageView back;

    private TextView titTextView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back = view.findViewById(R.id.title_back);
        // Either lookup returns null when a layout has no title bar, so each use is guarded.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        titTextView = view.findViewById(R.id.tv_title);
    }

    /**
     * Does nothing before onViewCreated or when the layout has no tv_title.
     */
    public void setTitTextView(String title) {
        if (titTextView != null) {
            titTextView.setText(title);
        }
    }
}
