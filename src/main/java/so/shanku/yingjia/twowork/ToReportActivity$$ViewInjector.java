/*
 * Wires ToReportActivity's reason list, submit text view and name view by id, routing list item
 * clicks to onItemClickReport and submit clicks to onClick, and clears the fields in reset.
 */
package so.shanku.yingjia.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.ListViewNoScroll;

public class ToReportActivity$$ViewInjector<T extends so.shanku.yingjia.twowork.ToReportActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The same view found here is both stored in listViewJubao and cast to AdapterView to
		// receive the item click listener.
		view = finder.findRequiredView(source, 2131690443, "field 'listViewJubao' and method 'onItemClickReport'");
		target.listViewJubao = finder.castView(view, 2131690443, "field 'listViewJubao'");
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
					AdapterView<?> p0,
					View p1,
					int p2,
					long p3
				) {
					// All four arguments pass straight through, so p2 is the row position the
					// target uses to index its data and item arrays.
					target.onItemClickReport(p0, p1, p2, p3);
				}
			});
		view = finder.findRequiredView(source, 2131690444, "field 'subimt' and method 'onClick'");
		target.subimt = finder.castView(view, 2131690444, "field 'subimt'");
		// The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
		// on submit sends one report request.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onClick();
				}
			});
		view = finder.findRequiredView(source, R.id.report_name, "field 'reportName'");
		target.reportName = finder.castView(view, R.id.report_name, "field 'reportName'");
	}

	/**
	 * Only the field references are nulled; the listeners stay attached to the views.
	 */
	@Override public void reset(T target) {
		target.listViewJubao = null;
		target.subimt = null;
		target.reportName = null;
	}
}
