/*
 * Connects PayResultActivity's annotated fields to views found by id, and routes clicks on the
 * confirm and cancel buttons to its onClick. The one-argument constructor searches the window's
 * decor view; the two-argument one takes any root view. Each lookup throws if the id is absent or
 * the view has the wrong type. unbind clears the fields and listeners, and a second call throws.
 */
package com.quarinia.hunan.alipay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;
import com.quarinia.hunan.view.TitleBar;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View payConfirmView;

  private View payCancelView;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the decor view, so setContentView must already have run, as it does in
    // PayResultActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    target.payResultIv = Utils.findRequiredViewAsType(source, R.id.payResultIv, "field 'payResultIv'", ImageView.class);
    target.payResultTv = Utils.findRequiredViewAsType(source, R.id.payResultTv, "field 'payResultTv'", TextView.class);
    target.payOrderNum = Utils.findRequiredViewAsType(source, R.id.payOrderNum, "field 'payOrderNum'", TextView.class);
    // The confirm view both fills a field and gets a listener, so it is found untyped first and
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.payConfirmTv, "field 'payConfirmTv' and method 'onClick'");
    target.payConfirmTv = Utils.castView(view, R.id.payConfirmTv, "field 'payConfirmTv'", TextView.class);
    payConfirmView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // processed, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern as the confirm button; both buttons share onClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.payCancelTv, "field 'payCancelTv' and method 'onClick'");
    target.payCancelTv = Utils.castView(view, R.id.payCancelTv, "field 'payCancelTv'", TextView.class);
    payCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.payAmountTv, "field 'payAmountTv'", TextView.class);
    target.actor = Utils.findRequiredViewAsType(source, R.id.actor, "field 'actor'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later call hits the check above.
    this.target = null;

    target.payResultIv = null;
    target.payResultTv = null;
    target.payOrderNum = null;
    target.payConfirmTv = null;
    target.payCancelTv = null;
    target.payAmountTv = null;
    target.actor = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listeners.
    payConfirmView.setOnClickListener(null);
    payConfirmView = null;
    payCancelView.setOnClickListener(null);
    payCancelView = null;
  }
}
