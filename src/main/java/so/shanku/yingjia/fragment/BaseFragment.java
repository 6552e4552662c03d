package so.shanku.yingjia.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import aym.view.toast.ToastUtil;

import so.shanku.yingjia.MyActivity;

import striveen.util.used.view.view.MyLoadingDataDialogManager;

/**
 * Base of the app's fragments, hosted by its screens: like AAAAcitivty for activities it gives
 * the host screen (activity), a toast and the loading dialog, ready from onAttach.
 */
public class BaseFragment extends Fragment {
    public MyActivity activity;
    public ToastUtil toast;
    public MyLoadingDataDialogManager loadingToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MyActivity) context;
        toast = ToastUtil.initToast(activity);
        try {
            loadingToast = MyLoadingDataDialogManager.init(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (null != loadingToast) loadingToast.destroy();
        super.onDestroy();
    }
}
