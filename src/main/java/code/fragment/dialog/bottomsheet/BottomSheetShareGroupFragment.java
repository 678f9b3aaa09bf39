/*
 * Shows a page for reposting a video, post or photo to a group wall, with an optional comment. The
 * object arrives as a Parcelable in the arguments and is read in onCreate. After the views are
 * bound, initUI picks which preview panel to show and builds objectId from the object. clickShare
 * hands the object, objectId and trimmed comment to VkWallService. The outcome comes back as a
 * broadcast that is received only between onStart and onStop; on success the page removes itself
 * from the parent's child back stack.
 */
package code.fragment.dialog.bottomsheet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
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
import code.utils.Constants;
import code.utils.Tools;
import code.utils.tools.ToolsImage;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class BottomSheetShareGroupFragment extends Fragment {
  public static final String TAG = "BottomSheetShareGroupFragment";
  public static final int LAYOUT = R.layout.fragment_bottom_sheet_share_group;

  /**
   * These three codes only steer changeContentData; TYPE_OBJECT_WALL has no case of its own there
   * and lands in the default branch.
   */
  private static final int TYPE_OBJECT_VIDEO = 1;
  private static final int TYPE_OBJECT_WALL = 2;
  private static final int TYPE_OBJECT_PHOTO = 3;
  private static final String EXTRA_OBJECT = "EXTRA_OBJECT";

  @BindView(R.id.rl_user_to_share_feed) protected RelativeLayout rlShareFeed;
  @BindView(R.id.rl_user_to_share_photo) protected RelativeLayout rlSharePhoto;
  @BindView(R.id.rl_user_to_share_video) protected RelativeLayout rlShareVideo;
  @BindView(R.id.cv_avatar_user_to_share) protected CardView cvAvatarUserShareFeed;
  @BindView(R.id.et_comment_share_group) protected AppCompatEditText etComment;
  @BindView(R.id.iv_arrow_back_bottom_sheet) protected ImageView ivArrowBack;
  @BindView(R.id.iv_avatar_user_to_share) protected ImageView ivAvatarUserShareFeed;
  @BindView(R.id.iv_preview_photo_to_share) protected ImageView ivPreviewSharePhoto;
  @BindView(R.id.iv_preview_video_to_share) protected ImageView ivPreviewShareVideo;
  @BindView(R.id.tv_title_bottom_sheet) protected TextView tvTitle;
  @BindView(R.id.tv_share_content) protected TextView tvSendShare;
  @BindView(R.id.tv_name_user_to_share) protected TextView tvNameUserShareFeed;
  @BindView(R.id.tv_type_content_user_to_share) protected TextView tvTypeContentUserShareFeed;
  @BindView(R.id.tv_duration_video_to_share) protected TextView tvDurationShareVideo;

  private Unbinder unbinder;
  /**
   * Stays empty until initUI recognises the parcelable's type, so a null or unrecognised object is
   * shared with an empty id.
   */
  private String objectId = "";
  private Parcelable parcelable;
  /**
   * Reads EXTRA_RESULT_CODE from the broadcast; 1 means success and any other value, including 0
   * for a missing key, shows the failure toast. A broadcast without extras is ignored. Any
   * exception, such as getString on a detached fragment, is logged and reported as a failure.
   */
  private BroadcastReceiver receiverMakeRepost = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Tools.log(TAG, "receiverMakeRepost");
      try {
        Bundle extras = intent.getExtras();
        if (extras != null) {
          int resultCode = extras.getInt("EXTRA_RESULT_CODE");
          if (resultCode == 1) {
            // Pops the parent fragment's child back stack, the same step clickBackArrow takes, so
            // the page only closes once the repost has succeeded.
            BottomSheetShareGroupFragment.this.getParentFragment().getChildFragmentManager().popBackStack();
            Tools.showToast(getString(R.string.message_publish_post_success), false);
          } else {
            Tools.showToast(getString(R.string.message_publish_post_fail), false);
          }
        }
      } catch (Throwable ex) {
        Tools.logCrash(TAG, "ERROR!!! receiverMakeRepost()", ex);
        Tools.showToast(getString(R.string.message_publish_post_fail), false);
      }
    }
  };

  /**
   * Keeps exactly one of the three panels visible. For example, type 1 hides feed and photo and
   * shows video, while type 2 or any unknown value shows the feed panel.
   */
  private void changeContentData(int type) {
    Tools.logI(TAG, "changeContentData(type=" + type + ")");
    switch (type) {
      case TYPE_OBJECT_VIDEO:
        rlShareFeed.setVisibility(View.GONE);
        rlSharePhoto.setVisibility(View.GONE);
        rlShareVideo.setVisibility(View.VISIBLE);
        break;
      case TYPE_OBJECT_PHOTO:
        rlShareFeed.setVisibility(View.GONE);
        rlShareVideo.setVisibility(View.GONE);
        rlSharePhoto.setVisibility(View.VISIBLE);
        break;
      default:
        rlShareVideo.setVisibility(View.GONE);
        rlSharePhoto.setVisibility(View.GONE);
        rlShareFeed.setVisibility(View.VISIBLE);
        break;
    }
  }

  private void fillAvatar(String url, ImageView imageView, CardView frameLayout) {
    // On API 23 or later the placeholder and error image is the default round avatar; below that
    // it is a transparent colour. The RESOURCE disk strategy caches the transformed image, not the
    // source.
    int imgStub = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? R.drawable.default_circle_avatar_navigation_drawer : android.R.color.transparent;
    DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade();
    RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(imgStub).error(imgStub).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
    ToolsImage.loadImage(getActivity(), url, imageView, null, requestOptions, options, null);
  }

  private void initUI() {
    Tools.log(TAG, "initUI");
    // With no object, none of the panels is changed and objectId stays empty.
    if (parcelable == null) {
      return;
    }
    // The types are tested in order, and only the first match sets objectId and the panel. Preview
    // requests skip the memory cache but still use a crossfade and high priority.
    if (parcelable instanceof VkVideo) {
      VkVideo video = (VkVideo) parcelable;
      DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade();
      RequestOptions requestOptions = new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH);
      ToolsImage.loadImage(getActivity(), video.getBigSrc(), ivPreviewShareVideo, null, requestOptions, options, null);
      tvDurationShareVideo.setText(video.getDuration());
      objectId = video.getFullId();
      changeContentData(TYPE_OBJECT_VIDEO);
    } else if (parcelable instanceof VkPost) {
      VkPost wall = (VkPost) parcelable;
      // The "wall" prefix is joined to the post id; a post whose getIdFull gives "12" yields
      // objectId "wall12".
      objectId = "wall" + wall.getIdFull();
      changeContentData(TYPE_OBJECT_WALL);
    } else if (parcelable instanceof VkPhotoDetail) {
      VkPhotoDetail photo = (VkPhotoDetail) parcelable;
      // For a photo detail, the id and image come from its inner photo, while a bare VkPhoto
      // supplies them directly.
      objectId = photo.getPhoto().getFullIdWithPrefix();
      DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade();
      RequestOptions requestOptions = new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH);
      ToolsImage.loadImage(getActivity(), photo.getPhoto().getSrcBig(), ivPreviewSharePhoto, null, requestOptions, options, null);
      changeContentData(TYPE_OBJECT_PHOTO);
    } else if (parcelable instanceof VkPhoto) {
      VkPhoto photo = (VkPhoto) parcelable;
      objectId = photo.getFullIdWithPrefix();
      DrawableTransitionOptions options = new DrawableTransitionOptions().crossFade();
      RequestOptions requestOptions = new RequestOptions().centerCrop().skipMemoryCache(true).priority(Priority.HIGH);
      ToolsImage.loadImage(getActivity(), photo.getSrcBig(), ivPreviewSharePhoto, null, requestOptions, options, null);
      changeContentData(TYPE_OBJECT_PHOTO);
    }
  }

  public static BottomSheetShareGroupFragment newInstance(Parcelable object) {
    BottomSheetShareGroupFragment fragment = new BottomSheetShareGroupFragment();
    // The object goes into the arguments bundle rather than a field, so onCreate can read it back
    // after the fragment manager recreates the fragment.
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_OBJECT, object);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    Tools.log(TAG, "onCreate");
    super.onCreate(savedInstanceState);
    // Without arguments parcelable stays null, which makes initUI return early and clickShare send
    // a null object.
    if (getArguments() != null) {
      if (getArguments().getParcelable(EXTRA_OBJECT) instanceof VkVideo) {
        parcelable = getArguments().getParcelable(EXTRA_OBJECT);
      } else {
        parcelable = getArguments().getParcelable(EXTRA_OBJECT);
      }
    }
    // Runs on every onCreate, so a recreated fragment reports the dialog as shown again.
    sendAnalytics();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Tools.log(TAG, "onCreateView");
    View view = inflater.inflate(LAYOUT, container, false);
    // Binding must come before initUI, because initUI writes to the bound preview views and text
    // fields.
    unbinder = ButterKnife.bind(this, view);
    initUI();
    return view;
  }

  @Override public void onAttach(Context context) {
    Tools.log(TAG, "onAttach");
    super.onAttach(context);
  }

  @Override public void onStart() {
    Tools.log(TAG, "onStart");
    super.onStart();
    // Registered in onStart and unregistered in onStop, so a result broadcast sent while the page
    // is stopped is not received. The not-exported flag keeps other apps from delivering this
    // action to the receiver.
    ContextCompat.registerReceiver(getActivity(), receiverMakeRepost, new IntentFilter(Constants.BROADCAST_MAKE_REPOST), ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override public void onStop() {
    Tools.log(TAG, "onStop");
    super.onStop();
    getActivity().unregisterReceiver(receiverMakeRepost);
  }

  @Override public void onDestroyView() {
    Tools.log(TAG, "onDestroyView");
    super.onDestroyView();
    // Clears the bound views and their click listeners; unbinding twice would throw, so it is done
    // once per view lifecycle and the reference is then dropped.
    unbinder.unbind();
    unbinder = null;
  }

  @Override public void onDetach() {
    Tools.log(TAG, "onDetach");
    super.onDetach();
  }

  // Analytics
  private void sendAnalytics() {
    // Analytics errors are swallowed so tracking can never break onCreate; the dialog label is
    // passed as both the first and the label argument, with -1 as the value.
    try {
      Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_SHARE_GROUP,
              Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_SHARE_GROUP, -1L);
    } catch (Throwable ignore) {
    }
  }

  @OnClick(R.id.iv_arrow_back_bottom_sheet) public void clickBackArrow() {
    // Relies on the page being hosted inside a parent fragment; getParentFragment returns null
    // otherwise.
    getParentFragment().getChildFragmentManager().popBackStack();
  }

  @OnClick(R.id.tv_share_content) public void clickShare() {
    // The comment is trimmed before sending. The page stays open here and closes only when
    // receiverMakeRepost gets a success code.
    VkWallService.startServiceMakeRepost(getActivity(), parcelable, objectId, etComment.getText().toString().trim());
  }
}
