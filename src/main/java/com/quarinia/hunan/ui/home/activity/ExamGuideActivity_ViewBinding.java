/*
 * Links ExamGuideActivity's RecyclerView and SmartRefreshLayout fields to the views with ids
 * news_recyer and refreshLayout. unbind clears both fields. Each view is looked up as a required
 * view of the expected type.
 */
package com.quarinia.hunan.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExamGuideActivity_ViewBinding implements Unbinder {
  private ExamGuideActivity target;

  public ExamGuideActivity_ViewBinding(ExamGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamGuideActivity_ViewBinding(ExamGuideActivity target, View source) {
    this.target = target;

    target.newsRecyer = Utils.findRequiredViewAsType(source, R.id.news_recyer, "field 'newsRecyer'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExamGuideActivity target = this.target;
    // Only the first unbind call succeeds; any later call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecyer = null;
    target.refreshLayout = null;
  }
}
