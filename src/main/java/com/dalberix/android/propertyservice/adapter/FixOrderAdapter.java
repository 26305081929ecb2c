/*
 * Lists repair orders through a BaseRecylerViewAdapter helper. Each row shows a shortened repair
 * item, the date part of the repair time, a composed address and the first attached image.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.bean.FixOrder;

import java.util.ArrayList;
import java.util.List;

public class FixOrderAdapter extends BaseRecylerViewAdapter<FixOrder>{
    private List<FixOrder> mList;
    private Context mContext;

    private AdapterHelper adapterHelper = new AdapterHelper() {
        @Override
        public View getItemView(int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.list_item_fix_order, null);
        }

        @Override
        public void convertObjectToView(YFViewHolder holder, int position) {
            FixOrder bean = mList.get(position);

            //subtext 15字符
            holder.setText(R.id.list_title,bean.getRepairitem().length() < 16 ? bean.getRepairitem() : bean.getRepairitem().substring(0,15)+"...");
            // Shows the first 10 characters of the repair time, so the value must be at least 10
            // characters long.
            holder.setText(R.id.list_date, mList.get(position).getRepairtime().substring(0, 10));

            holder.setText(R.id.list_address,mList.get(position).getArea()+"-"+bean.getBuilding()+"栋"+bean.getUnit()+"单元"+bean.getFloor()+"层"+bean.getHousenumber()+"号");


            ImageView imageView = holder.getView(R.id.list_icon);
            List<String> paths = new ArrayList<String>();
            // The attachment value may hold several paths separated by semicolons, and only the
            // first is shown. For example, "a.jpg;b.jpg" loads "a.jpg". A null value, or one
            // without a semicolon, is passed as it is.
            String path = mList.get(position).getRepairatt();
            if (path != null && path.contains(";")) {
                String[] arr = path.split(";");
                for (int i = 0; i < arr.length; i++) {
                    paths.add(arr[i]);
                }
            } else {
                paths.add(path);
            }
            AppContext.loadImageWithDefault(imageView,paths.get(0));
        }
    };

    public FixOrderAdapter(Context mContext, List<FixOrder> mList) {
        super(mContext, mList);
        this.mList = mList;
        this.mContext = mContext;
        setAdapterHelper(adapterHelper);
    }
}
