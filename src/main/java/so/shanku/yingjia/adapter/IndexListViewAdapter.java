package so.shanku.yingjia.adapter;

import android.widget.BaseAdapter;

/**
 * 首页服务列表的适配器类型: the home screen only declares a field of this type and never fills it.
 */
public abstract class IndexListViewAdapter extends BaseAdapter {
}
