/*
 * Binds SettingActivity in one pass. The constructor finds nine required views; seven get a
 * debouncing click listener that calls onViewClicked with the tapped view, while codeTv and
 * pushSwitch are only assigned. Each clickable view is also kept in a private field of its own.
 * unbind must run at most once: it nulls the nine activity fields, then uses those private copies
 * to detach the listeners.
 */
package com.quarinia.hunan.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

/**
 * Binds SettingActivity's views and forwards the row and logout clicks to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Private copies of the seven clickable views, kept so that unbind can remove their listeners
     * after the activity's own fields are cleared.
     */
    private View accountSecurityRLayoutView;

    private View rlDoExerciseView;

    private View loginOutAccountView;

    private View loginOutTvView;

    private View userProtocolRLayoutView;

    private View userPrivacyRLayoutView;

    private View checkUpdateRLayoutView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without a root, lookup starts at the window's decor view, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // All seven listeners forward to the single onViewClicked, which receives the clicked view
        // and so has to tell the seven apart itself.
        View view;
        view = Utils.findRequiredView(source, R.id.userProtocolRLayout, "field 'userProtocolRLayout' and method 'onViewClicked'");
        target.userProtocolRLayout = Utils.castView(view, R.id.userProtocolRLayout, "field 'userProtocolRLayout'", RelativeLayout.class);
        userProtocolRLayoutView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
        // runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.userPrivacyRLayout, "field 'userPrivacyRLayout' and method 'onViewClicked'");
        target.userPrivacyRLayout = Utils.castView(view, R.id.userPrivacyRLayout, "field 'userPrivacyRLayout'", RelativeLayout.class);
        userPrivacyRLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginOutAccount, "field 'loginOutAccount' and method 'onViewClicked'");
        target.loginOutAccount = Utils.castView(view, R.id.loginOutAccount, "field 'loginOutAccount'", RelativeLayout.class);
        loginOutAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id login_out differs from the field name loginOutTv here. The quoted label
        // strings only appear in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOutTv' and method 'onViewClicked'");
        target.loginOutTv = Utils.castView(view, R.id.login_out, "field 'loginOutTv'", TextView.class);
        loginOutTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // codeTv gets no listener and no private copy, so unbind has nothing to detach for it;
        // pushSwitch below is handled the same way.
        target.codeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'codeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.checkUpdateRLayout, "field 'checkUpdateRLayout' and method 'onViewClicked'");
        target.checkUpdateRLayout = Utils.castView(view, R.id.checkUpdateRLayout, "field 'checkUpdateRLayout'", RelativeLayout.class);
        checkUpdateRLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.accountSecurityRLayout, "field 'accountSecurityRLayout' and method 'onViewClicked'");
        target.accountSecurityRLayout = Utils.castView(view, R.id.accountSecurityRLayout, "field 'accountSecurityRLayout'", RelativeLayout.class);
        accountSecurityRLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.pushSwitch = Utils.findRequiredViewAsType(source, R.id.pushSwitch, "field 'pushSwitch'", Switch.class);
        view = Utils.findRequiredView(source, R.id.rl_do_exercise, "field 'rlDoExercise' and method 'onViewClicked'");
        target.rlDoExercise = Utils.castView(view, R.id.rl_do_exercise, "field 'rlDoExercise'", RelativeLayout.class);
        rlDoExerciseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the field be nulled at once, while the clearing
        // below still reaches the activity.
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userProtocolRLayout = null;
        target.userPrivacyRLayout = null;
        target.loginOutAccount = null;
        target.loginOutTv = null;
        target.codeTv = null;
        target.checkUpdateRLayout = null;
        target.accountSecurityRLayout = null;
        target.pushSwitch = null;
        target.rlDoExercise = null;

        // Each anonymous listener holds the activity, and nulling a field does not remove the
        // listener set on the view it pointed to, so the listeners are detached through the saved
        // views.
        userProtocolRLayoutView.setOnClickListener(null);
        userProtocolRLayoutView = null;
        userPrivacyRLayoutView.setOnClickListener(null);
        userPrivacyRLayoutView = null;
        loginOutAccountView.setOnClickListener(null);
        loginOutAccountView = null;
        loginOutTvView.setOnClickListener(null);
        loginOutTvView = null;
        checkUpdateRLayoutView.setOnClickListener(null);
        checkUpdateRLayoutView = null;
        accountSecurityRLayoutView.setOnClickListener(null);
        accountSecurityRLayoutView = null;
        rlDoExerciseView.setOnClickListener(null);
        rlDoExerciseView = null;
    }
}
