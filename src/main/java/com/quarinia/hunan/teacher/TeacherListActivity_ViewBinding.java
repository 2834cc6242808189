/*
 * Butter Knife binding for TeacherListActivity. The constructor looks up the recycler, the refresh
 * layout and two image views in the source view and stores them in the activity's fields. It
 * routes clicks on both image views to onViewClicked through debouncing listeners. unbind clears
 * those fields and listeners, and it can run only once.
 */
package com.quarinia.hunan.teacher;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TeacherListActivity_ViewBinding implements Unbinder {
  private TeacherListActivity target;

  private View viewIvSearch;

  private View viewBackIv;

  public TeacherListActivity_ViewBinding(TeacherListActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is absent or the view has another type, naming the field in
    // the message.
    target.bankRecycler = Utils.findRequiredViewAsType(source, R.id.bank_recycler, "field 'bankRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // The raw view is kept so unbind can detach its listener later.
    viewIvSearch = view;
    // The debouncing listener drops repeated taps that arrive before the first one has been
    // handled, so a quick double tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankRecycler = null;
    target.refreshLayout = null;
    target.ivSearch = null;
    target.backIv = null;

    // Removing the listeners stops the views from reaching the activity through onViewClicked
    // after unbind.
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
