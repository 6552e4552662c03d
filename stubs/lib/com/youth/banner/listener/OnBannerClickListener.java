// Replacement for the outside library banner (com.youth.banner), written from the app's calls:
// FindWonderfulFragment's click on a banner image.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts the images from 1. */
    void OnBannerClick(int position);
}
