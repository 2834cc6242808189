/*
 * Defines by-id setters for the views of a row holder. Each method returns the generic VH, so an
 * implementation can return itself and let calls chain, as in
 * holder.setText(...).setVisibility(...). Every method takes the view id first, and the value
 * applied to that view second.
 */
package com.quarinia.hunan.base;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

interface ChainSetter<VH> {

    /**
     * The visibility value is a View constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    VH setVisibility(int viewId, int visibility);

    VH setText(int viewId, CharSequence text);

    VH setTextColor(int viewId, int color);

    VH setTextColor(int viewId, ColorStateList colorStateList);

    VH setImageResource(int viewId, int drawableId);

    /**
     * Shows the image found at the given Uri in the view with this id.
     */
    VH setImageUri(int viewId, Uri uri);

    VH setImageBitmap(int viewId, Bitmap bitmap);

    VH setImageDrawable(int viewId, Drawable drawable);

    VH setBackgroundColor(int viewId, int color);

    VH setBackgroundResource(int viewId, int backgroundRes);

    VH setAlpha(int viewId, float alpha);

    //图片染色
    VH setColorFilter(int viewId, int color);

    VH setColorFilter(int viewId, ColorFilter colorFilter);

    VH setMax(int viewId, int max);

    VH setProgress(int viewId, int progress);

    VH setRating(int viewId, float rating);

    /**
     * Listener methods attach to the single view with the id, not to the whole row.
     */
    VH setOnClickListener(int viewId, View.OnClickListener listener);

    VH setOnLongClickListener(int viewId, View.OnLongClickListener listener);

    VH setOnTouchListener(int viewId, View.OnTouchListener listener);

    /**
     * Stores an object on the view itself as its tag.
     */
    VH setTag(int viewId, Object tag);

    VH setChecked(int viewId, boolean checked);

    /**
     * Two overloads exist, one for AdapterView-style adapters and one for RecyclerView adapters.
     */
    VH setAdapter(int viewId, Adapter adapter);

    VH setAdapter(int viewId, RecyclerView.Adapter adapter);

    VH setEnabled(int viewId, boolean enabled);

    VH setMovementMethod(int viewId, MovementMethod movementMethod);

    VH setScaleType(int viewId, ImageView.ScaleType scaleType);

}
