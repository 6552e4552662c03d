/*
 * Lets the user review a product from an order by choosing a good, middle or bad rating, typing
 * text and attaching up to nine images, then posting the review. Chosen images live in Bimp's
 * static lists: drr holds file paths, bmp the decoded bitmaps, and max counts the paths decoded so
 * far. GridAdapter.loading decodes new paths on a background thread and posts to its handler,
 * which resizes and refreshes the grid. Sending uploads each bitmap as Base64 PNG and collects the
 * returned paths in photoUrl; once it holds one path per bitmap, addSayData posts the review.
 * Rating, order number, product list and text are mirrored into the application object across
 * pause and resume, and are cleared on destroy.
 */
package so.shanku.yingjia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.WritePingPruductAdapter;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.util.selecterimage.FileUtils;
import so.shanku.yingjia.utils.Bimp;
import so.shanku.yingjia.view.BottomPopupOption;
import so.shanku.yingjia.view.GridViewNoScroll;
import so.shanku.yingjia.view.ListViewNoScroll;

public class PingProductActivity extends PublicTopActivity {
    @ViewInject(click = "selectPing", id = R.id.ll_good_ping_select)
    LinearLayout llGoodPing;
    @ViewInject(click = "selectPing", id = R.id.ll_zhong_ping_select)
    LinearLayout llZhongPing;
    @ViewInject(click = "selectPing", id = R.id.ll_bad_ping_select)
    LinearLayout llBadPing;
    @ViewInject(id = R.id.iv_good_ping)
    ImageView ivGoodPing;
    @ViewInject(id = R.id.iv_zhong_ping)
    ImageView ivZhongPing;
    @ViewInject(id = R.id.iv_bad_ping)
    ImageView ivBadPing;
    /**
     * Rating codes stored in pingFalg; addSayData maps them to grades 5, 3 and 1.
     */
    private final int FLAG_GOOD = 1;
    private final int FLAG_ZHONG = 2;
    private final int FLAG_BAD = 3;
    /**
     * Zero means no rating chosen yet, and sendPingLun refuses to send while it stays zero.
     */
    private int pingFalg = 0;

    /**
     * Bound through ViewInject to the three rating rows; it marks only the tapped row's circle as
     * selected and records the matching flag, which onResume later uses to redraw the same state.
     */
    public void selectPing(View v) {
        switch (v.getId()) {
            case R.id.ll_good_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_select);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_GOOD;
                break;

            case R.id.ll_zhong_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_select);
                pingFalg = FLAG_ZHONG;
                break;

