/*
 * Fills the contentLayout field of MyTikuActivity from R.id.contentLayout and requires that view
 * to exist. It searches the decor view unless a root is passed. unbind nulls the field and drops
 * the target reference, so calling it twice throws IllegalStateException.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MyTikuActivity_ViewBinding implements Unbinder {
  private MyTikuActivity target;

  public MyTikuActivity_ViewBinding(MyTikuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTikuActivity_ViewBinding(MyTikuActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTikuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
