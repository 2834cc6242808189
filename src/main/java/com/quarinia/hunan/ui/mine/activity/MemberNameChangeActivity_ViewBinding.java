/*
 * Connects MemberNameChangeActivity's annotated fields and its click method to views in the
 * activity window, and undoes that in unbind.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class MemberNameChangeActivity_ViewBinding implements Unbinder {
    private MemberNameChangeActivity target;

    private View tvLoginPhoneRegisterView;

    public MemberNameChangeActivity_ViewBinding(MemberNameChangeActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MemberNameChangeActivity_ViewBinding(final MemberNameChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent, and names the field in its message.
        target.changeEt = Utils.findRequiredViewAsType(source, R.id.changeEt, "field 'changeEt'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_login_phone_register, "field 'tvLoginPhoneRegister' and method 'onViewClicked'");
        target.tvLoginPhoneRegister = Utils.castView(view, R.id.tv_login_phone_register, "field 'tvLoginPhoneRegister'", TextView.class);
        // Kept so that unbind can detach the listener after the target's fields are cleared.
        tvLoginPhoneRegisterView = view;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberNameChangeActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changeEt = null;
        target.tvLoginPhoneRegister = null;

        tvLoginPhoneRegisterView.setOnClickListener(null);
        tvLoginPhoneRegisterView = null;
    }
}
