package com.quarinia.hunan.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base: subclasses give the row layout per view type and bind each item in
 * convert. mContext is the RecyclerView's context, set once the adapter is attached.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {

    protected List<T> mData;
    protected Context mContext;
    private OnCustomItemClickListener<T> onCustomItemClickListener;

    public BaseAdapter(List<T> data) {
        mData = data;
    }

    protected abstract int getLayoutId(int viewType);

    public abstract void convert(BaseRecycleHolder holder, T item, int position);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Set here and again when holders are created, so convert can use mContext.
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    public BaseRecycleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layoutId = getLayoutId(viewType);
        // A view type without a layout (id 0) gets an empty row.
        View view = layoutId == 0 ? new View(mContext)
                : LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecycleHolder holder, int position) {
        // Set before convert, so a subclass that sets its own itemView listener in convert wins.
        if (onCustomItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than using the bound position, because rows can
                    // move without being rebound.
                    int pos = holder.getAdapterPosition();
                    // The listener is checked again because it may be cleared after this click
                    // listener was set.
                    if (pos != RecyclerView.NO_POSITION && onCustomItemClickListener != null) {
                        onCustomItemClickListener.onCustomItemClick(mData.get(pos), pos);
                    }
                }
            });
        }
        // mData must not be null while getItemCount is above zero; position indexes it directly.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Shows this list instead of the current one (the list itself is kept, not copied).
     */
    public void setListData(List<T> data) {
        // Null is allowed and shows no rows. Changes to the caller's list show after the next
        // notify.
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the items of a following page.
     */
    public void addData(List<T> data) {
        // After setListData(null) this starts a new list, so the caller's list is no longer
        // shared.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (data != null) {
            // A null page leaves the rows as they are but still refreshes them.
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            // This empties the list given to the constructor or setListData as well.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener<T> listener) {
        this.onCustomItemClickListener = listener;
        // Rebinds rows already on screen so they pick up the new listener.
        notifyDataSetChanged();
    }

    public interface OnCustomItemClickListener<T> {
        void onCustomItemClick(T item, int position);
    }
}
