package so.shanku.yingjia.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 转盘视图适配器接口
 *
 */
public interface WheelViewAdapter {
    /**
     * 返回项数
     * @return the items number
     */
    public int getItemsCount();
    
    /**
     * 根据项目特定位置获取项目视图
     * @param index the item index
     * @param convertView 在哪里重新使用
     * @param parent 包含项目视图的父视图
     * @return item view or null, 如果如果哪里有
     */
    public View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取空项目视图 
     *
     * @param convertView 在哪里重新使用
     * @param parent 包含项目视图的父视图
     * @return 空的项目视图或则null
     */
    public View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册数据观察者
     * @param observer the observer to be notified on data changing
     */
    public void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister observer 取消注册观察者
     * @param observer the observer to be removed
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
