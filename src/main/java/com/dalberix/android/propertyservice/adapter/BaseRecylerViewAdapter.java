/*
 * Provides a generic RecyclerView adapter that delegates row inflation and binding to an
 * AdapterHelper. It can count a header slot and adds a load-more footer once a LoadMoreListener is
 * set and the count reaches 7. Binding that footer calls LoadMore once and then blocks further
 * calls until setIsLoading(false) clears the flag. Row clicks are forwarded to OnitemClick with
 * the adapter position.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalberix.android.propertyservice.R;

import java.util.List;

public class BaseRecylerViewAdapter<T> extends RecyclerView.Adapter<BaseRecylerViewAdapter.YFViewHolder> {

    private List<T> list;
    private Context context;

    public void setIsLoading(boolean isLoading){
        this.isLoading = isLoading;
    }

    /**
     * Set to true when the footer is bound, which stops repeated LoadMore calls; the caller must
     * reset it after its load finishes.
     */
    private boolean isLoading;
    private boolean haveHead;
    private LoadMoreListener loadMoreListener;
    private AdapterHelper adapterHelper;
    public static  int HEAD_TYPE = 0;
    public static  int FOOT_TYPE = 2;
    public static  int NORMAL_TYPE = 1;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setAdapterHelper(AdapterHelper adapterHelper) {
        this.adapterHelper = adapterHelper;
    }



    public BaseRecylerViewAdapter(Context mContext, List<T> mList) {
        this.context = mContext;
        this.list = mList;
    }


    public void setHaveHead(boolean haveHead) {
        this.haveHead = haveHead;
    }

    @Override
    public YFViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YFViewHolder holder = null;
        // A non-footer view type gets a holder only from the helper, so setAdapterHelper must be
        // called before any rows are created.
        if(loadMoreListener != null && viewType == FOOT_TYPE){
            View loadView =  LayoutInflater.from(context).inflate(R.layout.xlistview_footer,parent,false);
            holder  = new YFViewHolder(loadView);
        }else if(adapterHelper!=null){
            View view = adapterHelper.getItemView(viewType);
            holder = new YFViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(YFViewHolder holder,final int position) {

        // The footer only triggers loading; it never reaches the helper or the click listener.
        if(holder.getItemViewType() == FOOT_TYPE){
            if(isLoading==false){
                loadMoreListener.LoadMore();
                isLoading = true;
            }

        }else if(adapterHelper!=null){
            // The click handler keeps the position from the time of binding.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onitemClick != null){
                        onitemClick.onItemClick(position);
                    }
                }
            });
            // The adapter position is passed on unchanged, so with a header the helper's position
            // is one past the list index.
            adapterHelper.convertObjectToView(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with a header and a listener gives 12. The footer slot counts while a
        // listener is set and the rows with it reach 7, the rule getItemViewType types it by.
        int count = list.size();
        if(haveHead)
            ++count;
        if(loadMoreListener!=null && count+1>=7)
            ++count;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a listener, 6 items give a count of 7, so position 6 is the footer; 5
        // items give a count of 5, and the last row stays normal.
        if(position == 0)
            return haveHead ? HEAD_TYPE:NORMAL_TYPE;
        else if(position == getItemCount()-1)
            return ((loadMoreListener != null)&&(getItemCount()>=7))?FOOT_TYPE : NORMAL_TYPE;
        else
            return NORMAL_TYPE;
    }

    private OnitemClick onitemClick;

    public void setOnitemClick(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnitemClick{void onItemClick(int position);}

    public static class YFViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private SparseArray<View> mViews = new SparseArray<>();

        public YFViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * Lookups are cached per holder in mViews. A lookup that finds no view is not cached, so
         * it is retried on the next call.
         */
        public <T extends View> T getView(int viewId) {
            T v = (T) mViews.get(viewId);
            if (v == null) {
                v = itemView.findViewById(viewId);
                if (v != null) {
                    mViews.put(viewId, v);
                }
            }
            return v;
        }

        /**
         * Does nothing when the layout has no TextView with that id.
         */
        public void setText(int textViewId, String text) {
            TextView textView = getView(textViewId);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }
}
