package so.shanku.yingjia.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 银行卡列表: one row per card, its bank name and card number in the views the screen names.
 */
public class BankListAdapter extends HasClickAdapter {

    public BankListAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
    }
}
