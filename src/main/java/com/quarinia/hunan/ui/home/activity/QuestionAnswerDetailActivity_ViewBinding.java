/*
 * Binds views from a QuestionAnswerDetailActivity layout to that activity's fields and sends taps
 * on four of them to its onViewClicked method. The constructor finds each view by id inside a
 * source view, checks it against the field's type and stores it in the activity. It also keeps its
 * own reference to each clickable view. unbind later clears the activity's fields, removes the
 * four click listeners and drops those references. A required id that is missing from the source
 * view makes the lookup fail, so binding must happen after the layout is inflated. unbind may run
 * only once.
 */
package com.quarinia.hunan.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarinia.hunan.R;

public class QuestionAnswerDetailActivity_ViewBinding implements Unbinder {
    private QuestionAnswerDetailActivity target;
    /**
     * These four fields keep the views that received click listeners, so unbind can detach them
     * without looking them up again.
     */
    private View view7f09015f;
    private View view7f09019d;
    private View view7f09045c;
    private View view7f090141;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public QuestionAnswerDetailActivity_ViewBinding(QuestionAnswerDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is fetched as a plain View and then cast in a separate step, so the same
     * instance is both stored in the field and given a listener. The quoted description names the
     * field, and the method if there is one, for the lookup's error message.
     */
    public QuestionAnswerDetailActivity_ViewBinding(final QuestionAnswerDetailActivity target, View source) {
        this.target = target;
        target.imAnswer = Utils.findRequiredViewAsType(source, R.id.im_answer, "field 'imAnswer'", ImageView.class);
        target.answerMajorTv = Utils.findRequiredViewAsType(source, R.id.answer_major_tv, "field 'answerMajorTv'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.edt_answer, "field 'edtAnswer' and method 'onViewClicked'");
        target.edtAnswer = Utils.castView(view, R.id.edt_answer, "field 'edtAnswer'", TextView.class);
        this.view7f09015f = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners forward to the same onViewClicked, passing the tapped view as
                // p0, so that method has to tell the sources apart from the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.answerMemberTv = Utils.findRequiredViewAsType(source, R.id.answerMemberTv, "field 'answerMemberTv'", TextView.class);
        target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTimeTv, "field 'createTimeTv'", TextView.class);
        target.viewNumberTv = Utils.findRequiredViewAsType(source, R.id.viewNumberTv, "field 'viewNumberTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.upCountIv = Utils.findRequiredViewAsType(source, R.id.upCountIv, "field 'upCountIv'", ImageView.class);
        target.downCountIv = Utils.findRequiredViewAsType(source, R.id.downCountIv, "field 'downCountIv'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.favIv, "field 'favIv' and method 'onViewClicked'");
        target.favIv = Utils.castView(view2, R.id.favIv, "field 'favIv'", ImageView.class);
        this.view7f09019d = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.upCountTv = Utils.findRequiredViewAsType(source, R.id.upCountTv, "field 'upCountTv'", TextView.class);
        target.downCountTv = Utils.findRequiredViewAsType(source, R.id.downCountTv, "field 'downCountTv'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.upCountRLayout, "field 'upCountRLayout' and method 'onViewClicked'");
        target.upCountRLayout = Utils.castView(view3, R.id.upCountRLayout, "field 'upCountRLayout'", RelativeLayout.class);
        this.view7f09045c = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.downCountRLayout, "field 'downCountRLayout' and method 'onViewClicked'");
        target.downCountRLayout = Utils.castView(view4, R.id.downCountRLayout, "field 'downCountRLayout'", RelativeLayout.class);
        this.view7f090141 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noOrderLayout = Utils.findRequiredViewAsType(source, R.id.noOrderLayout, "field 'noOrderLayout'", LinearLayout.class);
        // The field name answerDetailRecycler differs from the id answer_recycler, and the
        // description string names the field.
        target.answerDetailRecycler = Utils.findRequiredViewAsType(source, R.id.answer_recycler, "field 'answerDetailRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Works on a local copy so this.target can be nulled before the activity's fields are
        // cleared.
        QuestionAnswerDetailActivity target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imAnswer = null;
        target.answerMajorTv = null;
        target.edtAnswer = null;
        target.titleTv = null;
        target.answerMemberTv = null;
        target.createTimeTv = null;
        target.viewNumberTv = null;
        target.contentTv = null;
        target.upCountIv = null;
        target.downCountIv = null;
        target.favIv = null;
        target.upCountTv = null;
        target.downCountTv = null;
        target.upCountRLayout = null;
        target.downCountRLayout = null;
        target.noOrderLayout = null;
        target.answerDetailRecycler = null;
        // The listeners are removed before the references are dropped. Each anonymous listener
        // holds the activity as target, so a view left with its listener would keep the activity
        // reachable.
        this.view7f09015f.setOnClickListener(null);
        this.view7f09015f = null;
        this.view7f09019d.setOnClickListener(null);
        this.view7f09019d = null;
        this.view7f09045c.setOnClickListener(null);
        this.view7f09045c = null;
        this.view7f090141.setOnClickListener(null);
        this.view7f090141 = null;
    }
}
