package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import driver.tom.com.chemabanglogistics.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked images of a form, followed by an "add" cell while fewer than maxCount are picked.
 * A click reports the image's position, or -1 for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * The position reported for the add cell.
     */
    public static final int IMAGE_ITEM_ADD = -1;

    private Context mContext;
    private LayoutInflater mInflater;
    private int maxCount;
    private List<ImageItem> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxCount) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.maxCount = maxCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the images shown. The list is copied, so later changes to it show only after the
     * next setImages.
     */
    public void setImages(List<ImageItem> data) {
        mData = data == null ? new ArrayList<ImageItem>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * A copy of the images shown, without the add cell.
     */
    public List<ImageItem> getImages() {
        return new ArrayList<>(mData);
    }

    private boolean hasAddCell() {
        return mData.size() < maxCount;
    }

    @Override
    public int getItemCount() {
        return hasAddCell() ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final SelectedPicViewHolder holder, int position) {
        final boolean isAdd = position >= mData.size();
        if (isAdd) {
            Glide.clear(holder.iv);
            holder.iv.setImageDrawable(null);
            holder.iv.setVisibility(View.GONE);
            holder.addIv.setVisibility(View.VISIBLE);
        } else {
            holder.addIv.setVisibility(View.GONE);
            holder.iv.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(new File(mData.get(position).path))
                    .centerCrop()
                    .into(holder.iv);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The position is read at click time, so it is right even after the list changed.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onItemClick(v, clicked >= mData.size() ? IMAGE_ITEM_ADD : clicked);
            }
        });
    }

    public static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        ImageView addIv;

        public SelectedPicViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv_img);
            addIv = (ImageView) view.findViewById(R.id.add_iv);
        }
    }
}
