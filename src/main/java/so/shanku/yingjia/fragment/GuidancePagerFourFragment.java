/*
 * Shows the fourth guidance page. When its view is created it binds the views and at once posts a
 * request for an image URL, then loads the returned image into ivImage. Either clickable view ends
 * the guidance by calling goHome on the host GuidanceActivity. The request goes through
 * GetDataUtil with the callBacks listener. That listener is an instance field, so it already
 * exists when getImage runs. The loading toast shown before the post is dismissed in
 * resultFinally.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import so.shanku.yingjia.GuidanceActivity;
import so.shanku.yingjia.R;
import so.shanku.yingjia.util.getdata.GetDataConfing;
import so.shanku.yingjia.util.getdata.MyUtils;
import so.shanku.yingjia.util.getdata.ParamsConfing;
import so.shanku.yingjia.util.getdata.ShowGetDataError;

/**
 * 引导页4
 */

public class GuidancePagerFourFragment extends BaseFragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.guidance_pager_four_fragment, null);
        // Injection must come before getImage because the success callback writes into ivImage.
        ButterKnife.inject(this, view);
        getImage();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no views of a destroyed layout.
        ButterKnife.reset(this);
    }

    @InjectView(R.id.btn_use)
    ImageView btnUse;
    @InjectView(R.id.close_image)
    ImageView closeImage;
    @InjectView(R.id.iv_image)
    ImageView ivImage;

    @OnClick({R.id.btn_use, R.id.close_image})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing and using lead to the same exit; any other id matches no case and does
            // nothing.
            case R.id.close_image:
            case R.id.btn_use:
                goHome();
                break;
        }
    }

    private void goHome() {
        // The fragment must be hosted by GuidanceActivity, otherwise this cast throws
        // ClassCastException.
        GuidanceActivity activity = (GuidanceActivity) this.activity;
        activity.goHome();
    }


    //===================================获取图片==========================================

    private static final int CODE_GET_PHONE_IMAGE = 22;


    private void getImage() {
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Params_key", "data");
        map.put("KeyName", "RedPacketEnd");
        String mapKT = new JsonMapOrListJsonMap2JsonUtil().map2Json(map);
        MyUtils.toLo("aaaaaaa" + mapKT);
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The request is tagged with CODE_GET_PHONE_IMAGE so the callback can match its reply
        // through what.
        getDataUtil.doPost(GetDataConfing.Action_Image, ParamsConfing.typeData, map, CODE_GET_PHONE_IMAGE);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int what, SingletEntity entity) {
            String flag = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // Only a reply whose code is the string "0" and whose tag matches is used; anything
            // else leaves ivImage unchanged.
            if ("0".equals(flag) && what == CODE_GET_PHONE_IMAGE) {
                JsonMap map = JsonParseHelper.getJsonMap(entity.getInfo());
                String url = map.getStringNoNull("Value");
                // With an empty Value nothing is loaded. Otherwise Picasso neither reads nor
                // writes its memory cache, so each showing downloads the image again and displays
                // envelope_image until it arrives.
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(activity).load(url)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) //禁用图片缓存
                            .placeholder(R.drawable.envelope_image).into(ivImage);
                }
            }
        }

        @Override
        public void resultReturnError(int i, Response response, Exception e) {
            // A failed request shows the shared network error message; the loading toast is still
            // dismissed in resultFinally.
            ShowGetDataError.showNetError(activity);
        }

        @Override
        public void resultFinally(int what, String string) {
            loadingToast.dismiss();
        }
    };


}
