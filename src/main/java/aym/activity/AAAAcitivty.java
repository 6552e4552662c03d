/*
 * Base activity that creates a toast helper and a loading-dialog manager in onCreate, and destroys
 * the dialog manager in onDestroy before the superclass teardown.
 */
package aym.activity;

import android.os.Bundle;

import aym.view.toast.ToastUtil;

import net.tsz.afinal.AFinalActivity;

import striveen.util.used.view.view.MyLoadingDataDialogManager;

public class AAAAcitivty extends AFinalActivity {
	
	public ToastUtil toast;
	public MyLoadingDataDialogManager loadingToast;///////弹出框的设置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toast=ToastUtil.initToast(this);
		// If init throws, the exception is swallowed and loadingToast stays null, which is why
		// onDestroy checks it before calling destroy.
		try{
			loadingToast=MyLoadingDataDialogManager.init(this);
		}catch(Exception e){
		}
	}

	@Override
	protected void onDestroy() {
		if(null!=loadingToast) loadingToast.destroy();
		super.onDestroy();
	}
	


}
