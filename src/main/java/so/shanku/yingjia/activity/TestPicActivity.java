/*
 * Lets the user pick photos from the gallery. After checking, or requesting, permission to read
 * storage, it loads each image path from MediaStore, newest first, into a grid. Tapping toggles a
 * path in a local chosen list, capped so that the paths already in Bimp.drr plus the chosen ones
 * stay within nine. The "完成" action appends the chosen paths to Bimp.drr and closes; leaving any
 * other way adds nothing.
 */
package so.shanku.yingjia.activity;

import android.Manifest;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.PermissionUtil;
import so.shanku.yingjia.utils.Bimp;

/**
 * 相册选图：选中的路径在“完成”时加入 Bimp.drr，最多共 9 张
 */
public class TestPicActivity extends PublicTopActivity {
    @ViewInject(id = R.id.gv_test_pic, itemClick = "PicItemClick")
    GridView gvPic;

    private static final int REQUEST_STORAGE = 1;
    /**
     * Image file paths from MediaStore, in grid order.
     */
    private List<String> paths = new ArrayList<String>();
    /**
     * Paths picked on this screen, kept apart from Bimp.drr until "完成" is pressed.
     */
    private List<String> chosen = new ArrayList<String>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_pic);
        setAllTitle(true, 0, false, 0, false, 0, null);
        tvTitle.setText("相册");
        tvFun.setVisibility(View.VISIBLE);
        tvFun.setText("完成");
        tvFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appended in the order they were picked, after the paths already in Bimp.drr.
                Bimp.drr.addAll(chosen);
                finish();
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_test_pic, parent, false);
                }
                ImageView image = (ImageView) convertView.findViewById(R.id.iv_test_pic_image);
                ImageView check = (ImageView) convertView.findViewById(R.id.iv_test_pic_check);
                // Thumbnails are decoded at 200 by 200 and cropped to fill, with a placeholder
                // while they load.
                Picasso.with(TestPicActivity.this).load(new File(paths.get(position))).resize(200, 200)
                        .centerCrop().placeholder(R.drawable.gridview_1).into(image);
                // The check mark is set on every bind, so a recycled cell never keeps another
                // item's state.
                check.setImageResource(chosen.contains(paths.get(position))
                        ? R.drawable.select_selected : R.drawable.select_unselected);
                return convertView;
            }
        };
        gvPic.setAdapter(adapter);
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(this, perms)) {
            getImages();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(perms, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than read from grantResults. A denial loads
        // nothing.
        if (requestCode == REQUEST_STORAGE && PermissionUtil.hasPermissions(this, permissions)) {
            getImages();
        }
    }

    /**
     * 手机里的图片，新的在前
     */
    private void getImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Refreshes the grid so it shows the loaded paths.
        adapter.notifyDataSetChanged();
    }

    public void PicItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (Bimp.drr.size() + chosen.size() < 9) {
            chosen.add(path);
        } else {
            toast.showToast("最多能选择9张图片");
        }
        adapter.notifyDataSetChanged();
    }
}
