/*
 * Shows a bottom-sheet page that previews one VK video, wall post or photo and lets the user
 * repost it to their own wall with an optional comment. onCreate reads the item from the
 * arguments, and onCreateView binds the views and runs initUI, which picks the preview block and
 * works out objectId; tapping share hands the item, objectId and trimmed comment to VkWallService.
 * Between onStart and onStop a broadcast receiver waits for the repost result. On success it
 * stores an updated item in the parent fragment's arguments, pops this page off the parent's child
 * back stack and asks the callback to dismiss the sheet. The fragment has to be hosted as a child
 * fragment, because back navigation and result delivery both go through getParentFragment().
 */
package code.fragment.dialog.bottomsheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.VkVideo;
import code.model.parceler.entity.remoteKtx.VkPhoto;
import code.model.parceler.entity.remoteKtx.VkPhotoDetail;
import code.model.parceler.entity.remoteKtx.VkPost;
import code.service.vk.VkWallService;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.interfaces.SharedBottomSheetCallback;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class BottomSheetShareMyWallFragment extends Fragment {

    public static final int LAYOUT = R.layout.fragment_bottom_sheet_share_my_wall;
    public static final String TAG = "BottomSheetShareMyWallFragment";

    /**
     * Argument key for the shared item; the receiver reads and writes a key with the same literal
     * text in the broadcast and in the parent's result bundle.
     */
    private static final String EXTRA_OBJECT = "EXTRA_OBJECT";

    /**
     * These type codes only select which preview block changeContentData shows; TYPE_OBJECT_WALL
     * has no case of its own and falls into the default branch.
     */
    private final static int TYPE_OBJECT_VIDEO = 1;
    private final static int TYPE_OBJECT_PHOTO = 2;
    private final static int TYPE_OBJECT_WALL = 3;

    private Unbinder unbinder;

    private SharedBottomSheetCallback callback;

    /**
     * Item to share, read once in onCreate. Only VkVideo, VkPost, VkPhotoDetail and VkPhoto are
     * handled; any other type leaves the preview blocks as the layout defines them and objectId
     * empty.
     */
    private Parcelable parcelable;
    /**
     * Stays "" until initUI recognises the item, so with an unrecognised item a tap on share
     * passes an empty id to the service.
     */
    private String objectId = "";

    //Views
    @BindView(R.id.rl_user_to_share_feed)
    protected RelativeLayout rlShareFeed;
    @BindView(R.id.rl_user_to_share_photo)
    protected RelativeLayout rlSharePhoto;
    @BindView(R.id.rl_user_to_share_video)
    protected RelativeLayout rlShareVideo;
    @BindView(R.id.et_comment_share_on_my_wall)
    protected AppCompatEditText etComment;
    @BindView(R.id.iv_arrow_back_bottom_sheet)
    protected ImageView ivArrowBack;
    @BindView(R.id.iv_avatar_user_to_share)
    protected ImageView ivAvatarUserShareFeed;
    @BindView(R.id.iv_preview_photo_to_share)
    protected ImageView ivPreviewSharePhoto;
    @BindView(R.id.iv_preview_video_to_share)
    protected ImageView ivPreviewShareVideo;
    @BindView(R.id.tv_title_bottom_sheet)
    protected TextView tvTitle;
    @BindView(R.id.tv_share_content)
    protected TextView tvSendShare;
    @BindView(R.id.tv_name_user_to_share)
    protected TextView tvNameUserShareFeed;
    @BindView(R.id.tv_type_content_user_to_share)
    protected TextView tvTypeContentUserShareFeed;
    @BindView(R.id.tv_duration_video_to_share)
    protected TextView tvDurationShareVideo;
    //end Views

    public static BottomSheetShareMyWallFragment newInstance(Parcelable item) {
        // The item travels in the arguments bundle rather than a constructor, so the fragment
        // manager can restore it when it recreates the fragment.
        BottomSheetShareMyWallFragment fragment = new BottomSheetShareMyWallFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_OBJECT, item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows exactly one of the three preview blocks and hides the other two; any code other than
     * photo or video, TYPE_OBJECT_WALL included, shows the feed block.
     */
    private void changeContentData(int type) {
        Tools.logI(TAG, "changeContentData(type=" + String.valueOf(type) + ")");
        switch (type) {
            case TYPE_OBJECT_PHOTO:
                rlShareFeed.setVisibility(View.GONE);
                rlShareVideo.setVisibility(View.GONE);
                rlSharePhoto.setVisibility(View.VISIBLE);
                break;
            case TYPE_OBJECT_VIDEO:
                rlShareFeed.setVisibility(View.GONE);
                rlSharePhoto.setVisibility(View.GONE);
                rlShareVideo.setVisibility(View.VISIBLE);
                break;
            default:
                rlShareVideo.setVisibility(View.GONE);
                rlSharePhoto.setVisibility(View.GONE);
                rlShareFeed.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Loads the avatar with disk caching of all variants at high priority; the custom target
     * overrides setResource so the bitmap is shown with rounded corners instead of being set as it
     * is.
     */
    private void fillAvatar(String avatar, ImageView ivAvatar) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        BitmapImageViewTarget target = new BitmapImageViewTarget(ivAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                Tools.doWithResources(BottomSheetShareMyWallFragment.this, resources -> {
                    Tools.setRoundImage(ivAvatar, resource, R.dimen.corner_radius_main);
                });
            }
        };
        ToolsImage.loadImage(getActivity(), avatar, target, options);
    }

    /**
     * Writes the counts from the broadcast into the broadcast's own item and marks it as reposted
     * by the user. VkVideo uses a boolean flag, while VkPost and VkPhotoDetail set 1 on their
     * reposts object. For example, a VkPost with countLikes=10 and countReposts=3 leaves
     * likes.count=10, reposts.count=3 and userReposted=1.
     */
    private Parcelable getUpdatedItem(Parcelable itemParcel, long idObject, int countLikes, int countReposts) {
        if (itemParcel != null) {
            if (itemParcel instanceof VkVideo) {
                VkVideo item = (VkVideo) itemParcel;
                item.setCountLikes(countLikes)
                        .setCountReposts(countReposts)
                        .setUserReposted(true);
                return item;
            } else if (itemParcel instanceof VkPost) {
                VkPost item = (VkPost) itemParcel;
                item.getLikes().setCount(countLikes);
                item.getReposts()
                        .setCount(countReposts)
                        .setUserReposted(1);
                return item;
            } else if (itemParcel instanceof VkPhotoDetail) {
                VkPhotoDetail item = (VkPhotoDetail) itemParcel;
                item.getPhoto().getLikes().setCount(countLikes);
                item.getPhoto().getReposts()
                        .setCount(countReposts)
                        .setUserReposted(1);
                return item;
            }
        }

        // A null item, a plain VkPhoto or any other type falls back to this fragment's own item,
        // returned without the new counts.
        return parcelable;
    }

    /**
     * Must run after ButterKnife.bind, because every branch writes to bound views. Each branch
     * fills its preview, sets objectId and only then switches the visible block.
     */
    private void initUI() {
        Tools.log(TAG, "initUI");
        if (parcelable != null) {
            if (parcelable instanceof VkVideo) {
                VkVideo video = (VkVideo) parcelable;
                DrawableTransitionOptions imageTransition = new DrawableTransitionOptions().crossFade();
                // Previews skip Glide's memory cache, so each opening decodes the image again, and
                // they fade in through the crossfade transition.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                ToolsImage.loadImage(getActivity(), video.getBigSrc(), ivPreviewShareVideo, null, options, imageTransition, null);

                tvDurationShareVideo.setText(video.getDuration());
                // A video's full id is used as returned, while a post id gets a "wall" prefix
                // below and photo ids come from getFullIdWithPrefix.
                objectId = video.getFullId();
                changeContentData(TYPE_OBJECT_VIDEO);
            } else if (parcelable instanceof VkPost) {
                VkPost post = (VkPost) parcelable;
                tvNameUserShareFeed.setText(post.providePostHeader().getName());
                fillAvatar(post.providePostHeader().getAvatar(), ivAvatarUserShareFeed);
                objectId = "wall" + post.getIdFull();
                changeContentData(TYPE_OBJECT_WALL);
            } else if (parcelable instanceof VkPhotoDetail) {
                VkPhotoDetail photo = (VkPhotoDetail) parcelable;
                DrawableTransitionOptions imageTransition = new DrawableTransitionOptions().crossFade();
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                ToolsImage.loadImage(getActivity(), photo.getPhoto().getSrcBig(), ivPreviewSharePhoto, null, options, imageTransition, null);

                objectId = photo.getPhoto().getFullIdWithPrefix();
                changeContentData(TYPE_OBJECT_PHOTO);
            } else if (parcelable instanceof VkPhoto) {
                VkPhoto photo = (VkPhoto) parcelable;
                DrawableTransitionOptions imageTransition = new DrawableTransitionOptions().crossFade();
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                ToolsImage.loadImage(getActivity(), photo.getSrcBig(), ivPreviewSharePhoto, null, options, imageTransition, null);

                objectId = photo.getFullIdWithPrefix();
                changeContentData(TYPE_OBJECT_PHOTO);
            }
        }
    }

    /**
     * Result code 1 means success, and any other code shows the failure toast. A broadcast without
     * extras is ignored. Any exception thrown while handling the result, such as
     * getParentFragment() returning null, is logged and also shows the failure toast.
     */
    private BroadcastReceiver receiverMakeRepost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Tools.log(TAG, "receiverMakeRepost");
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int resultCode = bundle.getInt("EXTRA_RESULT_CODE");
                    if (resultCode == 1) {
                        Parcelable itemParcel = bundle.getParcelable("EXTRA_OBJECT");
                        long idObject = bundle.getLong("EXTRA_ID");
                        int countLikes = bundle.getInt("EXTRA_COUNT_LIKES");
                        int countReposts = bundle.getInt("EXTRA_COUNT_REPOSTS");
                        Bundle extraBundle = new Bundle();
                        // Replaces the parent's whole argument bundle with the updated item and a
                        // success flag; on failure the parent's arguments are left untouched.
                        extraBundle.putParcelable("EXTRA_OBJECT", getUpdatedItem(itemParcel, idObject, countLikes, countReposts));
                        extraBundle.putBoolean("EXTRA_RESULT_SUCCESS", true);
                        getParentFragment().setArguments(extraBundle);
                        // Popping returns the parent's child stack to the previous page, then the
                        // callback, if set, closes the sheet before the success toast appears.
                        getParentFragment().getChildFragmentManager().popBackStack();
                        if (callback != null) {
                            callback.dismiss();
                        }
                        Tools.showToast(getString(R.string.message_publish_post_success), false);
                    } else {
                        Tools.showToast(getString(R.string.message_publish_post_fail), false);
                    }
                }
            } catch (Throwable e) {
                Tools.logCrash(TAG, "ERROR!!! receiverMakeRepost()", e);
                Tools.showToast(getString(R.string.message_publish_post_fail), false);
            }
        }
    };

    /**
     * Records one SHOW event per onCreate; any failure, including a null activity, is swallowed so
     * analytics can never stop the dialog from opening.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_SHARE_MY_WALL, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_SHARE_MY_WALL, -1L);
        } catch (Throwable ex) {
            //non logged
        }
    }

    //======================== Override Methods ==========================================

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Without arguments the item stays null and initUI fills nothing.
        if (getArguments() != null) {
            parcelable = getArguments().getParcelable(EXTRA_OBJECT);
        }

        sendAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView");
        View view = inflater.inflate(LAYOUT, container, false);

        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        initUI();

        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        // Clears every bound view and click listener; the reference is dropped afterwards because
        // a second unbind on the same binding throws.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart");
        super.onStart();

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver; the
        // action string must match the one the repost sender uses.
        IntentFilter makeRepostFilter = new IntentFilter("ru.pluspages.guests.BROADCAST_MAKE_REPOST");
        ContextCompat.registerReceiver(getActivity(), receiverMakeRepost, makeRepostFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop");
        super.onStop();
        // Pairs with the registration in onStart; a result broadcast arriving while the fragment
        // is stopped is not received by it.
        getActivity().unregisterReceiver(receiverMakeRepost);
    }

    //==================== END Override Methods =========================================

    //======================= Click Listeners ===========================================

    @OnClick(R.id.iv_arrow_back_bottom_sheet)
    public void clickBackArrow() {
        // Goes back one page within the parent's child stack and leaves the sheet itself open.
        getParentFragment().getChildFragmentManager().popBackStack();

    }

    @OnClick(R.id.tv_share_content)
    public void clickShare() {
        // This fragment learns the outcome only through receiverMakeRepost; the click does nothing
        // else here.
        VkWallService.startServiceMakeRepost(getActivity(), parcelable, objectId, etComment.getText().toString().trim());
    }

    //==================== END Click Listeners ========================================

    //====================== Setters ===============================================

    public void setCallback(SharedBottomSheetCallback callback) {
        // Optional; the receiver checks for null before dismissing.
        this.callback = callback;
    }

    //==================== END Setters ================================================
}
