/*
 * Binds the success screen's message text into the activity and routes continue-button clicks to
 * actionContinue; unbind clears the field and removes the listener. The target field doubles as
 * the bound flag, so a second unbind throws.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class SuccessActivity_ViewBinding implements Unbinder {
    private SuccessActivity target;

    /**
     * The button has no field in the activity; this reference exists only so unbind can remove its
     * listener.
     */
    private View continueBtnView;

    @UiThread
    public SuccessActivity_ViewBinding(SuccessActivity target) {
        // Searches the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuccessActivity_ViewBinding(final SuccessActivity target, View source) {
        this.target = target;

        View view;
        target.successTxt = Utils.findRequiredViewAsType(source, R.id.success_txt, "field 'successTxt'", TextView.class);
        // The description string names the method that needs this view, which is used in the error
        // thrown if the id is absent.
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'actionContinue'");
        continueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionContinue();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuccessActivity target = this.target;
        // Throws on a second unbind because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.successTxt = null;

        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
    }
}
