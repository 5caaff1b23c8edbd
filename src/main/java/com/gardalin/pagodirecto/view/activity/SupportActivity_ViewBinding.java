/*
 * Binds the support screen's root layout and message field into the activity and wires three
 * clicks: send goes to sendMessage, and both phone views go to callUs with the tapped view. Each
 * clicked view is kept so unbind can remove its listener. The target field tracks whether binding
 * is active, so a second unbind throws.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class SupportActivity_ViewBinding implements Unbinder {
    private SupportActivity target;

    /**
     * Kept only to remove the listeners on unbind; the activity has no fields for the buttons or
     * phone views.
     */
    private View sendBtnView;
    private View phone1View;
    private View phone2View;

    @UiThread
    public SupportActivity_ViewBinding(SupportActivity target) {
        // Searches the decor view, so setContentView must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportActivity_ViewBinding(final SupportActivity target, View source) {
        this.target = target;

        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.support_activity, "field 'mRoot'", LinearLayout.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.send_btn, "method 'sendMessage'");
        sendBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage();
            }
        });
        // Each phone id is looked up separately, so both must exist in the layout or construction
        // throws.
        view = Utils.findRequiredView(source, R.id.phone1, "method 'callUs'");
        phone1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView for callUs and throws a descriptive
                // error naming the method and parameter if the view is of another type.
                target.callUs(Utils.castParam(p0, "doClick", 0, "callUs", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.phone2, "method 'callUs'");
        phone2View = view;
        // A separate listener instance does the same work for the second phone view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callUs(Utils.castParam(p0, "doClick", 0, "callUs", 0, TextView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportActivity target = this.target;
        // Guards against a second unbind: the target was nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mMessage = null;

        sendBtnView.setOnClickListener(null);
        sendBtnView = null;
        phone1View.setOnClickListener(null);
        phone1View = null;
        phone2View.setOnClickListener(null);
        phone2View = null;
    }
}
