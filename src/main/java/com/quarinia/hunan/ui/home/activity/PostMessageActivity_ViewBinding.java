/*
 * Butter Knife binding for PostMessageActivity. It looks up five views in the source view (three
 * text inputs, an image and a label) and stores them in the activity's fields. No click handlers
 * are bound. unbind nulls the same fields and throws if called a second time.
 */
package com.quarinia.hunan.ui.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class PostMessageActivity_ViewBinding implements Unbinder {
  private PostMessageActivity target;

  public PostMessageActivity_ViewBinding(PostMessageActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PostMessageActivity_ViewBinding(PostMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all five.
    target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.edtDetail = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'edtDetail'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PostMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails at the null check above.
    this.target = null;

    target.etLoginCode = null;
    target.ivCode = null;
    target.titleEt = null;
    target.edtDetail = null;
    target.tvCode = null;
  }
}
