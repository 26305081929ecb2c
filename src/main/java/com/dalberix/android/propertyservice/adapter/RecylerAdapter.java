/*
 * Shows a list of image URLs, one per row. A tap opens ShowImageActivity with the URL as "data"
 * and isLocal false. A long press goes to the optional OnItemLongClickListener, and deleteItem
 * removes an entry and refreshes every row.
 */
package com.dalberix.android.propertyservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.app.AppContext;
import com.dalberix.android.propertyservice.ui.ShowImageActivity;

import java.util.List;

public class RecylerAdapter extends RecyclerView.Adapter<RecylerAdapter.ViewHolder> {
    private List<String> imgUrl;
    private LayoutInflater mInflater;
    private Context context;


    private RecyclerView rv;

	public interface OnItemLongClickListener{
		void onItemLongClick(View view,int position);
	}
	
	private OnItemLongClickListener listener;
	
	public void setOnItemLongClickListener(OnItemLongClickListener listener){
		this.listener = listener;
	}

    public RecylerAdapter(Context context, RecyclerView rv, List<String> imgUrl) {
        this.rv = rv;
        this.context = context;
        this.imgUrl = imgUrl;
        mInflater = LayoutInflater.from(context);
    }

	/**
	 * Removes the entry from the list given to the constructor, then rebinds all rows so that the
	 * positions captured by the click handlers stay current.
	 */
	public void deleteItem(int position) {
		imgUrl.remove(position);
		notifyDataSetChanged();
	}
	
    @Override
    public int getItemCount() {

        return imgUrl.size();
    }
	
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        System.out.println("onBindViewHolder : position = "+position);
        AppContext.loadImageWithDefault(holder.iv,imgUrl.get(position));
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from the time of binding to pick the URL.
                Intent intent = new Intent(context,ShowImageActivity.class);
                intent.putExtra("data",imgUrl.get(position));
                intent.putExtra("isLocal",false);
                context.startActivity(intent);
            }
        });
        
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                listener.onItemLongClick(v,position);
                // Returning true consumes the long press even when no listener is set, so a tap is
                // not also delivered.
                return true;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // The image view is looked up once here and reused on every bind.
        viewHolder.iv = view.findViewById(R.id.iv_service_gvitem);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;


        public ViewHolder(View view) {
            super(view);
        }
    }
}
