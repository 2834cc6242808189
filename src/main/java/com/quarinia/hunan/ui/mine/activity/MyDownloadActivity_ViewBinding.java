/*
 * Binds MyDownloadActivity's downloadRv and noDateTv fields by view id using ButterKnife's Utils,
 * then clears them again on unbind. The binder keeps a reference to the activity until unbind,
 * which nulls that reference along with both view fields.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MyDownloadActivity_ViewBinding implements Unbinder {
  private MyDownloadActivity target;

  public MyDownloadActivity_ViewBinding(MyDownloadActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyDownloadActivity_ViewBinding(MyDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is not of the
    // given type.
    target.downloadRv = Utils.findRequiredViewAsType(source, R.id.downloadRv, "field 'downloadRv'", RecyclerView.class);
    target.noDateTv = Utils.findRequiredViewAsType(source, R.id.noDateTv, "field 'noDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDownloadActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRv = null;
    target.noDateTv = null;
  }
}
