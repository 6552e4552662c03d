/*
 * Shows a product's detail page by loading a URL built from a product id into a custom view.
 * setPrductId must be called before onCreateView, because getProductInfo runs there and reads
 * productId just once. With a null or empty id, nothing is loaded.
 */
package so.shanku.yingjia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import so.shanku.yingjia.R;
import so.shanku.yingjia.view.LayoutProductInfoInfoShowView;

//商品详情
public class H5ProductlnfoFragment extends BaseFragment {

    private String productId;
    @InjectView(R.id.webview)
    LayoutProductInfoInfoShowView webview;
    /**
     * Only stores the id; calling it after the view exists does not reload the page.
     */
    public  void  setPrductId(String id){
        productId=id;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_productinfo_h, null);
        ButterKnife.inject(this, view);
        getProductInfo();
        return view;
    }

    private void getProductInfo() {
        String strUrl = "http://services.shop.example:8081/ProductDetail.aspx?proId="+productId;

        // The URL is built before this check, but it is loaded only when an id is set.
        if (!TextUtils.isEmpty(productId)) {
            webview.loadUrl(strUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
