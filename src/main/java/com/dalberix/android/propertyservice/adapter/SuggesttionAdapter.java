/*
 * Lists suggestions through a BaseRecylerViewAdapter helper. Each row shows the title, a date and
 * the area.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.bean.Suggesttion;
import com.dalberix.android.propertyservice.fragment.SuggesttionManager;

import java.util.List;

public class SuggesttionAdapter extends BaseRecylerViewAdapter<Suggesttion>{

    private List<Suggesttion> mList;
    private Context mContext;

    private AdapterHelper adapterHelper = new AdapterHelper() {
        @Override
        public View getItemView(int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.list_item_suggesttion, null);
        }

        @Override
        public void convertObjectToView(YFViewHolder holder, int position) {
            Suggesttion bean = mList.get(position);

            holder.setText(R.id.list_title,bean.getTitle());

            // The static SuggesttionManager.type is read at bind time. A value of 0 shows the
            // first 10 characters of the suggestion time, and any other value shows the audit
            // time, which must then be at least 10 characters long.
            if(SuggesttionManager.type==0){
                holder.setText(R.id.list_date,bean.getSuggestiontime().substring(0,10));
            }else{
                holder.setText(R.id.list_date,bean.getAudittime().substring(0,10));
            }

            // The area is shown with a label prefix.
            holder.setText(R.id.tv_name,"小区: "+bean.getArea());
        }
    };

    public SuggesttionAdapter(Context mContext, List<Suggesttion> mList) {
        super(mContext, mList);
        this.mList = mList;
        this.mContext = mContext;
        setAdapterHelper(adapterHelper);
    }
}
