/*
 * Runs a one-to-one chat screen that loads the conversation from the server, shows it in a list
 * through ChatAdapter, and sends text and image messages. onCreate reads the partner's name and id
 * from the intent, wires the KJChatKeyboard callbacks, then requests page 1 of the history. Every
 * server reply arrives in callBacks, which picks a branch by request id. Images come from the
 * album or camera into onActivityResult, which scales the bitmap, stores its height/width ratio in
 * imagePi, and uploads it as Base64. The upload reply feeds sendImageData, which needs imagePi
 * already set. The datas list is shared by the adapter, the send callback, the local face echo and
 * the photo viewer, and is only changed on the UI thread.
 */
package so.shanku.yingjia.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import so.shanku.yingjia.PublicTopActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.chat.adapter.ChatAdapter;
import so.shanku.yingjia.chat.bean.Emojicon;
import so.shanku.yingjia.chat.bean.Faceicon;
import so.shanku.yingjia.chat.bean.Message;
import so.shanku.yingjia.chat.emoji.DisplayRules;
import so.shanku.yingjia.chat.widget.KJChatKeyboard;
import so.shanku.yingjia.util.ImageUtils;
import so.shanku.yingjia.util.getdata.BitmapUtils;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;
import so.shanku.yingjia.util.getdata.UtilsLang;
import so.shanku.yingjia.zoomview.GalleryUrl2Activity;

public class ChatActivity extends PublicTopActivity {
    /**
     * Backing list for the adapter; its positions match list-view positions, which onPhotoClick
     * relies on.
     */
    List<Message> datas = new ArrayList<Message>();
    /**
     * Stays null until setMessageData runs or the send callback creates it on the first confirmed
     * send.
     */
    private ChatAdapter adapter;
    private KJChatKeyboard box;
    /**
     * A value of 1 makes setMessageData replace the history, and any other value makes it append.
     * Nothing in this class changes it, so every load replaces.
     */
    int currentPageIndex=1;
    private String receiveUserId;
    private ListView mRealListView;

    /**
     * Request ids passed to doPost and handed back as requestId in callBacks, which uses them to
     * choose a branch.
     */
    private static final int GET_MESSAGE_DATA=111;
    private static final int SEND_MESSAGE_DATA=222;
    private static final int SEND_IMAGE_MESSAGE_DATA=333;
    /**
     * Height divided by width of the last picked bitmap, for example 1.5 for 800 wide by 1200
     * high. Set in onActivityResult before the upload starts and sent as "Property" by
     * sendImageData.
     */
    private double imagePi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setAllTitle(true,0,false,0,false,0,null);
        // "msg1" carries the partner's display name and "msg2" the partner's id. A missing name
        // falls back to the generic private-message title.
        String ReceiveUserName=getIntent().getStringExtra("msg1");
        receiveUserId = getIntent().getStringExtra("msg2");
        if (ReceiveUserName==null){
            tvTitle.setText("私信");
        }else {
            tvTitle.setText(ReceiveUserName);
        }

