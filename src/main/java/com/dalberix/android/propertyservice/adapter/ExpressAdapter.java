/*
 * Lists express orders by giving BaseRecylerViewAdapter a helper that inflates
 * list_item_express_order and fills labeled text fields. The fields hold the waybill number, the
 * carrier, the delivery address, the receiver's phone and name, and the courier's phone.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.bean.ExpressOrder;

import java.util.List;

public class ExpressAdapter extends BaseRecylerViewAdapter<ExpressOrder> {

    /**
     * Holds the same list passed to the base adapter and indexes it directly by adapter position.
     */
    private List<ExpressOrder> mList;
    private Context mContext;

    private AdapterHelper adapterHelper = new AdapterHelper() {
        @Override
        public View getItemView(int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.list_item_express_order, null);
        }

        @Override
        public void convertObjectToView(YFViewHolder holder,int position) {
            ExpressOrder bean = mList.get(position);

            holder.setText(R.id.tv_express_code,"运单编号: "+bean.getNum());
            holder.setText(R.id.tv_express_company,"承运来源: "+bean.getCompany());

            // Example: area "A", building 3, unit 2, floor 5, number 501 gives "A-3栋2单元5层501号".
            holder.setText(R.id.tv_express_address,"收货地址: "+bean.getArea()+"-"+bean.getBuilding()+"栋"+bean.getUnit()+"单元"+bean.getFloor()+"层"+bean.getHousenumber()+"号");
            holder.setText(R.id.tv_receive_phone,"收货人电话号: "+bean.getHhtel());

            holder.setText(R.id.tv_express_name,"收货人姓名: "+bean.getHhname());
            holder.setText(R.id.tv_kuaidi_phone,"快递员手机号: "+bean.getEtel());

        }
    };

    public ExpressAdapter(Context mContext, List<ExpressOrder> mList) {
        super(mContext, mList);
        this.mList = mList;
        this.mContext = mContext;
        setAdapterHelper(adapterHelper);
    }
}
