/*
 * Binds MemberInfoActivity's annotated fields to views found by id under a root view. The two row
 * layouts get click listeners that forward to onViewClicked. unbind later clears the fields and
 * detaches the listeners. The one-argument constructor uses the activity's decor view as the root,
 * and a second unbind throws.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MemberInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MemberInfoActivity target;

  private View userIconRLayoutView;

  private View userSexRLayoutView;

  public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
    // The decor view is the window's top view, so every id in the activity layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error thrown when the view is missing or has
    // the wrong type.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.userIconIv, "field 'userIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userIconRLayout, "field 'userIconRLayout' and method 'onViewClicked'");
    target.userIconRLayout = Utils.castView(view, R.id.userIconRLayout, "field 'userIconRLayout'", RelativeLayout.class);
    // The row view is kept so unbind can remove its listener without searching again.
    userIconRLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // fast double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userSexTv = Utils.findRequiredViewAsType(source, R.id.userSexTv, "field 'userSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userSexRLayout, "field 'userSexRLayout' and method 'onViewClicked'");
    target.userSexRLayout = Utils.castView(view, R.id.userSexRLayout, "field 'userSexRLayout'", RelativeLayout.class);
    userSexRLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even if a later step throws, another unbind call
    // still fails fast.
    this.target = null;

    target.userNameTv = null;
    target.userIconIv = null;
    target.userIconRLayout = null;
    target.userSexTv = null;
    target.userSexRLayout = null;

    userIconRLayoutView.setOnClickListener(null);
    userIconRLayoutView = null;
    userSexRLayoutView.setOnClickListener(null);
    userSexRLayoutView = null;
  }
}