            case R.id.ll_bad_ping_select:
                ivBadPing.setImageResource(R.drawable.circle_select);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_BAD;
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_product);
        // The extra carries the order's products as a JSON list, and setData below needs it parsed
        // first.
        String prodcutData = getIntent().getStringExtra("prodcutData");
        list_jsonMap = JsonParseHelper.getList_JsonMap(prodcutData);
        OrderNum = getIntent().getStringExtra("OrderNum");
        setData();
        pingFalg = 0;
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackEdit();
            }
        });
        // Created here so that sendPingLun and the upload callbacks always have a list to fill.
        photoUrl = new ArrayList<>();
        // Restores the text that onSaveInstanceState stored under "temp" when the activity is
        // recreated.
        if (savedInstanceState != null) {
            String temp = savedInstanceState.getString("temp");
            et.setText(temp);
        }
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // Starts decoding any paths in Bimp.drr that have not been turned into bitmaps yet.
        adapter.update();
        imageGridView.setAdapter(adapter);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens PhotoActivity with the tapped bitmap index as "ID"; an index equal to the
                // bitmap count is not opened.
                if (position != Bimp.bmp.size()) {
                    Intent intent = new Intent(PingProductActivity.this, PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
    }

    @ViewInject(id = R.id.product_list)
    private ListViewNoScroll lvProduct;

    /**
     * Binds the product list so each row shows the "Path" and "ProductName" values in the image
     * and name views; onResume calls it again so the list reflects whatever list_jsonMap was
     * restored.
     */
    private void setData() {
        lvProduct.setAdapter(new WritePingPruductAdapter(PingProductActivity.this, list_jsonMap, R.layout.item_write_ping_prudcut, new String[]{"Path", "ProductName"},
                new int[]{R.id.image_product, R.id.prudcut_name}, 0));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    /**
     * Copies the form state to the application object so it survives leaving for the picture
     * screens; onResume reads it back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getMyApplication().pingFalg = pingFalg;
        getMyApplication().OrderNum = OrderNum;
        getMyApplication().list_jsonMap = list_jsonMap;
        getMyApplication().say_say = et.getText().toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The application list is null before the first pause and after onDestroy resets it; in
        // that case the values from the intent are kept.
        if (getMyApplication().list_jsonMap != null) {
            pingFalg = getMyApplication().pingFalg;
            OrderNum = getMyApplication().OrderNum;
            list_jsonMap = getMyApplication().list_jsonMap;
        }
        // Redraws the rating circles from the restored flag, using the same image settings as
        // selectPing.
        switch (pingFalg) {
            case FLAG_GOOD:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_select);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_GOOD;
                break;

            case FLAG_ZHONG:
                ivBadPing.setImageResource(R.drawable.circle_unselect);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_select);
                pingFalg = FLAG_ZHONG;
                break;

            case FLAG_BAD:
                ivBadPing.setImageResource(R.drawable.circle_select);
                ivGoodPing.setImageResource(R.drawable.circle_unselect);
                ivZhongPing.setImageResource(R.drawable.circle_unselect);
                pingFalg = FLAG_BAD;
                break;

        }

        setData();
        // Bitmaps may have been added or removed on other screens, so the grid is refreshed.
        adapter.notifyDataSetChanged();
        // Saved text is applied only when it is non-empty, so an empty value cannot wipe text that
        // the bundle restored.
        if (!TextUtils.isEmpty(getMyApplication().say_say)) {
            et.setText(getMyApplication().say_say);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the mirrored fields, so the next time this screen opens it does not pick up this
        // review's state.
        MyUtils.toLo("写说说的界面摧毁了");
        getMyApplication().say_say = "";
        getMyApplication().OrderNum = "";
        getMyApplication().list_jsonMap = null;
        getMyApplication().pingFalg = 0;
        super.onDestroy();
    }

    @ViewInject(id = R.id.top_tv_function, click = "sendPingLun")
    TextView sendPing;

    /**
     * The loading toast is shown before the checks, so each early exit dismisses it; otherwise the
     * request callbacks dismiss it in resultFinally. The checks run in order: empty text, then no
     * rating, then posting directly or uploading the images first.
     */
    public void sendPingLun(View v) {
        loadingToast.show();
        trim = et.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            toast.showToast("评论的内容不能为空");
            loadingToast.dismiss();
        } else {
            trim = et.getText().toString().trim();
            if (pingFalg == 0) {
                toast.showToast("请选择评论");
                loadingToast.dismiss();
            } else if (Bimp.bmp.size() == 0) {
                addSayData(trim);
            } else {
                // Cleared so that paths from an earlier attempt don't count toward the total that
                // upLoadUserPic compares with the bitmap count.
                photoUrl.clear();
                for (int i = 0; i < Bimp.bmp.size(); i++) {
                    Bitmap bitmap = Bimp.bmp.get(i);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect; Base64 DEFAULT
                    // also inserts line breaks into the encoded text.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    String uploadBuffer = new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
                    String filetext = uploadBuffer;
                    String fileType = "png";
                    // Each bitmap gets its own upload request, and the review is posted from the
                    // upload callback instead of here.
                    upLoadUserPic(filetext, fileType);
                }
            }
        }
    }

    /**
     * Only the first entry of list_jsonMap is reviewed, so an empty product list makes get(0)
     * throw. The comment text is read again from et rather than from content, and the finished
     * parameters are posted to Action_addPing, with callBacks handling the reply.
     */
    private void addSayData(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        JsonMap<String, Object> stringObjectJsonMap = list_jsonMap.get(0);
        params.put("UserName", getMyApplication().getUserName());
        params.put("OrderNum", OrderNum);
        ArrayList<JsonMap<String, Object>> ping = new ArrayList<>();
        JsonMap<String, Object> jsonma = new JsonMap<>();
        jsonma.put("Prodcut_pdId", stringObjectJsonMap.getString("ProductId"));
        jsonma.put("Prodcut_pdName", stringObjectJsonMap.getString("ProductName"));
        // Good maps to grade 5, middle to 3 and bad to 1; with no rating set, no grade key is
        // added.
        if (pingFalg == FLAG_GOOD) {
            jsonma.put("Product_Grade", 5);
        } else if (pingFalg == FLAG_ZHONG) {
            jsonma.put("Product_Grade", 3);
        } else if (pingFalg == FLAG_BAD) {
            jsonma.put("Product_Grade", 1);
        }
        String trim = et.getText().toString().trim();
        jsonma.put("Prodcut_CommentInfo", trim);
        ArrayList<JsonMap<String, Object>> pp = new ArrayList<>();
        // Image paths are attached only when bitmaps exist; otherwise pathList is sent as an empty
        // list.
        if (Bimp.bmp.size() != 0) {
            for (int i = 0; i < photoUrl.size(); i++) {
                JsonMap<String, Object> pm = new JsonMap<>();
                pm.put("Path", photoUrl.get(i));
                pp.add(pm);
            }
        }
        jsonma.put("pathList", pp);
        ping.add(jsonma);
        params.put("productCommentInfoVoList", ping);
        params.put("UserName", getMyApplication().getUserName());
        MyUtils.toLo("评论的请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        //创建GetDataUtil对象
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        //发送数据请求
        getDataUtil.doPost(GetDataConfing.Action_addPing, ParamsConfing.typeData, params, 1);
    }

    /**
     * Handles the review post. Code "0" counts as success, shows a toast and calls finish, which
     * also clears the shared image state. Any other code shows the server's message, and a network
     * error shows the generic error. The loading toast is dismissed in every case.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            int data_flag = tag;
            //得到code
            String code = entity.getCode();
            //得到Msg
            String msg = entity.getMsg();
            //得到info数据段
            String info = entity.getInfo();
            if ("0".equals(code)) {
                toast.showToast("发表成功！");
                finish();
            } else {
                toast.showToast(msg);
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception exception) {
            ShowGetDataError.showNetError(PingProductActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Edit/////////////////////////////////

    @ViewInject(id = R.id.rl_addImage, click = "GoChoisePhoto")
    RelativeLayout rlAddImage;

    private List<JsonMap<String, Object>> list_jsonMap;
    private String OrderNum;

    private GridAdapter adapter;

    private Dialog dialog;

    @ViewInject(id = R.id.add_say_gridView)
    GridViewNoScroll imageGridView;

    /**
     * Hides the keyboard before opening the popup. The popup has one item, at position 0, which
     * opens TestPicActivity; when the user returns, onRestart decodes any paths added to Bimp.drr.
     */
    public void GoChoisePhoto(View v) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The grid holds at most nine bitmaps, so the picker is not offered once nine are present.
        if (Bimp.bmp.size() == 9) {
            toast.showToast("最多能选择9张图片");
        } else {
            BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
            bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
            bottomPopupOption.showPopupWindow();
            bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            // 选择相册

                            Intent intent = new Intent(PingProductActivity.this, TestPicActivity.class);
                            startActivity(intent);
                            bottomPopupOption.dismiss();
                            break;
                    }
                }
            });
        }
    }

    @ViewInject(id = R.id.say_et_content)
    TextView et;
    /**
     * 请求获取相机
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Keeps the camera output path between photo and onActivityResult.
     */
    private String path = "";

    /**
     * Holds the trimmed text captured in sendPingLun; the upload callback passes it on to
     * addSayData.
     */
    private String trim;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 存入的数据格式为key-value的形式
        trim = et.getText().toString().trim();
        // Read back in onCreate under the same "temp" key.
        outState.putString("temp", trim);
    }

    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named from the current time in milliseconds inside "myimage" on external
        // storage, and the camera is told through EXTRA_OUTPUT to write the photo there.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/myimage/", String.valueOf(System.currentTimeMillis())
                + ".jpg");
        path = file.getPath();
        Uri imageUri = Uri.fromFile(file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // A captured path is appended only when fewer than nine paths exist and the camera
                // returned OK; adapter.update decodes it later.
                if (Bimp.drr.size() < 9 && resultCode == RESULT_OK) {
                    Bimp.drr.add(path);
                }
                break;

        }
    }

    /**
     * Server paths of the uploaded images, filled by the upload callbacks and sent as pathList.
     */
    private ArrayList<String> photoUrl;

    /**
     * Uploads one encoded image. On code "0", the stored path is read from headerPicContent in the
     * first info entry. When the path count reaches the bitmap count, the review is posted: with
     * three bitmaps, the third successful reply makes 3 == 3 and calls addSayData. A failed upload
     * leaves the count short, so the review is not posted. Each upload's resultFinally dismisses
     * the loading toast.
     */
    private void upLoadUserPic(String fileText,
                               String fileType) {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        params.put("userName", getMyApplication().getUserName());
        params.put("headerPicType", fileType);
        params.put("headerPicContent", fileText);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int data_flag = tag;
                //得到code
                String code = entity.getCode();
                //得到Msg
                String msg = entity.getMsg();
                //得到info数据段
                String info = entity.getInfo();
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> infoList = JsonParseHelper
                            .getList_JsonMap(entity.getInfo());
                    photoUrl.add(infoList.get(0).getString("headerPicContent"));
                    if (Bimp.bmp.size() == photoUrl.size()) {
                        addSayData(trim);
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(PingProductActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });

        getDataUtil.doNOPost(GetDataConfing.Action_UpdateUserPicphoto, ParamsConfing.typeData, params, 1);
    }

    public String getString(String s) {
        String path = null;

        if (s == null) {
            path = "";
        } else {
            for (int i = s.length() - 1; i > 0; i--) {
                s.charAt(i);
            }
        }
        return path;
    }

    /**
     * Decodes paths added while away, e.g. from TestPicActivity, before onResume refreshes the
     * grid.
     */
    @Override
    protected void onRestart() {
        adapter.update();
        super.onRestart();
    }

    /**
     * Every exit path goes through here, so the shared image lists, the decode counter, the saved
     * bitmap files and the typed text are reset before the next review.
     */
    @Override
    public void finish() {
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        FileUtils.deleteDir();
        getMyApplication().say_say = "";
        super.finish();
    }


    @Override
    public void onBackPressed() {
        isBackEdit();
    }


    /**
     * Asks for confirmation before leaving. The dialog instance is reused, but its content is
     * inflated again on each call; confirming cancels it and calls finish, while cancelling only
     * closes it.
     */
    public void isBackEdit() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_dialog_is_back, null);
        TextView tvCancel = (TextView) view
                .findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view
                .findViewById(R.id.exit_sure);
        // 将布局设置给Dialog
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Width is 80% of the screen, e.g. 1080 px gives 864 px.
        lp.width = (int) (width * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        /**
         * -1 means no cell is selected; setSelectedPosition and getSelectedPosition only store and
         * return this value, and shape is likewise only stored.
         */
        private int selectedPosition = -1;// 选中的位置
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }


        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            return Bimp.bmp.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * ListView Item设置
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.cancelPhoto = (RelativeLayout) convertView.findViewById(R.id.cancel_photo);
                holder.rlImage = (RelativeLayout) convertView.findViewById(R.id.rl_image);
                holder.ivaddImage = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // At index 9 the image is hidden; for any other index, the delete button and frame are
            // shown with that index's bitmap.
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.cancelPhoto.setVisibility(View.VISIBLE);
                holder.rlImage.setVisibility(View.VISIBLE);
                holder.image.setImageBitmap(Bimp.bmp.get(position));
            }

            // The listener is set again on every bind so that it captures the current position; it
            // removes that bitmap from Bimp.bmp and redraws the grid.
            holder.cancelPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bimp.bmp.remove(position);
                    GridAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public RelativeLayout cancelPhoto;
            public RelativeLayout rlAddImage;
            public ImageView ivaddImage;
            public RelativeLayout rlImage;

        }

        /**
         * Handles message 1 from loading. It puts every image in one row: each column is (screen
         * width − 142 dp) / 3 wide, and the grid is as wide as count × (column + 10 dp). For
         * example, 1080 px at density 3 gives (1080 − 426) / 3 = 218 px per column, and two images
         * make the grid 2 × 218 + 2 × 30 = 496 px wide.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (Bimp.bmp != null || Bimp.bmp.size() > 0) {
                            WindowManager wm = getWindowManager();
                            // 一行显示全部图片，每列宽度为 (屏幕宽度 - 142dp) / 3
                            int width = wm.getDefaultDisplay().getWidth();
                            int px = dip2px(PingProductActivity.this, 142);
                            width = (width - px) / 3;
                            int column = Bimp.bmp.size();
                            int allWidth = width;
                            // 用来设置每个GridView中的图片的高度和宽度
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;

                            int columnspace = dip2px(PingProductActivity.this, 10);
                            int flashWidth = allWidth * column + columnspace * column;

                            int widthflash = width;

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(flashWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                            imageGridView.setLayoutParams(lp);
                            imageGridView.setColumnWidth(widthflash);//设置宽度  改成像素了
                            imageGridView.setHorizontalSpacing(columnspace);
                            imageGridView.setStretchMode(GridView.NO_STRETCH);

                            // One column per bitmap keeps all images on a single line.
                            imageGridView.setNumColumns(column);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        /**
         * A background thread walks Bimp.drr from index Bimp.max until max equals drr's size. For
         * each path it decodes a bitmap with revitionImageSize, appends it to Bimp.bmp, saves a
         * copy through FileUtils.saveBitmap, advances max and posts message 1, so the grid grows
         * one image at a time; a final message is posted when no path is left.
         */
        public void loading() {
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.drr.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            try {
                                String path = Bimp.drr.get(Bimp.max);
                                System.out.println(path);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Keeps the file name without folder or extension, e.g.
                                // "/sdcard/DCIM/a.jpg" becomes "a".
                                String newStr = path.substring(
                                        path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr);
                                Bimp.max += 1;
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A path that fails to decode is removed and max is not advanced,
                                // so the next path moves into the same index and is tried on the
                                // next pass.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                }
            }).start();
        }

    }

}
