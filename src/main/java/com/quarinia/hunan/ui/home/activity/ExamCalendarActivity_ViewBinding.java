/*
 * Links ExamCalendarActivity's RecyclerView field to the view with id examCalendarRv and later
 * clears it. The one-argument constructor searches the activity's decor view. The two-argument one
 * searches the root it is given.
 */
package com.quarinia.hunan.ui.home.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class ExamCalendarActivity_ViewBinding implements Unbinder {
  private ExamCalendarActivity target;

  public ExamCalendarActivity_ViewBinding(ExamCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamCalendarActivity_ViewBinding(ExamCalendarActivity target, View source) {
    this.target = target;

    target.examCalendarRv = Utils.findRequiredViewAsType(source, R.id.examCalendarRv, "field 'examCalendarRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExamCalendarActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examCalendarRv = null;
  }
}
