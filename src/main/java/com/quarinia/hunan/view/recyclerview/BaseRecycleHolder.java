package com.quarinia.hunan.view.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for BaseAdapter rows; child views are looked up once and cached by id.
 */
public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecycleHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with this id typed as the caller's variable, or null if the row has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Null results are stored too, but a stored null still looks up again on the next
            // call.
            views.put(viewId, view);
        }
        // Unchecked cast: the wrong type throws ClassCastException at the caller's assignment.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        // Throws if the row has no TextView with this id.
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
