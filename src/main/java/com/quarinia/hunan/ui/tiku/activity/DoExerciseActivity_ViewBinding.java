/*
 * Connects the views of the DoExerciseActivity layout to the activity's fields and sends clicks on
 * twelve of them to its onViewClicked method. The constructor looks up each view by id, casts it
 * to the field's type and keeps every clickable view in its own field here; unbind later clears
 * the activity's fields and removes those click listeners. The two parts must be used in order,
 * binding once and unbinding once, because a second unbind throws.
 */
package com.quarinia.hunan.ui.tiku.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quarinia.hunan.R;
import com.quarinia.hunan.view.cutdown.DownTimerView;
import com.quarinia.hunan.widget.ScrollInterceptScrollView;

public class DoExerciseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses its null value to detect a second
   * call.
   */
  private DoExerciseActivity target;

  /**
   * Clickable views are held here as well as in the activity, because unbind nulls the activity's
   * fields before it removes the listeners.
   */
  private View lastIvClickView;
  private View nextIvClickView;
  private View collectIvClickView;
  private View easyAnswerCommitClickView;
  private View scoreFloatingClickView;
  private View lookAnswerClickView;
  private View backIvClickView;
  private View setIvClickView;
  private View tvLookScoreClickView;
  private View tvCheckRemoveClickView;
  private View tvCheckErrorClickView;
  private View floatingClickView;

  /**
   * Uses the window's decor view as the search root, so any view anywhere in the activity's window
   * can be found.
   */
  public DoExerciseActivity_ViewBinding(DoExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the source, and castView throws if the view
   * has a different type; the quoted text names the field or method in that error.
   */
  public DoExerciseActivity_ViewBinding(final DoExerciseActivity target, View source) {
    this.target = target;

    View view;
    target.showWv = Utils.findRequiredViewAsType(source, R.id.showWv, "field 'showWv'", TextView.class);
    target.currentNumberTv = Utils.findRequiredViewAsType(source, R.id.currentNumberTv, "field 'currentNumberTv'", TextView.class);
    target.totalNumberTv = Utils.findRequiredViewAsType(source, R.id.totalNumberTv, "field 'totalNumberTv'", TextView.class);
    target.answerRv = Utils.findRequiredViewAsType(source, R.id.answerRv, "field 'answerRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lastIv, "field 'lastIv' and method 'onViewClicked'");
    target.lastIv = Utils.castView(view, R.id.lastIv, "field 'lastIv'", TextView.class);
    lastIvClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished handling the previous one, across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each clickable view gets its own listener, but all of them call the same onViewClicked,
    // which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.nextIv, "field 'nextIv' and method 'onViewClicked'");
    target.nextIv = Utils.castView(view, R.id.nextIv, "field 'nextIv'", TextView.class);
    nextIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examTypeNameTv = Utils.findRequiredViewAsType(source, R.id.examTypeNameTv, "field 'examTypeNameTv'", TextView.class);
    target.doCountTv = Utils.findRequiredViewAsType(source, R.id.doCountTv, "field 'doCountTv'", TextView.class);
    target.tvKnowledge = Utils.findRequiredViewAsType(source, R.id.tv_knowledge, "field 'tvKnowledge'", TextView.class);
    target.knowledgeNameTv = Utils.findRequiredViewAsType(source, R.id.knowledgeNameTv, "field 'knowledgeNameTv'", TextView.class);
    target.analysisTv = Utils.findRequiredViewAsType(source, R.id.analysisTv, "field 'analysisTv'", TextView.class);
    // The favourite icon is an ImageView, unlike the TextView arrows before it.
    view = Utils.findRequiredView(source, R.id.collectIv, "field 'collectIv' and method 'onViewClicked'");
    target.collectIv = Utils.castView(view, R.id.collectIv, "field 'collectIv'", ImageView.class);
    collectIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.easyAnswerTv = Utils.findRequiredViewAsType(source, R.id.easyAnswerTv, "field 'easyAnswerTv'", TextView.class);
    target.selectAnswerLayout = Utils.findRequiredViewAsType(source, R.id.selectAnswerLayout, "field 'selectAnswerLayout'", LinearLayout.class);
    target.homeSv = Utils.findRequiredViewAsType(source, R.id.homeSv, "field 'homeSv'", ScrollInterceptScrollView.class);
    view = Utils.findRequiredView(source, R.id.easyAnswerCommitTv, "field 'easyAnswerCommitTv' and method 'onViewClicked'");
    target.easyAnswerCommitTv = Utils.castView(view, R.id.easyAnswerCommitTv, "field 'easyAnswerCommitTv'", TextView.class);
    easyAnswerCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The score button is a FloatingActionButton from the Material library.
    view = Utils.findRequiredView(source, R.id.scoreFloating, "field 'scoreFloating' and method 'onViewClicked'");
    target.scoreFloating = Utils.castView(view, R.id.scoreFloating, "field 'scoreFloating'", FloatingActionButton.class);
    scoreFloatingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myScoreTv = Utils.findRequiredViewAsType(source, R.id.myScoreTv, "field 'myScoreTv'", TextView.class);
    // The layout id tv_look_answer is stored in the field lookAnswer; the id and the field name
    // differ.
    view = Utils.findRequiredView(source, R.id.tv_look_answer, "field 'lookAnswer' and method 'onViewClicked'");
    target.lookAnswer = Utils.castView(view, R.id.tv_look_answer, "field 'lookAnswer'", TextView.class);
    lookAnswerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tvDifficulty'", TextView.class);
    target.tvAnanlysis = Utils.findRequiredViewAsType(source, R.id.tv_ananlysis, "field 'tvAnanlysis'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The countdown view is a custom DownTimerView and has no click handling here.
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.count_down_timer_view, "field 'countDownTimerView'", DownTimerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setIv, "field 'setIv' and method 'onViewClicked'");
    target.setIv = Utils.castView(view, R.id.setIv, "field 'setIv'", ImageView.class);
    setIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The knowledge row is a RelativeLayout looked up without a listener.
    target.knowledgeRLayout = Utils.findRequiredViewAsType(source, R.id.knowledgeRLayout, "field 'knowledgeRLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_look_score, "field 'tvLookScore' and method 'onViewClicked'");
    target.tvLookScore = Utils.castView(view, R.id.tv_look_score, "field 'tvLookScore'", TextView.class);
    tvLookScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_remove, "field 'tvCheckRemove' and method 'onViewClicked'");
    target.tvCheckRemove = Utils.castView(view, R.id.tv_check_remove, "field 'tvCheckRemove'", TextView.class);
    tvCheckRemoveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The error-report view is the last one that has both a field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_check_error, "field 'tvCheckError' and method 'onViewClicked'");
    target.tvCheckError = Utils.castView(view, R.id.tv_check_error, "field 'tvCheckError'", TextView.class);
    tvCheckErrorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no field in the activity; it is found only to receive clicks, so only
    // floatingClickView keeps it.
    view = Utils.findRequiredView(source, R.id.floating, "method 'onViewClicked'");
    floatingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoExerciseActivity target = this.target;
    // A second unbind throws rather than passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the views once the binding
    // ends.
    target.showWv = null;
    target.currentNumberTv = null;
    target.totalNumberTv = null;
    target.answerRv = null;
    target.lastIv = null;
    target.nextIv = null;
    target.examTypeNameTv = null;
    target.doCountTv = null;
    target.tvKnowledge = null;
    target.knowledgeNameTv = null;
    target.analysisTv = null;
    target.collectIv = null;
    target.easyAnswerTv = null;
    target.selectAnswerLayout = null;
    target.homeSv = null;
    target.easyAnswerCommitTv = null;
    target.scoreFloating = null;
    target.myScoreTv = null;
    target.lookAnswer = null;
    target.tvDifficulty = null;
    target.tvAnanlysis = null;
    target.backIv = null;
    target.countDownTimerView = null;
    target.titleTv = null;
    target.setIv = null;
    target.knowledgeRLayout = null;
    target.tvLookScore = null;
    target.tvCheckRemove = null;
    target.tvCheckError = null;

    // Removing the listeners breaks the link from each view back to the activity through
    // onViewClicked, and the held views are then cleared.
    lastIvClickView.setOnClickListener(null);
    lastIvClickView = null;
    nextIvClickView.setOnClickListener(null);
    nextIvClickView = null;
    collectIvClickView.setOnClickListener(null);
    collectIvClickView = null;
    easyAnswerCommitClickView.setOnClickListener(null);
    easyAnswerCommitClickView = null;
    scoreFloatingClickView.setOnClickListener(null);
    scoreFloatingClickView = null;
    lookAnswerClickView.setOnClickListener(null);
    lookAnswerClickView = null;
    backIvClickView.setOnClickListener(null);
    backIvClickView = null;
    setIvClickView.setOnClickListener(null);
    setIvClickView = null;
    tvLookScoreClickView.setOnClickListener(null);
    tvLookScoreClickView = null;
    tvCheckRemoveClickView.setOnClickListener(null);
    tvCheckRemoveClickView = null;
    tvCheckErrorClickView.setOnClickListener(null);
    tvCheckErrorClickView = null;
    floatingClickView.setOnClickListener(null);
    floatingClickView = null;
  }
}
