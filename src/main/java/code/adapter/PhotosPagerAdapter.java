/*
 * Pages through photos, one full-size view per page, over a list that has a slot for every photo
 * in the set and null where none is loaded yet. Each new page is tagged with its position and
 * bound through notifyItemChanged. checkAndTryLoad then looks nearby for null or not-full photos
 * and, unless the Callback reports a load in progress, asks it to fetch either an album window or
 * all known ids. getList() exposes the live list, so slots filled later can be shown with
 * notifyItemChanged.
 */
package code.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import code.model.PhotoScreenParams;
import code.model.parceler.entity.remoteKtx.VkAlbum;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.utils.Tools;
import code.view.modelview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotosPagerAdapter extends PagerAdapter {
    public static final String TAG = "PhotosPagerAdapter";

    private static final int COUNT_IN_SIDE = 100;
    private static final int CHECK_COUNT_IN_SIDE = 10;

    private Context context;
    private Callback callback;
    private boolean hasAlbum = false;
    private ArrayList<VkPhoto> list = new ArrayList<>();

    public PhotosPagerAdapter(Context context, Callback callback, PhotoScreenParams params) {
        this.context = context;
        this.callback = callback;
        VkAlbum vkAlbum = params.getVkAlbum();
        this.hasAlbum = vkAlbum != null;
        // The list length is the total count, not the number of photos given; a count of 50 with
        // 20 photos leaves 30 null slots.
        for (int i = 0; i < params.getCountPhotos(); ++i) {
            list.add(i < params.getPhotos().size() ? (VkPhoto) params.getPhotos().get(i) : null);
        }
    }

    public void checkAndTryLoad(int position) {
        if (callback != null && !callback.isLoading()) {
            // Checks from 10 before to 9 after the position, clamped to the list. Position 150 in
            // a list of 300 scans 140 to 159, and position 5 scans 0 to 14.
            int start = position - CHECK_COUNT_IN_SIDE > 0 ? position - CHECK_COUNT_IN_SIDE : 0;
            int end = position + CHECK_COUNT_IN_SIDE < list.size() ? position + CHECK_COUNT_IN_SIDE : list.size();
            for (int i = start; i < end; ++i) {
                if (list.get(i) == null || !list.get(i).isFull()) {
                    if (hasAlbum) {
                        // An album fetch asks for 200 photos starting 100 before the position,
                        // clamped at 0, so position 150 gives loadMore(50, 200).
                        start = position - COUNT_IN_SIDE > 0 ? position - COUNT_IN_SIDE : 0;
                        callback.loadMore(start, COUNT_IN_SIDE * 2);
                    } else {
                        // Without an album, every known photo id is sent and null slots are
                        // skipped.
                        ArrayList<String> listPhotoIds = new ArrayList<>();
                        for (VkPhoto p : list) {
                            if (p != null) {
                                listPhotoIds.add(p.getFullId());
                            }
                        }
                        callback.loadAll(listPhotoIds);
                    }
                    // A call makes at most one request, on the first gap it finds.
                    break;
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Tools.log(TAG, "destroyItem(position=" + Integer.toString(position) + ")");
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public ArrayList<VkPhoto> getList() {
        return list;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public PhotosPagerAdapter notifyItemChanged(View pager, int position) {
        if (position >= 0 && position < list.size()) {
            // The tag set in instantiateItem finds the page, and a page not currently built is
            // skipped. The callback still updates the screen if this position is the current one,
            // and the photo passed on may be null.
            PhotoView photoView = (PhotoView) pager.findViewWithTag("PhotoView" + Integer.toString(position));
            VkPhoto photo = list.get(position);
            if (photoView != null) {
                photoView.setModel(photo);
            }
            if (callback != null && position == callback.getCurrentPosition()) {
                callback.updateUI(photo);
            }
        }
        return this;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Tools.log(TAG, "instantiateItem(position=" + Integer.toString(position) + ")");
        @SuppressWarnings("UnnecessaryLocalVariable")
        ViewGroup pager = container;
        PhotoView photoDetailView = new PhotoView(context);
        photoDetailView.setTag("PhotoView" + Integer.toString(position));
        photoDetailView.getPhotoView().setOnClickListener((view) -> {
            callback.onItemClick();
        });
        photoDetailView.getBtnAdultContentSettings().setOnClickListener((view) -> {
            callback.onBtnAdultContentClick();
        });

        // A width and height of -1 is MATCH_PARENT, so the photo fills the page.
        container.addView(photoDetailView, -1, -1);
        notifyItemChanged(pager, position);
        checkAndTryLoad(position);

        // The view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return photoDetailView;
    }

    public interface Callback {
        boolean isLoading();
        int getCurrentPosition();
        void updateUI(VkPhoto photo);
        void onItemClick();
        void onBtnAdultContentClick();
        void loadMore(int offset, int count);
        void loadAll(List<String> photoIds);
    }
}
