/*
 * Generic BaseAdapter for ListView and GridView that keeps a list of items and one or more layout
 * ids. getView looks up the layout by view type, gets a ViewHolder through ViewHolder.get (which
 * inflates a new row or reuses the recycled one), and passes the holder to the abstract getView.
 * The add, remove and clear methods change mDatas in place and then call notifyDataSetChanged.
 */
package com.quarinia.hunan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器
 * @param <T>
 */

public abstract class IAdapter<T> extends BaseAdapter implements View.OnClickListener{

    protected Context context;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    /**
     * The layout ids are indexed by view type, so getItemViewType must return a value from 0 to
     * length - 1.
     */
    protected int[] mLayoutIds;

    //处理事件时区分不同页
    private int bindPage = Integer.MIN_VALUE;

    /**
     * Single-layout form: the id is wrapped in a one-element array used for view type 0.
     */
    public IAdapter(Context context, List<T> datas, int layoutId){
        this.context = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutIds = new int[1];
        mLayoutIds[0] = layoutId;
    }

    public IAdapter(Context context, List<T> datas, int[] layoutIds){
        this.context = context;
        // The caller's list is kept as it is passed, so later changes to it show up after
        // notifyDataSetChanged.
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutIds = layoutIds;
    }

    protected abstract void getView(ViewHolder holder, T item, int position, View convertView, boolean isNew,int viewType, ViewGroup parent);

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // An empty array still reports one view type, which matches the default getItemViewType
        // value of 0.
        return mLayoutIds.length>1 ? mLayoutIds.length : 1;
    }

    public void addData(List<T> datas){
        // When there is no list yet, the passed list itself is adopted rather than copied.
        if (mDatas!=null)
            mDatas.addAll(datas);
        else
            mDatas = datas;
        notifyDataSetChanged();
    }
    public void addData(T data) {
        if (data==null)return;
        if(mDatas==null) mDatas=new ArrayList<>();
        mDatas.add(data);
        notifyDataSetChanged();
    }
    public List<T> getDatas(){
        return mDatas;
    }

    public void removeData(T data) {
        if (mDatas != null) {
            // Removes the first element equal to data; notifyDataSetChanged is called whether or
            // not anything matched.
            mDatas.remove(data);
            notifyDataSetChanged();
        }
    }

    public void removeData(int postion) {
        if (mDatas != null) {
            // Out-of-range positions are ignored and no change is notified.
            if (postion < mDatas.size() && postion >= 0) {
                mDatas.remove(postion);
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        if (mDatas != null) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    public int getBindPage() {
        return bindPage;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public IAdapter<T> setBindPage(int bindPage) {
        this.bindPage = bindPage;
        return this;
    }

    public int getDataSize(){
        return mDatas!=null?mDatas.size():0;
    }

    public boolean isDataEmpty(){
        return getDataSize()<=0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without an override, BaseAdapter returns 0 here, so the first layout id is used.
        int viewType = getItemViewType(position);
        ViewHolder viewHolder = ViewHolder.get(context, mLayoutIds[viewType], position, convertView, parent);
        // The flag passed as isNew is true for a freshly inflated row, and false when a recycled
        // convertView was supplied.
        getView(viewHolder, getItem(position), position, viewHolder.getConvertView(),convertView==null,viewType,parent);
        return viewHolder.getConvertView();
    }
}
