/*
 * Supplies one ImageView per page of a ViewPager, loading each HeaderImage address through
 * ImageLoader. With the infinite loop on, it reports a huge page count and maps each page back
 * onto the list by modulo.
 */
package app.songs.com.songs.Utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<HeaderImage> imageList;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<HeaderImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private int getRealPosition(int position) {
        // With 3 images, page 7 shows image 1.
        return position % imageList.size();
    }

    @Override
    public int getCount() {
        // An empty or missing list gives no pages, so the modulo above never runs with size 0.
        if (imageList == null || imageList.isEmpty()) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is made for every page and removed again in destroyItem.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(imageList.get(getRealPosition(position)).getHeadImage(), imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
