/*
 * Feeds a ViewPager with image pages. instantiateItem builds a PhotoView for a position, adds it
 * to the container and returns that same view as the page's key; isViewFromObject matches pages by
 * that identity, and destroyItem undoes both steps. All pages share the list and the listener. The
 * listener is read only when a tap happens, so setting it after pages exist still works.
 */
package driver.tom.com.chemabanglogistics.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.interfaces.OnPhotoViewBackListener;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One zoomable PhotoView page per image url or path, loaded with Glide. A tap on a page calls the
 * back listener.
 */
public class PhotoViewAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;
    private OnPhotoViewBackListener photoViewBackListener;

    public PhotoViewAdapter(Context context, List<String> list) {
        this.context = context;
        // A null list becomes empty, so getCount gives 0. Any other list is kept, not copied, so
        // changes to it need notifyDataSetChanged.
        this.list = list == null ? new ArrayList<String>() : list;
    }

    public void setPhotoViewBackListener(OnPhotoViewBackListener photoViewBackListener) {
        this.photoViewBackListener = photoViewBackListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (photoViewBackListener != null) {
                    photoViewBackListener.back();
                }
            }
        });
        // The page is added before the load starts, so it takes the full pager area while loading
        // or if the load fails.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // dontAnimate: Glide's cross-fade drawable does not keep PhotoView's zoom matrix.
        Glide.with(context)
                .load(list.get(position))
                .dontAnimate()
                .error(R.drawable.logo)
                .into(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Cancels any load still pending for this view before it leaves the pager.
        Glide.clear(view);
        container.removeView(view);
    }
}
