/*
 * Connects TeacherDetailActivity's annotated fields to their views for ButterKnife. The
 * constructor looks up each id under the given root view, assigns it into the activity's
 * package-private field, and attaches a debouncing click listener on backIv that calls
 * onViewClicked. unbind reverses this once: it nulls each field and removes that listener.
 */
package com.quarinia.hunan.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  private TeacherDetailActivity target;

  private View viewBackIv;

  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.teacherIv = Utils.findRequiredViewAsType(source, R.id.teacherIv, "field 'teacherIv'", ImageView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacherNameTv, "field 'teacherNameTv'", TextView.class);
    target.teacherBriefInfoTv = Utils.findRequiredViewAsType(source, R.id.teacherBriefInfoTv, "field 'teacherBriefInfoTv'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    // The layout id tuijian_recy is bound to the field courseRecy.
    target.courseRecy = Utils.findRequiredViewAsType(source, R.id.tuijian_recy, "field 'courseRecy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    viewBackIv = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.teacherTab1Tv = Utils.findRequiredViewAsType(source, R.id.teacherTab1Tv, "field 'teacherTab1Tv'", TextView.class);
    target.teacherTab2Tv = Utils.findRequiredViewAsType(source, R.id.teacherTab2Tv, "field 'teacherTab2Tv'", TextView.class);
    target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.noOrderLayout, "field 'noOrderLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherIv = null;
    target.teacherNameTv = null;
    target.teacherBriefInfoTv = null;
    target.backLayout = null;
    target.courseRecy = null;
    target.backIv = null;
    target.teacherTab1Tv = null;
    target.teacherTab2Tv = null;
    target.noOrderLayout = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
