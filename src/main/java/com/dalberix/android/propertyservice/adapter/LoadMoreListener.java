/*
 * Callback that the adapter fires when its load-more footer is bound.
 */
package com.dalberix.android.propertyservice.adapter;

public interface LoadMoreListener {
    public void LoadMore();
}
