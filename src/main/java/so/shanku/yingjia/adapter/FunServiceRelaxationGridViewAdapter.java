package so.shanku.yingjia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * 休闲服务: icon and text cells. from[0] holds a drawable id (an Integer), not a URL, so it is set
 * as a resource into to[0].
 */
public class FunServiceRelaxationGridViewAdapter extends HasClickAdapter {

    private List<? extends Map<String, ?>> data;
    private Context context;
    private String[] from;
    private int[] to;

    public FunServiceRelaxationGridViewAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, int defaultImgResource) {
        super(context, data, resource, from, to, defaultImgResource);
        this.data = data;
        this.context = context;
        this.from = from;
        this.to = to;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView img = (ImageView) v.findViewById(to[0]);
        // The base treats an image view's value as a URL; the icon is a resource.
        Picasso.with(context).cancelRequest(img);
        img.setImageResource((Integer) data.get(position).get(from[0]));
        return v;
    }
}
