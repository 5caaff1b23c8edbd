/*
 * Butter Knife binding for MainActivity. The constructor finds each bound view in the given root
 * and assigns it to the activity's fields, and it attaches debounced click listeners that send the
 * overlay to hideMenu and the nine menu options to menuOptionClick. It keeps its own reference to
 * every view that got a listener so unbind can detach them, and unbind clears those references and
 * the activity's fields. It has to be built after setContentView, because the lookups throw when a
 * view is absent, and unbind may run only once.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.widget.LockableHorizontalScrollView;

/**
 * ButterKnife.bind(this) in MainActivity.onCreate creates this object and returns it as the
 * activity's Unbinder.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null and uses that null to detect a second call.
   */
  private MainActivity target;

  /**
   * Each of these views holds a click listener and is kept only so unbind can remove that listener
   * later.
   */
  private View invisibleMenuViewClick;
  private View homeOption;
  private View cardAffiliationOption;
  private View reportsOption;
  private View settingsOption;
  private View helpOption;
  private View historyTicketsOption;
  private View termsOption;
  private View policesOption;
  private View logoutOption;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so any view in the activity's content can be found once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has a
    // different type; the quoted text is used only in that message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.scrollHorizontal = Utils.findRequiredViewAsType(source, R.id.scroll_horizontal, "field 'scrollHorizontal'", LockableHorizontalScrollView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scrollContainer'", LinearLayout.class);
    target.menuImage = Utils.findRequiredViewAsType(source, R.id.menu_image, "field 'menuImage'", ImageView.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
    // The overlay is looked up once and used twice: it is cast into the field and given the
    // hideMenu listener, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.invisible_menu_view, "field 'invisibleMenuView' and method 'hideMenu'");
    target.invisibleMenuView = Utils.castView(view, R.id.invisible_menu_view, "field 'invisibleMenuView'", LinearLayout.class);
    invisibleMenuViewClick = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread runs
    // its posted re-enable, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to LinearLayout for hideMenu's parameter and throws,
        // naming both methods, if the view has another type.
        target.hideMenu(Utils.castParam(p0, "doClick", 0, "hideMenu", 0, LinearLayout.class));
      }
    });
    target.containerMenu = Utils.findRequiredViewAsType(source, R.id.container_menu, "field 'containerMenu'", LinearLayout.class);
    target.containerOptions = Utils.findRequiredViewAsType(source, R.id.container_options, "field 'containerOptions'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
    // All nine menu options go to the single menuOptionClick method, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.action_home, "method 'menuOptionClick'");
    // Kept so unbind can clear this option's listener; the same pattern repeats for each option
    // below.
    homeOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed unchanged, so menuOptionClick can read its id and use it as a
        // LinearLayout row.
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_card_affiliation, "method 'menuOptionClick'");
    cardAffiliationOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_reports, "method 'menuOptionClick'");
    reportsOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_settings, "method 'menuOptionClick'");
    settingsOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_help, "method 'menuOptionClick'");
    helpOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_history_tickets, "method 'menuOptionClick'");
    historyTicketsOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_terms, "method 'menuOptionClick'");
    termsOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_polices, "method 'menuOptionClick'");
    policesOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_logout, "method 'menuOptionClick'");
    logoutOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuOptionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, which marks the binding as released before the
    // remaining steps run.
    this.target = null;

    // Nulling these fields drops the activity's references to its views; MainActivity code that
    // reaches these views after unbind gets null.
    target.appBarLayout = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.scrollHorizontal = null;
    target.scrollContainer = null;
    target.menuImage = null;
    target.containerMain = null;
    target.invisibleMenuView = null;
    target.containerMenu = null;
    target.containerOptions = null;
    target.loadingView = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and then
    // the stored view reference is released as well.
    invisibleMenuViewClick.setOnClickListener(null);
    invisibleMenuViewClick = null;
    homeOption.setOnClickListener(null);
    homeOption = null;
    cardAffiliationOption.setOnClickListener(null);
    cardAffiliationOption = null;
    reportsOption.setOnClickListener(null);
    reportsOption = null;
    settingsOption.setOnClickListener(null);
    settingsOption = null;
    helpOption.setOnClickListener(null);
    helpOption = null;
    historyTicketsOption.setOnClickListener(null);
    historyTicketsOption = null;
    termsOption.setOnClickListener(null);
    termsOption = null;
    policesOption.setOnClickListener(null);
    policesOption = null;
    logoutOption.setOnClickListener(null);
    logoutOption = null;
  }
}
