/*
 * Binds MyLessionActivity's courseRv field by view id using ButterKnife's Utils and clears it on
 * unbind. The binder holds the activity reference only until unbind nulls it together with the
 * view field.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MyLessionActivity_ViewBinding implements Unbinder {
  private MyLessionActivity target;

  public MyLessionActivity_ViewBinding(MyLessionActivity target) {
    // With no explicit root, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyLessionActivity_ViewBinding(MyLessionActivity target, View source) {
    this.target = target;

    target.courseRv = Utils.findRequiredViewAsType(source, R.id.courseRv, "field 'courseRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyLessionActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRv = null;
  }
}
