/*
 * Binds the support-version screen's root layout into mRoot and sends clicks on its button to
 * goToPlaystore; unbind clears the field and removes the listener. Clearing the target first makes
 * a second unbind throw.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class SupportVersionActivity_ViewBinding implements Unbinder {
    private SupportVersionActivity target;

    /**
     * Held only so unbind can remove the button's listener; the activity keeps no field for it.
     */
    private View goToPlaystoreBtnView;

    @UiThread
    public SupportVersionActivity_ViewBinding(SupportVersionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SupportVersionActivity_ViewBinding(final SupportVersionActivity target, View source) {
        this.target = target;

        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.support_version_activity, "field 'mRoot'", LinearLayout.class);
        // Construction throws if the layout lacks this id, and the message names goToPlaystore.
        view = Utils.findRequiredView(source, R.id.go_to_playstore_btn, "method 'goToPlaystore'");
        goToPlaystoreBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPlaystore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SupportVersionActivity target = this.target;
        // Throws when bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;

        // Removing the listener drops its reference to the activity.
        goToPlaystoreBtnView.setOnClickListener(null);
        goToPlaystoreBtnView = null;
    }
}
