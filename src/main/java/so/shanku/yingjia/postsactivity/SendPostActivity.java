/*
 * Screen for writing and publishing a post made of a title, text content, up to nine images,
 * related bought products and labels. onCreate sends requests for the banner image, its jump URL
 * and the labels, and their replies reach the shared callBacks, which tell them apart by tag; it
 * also builds the product strip and the image strip. Publishing validates the input and then
 * uploads the selected images one at a time. goUpImage compresses and Base64-encodes one image,
 * upLoadUserPic sends it and appends the returned path to photoUrl, and the chain repeats until
 * photoUrl matches selImageList, after which addSayData sends the whole post. Results from the
 * image picker, the preview and the product chooser come back through onActivityResult.
 */
package so.shanku.yingjia.postsactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.activity.WebPagerActivity;
import so.shanku.yingjia.adapter.BuyedProductDataAdapter;
import so.shanku.yingjia.adapter.ImagePicker1Adapter;
import so.shanku.yingjia.util.BitmapTool;
import so.shanku.yingjia.util.RxBus;
import so.shanku.yingjia.util.ToolsUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Bimp;
import so.shanku.yingjia.view.BottomPopupOption;
import so.shanku.yingjia.view.MyEditText;
import so.shanku.yingjia.view.MyTypeChosePopup;
import so.shanku.yingjia.view.tagview.TagBaseSendPostsAdapter;
import so.shanku.yingjia.view.tagview.TagCloudLayout;

/**
 * 发布动态
 */
