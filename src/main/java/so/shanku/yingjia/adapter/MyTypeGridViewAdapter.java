/*
 * Lays out category titles in a grid, with one text cell for each JsonMap in the list and the
 * chosen entry styled apart from the rest. getView inflates item_text once for each recycled cell
 * and keeps its ViewHolder in the view tag. It then reads isChose and name from the entry at that
 * position. The selection lives only in the isChose flags of the maps, which this adapter reads
 * and never changes. getItem and getItemId return no data.
 */
package so.shanku.yingjia.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import so.shanku.yingjia.R;
import so.shanku.yingjia.util.LablesUtils;
import so.shanku.yingjia.util.ToolsUtils;

/***
 * @description： 分类标题栏
 */
public class MyTypeGridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<JsonMap<String, Object>> data;

    public MyTypeGridViewAdapter(Context mContext, List<JsonMap<String, Object>> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells.
        return data == null ? 0 : data.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_text, null);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // Each branch sets colour, size and boldness, so a recycled cell never keeps the look of
        // the entry it showed before. Unit 0 in setTextSize is pixels, which matches what
        // getDimension returns.
        if (data.get(i).getBoolean("isChose")) {
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            holder.IvTiaomu.setVisibility(View.GONE);
            ToolsUtils.setAppTextButtonMianColor(mContext, holder.mTvType);
            holder.mTvType.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MAX_VALUE));
            holder.mTvType.getPaint().setFakeBoldText(true);
        } else {
            holder.IvTiaomu.setVisibility(View.GONE);
            holder.mTvType.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            ToolsUtils.setAppTextButtonWhiteColor(mContext, holder.mTvType);
            holder.mTvType.setTextSize(0, mContext.getResources().getDimension(LablesUtils.MIN_VALUE));
            TextPaint paint = holder.mTvType.getPaint();
            paint.setFakeBoldText(false);
        }
        holder.mTvType.setText(data.get(i).getStringNoNull("name"));
        // no divider after the last item of a row of four or of the list
        if((i+1)%4 ==0 || (i+1) == (data.size())){
            holder.TvLine.setVisibility(View.GONE);
        }else{
            holder.TvLine.setVisibility(View.VISIBLE);

        }
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_type)
        TextView mTvType;
        @InjectView(R.id.tv_line)
        TextView TvLine;
        @InjectView(R.id.iv_tioamu)
        ImageView IvTiaomu;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