        box = (KJChatKeyboard) findViewById(R.id.chat_msg_input_box);
        mRealListView= (ListView) findViewById(R.id.chat_listview);
        // A transparent selector stops rows from flashing a highlight when tapped.
        mRealListView.setSelector(android.R.color.transparent);
        initMessageInputToolBox();
        // Setting aty after the touch listener is installed is enough, because the listener reads
        // aty only when a touch happens.
        aty=this;
        getMessageData();
    }

    /**
     * Raw server rows behind datas; each load rebuilds datas from the full contents of this list.
     */
    private List<JsonMap<String,Object>> MessageData;
    /**
     * Shows loadingToast, which resultFinally dismisses. Always asks for pageIndex 1, and the
     * reply goes to the GET_MESSAGE_DATA branch.
     */
    private  void getMessageData(){
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("SendUserInfoId", getMyApplication().getUserId_2());
        params.put("ReceiveUserInfoId", receiveUserId);
        params.put("pageIndex", 1);// 1  2  3 ...
        MyUtils.toLo("获得消息的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_GetMessageData, ParamsConfing.typeData, params, GET_MESSAGE_DATA);
    }
    /**
     * 初始化ToolBox
     */
    private void initMessageInputToolBox() {
        // Routes keyboard events. Typed text goes to the server, emoji are inserted as text, and
        // the function grid opens the album or camera.
        box.setOnOperationListener(new OnOperationListener() {
            @Override
            public void send(String content) {
                // The text is not shown yet; it enters datas only after the server confirms it in
                // callBacks.
                sendTextData(content);
            }

            @Override
            public void selectedFace(Faceicon content) {
                // Face stickers never reach the server. They are shown at once as an own message
                // of type 2 whose content is the face path, then echoed back by createReplayMsg.
                Message message = new Message(2,
                        1, "Tom", "avatar",
                        "Jerry", "avatar", content.getPath(), true, true, new Date());
                datas.add(message);
                adapter.refresh(datas);
                createReplayMsg(message);
            }

            @Override
            public void selectedEmoji(Emojicon emoji) {
                // An emoji is appended to the input box as text and sent later with the rest of
                // the message.
                box.getEditTextBox().append(emoji.getValue());
            }

            @Override
            public void selectedBackSpace(Emojicon back) {
                DisplayRules.backspace(box.getEditTextBox());
            }

            @Override
            public void selectedFunction(int index) {
                // Index 0 opens the album and index 1 the camera; other indexes do nothing.
                switch (index) {
                    case 0:
                        goToAlbum();
                        break;
                    case 1:
                    	// From API 23 on, the camera needs a runtime grant. When it is missing,
                    	// the request goes out with REQUEST_CAMERA and onRequestPermissionsResult
                    	// opens the camera once it is granted.
                    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {Manifest.permission.CAMERA};
                            if (hasPermissions(ChatActivity.this, perms)) {
                                openCarcme();
                            } else {
                                ChatActivity.this.requestPermissions(perms, REQUEST_CAMERA);
                            }
                        } else {
                            openCarcme();
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // The keyboard's photo button leads to the same album picker as function index 0.
        box.setOnOpenPhoto(new KJChatKeyboard.OpenPhoto() {
            @Override
            public void onOpenPhoto() {
                goToAlbum();
            }
        });

        // init ToolBox Face datas
        List<String> facecagegory = new ArrayList<String>();
        File facelist = new File("");
        // Only non-hidden subfolders become face categories. If the path is not a directory,
        // setFaceData receives an empty list.
        if (facelist.isDirectory()) {
            File faceFolderArray[] = facelist.listFiles();
            for (File folder : faceFolderArray) {
                if (!folder.isHidden()) {
                    facecagegory.add(folder.getAbsolutePath());
                }
            }
        }
        box.setFaceData(facecagegory);

        // init listener
        mRealListView.setOnTouchListener(getOnTouchListener());
    }
    private static final int REQUEST_CAMERA=252;
    /**
     * Uses request code 1, the same as the album, so onActivityResult handles both sources in one
     * branch. A camera result without a Uri is read from the "data" extra instead.
     */
    private void openCarcme() {
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
    	intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); 
    	startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
    }
    private  void sendTextData(String content){
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("SendUserInfoId", getMyApplication().getUserId_2());
        params.put("ReceiveUserInfoId", receiveUserId);
        params.put("MessageConent", content);
        // Logs the request parameters as JSON before posting.
        MyUtils.toLo("获得消息的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_SendMessageData, ParamsConfing.typeData, params, SEND_MESSAGE_DATA);
    }
    //发送图片 
    private  void sendImageData(String content){
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("SendUserInfoId", getMyApplication().getUserId_2());
        params.put("ReceiveUserInfoId", receiveUserId);
        params.put("MessageConent", content);
        params.put("Property", imagePi);
        MyUtils.toLo("获得消息的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        getDataUtil.doPost(GetDataConfing.Action_SendImageMessageData, ParamsConfing.typeData, params, SEND_MESSAGE_DATA);
    }
    
    /**
     * A row with "type" 0 is the user's own message: its photo fills the sender avatar and the
     * own-message flag is true. Any other type is the partner's message, with the photo in the
     * receiver slot. MsgType 0 becomes Message type 3 (text) and MsgType 1 becomes type 1 (image).
     */
    private void setMessageData(List<JsonMap<String,Object>> data) {
        if (currentPageIndex==1) {
            MessageData = data;
            datas.clear();
        }else {
            MessageData.addAll(data);
        }
        // Walks every row in MessageData, not just the new page, and adds each result to datas.
        for (int i = 0; i < MessageData.size(); i++) {
            Message message = null;
            JsonMap<String,Object> mapdata=MessageData.get(i);
            if (mapdata.getInt("type")==0){//发送消息  自己的消息显示
                if (mapdata.getInt("MsgType")==0){   //文字
                    message = new Message(3,
                            1, "Tom", mapdata.getStringNoNull("photo"),
                            "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                }else if(1==mapdata.getInt("MsgType")){    //图片
                    message = new Message(1,
                            1, "Tom", mapdata.getStringNoNull("photo"),
                            "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                }
            }else {// 接收消息 别人的消息  显示
                if (mapdata.getInt("MsgType")==0){   //文字
                    message = new Message(3,
                            1, "Tom", "avatar",
                            "Jerry", mapdata.getStringNoNull("photo"), mapdata.getStringNoNull("MessageConent"), false, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                }else if(1==mapdata.getInt("MsgType")){    //图片
                    message = new Message(1,
                            1, "Tom", "avatar",
                            "Jerry", mapdata.getStringNoNull("photo"), mapdata.getStringNoNull("MessageConent"), false, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                }
            }
            datas.add(message);
        }
        // Builds a fresh adapter on every load. Selecting datas.size() scrolls to the last row.
        adapter = new ChatAdapter(this, datas, getOnChatItemClickListener());
        mRealListView.setAdapter(adapter);
        mRealListView.setSelection(datas.size());
    }
    
    /**
     * Keeps only the digits and parses them as milliseconds; for example "x12y3" becomes "123" and
     * then 123. A string with no digits leaves nothing to parse, and Long.parseLong then throws
     * NumberFormatException. A minus sign is stripped too.
     */
    public long getTime(String data){
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        String  trim = p.matcher(data).replaceAll("").trim();
        return Long.parseLong(trim);
    }
    
    /**
     * Builds a received copy of the message; text (type 3) gets a reply prefix, other types repeat
     * the content. A background thread waits nextInt(3)+1 seconds, that is 1000 to 3000 ms, then
     * posts to the UI thread, because datas and the adapter are changed only there.
     */
    private void createReplayMsg(Message message) {
        final Message reMessage = new Message(message.getType(),
                1, "Tom", "avatar", "Jerry", "avatar",
                message.getType() == 3 ? "返回:" + message.getContent()
                        : message.getContent(), false, true, new Date());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep((new Random().nextInt(3) + 1) * 1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            datas.add(reMessage);
                            adapter.refresh(datas);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 如果表情键盘显示，点击后退的时候，会关闭表情软键盘
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back first closes an open face/function panel; only a second press goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && box.isShow()) {
            box.hideLayout();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Shared by album and camera; goToAlbum passes the literal 1, which equals this constant.
     */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;

    @SuppressWarnings("deprecation")
	private void goToAlbum() {
        // Before KitKat a generic GET_CONTENT chooser is used, and from KitKat on a PICK on
        // external images. Both return a content Uri in the result intent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GETIMAGE_BYSDCARD:
                    Uri uriPickImage = data.getData();
                    if (uriPickImage != null) {
                        BitmapUtils.getOrientation(getApplicationContext(), uriPickImage);
                    }
                    Bitmap btImage = null;
                    // An album pick gives a Uri, which is streamed and decoded here. The stream is
                    // closed in finally, and an IOException leaves btImage null.
                    if (uriPickImage != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        try {
                            InputStream in = getContentResolver().openInputStream(uriPickImage);
                            try {
                                btImage = BitmapFactory.decodeStream(in, null, options);
                            } finally {
                                if (in != null) {
                                    in.close();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A camera capture without a Uri supplies a small bitmap under the "data"
                        // extra.
                        Bundle bundleExtras = data.getExtras();
                        if (bundleExtras != null) {
                            btImage = (Bitmap) bundleExtras.getParcelable("data");
                        }
                    }
                    File file = ImageUtils.getFileFromMediaUri(this, uriPickImage);
                    btImage=ImageUtils.widthAndHeightMin(btImage, file.getAbsolutePath());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encodes to PNG, which is lossless, so the quality value of 100 has no
                    // effect. Base64 flag 0 is DEFAULT, which wraps lines.
                    btImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    String uploadBuffer = new String(Base64.encode(bytes, 0));
                    // The ratio is taken from the scaled bitmap. It must be stored before the
                    // upload, since the upload reply calls sendImageData, which reads imagePi.
                    imagePi=(double)btImage.getHeight()/(double)btImage.getWidth();
                    upLoadUserPic(uploadBuffer, "png");
                    if (btImage.isRecycled()) {
                        btImage.recycle();
                    }
                    break;
            }
        }
    }
    
    /**上传用户的图片***/
    private void upLoadUserPic(String fileText, String fileType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", getMyApplication().getUserName());
        params.put("headerPicType", fileType);
        params.put("headerPicContent", fileText);
        OkHttpUtils
                .post()
                .url(GetDataConfing.ip + GetDataConfing.Action_UpdateUserPicphoto)
                .addParams("data",
                        new JsonMapOrListJsonMap2JsonUtil().map2Json(params))
                .build()
                .connTimeOut(50000)
                .readTimeOut(50000)
                .writeTimeOut(50000)
                .execute(
                        new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                              toast.showToast("图片发送失败");
                            }
                            @Override
                            public void onResponse(String response) {
                                final String Info = JsonParseHelper
                                        .getAttribute(UtilsLang
                                                .xmlToJson(response),
                                                new String[] { "Info" });
                                StringUtil.hexStr2Str2(Info);
                                List<JsonMap<String, Object>> data = JsonParseHelper
                                        .getList_JsonMap(Info);
                                if (data.size() > 0) {
                                    sendImageData(data.get(0).getString("headerPicContent"));
                                } else {
                                    toast.showToast("图片发送失败");
                                }
                            }
                 });
    }
    
    /**
     * Held so the touch listener can pass an Activity to hideKeyboard.
     */
    Activity aty;

    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                box.hideLayout();
                box.hideKeyboard(aty);
                // Returning false lets the list still scroll and handle the touch after the panels
                // close.
                return false;
            }
        };
    }

    private OnChatItemClickListener getOnChatItemClickListener() {
        return new OnChatItemClickListener() {

            @Override
            public void onTextClick(int position) {

            }

            @Override
            public void onFaceClick(int position) {

            }

            // Collects the content of every image message in list order and finds the clicked one
            // in it. For example, with datas [text, image A, text, image B], position 3 gives B,
            // the list [A, B] and start index 1. A repeated URL resolves to its first occurrence.
            @Override
            public void onPhotoClick(int position) {
                String path = datas.get(position).getContent();
                ArrayList<String> list_img=new ArrayList<String>();
                for (Message da : datas) {
                    if (da.getType()==1){
                        list_img.add(da.getContent());
                    }
                }
                int pi=list_img.indexOf(path);
                goScanImg(list_img, pi+"");
            }
        };
    }
    /**
     * The cast to Serializable holds because an ArrayList is passed. "tag" is the start index,
     * parsed back from the string; (0, 0) turns off the transition animation.
     */
    private void goScanImg(List<String> list_img,String position){
        Intent intent = new Intent(this, GalleryUrl2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_img", (Serializable) list_img);
        intent.putExtras(bundle);
        intent.putExtra("tag", Integer.parseInt(position));
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Implemented by getOnChatItemClickListener and handed to ChatAdapter, which reports taps by
     * row position.
     */
    public interface OnChatItemClickListener {
        /**
         * 点击了文本
         * 
         * @param position
         */
        void onTextClick(int position);

        /**
         * 点击了表情
         * 
         * @param position
         */
        void onFaceClick(int position);

        /**
         * 点击了图片
         * 
         * @param position
         */
        void onPhotoClick(int position);
    }

    /**
     * Below API 23, permissions are granted at install, so this returns true. Otherwise every
     * permission listed must be granted, and an empty list also yields true.
     */
    public boolean hasPermissions(Activity context, String... perms) {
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

    /**
     * A grantResults entry of 0 is PERMISSION_GRANTED. A denial, or an empty result from a
     * cancelled dialog, shows the no-camera toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    openCarcme();
                } else {
                    Toast.makeText(this, "目前没有拍照权限，功能可能无法正常使用", Toast.LENGTH_SHORT).show();
                }
        }
    }
    /**返回结果回调*/
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int requestId, SingletEntity entity) {
            // Only code "0" is handled. Info is parsed as a list of rows for both request kinds.
            String code = entity.getCode();
            entity.getMsg();
            entity.getInfo();
            if ("0".equals(code)) {
                List<JsonMap<String,Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
               if (requestId==GET_MESSAGE_DATA){
                   // An empty history leaves the current list and adapter as they are.
                   if (data.size()!=0){
                       setMessageData(data);
                   }
               }
               if (requestId==SEND_MESSAGE_DATA){
                  JsonMap<String,Object> mapdata=data.get(0);
                  Message message=null;
                  // The confirmed message is rebuilt from the first returned row, using the same
                  // mapping as an own message in setMessageData, but only when the message text
                  // contains the success word.
                  if (entity.getMsg().contains("成功")) {
                      if (mapdata.getInt("MsgType")==0){   //文字
                          message = new Message(3,
                                  1, "Tom", mapdata.getStringNoNull("photo"),
                                  "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                      }else if(1==mapdata.getInt("MsgType")){    //图片
                          message = new Message(1,
                                  1, "Tom", mapdata.getStringNoNull("photo"),
                                  "Jerry", "avatar", mapdata.getStringNoNull("MessageConent"), true, true,
                            new Date(getTime(mapdata.getStringNoNull("CreateTime"))));
                      }
                    // Also reloads page 1. When that reply arrives, setMessageData clears datas
                    // and rebuilds it from the server, replacing the locally appended entry.
                    getMessageData();
                    // The adapter is null when no history has loaded yet, for example in an empty
                    // conversation, so it is created here around the first message.
                    if (adapter==null) {
                    	datas.add(message);
                    	adapter=new ChatAdapter(ChatActivity.this, datas, getOnChatItemClickListener());
                         mRealListView.setAdapter(adapter);
                    	 mRealListView.setSelection(datas.size());
                     } else {
                    	 datas.add(message);
                    	 adapter.refresh(datas);
                     }
                  }
               }
            }
        }

        @Override
        public void resultReturnError(int requestId, Response response, Exception e) {
            // Any network failure, for a load or a send, shows the shared network-error message.
            ShowGetDataError.showNetError(ChatActivity.this);
        }

        @Override
        public void resultFinally(int requestId, String smsg) {
            // Runs after every request and dismisses the loading toast, which is only shown by
            // getMessageData.
            loadingToast.dismiss();
        }
    };
}
