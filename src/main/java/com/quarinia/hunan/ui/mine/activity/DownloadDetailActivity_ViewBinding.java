/*
 * Connects DownloadDetailActivity's annotated view fields to views found by id, and routes clicks
 * on the select and delete buttons to onViewClicked. unbind clears those fields and listeners, and
 * may be called only once.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class DownloadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DownloadDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View selectTvView;

  private View deleteTvView;

  public DownloadDetailActivity_ViewBinding(DownloadDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDetailActivity_ViewBinding(final DownloadDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    target.downRv = Utils.findRequiredViewAsType(source, R.id.downRv, "field 'downRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selectTv, "field 'selectTv' and method 'onViewClicked'");
    target.selectTv = Utils.castView(view, R.id.selectTv, "field 'selectTv'", TextView.class);
    selectTvView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteTv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.deleteTv, "field 'deleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.selectAllLayout, "field 'selectAllLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DownloadDetailActivity target = this.target;
    // Throws when unbind runs a second time, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downRv = null;
    target.selectTv = null;
    target.deleteTv = null;
    target.selectAllLayout = null;

    selectTvView.setOnClickListener(null);
    selectTvView = null;
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
