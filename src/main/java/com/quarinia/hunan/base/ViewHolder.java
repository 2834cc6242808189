/*
 * Holder for one list row, attached to the row view's tag so that a recycled convertView gives
 * back the same holder. Child views are found with findViewById once per id and then kept in a
 * SparseArray. The chained setters look each view up through getView, skip ids that are not found,
 * and return this.
 */
package com.quarinia.hunan.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;
    private int position;
    private Context context;

    public ViewHolder(Context context, int layoutId, int position, ViewGroup parent) {
        this.context = context;
        views = new SparseArray<>();
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder on the tag is what lets get() fetch it again from a recycled
        // convertView.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        if (convertView == null) return new ViewHolder(context, layoutId, position, parent);
        // Relies on every convertView having been inflated by this class, because any other tag
        // fails this cast.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Ids of 0 or below are rejected, since valid resource ids are positive.
        if (viewId <= 0) throw  new IllegalArgumentException("wrong viewId");
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A missing view is stored as null, so the next call searches the row again.
            views.append(viewId, view);
        }
        return (T) view;
    }

    // The setters below look the view up through getView, which caches it.
    public ViewHolder setText(int viewId, CharSequence text) {
        // Throws ClassCastException if the view for this id is not a TextView.
        TextView view = getView(viewId);
        // Null means the id is not in this row, and the call does nothing.
        if (view != null)
            view.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, int resId) {
        TextView view = getView(viewId);
        if (view != null)
            view.setText(resId);
        return this;
    }

    public ViewHolder setImageView(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public ViewHolder setImageView(int viewId, Drawable drawable) {
        ImageView imageView = getView(viewId);
        if (imageView != null)
            imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view != null)
            view.setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (view != null)
            view.setBackgroundColor(color);
        return this;
    }
    public View getConvertView() {
        return convertView;
    }
}
