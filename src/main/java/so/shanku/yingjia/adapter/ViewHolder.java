/*
 * Holds one row's image and text views for reuse.
 */
package so.shanku.yingjia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView iv_bigband;
    TextView tv_bigband_desc;
}
