/*
 * When headers exist, the adapter given to setAdapter is wrapped in HeaderAdapter, which reserves
 * headers.size() × column count positions in front of the real items. The first position of each
 * header's block returns the header's FrameLayout, measured to the grid's full inner width. The
 * other positions of that block return invisible filler cells as tall as the header, so real items
 * start on the row after it. Item positions are shifted back by the reserved count before they
 * reach the wrapped adapter, and data-set observers go straight to that adapter.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its items. Each header spans the full row and takes the
 * first getNumColumns() adapter positions, so item positions in onItemClick are shifted by
 * getNumColumns() per header. Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		// Headers are read only when setAdapter decides whether to wrap, so a header added later
		// could never appear.
		if (getAdapter() != null) {
			throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
		}
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// As wide as the grid, not one column.
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				// Before the grid is measured, the width is 0 or less, and the header falls back
				// to the spec it was given.
				super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec,
						heightMeasureSpec);
			}
		};
		row.addView(view);
		headers.add(row);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers, or with a null adapter, nothing is wrapped and positions are not
		// shifted.
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		// Guards against a zero or negative column count, for example before the grid has resolved
		// its columns, so the divisions below stay valid.
		return Math.max(1, getNumColumns());
	}

	private class HeaderAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerPositions() {
			// Recomputed on each call, so it follows column changes. With 2 headers and 3 columns
			// it gives 6, and position 7 maps to item 1.
			return headers.size() * columns();
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return headerPositions() + adapter.getCount();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header and filler positions are disabled, so they cannot be clicked or selected.
			return position >= headerPositions() && adapter.isEnabled(position - headerPositions());
		}

		@Override
		public Object getItem(int position) {
			return position < headerPositions() ? null : adapter.getItem(position - headerPositions());
		}

		@Override
		public long getItemId(int position) {
			return position < headerPositions() ? -1 : adapter.getItemId(position - headerPositions());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerPositions()) {
				return adapter.getView(position - headerPositions(), convertView, parent);
			}
			// With 3 columns, positions 3 to 5 belong to header 1. Position 3 returns the header
			// itself, and 4 and 5 return filler.
			final FrameLayout row = headers.get(position / columns());
			if (position % columns() == 0) return row;
			// The rest of the header's row: empty cells as tall as the header.
			View cell = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// The filler copies the header's height, so the grid row around the header is
					// as tall as the header.
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
				}
			};
			cell.setVisibility(INVISIBLE);
			return cell;
		}

		@Override
		public int getItemViewType(int position) {
			// Headers use the header-or-footer type, which the list does not recycle. The header
			// frames are therefore never handed to the wrapped adapter as convertView, and
			// getViewTypeCount needs no extra type.
			return position < headerPositions() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
					: adapter.getItemViewType(position - headerPositions());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			// Not empty while any header exists, even with no items.
			return adapter.isEmpty() && headers.isEmpty();
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
