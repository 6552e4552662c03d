// Replacement for the outside library FlycoTabLayout (com.flyco.tablayout), written from the app's
// calls: MyCollectionGoodActivity listens to SlidingTabLayout's tab clicks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was clicked. */
    void onTabSelect(int position);

    /** The tab already selected was clicked again. */
    void onTabReselect(int position);
}
