/*
 * Finds errorSetRv in ErrorSetActivity's view tree when constructed and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class ErrorSetActivity_ViewBinding implements Unbinder {
  private ErrorSetActivity target;

  public ErrorSetActivity_ViewBinding(ErrorSetActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ErrorSetActivity_ViewBinding(ErrorSetActivity target, View source) {
    this.target = target;

    target.errorSetRv = Utils.findRequiredViewAsType(source, R.id.errorSetRv, "field 'errorSetRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ErrorSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorSetRv = null;
  }
}
