/*
 * Builds a comment-details screen. onCreate sets the layout and title bar, then fills a comment
 * list and an image grid from data made inside the activity rather than loaded from elsewhere.
 * setCommentListData builds two sample comment maps and gives them to CommentAdapter for the list.
 * setData2MyTalks attaches an inner adapter that shows one drawable repeated in the grid. Both
 * fill steps run after setContentView.
 */
package so.shanku.yingjia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.CommentAdapter;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

/**
 * 评论详情界面
 */
public class PingDetailsActivity extends PublicTopActivity {

    private BaseAdapter adapterComment;
    private List<JsonMap<String, Object>> dataComment;
    @ViewInject(id = R.id.ceo_story_lvns_commenta)
    private ListViewNoScroll lvns_comment;
    @ViewInject(id = R.id.talk_to_show)
    private GridViewNoScroll talk_to_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and grid fields point into this layout, so it is set before either adapter is
        // attached.
        setContentView(R.layout.activity_ping_details);
        setAllTitle(true, R.string.talk_text, false, 0, false, 0, null);
        //设置服务的评论数据
        setCommentListData();
        //设置和我说里的图片数据
        setData2MyTalks();
    }

    /**
     * 设置和我说里的图片数据
     */
    private void setData2MyTalks() {
        talk_to_show.setAdapter(new AboutTalkImageAdapter());
    }

    //设置最新评价的评论列表
    public void setCommentListData() {
        dataComment = new ArrayList<JsonMap<String, Object>>();
        // Runs twice, giving two entries that differ only in CommentId, "comment0" and "comment1".
        for (int i = 0; i < 2; i++) {
            JsonMap<String, Object> jmData = new JsonMap<String, Object>();
            jmData.put("CommentId", "comment" + i);
            jmData.put("UserName", "王**文");
            jmData.put("Date", "2016-01-21  00:28");
            jmData.put("StarNum", "5");
            jmData.put("StarGrade", "5.0");
            jmData.put("CommentContent", "这次算是超出预期体验了，脖子整体好多了，没有之前的酸痛感，");
            jmData.put("ServiceContent", "肩部护理");
            dataComment.add(jmData);
        }
        // The adapter is built over dataComment, so the list shows the two entries added above.
        adapterComment = new CommentAdapter(PingDetailsActivity.this, dataComment, R.layout.item_product_info_listview_comment,
                new String[]{"SpecName"}, new int[]{R.id.productinfo_spec_gridview_item_tv_name}, 0);
        lvns_comment.setAdapter(adapterComment);
    }

    //图片
    class AboutTalkImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A fixed count of three cells, independent of any data.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Cells have no backing data, so there is no item to return and every id is 0.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A decoded bitmap and a new ImageView are made only when no view is passed in. A view
            // that is passed in already shows the same image, so it is returned as is.
            if (convertView == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.gridview_1);
                convertView = new ImageView(PingDetailsActivity.this);
                ((ImageView) convertView)
                        .setImageBitmap(bitmap);
            }
            return convertView;
        }
    }
}
