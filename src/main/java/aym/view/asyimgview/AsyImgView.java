package aym.view.asyimgview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * An ImageView that loads its picture from a URL in the background (Picasso, with its cache).
 * The image shown before keeps showing until the new one arrives.
 */
public class AsyImgView extends ImageView {

	public AsyImgView(Context context) {
		super(context);
	}

	public AsyImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgUrl(String url) {
		Picasso.with(getContext()).load(TextUtils.isEmpty(url) ? null : url).noPlaceholder().into(this);
	}
}
