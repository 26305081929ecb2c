// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Stand-in for the quickdev library's list adapter: a BaseAdapter over a list whose rows
 * subclasses build in initView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    private final List<T> list;
    private final LayoutInflater inflater;

    public ListBaseAdapter(Context context, List<T> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    public abstract View initView(int position, View convertView, ViewGroup parent);

    public LayoutInflater getInflater() {
        return inflater;
    }
}
