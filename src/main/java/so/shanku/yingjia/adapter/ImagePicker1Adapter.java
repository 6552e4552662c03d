/*
 * Shows picked images in a RecyclerView and, while fewer than maxImgCount are chosen, appends a
 * placeholder ImageItem that renders as an add tile. setImages copies the input, records in
 * isAdded whether the placeholder was appended and refreshes; getImages strips the placeholder
 * again so callers see only real images. Each holder records the position to report, -1 for the
 * add tile, and forwards item taps and delete-icon taps to the two optional listeners.
 */
package so.shanku.yingjia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import so.shanku.yingjia.R;

public class ImagePicker1Adapter extends RecyclerView.Adapter<ImagePicker1Adapter.SelectedPicViewHolder> {

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of a tapped delete icon; delete taps do nothing while it is null.
     */
    public void setDelteClickListener(OnRecyclerDelImageClickListter listener) {
        this.delListener = listener;
    }


    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    private List<ImageItem> mData;
    private int maxImgCount;
    private LayoutInflater mInflater;
    /**
     * True when the last element of mData is the add placeholder rather than a picked image.
     */
    private boolean isAdded;
    private OnRecyclerDelImageClickListter delListener;

    public void setImages(List<ImageItem> data) {
        // Copying keeps the caller's list free of the placeholder appended next.
        this.mData = new ArrayList<>(data);
        // The count is checked before appending: with maxImgCount 9, 8 images become 9 items
        // including the add tile, while 9 images get no tile.
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * When the placeholder is present a new list without the last element is returned; otherwise
     * mData itself is returned, so changes to that result change the adapter's own list.
     */
    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个读取方法要位移一位
        return isAdded ? new ArrayList<ImageItem>(mData.subList(0, mData.size() - 1)) : mData;
    }

    public ImagePicker1Adapter(Context mContext, List<ImageItem> data, int maxImgCount) {

        super();

        this.mContext = mContext;
        // maxImgCount is assigned before setImages runs, because setImages compares against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }


    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image_1, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private int clickPosition;  //这里get不到 event onclick 的position 所以在bind的时候加了一个
        private ImageView ivDelImage;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            ivDelImage = (ImageView) itemView.findViewById(R.id.del_image_btm);
        }

        public void bind(final int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The add tile is the final position only while isAdded is true; any Picasso request
            // pending on this ImageView is cancelled before the add icon is set.
            if (isAdded && position == getItemCount() - 1) {
                Picasso.with(mContext).cancelRequest(iv_img);
                iv_img.setImageResource(R.drawable.selector_image_add);
                // -1 tells the item-click listener that the add tile, not an image, was tapped.
                clickPosition = -1;
                ivDelImage.setVisibility(View.GONE);
            } else {
                // The context is cast to Activity, so the adapter must be built with an Activity;
                // 0 is passed for both width and height to the picker's image loader.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                clickPosition = position;
                ivDelImage.setVisibility(View.VISIBLE);
            }
            // The delete listener captures the bound position; the add tile gets one too, but its
            // icon is hidden.
            ivDelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.onClick(position);
                    }
                }
            });

        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerDelImageClickListter {
        void onClick(int position);
    }
}
