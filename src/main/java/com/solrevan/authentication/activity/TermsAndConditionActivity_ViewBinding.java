/*
 * The constructor finds each required view in source by id, casts it into the activity's fields
 * and wires the back view's click to onBackClickPress. unbind reverses this once by nulling the
 * fields, detaching the listener and dropping target, so a second call throws.
 */
package com.solrevan.authentication.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;

/**
 * Binds the page view, its progress bar, the title and the back click.
 */
public class TermsAndConditionActivity_ViewBinding implements Unbinder {
  private TermsAndConditionActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View txtBackView;

  public TermsAndConditionActivity_ViewBinding(final TermsAndConditionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.prlBar = Utils.findRequiredViewAsType(source, R.id.prlBar, "field 'prlBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClickPress'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a click
    // arriving before the posted re-enable runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickPress();
      }
    });
    target.tvAgreeTermsCondition = Utils.findRequiredViewAsType(source, R.id.tvAgreeTermsCondition, "field 'tvAgreeTermsCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.prlBar = null;
    target.txtBack = null;
    target.tvAgreeTermsCondition = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
