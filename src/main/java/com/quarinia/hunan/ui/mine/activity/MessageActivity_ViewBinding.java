/*
 * Binds MessageActivity's noTextTv field to the view with that id in the activity window, and
 * clears it in unbind.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.noTextTv = Utils.findRequiredViewAsType(source, R.id.noTextTv, "field 'noTextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Guards against unbinding twice, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noTextTv = null;
  }
}
