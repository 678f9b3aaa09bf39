/*
 * Shows a dialog with a text block and up to three top fans, each placed by rank into a fixed slot
 * with a name and a circular avatar. When send is pressed, it hands the text and an image of the
 * fan block to a caller-supplied Callback. The static show method stores the callback, puts the
 * fan list into arguments and shows the dialog. onCreate reads the list back and logs an analytics
 * event. onViewCreated fills the text and the slots, or dismisses with a toast when the list is
 * empty; views are released in onDestroyView.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.FanTopStruct;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PublishFansDialogFragment extends DialogFragment {
  public static final String TAG = "PublishFansDialogFragment";

  private static final String EXTRA_LIST_USERS = "EXTRA_LIST_USERS";

  private static final int LAYOUT = R.layout.dialog_fragment_publish_fans;

  private Unbinder unbinder;

  /**
   * Rank values per slot: 0 is the first, 1 the second, 2 the third.
   */
  private final int RANK_TOP_ONE = 0;
  private final int RANK_TOP_TWO = 1;
  private final int RANK_TOP_THREE = 2;

  /**
   * Not saved in arguments, so an instance recreated from them has a null callback and send only
   * dismisses.
   */
  private Callback callback;
  private ArrayList<FanTopStruct> list = null;

  @BindView(R.id.tv_header_publish_fans_dialog)
  protected TextView tvHeader;
  @BindView(R.id.ll_fan_first_publish_fans_dialog)
  protected LinearLayout llFanFirstTop;
  @BindView(R.id.ll_fan_second_publish_fans_dialog)
  protected LinearLayout llFanSecondTop;
  @BindView(R.id.ll_fan_third_publish_fans_dialog)
  protected LinearLayout llFanThirdTop;
  @BindView(R.id.iv_avatar_first_publish_fans_dialog)
  protected ImageView ivAvatarFirstTop;
  @BindView(R.id.iv_avatar_second_publish_fans_dialog)
  protected ImageView ivAvatarSecondTop;
  @BindView(R.id.iv_avatar_third_publish_fans_dialog)
  protected ImageView ivAvatarThirdTop;
  @BindView(R.id.tv_name_first_publish_fans_dialog)
  protected TextView tvNameFirstTop;
  @BindView(R.id.tv_name_second_publish_fans_dialog)
  protected TextView tvNameSecondTop;
  @BindView(R.id.tv_name_third_publish_fans_dialog)
  protected TextView tvNameThirdTop;
  @BindView(R.id.tv_rank_first_publish_fans_dialog)
  protected TextView tvRankFirstTop;
  @BindView(R.id.tv_rank_second_publish_fans_dialog)
  protected TextView tvRankSecondTop;
  @BindView(R.id.tv_rank_third_publish_fans_dialog)
  protected TextView tvRankThirdTop;
  @BindView(R.id.tv_show_all_publish_fans_dialog)
  protected TextView tvShowAll;
  @BindView(R.id.tv_content_publish_fans_dialog)
  protected TextView tvContent;
  @BindView(R.id.ll_image_publish_fans_dialog)
  protected LinearLayout llImage;
  @BindView(R.id.btn_cancel_publish_fans_dialog)
  protected TextView btnCancel;
  @BindView(R.id.btn_send_publish_fans_dialog)
  protected TextView btnSend;

  public interface Callback {
    void send(String description, Bitmap image);
  }

  /**
   * A null fan or a rank outside 0 to 2 is skipped. A second fan with an already used rank
   * overwrites that slot's name and starts another avatar load.
   */
  private void fillFanTop(FanTopStruct fanTopStruct) {
    if(fanTopStruct != null && fanTopStruct.getRank() == RANK_TOP_ONE) {
      tvNameFirstTop.setText(fanTopStruct.getFirstName() + "\n" + fanTopStruct.getLastName());
      loadAvatar(ivAvatarFirstTop, fanTopStruct.getAvatarUrl());
      llFanFirstTop.setVisibility(View.VISIBLE);
    } else if (fanTopStruct != null && fanTopStruct.getRank() == RANK_TOP_TWO) {
      tvNameSecondTop.setText(fanTopStruct.getFirstName() + "\n" + fanTopStruct.getLastName());
      loadAvatar(ivAvatarSecondTop, fanTopStruct.getAvatarUrl());
      llFanSecondTop.setVisibility(View.VISIBLE);
    } else if (fanTopStruct != null && fanTopStruct.getRank() == RANK_TOP_THREE) {
      tvNameThirdTop.setText(fanTopStruct.getFirstName() + "\n" + fanTopStruct.getLastName());
      loadAvatar(ivAvatarThirdTop, fanTopStruct.getAvatarUrl());
      llFanThirdTop.setVisibility(View.VISIBLE);
    }

  }
  /**
   * The avatar is center-cropped, disk-cached and requested at high priority, then drawn as a
   * circle.
   */
  private void loadAvatar(final ImageView ivAvatar, String avatarUrl) {
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.HIGH);
    BitmapImageViewTarget target = new BitmapImageViewTarget(ivAvatar) {
      @Override
      protected void setResource(Bitmap resource) {
        // Failures while building the circular drawable are ignored, and the view keeps its
        // previous image.
        try {
          RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(PublishFansDialogFragment.this.getResources(), resource);
          circularBitmapDrawable.setCircular(true);
          ivAvatar.setImageDrawable(circularBitmapDrawable);
        } catch (Throwable ignored) {
        }
      }
    };

    // getDialog() must be non-null here; this runs from onViewCreated through fillFanTop.
    ToolsImage.loadImage(getDialog().getContext(), avatarUrl, target, options);
  }

  private void sendAnalytics() {
    try {
      // Swallows any failure, for example a detached activity, so tracking cannot stop the dialog.
      Tools.trackEvent(getActivity().getApplication(), getActivity(),
          Analytics.Label.DIALOG_PUBLISH_FANS, Analytics.Category.DIALOG,
          Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_FANS, -1L);
    } catch (Throwable ignored) {}
  }

  /**
   * There is no exception handling here, so a failure in show propagates to the caller.
   */
  public static PublishFansDialogFragment show(FragmentTransaction transaction, ArrayList<FanTopStruct> list, Callback callback) {
    PublishFansDialogFragment instance = new PublishFansDialogFragment();
    instance.callback = callback;

    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(EXTRA_LIST_USERS, list);

    instance.setArguments(bundle);

    instance.show(transaction, TAG);

    return instance;
  }

  @OnClick(R.id.btn_cancel_publish_fans_dialog)
  public void btnCancelClick() {
    dismiss();
  }

  @OnClick(R.id.btn_send_publish_fans_dialog)
  public void btnSendClick() {
    if (callback != null) {
      // Sends the text as currently displayed, as plain text without the HTML markup. The bitmap
      // of llImage is taken before dismiss unbinds the views.
      callback.send(tvContent.getText().toString(), Tools.loadBitmapFromView(llImage));
    }
    dismiss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Runs again on recreation, restoring the list from arguments and sending the analytics event
    // once more.
    Bundle bundle = getArguments();
    if (bundle != null) {
      list = bundle.getParcelableArrayList(EXTRA_LIST_USERS);
    }

    sendAnalytics();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        // Back dismisses rather than cancels, so the back key never invokes onCancel.
        dismiss();
      }
    };
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with no parent, so the root layout params are ignored; the size is applied to the
    // window in onResume.
    View view = inflater.inflate(LAYOUT, null);

    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    Tools.log(TAG, "onDestroyView");

    super.onDestroyView();
    // Nulls all bound view fields; any later access to them fails.
    unbinder.unbind();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume makes the window background transparent and sets a fixed width from
    // width_dialog, with wrap_content height.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

    int lWidth = (int) getResources().getDimension(R.dimen.width_dialog);
    getDialog().getWindow().setLayout(lWidth, WindowManager.LayoutParams.WRAP_CONTENT);

    // Resolved by name at runtime; if the platform has no such view, nothing is found and the step
    // is skipped.
    View div = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
    if (div != null) div.setBackgroundColor(getResources().getColor(android.R.color.transparent));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The content is set from HTML before the list check, so it is filled even when the dialog is
    // about to close. The ToolsVk arguments are used as they stand.
    tvContent.setText(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 2, 0, "", true)));

    // An absent or empty list closes the dialog and shows a toast instead of an empty fan block.
    if(list != null && list.size() > 0) {
      for (FanTopStruct fanTopStruct: list) {
        fillFanTop(fanTopStruct);
      }
    } else {
      dismiss();

      Tools.showToast(getString(R.string.label_empty_main_pay_feelings), false);
    }
  }
}
