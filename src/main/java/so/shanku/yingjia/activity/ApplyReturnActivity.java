/*
 * Lets the user request a return for one order: load its products, choose some, adjust quantities,
 * attach photos and submit. onCreate reads the order number and posts a load request whose reply,
 * via callBacks, fills data1 and the expandable product list; callBack2 keeps each product's
 * Amount in data1 and the adapter's lists in step. Photos gather in selImageList from picker
 * results. On submit the click listener copies chosen products into sedata and validates, then
 * goUpImage and upLoadUserPic upload photos one by one, using photoUrl's size as the next index,
 * and after the last one addReturn posts the request.
 */
package so.shanku.yingjia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.MyJsonMapOrList2JsonStrUtils;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.adapter.ApplyRetrueAdapter;
import so.shanku.yingjia.adapter.ImagePicker1Adapter;
import so.shanku.yingjia.postsactivity.PicassoImageLoader;
import so.shanku.yingjia.util.BitmapTool;
import so.shanku.yingjia.util.RxBus;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.utils.Bimp;
import so.shanku.yingjia.view.BottomPopupOption;
import so.shanku.yingjia.view.MyEditText;

/**
 * loadingToast, toast, tvFun, setAllTitle and getMyApplication are not declared here and come from
 * PublicTopActivity. loadingToast is shown when loading or submitting starts and is dismissed by
 * the failing checks and by the callbacks.
 */
public class ApplyReturnActivity extends PublicTopActivity {

    //选择照片
    public static final int REQUEST_CODE_SELECT = 100;
    //删除照片
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position value the image adapter hands to onItemClick for its add cell, set apart from real
     * image positions, which start at 0.
     */
    public static final int IMAGE_ITEM_ADD = -1;//添加图片
    /**
     * Request code given to requestPermissions when the camera permission is not yet granted.
     */
    private static final int REQUEST_CAMERA = 55;//打开相机权限
    /**
     * Intent extra key under which the caller passes the order number; onCreate reads it before
     * the first request.
     */
    public static final String ORDER_NUM="orderNum";
    /**
     * Request tags passed to doPost and handed back to callBacks, whose success switch acts on
     * Tag_getApplyReture and Tag_addApplyReture.
     */
    private static final int Tag_getApplyReture = 1;
    private static final int CODE_UPDATE = 2;
    private static final int CODE_DEL = 3;
    private static final int Tag_addApplyReture = 4;
    @InjectView(R.id.s_lmlv_shopping_product)
    ExpandableListView sLmlvShoppingProduct;
    @InjectView(R.id.ib_applyreturn)
    ImageButton ibapplyreturn;
    private ApplyRetrueAdapter applyRetrueAdapter;
    /**
     * Order groups parsed from the load reply. Each group holds its products under
     * OrderdetailList, and submit scans only the group at index 0.
     */
    private List<JsonMap<String, Object>> data1;
    private String orderNum;
    /**
     * ProductId values of the chosen products; the submit click replaces it with the adapter's
     * getDataList.
     */
    private ArrayList<String> choseList;
    @InjectView(R.id.say_et_content)
    MyEditText say_et_content;
    @InjectView(R.id.rl_proble_edit)
    RelativeLayout rl_proble_edit;
    @InjectView(R.id.rl_proble_img)
    RelativeLayout rl_proble_img;
    @InjectView(R.id.recyclerView)
    RecyclerView mImageRecyclerView;
    private ImagePicker1Adapter adapter;
    /**
     * Photos picked for upload. It is the same list the image adapter shows, and uploads step
     * through it by index.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Maps with a path key for each uploaded photo; its size is both the count done and the index
     * of the next photo to upload.
     */
    private ArrayList<JsonMap<String, Object>> photoUrl;
    private List<JsonMap<String, Object>> productData;
    private List<JsonMap<String, Object>> sdata;
    /**
     * Order detail maps picked on submit, rebuilt each time and converted by
     * MyUtils.dealShoppingData3 into RefundGoodInfo.
     */
    private ArrayList<JsonMap<String, Object>> sedata;
    /**
     * Paths from photoUrl in upload order, rebuilt after every successful upload and sent as
     * GoosImgslList.
     */
    private String[] photoStr;
    /**
     * Trimmed reason text read on submit and kept so addReturn can send it after the last upload,
     * which finishes inside a callback.
     */
    private String content;
    /**
     * Serializes a product list back into a JSON string when a quantity change is written into
     * data1.
     */
    private MyJsonMapOrList2JsonStrUtils<String, Object> utils=new MyJsonMapOrList2JsonStrUtils<String, Object>();
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing can be submitted until the load reply has built the adapter and filled
            // data1.
            if (applyRetrueAdapter == null || data1 == null || data1.isEmpty()) {
                return;
            }
            // Each failed check below dismisses the loading toast itself; on the upload path it
            // stays up while the chain runs.
            loadingToast.show();
            content = say_et_content.getText().toString().trim();
            Log.i("rrr", content);
            choseList = applyRetrueAdapter.getDataList();
            com.umeng.socialize.utils.Log.i("choseList", "" + String.valueOf(choseList));
            // 每次提交都按当前选择重新收集商品
            sedata.clear();
            // Only group 0 is scanned, keeping each detail whose ProductId is in choseList. With
            // choseList ["12"] and details for products 12 and 15, sedata ends up holding only the
            // entry for 12.
            for (int i = 0; i < data1.get(0).getList_JsonMap("OrderdetailList").size(); i++) {
                if (choseList.contains(data1.get(0).getList_JsonMap("OrderdetailList").get(i).getStringNoNull("ProductId"))) {
                    sedata.add(data1.get(0).getList_JsonMap("OrderdetailList").get(i));
                    com.umeng.socialize.utils.Log.i("sed", "" + String.valueOf(sedata));
                }
            }

