/*
 * ButterKnife view binding for LoanManagerActivity. The constructor, reached through
 * ButterKnife.bind(this) in onCreate, finds each annotated view id inside source and assigns it,
 * cast to its declared type, to the activity's package-private fields. unbind later sets every one
 * of those fields to null and drops the target, so a second unbind call fails. The binding must
 * exist before any of those fields are used, since until then they are null.
 */
package com.caldavan.qpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldavan.qpp.R;
import com.caldavan.qpp.ui.view.BarChartView;

public class LoanManagerActivity_ViewBinding<T extends LoanManagerActivity> implements Unbinder {

    /**
     * Holds the bound activity until unbind. unbind also uses it as the marker that bindings are
     * still live.
     */
    protected T target;

    /**
     * Must run on the UI thread after setContentView, because it looks up views in the already
     * inflated hierarchy.
     */
    @UiThread
    public LoanManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name only labels that error message.
        target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
        target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'totalCountTv'", TextView.class);
        target.maxYTv = Utils.findRequiredViewAsType(source, R.id.max_y_tv, "field 'maxYTv'", TextView.class);
        target.middleYTv = Utils.findRequiredViewAsType(source, R.id.middle_y_tv, "field 'middleYTv'", TextView.class);
        target.minYTv = Utils.findRequiredViewAsType(source, R.id.min_y_tv, "field 'minYTv'", TextView.class);
        target.barView1 = Utils.findRequiredViewAsType(source, R.id.bar_view1, "field 'barView1'", BarChartView.class);
        target.barView2 = Utils.findRequiredViewAsType(source, R.id.bar_view2, "field 'barView2'", BarChartView.class);
        target.barView3 = Utils.findRequiredViewAsType(source, R.id.bar_view3, "field 'barView3'", BarChartView.class);
        target.barView4 = Utils.findRequiredViewAsType(source, R.id.bar_view4, "field 'barView4'", BarChartView.class);
        target.barView5 = Utils.findRequiredViewAsType(source, R.id.bar_view5, "field 'barView5'", BarChartView.class);
        target.barView6 = Utils.findRequiredViewAsType(source, R.id.bar_view6, "field 'barView6'", BarChartView.class);
        target.month1 = Utils.findRequiredViewAsType(source, R.id.month1, "field 'month1'", TextView.class);
        target.month2 = Utils.findRequiredViewAsType(source, R.id.month2, "field 'month2'", TextView.class);
        target.month3 = Utils.findRequiredViewAsType(source, R.id.month3, "field 'month3'", TextView.class);
        target.month4 = Utils.findRequiredViewAsType(source, R.id.month4, "field 'month4'", TextView.class);
        target.month5 = Utils.findRequiredViewAsType(source, R.id.month5, "field 'month5'", TextView.class);
        target.month6 = Utils.findRequiredViewAsType(source, R.id.month6, "field 'month6'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.backLayout = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'backLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails fast instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field stops the activity from referencing views after unbinding.
        target.totalMoneyTv = null;
        target.totalCountTv = null;
        target.maxYTv = null;
        target.middleYTv = null;
        target.minYTv = null;
        target.barView1 = null;
        target.barView2 = null;
        target.barView3 = null;
        target.barView4 = null;
        target.barView5 = null;
        target.barView6 = null;
        target.month1 = null;
        target.month2 = null;
        target.month3 = null;
        target.month4 = null;
        target.month5 = null;
        target.month6 = null;
        target.listView = null;
        target.topLayout = null;
        target.backLayout = null;

        this.target = null;
    }
}
