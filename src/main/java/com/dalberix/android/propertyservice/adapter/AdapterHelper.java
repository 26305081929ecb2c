/*
 * Supplies row views by view type and binds item data into a holder.
 */
package com.dalberix.android.propertyservice.adapter;

import android.view.View;

public interface AdapterHelper {
    public View getItemView(int viewType);
    public void convertObjectToView(BaseRecylerViewAdapter.YFViewHolder holder, int position);
}