            // Checks run in order: at least one product, then reason text or Bimp entries, then at
            // least one photo. The first check that fails shows its message and stops.
            if (sedata == null||sedata.size()==0) {
                toast.showToast("至少选中一个商品");
                loadingToast.dismiss();
            } else {
                // Blocks only when the trimmed text is empty and Bimp.bmp is also empty, so text
                // alone passes this step.
                if (TextUtils.isEmpty(content) &&Bimp.bmp.size()==0) {
                    toast.showToast("问题不能为空");
                    loadingToast.dismiss();
                }  else {
                    if (selImageList.size() == 0) {
                        toast.showToast("图片不能为空");
                        loadingToast.dismiss();
                    } else {
                        if (selImageList.size() == 0) {
                            addReturn(data1, content);
                        } else if (selImageList.size() > 0) {
                            // Clearing photoUrl restarts the upload chain, so goUpImage gets index
                            // 0, and a submit after a failed upload starts again from the first
                            // photo.
                            photoUrl.clear();
                            goUpImage(photoUrl.size());
                        }
                    }
                }
            }
        }
    };
    /**
     * Handles both the load reply and the submit reply. Only code "0" is acted on; any other code
     * just ends in resultFinally dismissing the loading toast.
     */
    GetDataUtil.ICallBackResult callBacks=new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            entity.getMsg();
            String info = entity.getInfo();
            if ("0".equals(code)) {
                switch (what) {
                    case Tag_getApplyReture:
                        // A fresh adapter is built on each load reply and given the activity's
                        // choseList plus both callbacks before the groups are expanded.
                        data1 = JsonParseHelper.getList_JsonMap(entity.getInfo());
                        applyRetrueAdapter = new ApplyRetrueAdapter(ApplyReturnActivity.this, data1, choseList);
                        sLmlvShoppingProduct.setAdapter(applyRetrueAdapter);
                        applyRetrueAdapter.setCallBack(callBack2, selectcallBack);
                        applyRetrueAdapter.setItemZHUData(data1);
                        // Expansion comes first, then the list is sized to the summed height of
                        // every row so it is shown in full.
                        initData();
                        setListViewHeightBasedOnChildren(sLmlvShoppingProduct);
                        com.umeng.socialize.utils.Log.i("MMM", "" + String.valueOf(data1));
                        break;
                    case Tag_addApplyReture:
                        toast.showToast(getString(R.string.apply_success));
                        // Posts this callback object on RxBus as an event, then closes the screen.
                        RxBus.getInstance().post(this);
                        finish();
                        break;
                }
            }
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Shows a network error message; the loading toast is dismissed in resultFinally.
            ShowGetDataError.showNetError(ApplyReturnActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
    /**
     * Passed to the adapter together with callBack2; its selectItem does nothing.
     */
    private ApplyRetrueAdapter.AllSelectCallBack selectcallBack = new ApplyRetrueAdapter.AllSelectCallBack() {
        @Override
        public void selectItem() {
        }
    };
    /**
     * Applies a quantity change from the adapter. isJia 1 adds one, up to QuantityToBeReturned and
     * 999; -1 subtracts one but not below 1; 2 takes shoppingNum capped at QuantityToBeReturned.
     * With Amount 3 and a limit of 3, a plus shows the max toast and keeps 3. With Amount 3, a
     * minus gives 2. Typing 5 with a limit of 3 gives 3.
     */
    private ApplyRetrueAdapter.IChangeProNumCallBack callBack2 = new ApplyRetrueAdapter.IChangeProNumCallBack() {
        @Override
        public void onNumChange(JsonMap<String, Object> data, int parentPosition, int position, int isJia, int shoppingNum) {
            String id = data.getStringNoNull("ProductId");
            aym.util.log.Log.i("idmm", id);
            int num = data.getInt("Amount");
            boolean IsContains=false;
            // The map leaves integrationData, and selectData if it was there, before Amount
            // changes, and is added back afterwards. Each list then holds it once, and selectData
            // regains it only if it had it before.
            applyRetrueAdapter.integrationData.remove(data);
            if( applyRetrueAdapter.selectData.contains(data)){
                IsContains=true;
                applyRetrueAdapter.selectData.remove(data);
            }
            // isJia: 1 加一, -1 减一, 2 手动输入
            switch (isJia) {
                case 1:
                    if (num >= data.getInt("QuantityToBeReturned")) {
                        num = data.getInt("QuantityToBeReturned");
                        aym.util.log.Log.i("numz", "" + data.getInt("QuantityToBeReturned"));
                        toast.showToast("已经是最大数量了");
                    } else if (num < 999) {
                        num++;
                    }
                    break;
                case -1:
                    if (num > 1) {
                        num--;
                    }
                    break;
                case 2:
                    if(shoppingNum>data.getInt("QuantityToBeReturned")){
                        num=data.getInt("QuantityToBeReturned");
                        aym.util.log.Log.i("numz",""+data.getInt("QuantityToBeReturned"));
                        toast.showToast("已经是最大数量了");
                    }else{
                        num=shoppingNum;
                    }
                    break;
            }

            data.put("Amount",num);
            aym.util.log.Log.i("numz1",""+num);
            applyRetrueAdapter.integrationData.add(data);
            if(IsContains){
                applyRetrueAdapter.selectData.add(data);
            }
            // The group's OrderdetailList is read, its item at position updated, and the list
            // written back into data1 as a JSON string, so later reads of data1, such as on
            // submit, see the new Amount.
            productData=data1.get(parentPosition).getList_JsonMap("OrderdetailList");
            Log.i("productData11",""+String.valueOf(productData));
            productData.get(position).put("Amount",num);
            data1.get(parentPosition).put("OrderdetailList",utils.listJsonMap2Json(productData));
            applyRetrueAdapter.setItemZHUData(data1);
            applyRetrueAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must run before the click listener, the image grid and onResume's
        // setGroupIndicator touch the injected views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyreturn);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.applyreturn, false, 0, false, 0, null);
        orderNum=getIntent().getStringExtra(ORDER_NUM);
        getApplyReture();
        photoUrl=new ArrayList<>();
        choseList = new ArrayList<>();
        sedata = new ArrayList<>();
        ibapplyreturn.setOnClickListener(listener);
        initImagePicker();
        initWidget();
    }

    private void initData() {
        // The group count is read once before any group is expanded, so the loop bound does not
        // grow as expanded children add rows.
        int groupCount = sLmlvShoppingProduct.getCount();
        for (int i = 0; i < groupCount; i++) {
            sLmlvShoppingProduct.expandGroup(i);
        }

    }
    //申请退货
    private void addReturn(List<JsonMap<String, Object>> tempList, String content) {
        // Builds the submit request from the user id, order number, reason text, uploaded paths
        // and chosen products; the reply arrives in callBacks under Tag_addApplyReture.
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        String userId=getMyApplication().getUserId_2();
        Log.i("userId",userId);
        com.umeng.socialize.utils.Log.i("rrrr",content);
        // With no uploads, GoosImgslList is an empty string; otherwise it is the photoStr array
        // built by upLoadUserPic.
        if(photoUrl.size()==0){
            params.put("GoosImgslList", "");
        }else{
            params.put("GoosImgslList", photoStr );
        }
        Log.i("photoUrl",photoUrl+"");
        params.put("UserInfoId",userId );
        // Express company and logistics number are sent empty with this request.
        params.put("ExpressCompany","");
        params.put("LogisticsNum", "");
        params.put("OrderNum", orderNum  );
        params.put("ReturnReason", content  );
        // sedata is converted by MyUtils.dealShoppingData3, and the result is kept in sdata before
        // being sent as RefundGoodInfo.
        sdata= MyUtils.dealShoppingData3(sedata);
        params.put("RefundGoodInfo", sdata );
        GetDataUtil getDataUtil=new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_InsertReturn,ParamsConfing.typeData,params,Tag_addApplyReture);
    }

    //获取申请退货界面的信息
    private void getApplyReture() {
        // Shows loading and posts the order number. The reply fills data1 in callBacks under
        // Tag_getApplyReture, and resultFinally hides the loading.
        loadingToast.show();
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("Params_key",ParamsConfing.typeData);
        params.put("OrderNum",orderNum);
        GetDataUtil getDataUtil=new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_getApplybyOrderNum,ParamsConfing.typeData,params,Tag_getApplyReture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the group indicator hides the expand arrow on each group row.
        sLmlvShoppingProduct.setGroupIndicator(null);
    }

    /**
     * ExpandableListView 显示显示全部内容（解决scrovew与listview共用，显示不全的解决办法）
     *
     * @param listView
     */

    public void setListViewHeightBasedOnChildren(ExpandableListView listView) {
        // 获取ListView对应的Adapter
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();

        // With no adapter there is nothing to measure, so the height is left as it is.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Dividers are counted as one fewer than the groups, plus one per child row. With 2 groups
        // holding 3 and 1 children, dividerCount is 1 + 4 = 5, and the height is 5 dividers plus
        // the six measured rows.
        int dividerCount = listAdapter.getGroupCount() - 1;

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Group views are built as expanded, with no recycled view, and measured with
            // measure(0, 0), an unspecified spec, so each row reports its natural height.
            View listgroupItem = listAdapter.getGroupView(i, true, null, listView);
            listgroupItem.measure(0, 0);
            totalHeight += listgroupItem.getMeasuredHeight();

            System.out.println("height : group" + i + "次" + totalHeight);

            // Children are counted from the adapter whether or not their group is expanded in the
            // list.
            for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                View listchildItem = listAdapter.getChildView(i, j, false, null, listView);
                listchildItem.measure(0, 0);
                totalHeight += listchildItem.getMeasuredHeight();
                dividerCount++;

                System.out.println("height :group:" + i + " child:" + j + "次" + totalHeight);
            }

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The computed height replaces the layout height, so the list does not resize by itself
        // when its rows change.
        params.height = ((listView.getDividerHeight()) * dividerCount) + totalHeight;
        listView.setLayoutParams(params);
    }


    /**
     * Uploads the photo at index i. Compression runs on an io thread and the result comes back on
     * the main thread, where it is Base64 encoded and passed with its extension to upLoadUserPic,
     * which calls back here for the next index.
     */
    private void goUpImage(int i) {
        String path = selImageList.get(i).path;
        final String localPath=path;
        File actualImage = new File(localPath);
        rx.Observable.fromCallable(() -> new Compressor(this).compressToFile(actualImage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        byte[] bytes = BitmapTool.File2byte(file);
                        Log.i("lang","图片大小"+bytes.length);
                        // Base64.DEFAULT inserts line breaks into the encoded text; the string
                        // goes into the request as it is.
                        String fileContent = new String(android.util.Base64.encode(bytes, android.util.Base64.DEFAULT));
                        JsonMap<String ,Object> mm=new JsonMap<String, Object>();
                        String[] file1=localPath.split("\\.");
                        // The type is the text after the last dot of the original path, not of the
                        // compressed file, so a path ending in photo.jpg gives jpg.
                        final String fileType = localPath.substring(localPath.lastIndexOf(".")+1);
                        //上传数据
                        upLoadUserPic(fileContent, fileType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression failure ends the chain here; photoUrl keeps any paths
                        // already uploaded until the next submit clears it.
                        loadingToast.dismiss();
                        toast.showToast("图片处理失败");
                    }
                });
    }

    /**
     * Posts one encoded photo. The success branch either starts the next upload or, after the last
     * one, submits the return.
     */
    private void upLoadUserPic(String fileText, String fileType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", "data");
        params.put("userName", getMyApplication().getUserName());
        params.put("headerPicType", fileType);
        params.put("headerPicContent", fileText);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer code2 = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-zero code stops the chain: loading is hidden, tvFun is enabled again and
                // photoUrl is emptied, so nothing is submitted.
                if (!"0".equals(code)) {
                    loadingToast.dismiss();
                    tvFun.setEnabled(true);
                    if (photoUrl != null) {
                        photoUrl.clear();
                    }
                } else {
                    List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    JsonMap<String, Object> obje = new JsonMap<String, Object>();
                    // An empty reply list still adds an entry with an empty path, keeping
                    // photoUrl's size in step with the photos uploaded.
                    if (jsonMap_list_jsonMap == null || jsonMap_list_jsonMap.size() == 0) {
                        obje.put("path", "");
                    } else {
                        obje.put("path", jsonMap_list_jsonMap.get(0).getString("headerPicContent"));
                    }
                    com.umeng.socialize.utils.Log.i("fff", obje.get("path") + "");
                    photoUrl.add(obje);
                    //将图片路径拼接在数组里面
                    photoStr = new String[photoUrl.size()];
                    int i=0;
                    for (JsonMap<String,Object> map : photoUrl) {
                        String str = map.getString("path");
                        photoStr[i]=str;
                        i++;
                    }
                    Log.i("phto", photoUrl + "");
                    // With 3 photos, the first success gives photoUrl size 1 and uploads index 1,
                    // and the second uploads index 2. The third leaves size 3, which is not below
                    // 3, so addReturn runs.
                    if (selImageList.size() > photoUrl.size()) {
                        goUpImage(photoUrl.size());
                    } else {
                        addReturn(data1, content);
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(ApplyReturnActivity.this);
                // An error also clears photoUrl and enables tvFun again, so the next submit
                // restarts from the first photo.
                if (photoUrl != null) {
                    photoUrl.clear();
                }
                tvFun.setEnabled(true);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });

        // Sent with doNOPost under tag 1; the reply goes only to the callback built above.
        getDataUtil.doNOPost(GetDataConfing.Action_UpdateUserPicphoto, "data", params, 1);
    }



    /**
     * Last item list returned from the picker or the preview, held until the next result.
     */
    ArrayList<ImageItem> images = null;
    private int maxImgCount = 9; //允许选择图片最大数

    private void initImagePicker() {
        // Settings go on the instance from getInstance before the picker is opened. The select
        // limit set here is lowered to the free slots each time the picker opens.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        // The adapter gets the same selImageList, shows up to maxImgCount photos and reports its
        // add cell as IMAGE_ITEM_ADD.
        selImageList = new ArrayList<>();
        adapter = new ImagePicker1Adapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(new ImagePicker1Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case IMAGE_ITEM_ADD:
                        GoChoisePhoto();
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(ApplyReturnActivity.this, ImagePreviewDelActivity.class);
                        // The preview receives the adapter's current images and the tapped
                        // position; its result comes back as REQUEST_CODE_PREVIEW.
                        intentPreview.putExtra("extra_image_items",
                                (ArrayList<ImageItem>) adapter.getImages());
                        intentPreview.putExtra("selected_image_position", position);
                        intentPreview.putExtra("extra_from_items", true);
                        startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                        break;
                }
            }
        });
        // A horizontal grid with one row lays the photos out in a single scrolling row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        mImageRecyclerView.setLayoutManager(mLayoutManager);
        mImageRecyclerView.setHasFixedSize(true);
        mImageRecyclerView.setAdapter(adapter);
        adapter.setDelteClickListener(new ImagePicker1Adapter.OnRecyclerDelImageClickListter() {
            @Override
            public void onClick(int position) {
                // Removes by position only when that position exists. The adapter is refreshed
                // after every removal. An out-of-range position just
                // refreshes.
                if (selImageList != null && selImageList.size() > position) {
                    selImageList.remove(position);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void GoChoisePhoto() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // The keyboard is hidden only when a view has focus, since the window token comes from
        // that view.
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
        bottomPopupOption.setItemText(getResources().getString(R.string.user_infodetail_tv_select_cammer), getResources().getString(R.string.user_infodetail_tv_select_photofromimgs));
        bottomPopupOption.showPopupWindow();
        bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
            @Override
            public void onItemClick(int state) {
                // State 0 is the camera and state 1 the gallery. Both cap the picker at the free
                // slots, so with 9 allowed and 4 chosen, at most 5 more can be picked. The popup
                // is dismissed after either choice.
                switch (state) {
                    case 0:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {Manifest.permission.CAMERA};
                            if (hasPermissions(ApplyReturnActivity.this, perms)) {
                                openCarcme();
                            } else {
                                // Without the permission, only the request is made; the camera is
                                // not opened on this tap.
                                requestPermissions(perms, REQUEST_CAMERA);
                            }
                        } else {
                            openCarcme();
                        }
                        bottomPopupOption.dismiss();
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
                        Intent intentImages = new Intent(ApplyReturnActivity.this, ImageGridActivity.class);
                        startActivityForResult(intentImages, REQUEST_CODE_SELECT);
                        bottomPopupOption.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 去打开相机
     */
    private void openCarcme() {
        // The limit is the free slots, as in the gallery choice, and results return under
        // REQUEST_CODE_SELECT.
        ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     * return true-表示权限均已开启  false-表示有权限未开启
     */
    public boolean hasPermissions(Activity context, String... perms) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Stops at the first permission not granted; an empty perms array returns true.
        for (String perm : perms) {
            boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1004 pairs with REQUEST_CODE_SELECT and appends the returned items, and 1005
        // pairs with REQUEST_CODE_PREVIEW. Any other pairing is ignored.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview hands back the whole remaining list, so it replaces selImageList
                    // instead of adding to it.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Bimp's shared collections and max are reset on exit. Any exception is swallowed so
            // that super.onDestroy still runs.
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

}
