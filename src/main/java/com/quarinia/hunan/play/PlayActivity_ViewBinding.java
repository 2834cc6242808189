/*
 * Connects a PlayActivity to its layout using ButterKnife. It looks up the title bar, back icon,
 * tab layout and bottom bar, and it sends clicks on the service, comment and download layouts to
 * the activity's onClick. References to those three clickable views are kept so that unbind can
 * remove their listeners. unbind clears every bound field on the activity and can run only once.
 */
package com.quarinia.hunan.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;
import com.quarinia.hunan.view.EnhanceTabLayout;
import com.quarinia.hunan.view.TitleBar;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  private View serviceRLayoutView;
  private View commentRLayoutView;
  private View downloadRLayoutView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public PlayActivity_ViewBinding(PlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout without one of these ids fails here with an exception
   * instead of leaving a null field.
   */
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.actor = Utils.findRequiredViewAsType(source, R.id.actor, "field 'actor'", TitleBar.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", ImageView.class);
    target.mEnhanceTabLayout = Utils.findRequiredViewAsType(source, R.id.enhance_tab_layout, "field 'mEnhanceTabLayout'", EnhanceTabLayout.class);
    target.bottomRLayout = Utils.findRequiredViewAsType(source, R.id.bottomRLayout, "field 'bottomRLayout'", LinearLayout.class);
    // The same view is kept as a field on the activity and as the listener holder below, so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.serviceRLayout, "field 'serviceRLayout' and method 'onClick'");
    target.serviceRLayout = Utils.castView(view, R.id.serviceRLayout, "field 'serviceRLayout'", RelativeLayout.class);
    serviceRLayoutView = view;
    // The debouncing listener ignores rapid repeat taps, and each accepted tap goes to the
    // activity's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commentRLayout, "field 'commentRLayout' and method 'onClick'");
    target.commentRLayout = Utils.castView(view, R.id.commentRLayout, "field 'commentRLayout'", RelativeLayout.class);
    commentRLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadRLayout, "field 'downloadRLayout' and method 'onClick'");
    target.downloadRLayout = Utils.castView(view, R.id.downloadRLayout, "field 'downloadRLayout'", RelativeLayout.class);
    downloadRLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actor = null;
    target.imBack = null;
    target.mEnhanceTabLayout = null;
    target.bottomRLayout = null;
    target.serviceRLayout = null;
    target.commentRLayout = null;
    target.downloadRLayout = null;

    // Listeners are removed as well as the fields being nulled, so the views no longer hold a
    // reference back to the activity.
    serviceRLayoutView.setOnClickListener(null);
    serviceRLayoutView = null;
    commentRLayoutView.setOnClickListener(null);
    commentRLayoutView = null;
    downloadRLayoutView.setOnClickListener(null);
    downloadRLayoutView = null;
  }
}
