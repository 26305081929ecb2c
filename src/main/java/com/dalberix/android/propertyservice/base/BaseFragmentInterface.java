/*
 * Two-step setup contract for fragments: views bound from the given root view, and data loaded
 * separately.
 */
package com.dalberix.android.propertyservice.base;

import android.view.View;

public interface BaseFragmentInterface {
    void initView(View rootView);

    void initData();
}
