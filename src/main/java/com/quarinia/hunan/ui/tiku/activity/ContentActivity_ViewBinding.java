/*
 * ButterKnife binding for ContentActivity. It looks up contentLayout by id and assigns it to the
 * activity's field, then clears that field again on unbind.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

/**
 * Binds contentLayout as a required view; a layout without it fails at bind time.
 */
public class ContentActivity_ViewBinding implements Unbinder {
  private ContentActivity target;

  public ContentActivity_ViewBinding(ContentActivity target) {
    // Uses the window's decor view as the search root, so contentLayout must be in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public ContentActivity_ViewBinding(ContentActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the view field, so a second unbind call hits the check above
    // and throws.
    this.target = null;

    target.contentLayout = null;
  }
}