public class SendPostActivity extends PublicTopActivity implements ImagePicker1Adapter.OnRecyclerViewItemClickListener {
    /**
     * Position value that onItemClick treats as the add-image cell, opening the photo source
     * chooser instead of a preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code used by both routes to SendPostsChoseProudctActivity; onActivityResult reads
     * the chosen product from the msg1 extra under this code.
     */
    public static final int REQUEST_SEND_POST = 251;
    /**
     * Picker result under this code appends to selImageList, while a result under
     * REQUEST_CODE_PREVIEW replaces the list.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @InjectView(R.id.ll_ti)
    TextView llTi;
    @InjectView(R.id.say_et_content)
    MyEditText et;
    @InjectView(R.id.recyclerView)
    RecyclerView mImageRecyclerView;
    @InjectView(R.id.say_about_product)
    RecyclerView mSayAboutProduct;
    @InjectView(R.id.top_image)
    ImageView mIvTop;
    @InjectView(R.id.et_say_title)  //标题
    EditText mEtSayTitle;
    @InjectView(R.id.chose_type_tv)
    TextView mTvChoseType;
    @InjectView(R.id.type_pull_down)
    ImageView mTypePullDown;
    private Uri fromFile;// 原始图片
    /**
     * Request code used by startPhotoZoom when it launches the system crop activity.
     */
    private static final int CROP_PICTURE = 255;    //裁剪图像标志
    /**
     * Items of the product strip; it starts with a single {isShow: true} entry that stays last
     * because picked products are inserted at index 0, and addSayData skips that last entry.
     */
    private List<JsonMap<String, Object>> buyedProudctData;
    private static final int REQUEST_CAMERA = 55;
    /**
     * Tags passed with each request so callBacks can tell the replies apart.
     */
    private static final int TAG_SEND_POST = 32;//发布说说
    private static final int TAG_LABLES = 14;//获取所有标签
    private static final int TAG_TOP_IMAGE = 12;//顶端图片
    private static final int TAG_TOP_IMAGE_URL = 13;//顶端跳转位置
    private static final int TAG_TOP_LABLES = 15;//顶端标签
    /**
     * Set from the TAG_TOP_IMAGE_URL reply; topImageClick opens its Value.
     */
    private JsonMap<String, Object> imageJumpData;
    private List<JsonMap<String, Object>> lableData;
    private Dialog dialog;
    private String trim;
    private TagBaseSendPostsAdapter isChosedDataAdapter;
    private BuyedProductDataAdapter adapterBrands;
    /**
     * Labels the user has picked, capped at three by tagLableClick; addSayData sends their Id
     * values.
     */
    private ArrayList<JsonMap<String, Object>> choseLableData;//选择的标签
    /**
     * One {path} map per uploaded image, in selImageList order; it is cleared when publishing
     * starts and on any upload failure, so a retry starts from the first image.
     */
    private ArrayList<JsonMap<String, Object>> photoUrl; //用以存储得到的图片地址
    private String postsTitle;
    private TagBaseSendPostsAdapter searchHistoryList;
    /**
     * Reset to "0" by getDataLabls; the publish check only requires it to be non-empty.
     */
    private String postCategroyId = "0"; //默认为0
    private List<JsonMap<String, Object>> typeData;
    private MyTypeChosePopup popupWindow;
    /**
     * Upper bound on the total number of images; each picker launch is limited to the room that is
     * left.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * The same list instance is handed to the image adapter, so changes here show once the adapter
     * is refreshed.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePicker1Adapter adapter;
    ArrayList<ImageItem> images = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_post);
        ButterKnife.inject(this);
        // myAddSayClickListenter is passed as the click handler for the title bar action, which
        // starts publishing.
        setAllTitle(true, R.string.add_post, false, 0, true, R.string.release_say, new myAddSayClickListenter());
        // The back arrow goes through the same confirmation dialog as the hardware back key.
        ivBack = (ImageView) findViewById(R.id.top_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackEdit();
            }
        });
        getMyApplication().isAssddd = false;
        getTopPhoto();//顶部图片
        getTopPhotoClickUrl();//顶部图片点击Url
        getDataLabls("id");
        setDataChose();
        // Must exist before any upload reply, because upLoadUserPic appends to it.
        photoUrl = new ArrayList<>();
        //给图片适配器加上图片数据
        initImagePicker();
        // Creates selImageList, which the publish click and every picker result dereference.
        initWidget();
    }

    /**
     * Sets up the bought-products strip as a single horizontal row (a span of 1 with HORIZONTAL
     * orientation). For example, a 1080px screen gives an itemWidth of 360, and at density 3 the
     * image width is 360 - 60 = 300.
     */
    private void setDataChose() {
        buyedProudctData = new ArrayList<>();
        JsonMap<String, Object> map = new JsonMap<>();
        map.put("isShow", true);
        buyedProudctData.add(map);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        int itemWidth = screenWidth / 3;
        int imageWidth = itemWidth - ScreenUtil.dip2px(this, 20);
        adapterBrands = new BuyedProductDataAdapter(this, buyedProudctData, imageWidth, buyedCallBack);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        mSayAboutProduct.setLayoutManager(mLayoutManager);
        mSayAboutProduct.setAdapter(adapterBrands);
    }

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1, 150x150 crop of uri; return-data asks for the
        // bitmap in the result intent rather than in a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType((uri), "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX，outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_PICTURE);
    }

    /**
     * 获取所有的标签
     */
    private void getPostData() {
        // Its reply is handled under TAG_LABLES, which copies each Name into a lowercase name key
        // and stores the list as typeData for the category popup.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_PostsData, TAG_LABLES);
    }

    /**
     * 获取顶部图片
     */
    private void getTopPhoto() {
        // Fetches the configuration value keyed PostContentTitleImg; the reply under TAG_TOP_IMAGE
        // goes to setTopImage.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("KeyName", "PostContentTitleImg");
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_PostsTopImageData, "data", params, TAG_TOP_IMAGE);
    }

    /**
     * 获取顶部图片点击跳转URL
     */
    private void getTopPhotoClickUrl() {
        // Same endpoint as getTopPhoto but keyed PostContentTitleUrl; the reply is kept in
        // imageJumpData.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("KeyName", "PostContentTitleUrl");
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_PostsTopImageData, "data", params, TAG_TOP_IMAGE_URL);
    }

    /**
     * 获取标签
     */
    private void getDataLabls(String id) {
        loadingToast.show();
        // Clears any earlier category choice back to "0" before the request is sent.
        postCategroyId = "0";
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_ALL_POSTCSTE, TAG_TOP_LABLES);
    }

    /**
     * 添加动态
     * postsTitle 标题
     * content 内容
     */
    private void addSayData(String postsTitle, String content) {
        // Builds the publish payload from the fields filled in while publishing, so it must run
        // only after every upload has added its path to photoUrl.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        // With no uploaded images an empty string is sent instead of an empty list.
        if (photoUrl.size() == 0) {
            params.put("PostImage", "");
        } else {
            params.put("PostImage", photoUrl);
        }
        params.put("UserInfoId", userId);
        params.put("Content", content);
        params.put("IsAnonymous", 0);
        params.put("Title", postsTitle);
        params.put("PostCategroyId", "0");
        ArrayList<JsonMap<String, Object>> lableData = new ArrayList<>();
        // Each chosen label is sent as {PostCategoryLabelsId: its Id}; a null or empty choice
        // sends an empty list.
        if (choseLableData != null && choseLableData.size() > 0) {
            for (int i = 0; i < choseLableData.size(); i++) {
                String postCategoryLabelsId = choseLableData.get(i).getStringNoNull("Id");
                JsonMap<String, Object> jmap = new JsonMap<>();
                jmap.put("PostCategoryLabelsId", postCategoryLabelsId);
                lableData.add(jmap);
            }
        }
        params.put("PostContentAndPostCategoryLabels", lableData);
        // The last entry is the placeholder, so a size above 1 means at least one real product.
        // For example, [A, B, placeholder] has size 3, the loop runs for i = 0 and 1, and it sends
        // the ProductIds of A and B.
        if (buyedProudctData.size() > 1) {
            ArrayList<JsonMap<String, Object>> productDatas = new ArrayList<>();
            for (int i = 0; i < buyedProudctData.size() - 1; i++) {
                String productId = buyedProudctData.get(i).getStringNoNull("ProductId");
                JsonMap<String, Object> jmap = new JsonMap<>();
                jmap.put("ProductId", productId);
                productDatas.add(jmap);
            }
            params.put("PostContentAndProduct", productDatas);
        } else {
            // This local shadows the field; an empty list is sent when no product was picked.
            List<JsonMap<String, Object>> buyedProudctData = new ArrayList<>();
            params.put("PostContentAndProduct", buyedProudctData);
        }
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The reply comes back under TAG_SEND_POST in callBacks.
        getDataUtil.doPost(GetDataConfing.Action_sendPostData, "data", params, TAG_SEND_POST);
    }

    /**
     * 获取到数据之后的操作方式
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // Any reply turns the publish button back on.
            tvFun.setEnabled(true);
            Integer what = tag;
            String code = entity.getCode();
            String info = entity.getMsg();
            String infoStr = entity.getInfo();
            // A reply with a code other than "0" falls through without a message.
            if ("0".equals(code)) { //如果请求成功的状态......
                if (what == TAG_TOP_IMAGE) { //获取到顶部图片
                    JsonMap<String, Object> imageData = JsonParseHelper.getJsonMap(entity.getInfo());
                    setTopImage(imageData);
                }
                if (what == TAG_TOP_IMAGE_URL) { //获取顶部图片跳转URL
                    imageJumpData = JsonParseHelper.getJsonMap(entity.getInfo());
                }
                if (what == TAG_LABLES) {//标签
                    // Name is copied to the lowercase key name, which the category callback reads
                    // to show the choice.
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    for (int i = 0; i < data.size(); i++) {
                        String name = data.get(i).getStringNoNull("Name");
                        data.get(i).put("name", name);
                    }
                    typeData = data;
                }
                if (what == TAG_TOP_LABLES) {
                    List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                }
                if (what == TAG_SEND_POST) {//发布说说
                    toast.showToast(getString(R.string.send_suess));
                    // The object posted on RxBus is this callback instance, not the activity.
                    RxBus.getInstance().post(this);
                    finish();
                }
                tvFun.setEnabled(true);
            }
        }

        @Override
        public void resultReturnError(int tag, okhttp3.Response response, Exception e) {
            ShowGetDataError.showNetError(SendPostActivity.this);
            tvFun.setEnabled(true);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after every request and dismisses the shared loading toast, so the first
            // startup request to finish hides it for all of them.
            tvFun.setEnabled(true);
            loadingToast.dismiss();
        }
    };
    /**
     * The strip's add cell opens the product chooser just as ll_ti does, so the result arrives
     * under REQUEST_SEND_POST.
     */
    BuyedProductDataAdapter.AddClickCallBack buyedCallBack = new BuyedProductDataAdapter.AddClickCallBack() {
        @Override
        public void addcaback() {
            Intent intent = new Intent(SendPostActivity.this, SendPostsChoseProudctActivity.class);
            startActivityForResult(intent, REQUEST_SEND_POST);
        }
    };
    TagBaseSendPostsAdapter.TagPositionCallBack tagChoseLableClick = new TagBaseSendPostsAdapter.TagPositionCallBack() {
        @Override
        public void sendPos(int pos, TagCloudLayout tagCloud) {
            // Removes a chosen label by its position in choseLableData, then finds the same map in
            // lableData with indexOf (equals) to clear its IsRed flag; the map must be present in
            // both lists.
            JsonMap<String, Object> lablemap = choseLableData.get(pos);
            int i = lableData.indexOf(lablemap);
            lableData.get(i).put("IsRed", false);
            choseLableData.remove(lablemap);
        }
    };

    /**
     * 给顶部设置图片
     *
     * @param imageData 图片数据
     */
    private void setTopImage(JsonMap<String, Object> imageData) {
        // Value holds the image URL; an empty value shows the bundled banner_1 directly, and
        // banner_1 also serves as the placeholder and the error image.
        String value = imageData.getStringNoNull("Value");
        if (!TextUtils.isEmpty(value)) {
            Picasso.with(this)
                    .load(value)
                    .placeholder(R.drawable.banner_1)
                    .error(R.drawable.banner_1)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(mIvTop);
        } else {
            mIvTop.setImageResource(R.drawable.banner_1);
        }
        ToolsUtils.setViewHigh(SendPostActivity.this, mIvTop, 0.11733333333333333);
    }

    /**
     * 标签点击事件
     */
    TagBaseSendPostsAdapter.TagPositionCallBack tagLableClick = new TagBaseSendPostsAdapter.TagPositionCallBack() {
        @Override
        public void sendPos(int pos, TagCloudLayout tagCloud) {
            // Toggles a label: a chosen one is unmarked and removed, and an unchosen one is added
            // only while fewer than three are chosen. For example, with three chosen, tapping a
            // fourth shows a toast and changes nothing, while tapping a chosen one drops the count
            // to two.
            boolean isRed = lableData.get(pos).getBoolean("IsRed");
            if (isRed) {
                lableData.get(pos).put("IsRed", false);
                choseLableData.remove(lableData.get(pos));
            } else {
                if (choseLableData.size() >= 3) {
                    toast.showToast(getString(R.string.tv_no_pass_thread));
                } else {
                    lableData.get(pos).put("IsRed", true);
                    choseLableData.add(lableData.get(pos));
                }
            }
        }
    };

    /**
     * Validates the title, content and images, then starts the upload chain; each failed check
     * shows a toast and dismisses the loading toast it has just shown.
     */
    class myAddSayClickListenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            loadingToast.show();
            trim = et.getText().toString().trim();
            // Double quotes in the content are turned into single quotes before sending.
            trim = trim.replaceAll("\"", "'");
            // The content check passes if the text is non-empty or the static Bimp.bmp holds
            // bitmaps.
            if (TextUtils.isEmpty(trim) && Bimp.bmp.size() == 0) { //内容为空
                toast.showToast("内容不能为空");
                loadingToast.dismiss();
            } else {


                postsTitle = mEtSayTitle.getText().toString().trim();

                //标题如果为空
                if (TextUtils.isEmpty(postsTitle)) {
                    toast.showToast("标题不能为空");
                    loadingToast.dismiss();

                } else if (TextUtils.isEmpty(postCategroyId)) {
                    toast.showToast("分类不能为空");
                    loadingToast.dismiss();
                } else if (selImageList.size() == 0) {
                    toast.showToast("图片不能为空");
                    loadingToast.dismiss();
                } else {

                    if (selImageList.size() == 0) {//如果没有图片
                        addSayData(postsTitle, trim);
                    } else {
                        if (selImageList.size() > 0) {//照片上传
                            // After the clear photoUrl.size() is 0, so the chain starts with the
                            // first selected image.
                            photoUrl.clear();
                            goUpImage(photoUrl.size());
                        }

                        loadingToast.show();
                        // The publish button stays off until an upload or publish reply, or a
                        // failure, turns it back on.
                        tvFun.setEnabled(false);
                    }

                }

            }
        }
    }

    /**
     * One step of the upload chain, where i is the index in selImageList of the next image to
     * send.
     */
    private void goUpImage(int i) {
        String path = selImageList.get(i).path;
        File actualImage = new File(path);
        //添加图片压缩框架
        rx.Observable.fromCallable(() -> new Compressor(SendPostActivity.this)
                .compressToFile(actualImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        byte[] data = BitmapTool.File2byte(file);
                        Log.i("lang", "图片大小" + data.length);
                        // android Base64 DEFAULT wraps lines in its output, and the text is sent
                        // as-is.
                        String base64Str = new String(android.util.Base64.encode(data, android.util.Base64.DEFAULT));
                        JsonMap<String, Object> map = new JsonMap<>();
                        String ptypes[] = path.split("\\.");
                        // The type is taken from the original path, not from the compressed file:
                        // "/a/IMG_1.jpg" gives "jpg", and a path with no dot yields the whole
                        // path, since lastIndexOf returns -1.
                        String ptype = path.substring(path.lastIndexOf(".") + 1);
                        upLoadUserPic(base64Str, ptype);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        toast.showToast("图片处理失败");
                        if (photoUrl != null) {
                            photoUrl.clear();
                        }
                        loadingToast.dismiss();
                        tvFun.setEnabled(true);
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param fileText 图片内容转换成的base64编码
     * @param fileType 图片类型例如png
     */
    private void upLoadUserPic(String fileText, String fileType) {
        // Sends one image under the headerPicType and headerPicContent keys with request tag 1;
        // its own callback drives the next step of the chain.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        params.put("userName", getMyApplication().getUserName());
        params.put("headerPicType", fileType);
        params.put("headerPicContent", fileText);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;
                String code = entity.getCode();
                String info = entity.getMsg();
                String infoStr = entity.getInfo();  //返回的数据
                if ("0".equals(code)) { //判断请求成功
                    List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    JsonMap<String, Object> obje = new JsonMap<>();
                    // A missing or empty result still appends an entry with an empty path, so the
                    // count moves on and the chain ends.
                    if (jsonMap_list_jsonMap == null || jsonMap_list_jsonMap.size() == 0) {
                        obje.put("path", "");
                    } else {
                        obje.put("path", jsonMap_list_jsonMap.get(0).getString("headerPicContent"));
                    }
                    //添加图片
                    photoUrl.add(obje);

                    // Uploads run strictly one after another. For three images, after the first
                    // reply photoUrl has size 1 < 3, so goUpImage(1) runs, and after the third
                    // reply the size is 3, so addSayData sends the post.
                    if (selImageList.size() > photoUrl.size()) { //如果选中的图片大于请求完成的个数
                        goUpImage(photoUrl.size());
                    } else {
                        addSayData(postsTitle, trim);
                    }

                } else {
                    // A non-"0" code abandons the publish quietly and clears photoUrl so the next
                    // attempt starts over.
                    loadingToast.dismiss();
                    tvFun.setEnabled(true);
                    if (photoUrl != null) {
                        photoUrl.clear();
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, okhttp3.Response response, Exception e) {
                ShowGetDataError.showNetError(SendPostActivity.this);
                loadingToast.dismiss();
                if (photoUrl != null) {
                    photoUrl.clear();
                }
                tvFun.setEnabled(true);
            }

            // Left empty so the loading toast stays up between uploads; the post reply or an error
            // dismisses it.
            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });
        getDataUtil.doNOPost(GetDataConfing.Action_UpdateUserPicphoto, "data", params, 1);

    }

    @Override
    protected void onDestroy() {
        // Clears the static Bimp state so it does not carry over into the next screen; any
        // exception is ignored so super.onDestroy still runs.
        try {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @OnClick(R.id.type_pull_down)
    public void onClick(View view) {
        // The category popup opens only after typeData has been loaded.
        if (typeData == null || typeData.size() == 0) {
            return;
        }
        popupWindow = new MyTypeChosePopup(this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, typeData, callBack, 11);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.show(view);
    }

    /**
     * 接收类别选择
     */
    MyTypeChosePopup.CallBack callBack = new MyTypeChosePopup.CallBack() {
        @Override
        public void callback(int position) {
            // Choosing a category drops the label selection and the label adapters, then shows the
            // chosen name.
            choseLableData = null;
            isChosedDataAdapter = null;
            lableData = null;
            searchHistoryList = null;
            String name = typeData.get(position).getStringNoNull("name");
            mTvChoseType.setText(name);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press first closes an open popup, then takes default handling.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only through the dialog's confirm button.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        isBackEdit();
    }

    public void isBackEdit() {
        // The dialog object is reused, but its content view is inflated again and its listeners
        // rebound on every call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);// 点击外部不能关闭
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽
        // For example, a 1080px wide display gives an 864px dialog.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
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
        // Stops a second back press from showing the dialog again while it is open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void GoChoisePhoto() {
        //隐藏软键盘
        InputMethodManager im = (InputMethodManager) getSystemService(SendPostActivity.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        final BottomPopupOption bottomPopupOption = new BottomPopupOption(SendPostActivity.this);
        bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_cammer), getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0://打开照相机
                        // From Android M on, camera access is a runtime permission and is
                        // requested when it is missing; earlier versions open the camera straight
                        // away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {"android.permission.CAMERA"};
                            if (hasPermissions(SendPostActivity.this, perms)) {
                                openCarcme();
                            } else {
                                requestPermissions(perms, REQUEST_CAMERA);
                            }
                        } else {
                            openCarcme();
                        }
                        bottomPopupOption.dismiss();
                        break;
                    case 1://从相册选择
                        // Limits this pick to the slots left; for example, with 4 images already
                        // chosen, 9 - 4 allows 5 more.
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(SendPostActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent1, REQUEST_CODE_SELECT);
                        bottomPopupOption.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void openCarcme() {
        // Opens the same picker with the TAKE extra, and its result comes back under
        // REQUEST_CODE_SELECT like a gallery pick.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
        Intent intent = new Intent(SendPostActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 判断是否有权限
     *
     * @param perms   权限
     */
    public boolean hasPermissions(Activity context, String... perms) {
        // Returns false at the first permission not granted, and true when every one is granted;
        // below M, or with no permissions given, it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perm : perms) {
                boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
                if (!hasPerm) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 15dp at density
        // 1.5 is 22.5, plus 0.5 is 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 跳转到选择购买商品
     */
    @OnClick(R.id.ll_ti)
    public void goChoseBuyedProduct(View v) {
        Intent intent = new Intent(SendPostActivity.this, SendPostsChoseProudctActivity.class);
        startActivityForResult(intent, REQUEST_SEND_POST);
    }


    /**
     * 点击图片跳转
     */
    @OnClick(R.id.top_image)
    public void topImageClick(View v) {
        // Ignored until the jump-URL reply has arrived or when its Value is empty; otherwise the
        // URL is opened in WebPagerActivity as msg1.
        if (imageJumpData == null) {
            return;
        }
        String value = imageJumpData.getStringNoNull("Value");
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Intent intent = new Intent(this, WebPagerActivity.class);
        intent.putExtra("msg1", value);
        intent.putExtra("msg2", "");
        startActivity(intent);
    }

    private void initImagePicker() {
        // Configures the ImagePicker singleton, whose state is shared; the select limit set here
        // is overwritten before each later pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        selImageList = new ArrayList<>();
        adapter = new ImagePicker1Adapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        mImageRecyclerView.setLayoutManager(mLayoutManager);
        mImageRecyclerView.setHasFixedSize(true);
        mImageRecyclerView.setAdapter(adapter);
        adapter.setDelteClickListener(new ImagePicker1Adapter.OnRecyclerDelImageClickListter() {
            @Override
            public void onClick(int position) {
                // An out-of-range position only refreshes the grid; otherwise the image is removed
                // from the shared list and the grid is redrawn.
                if (selImageList == null || selImageList.size() <= position) {
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                } else {
                    selImageList.remove(position);
                    if (selImageList.size() > 0) {
                        adapter.setImages(selImageList);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setImages(selImageList);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker answers with its own result codes instead of RESULT_OK: a picker result
        // appends, and a preview result replaces the list because images may have been deleted in
        // preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

        // Handled whatever the result code is; contains uses JsonMap equality, so picking an equal
        // product again adds nothing, and inserting at 0 keeps the placeholder last.
        if (data != null && requestCode == REQUEST_SEND_POST) { //选择购买的商品
            String stringExtra = data.getStringExtra("msg1");
            JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(stringExtra);
            if (!buyedProudctData.contains(jsonMap)) {
                buyedProudctData.add(0, jsonMap);
                adapterBrands.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any other position opens the preview on the current images at that position, and the
        // edited list returns under REQUEST_CODE_PREVIEW.
        switch (position) {
            case IMAGE_ITEM_ADD:
                GoChoisePhoto();
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }
}
