/*
 * Shows a dialog that summarizes guest and wall statistics and lets the user send them on. show
 * copies the values from the guests and wall models into fragment arguments and keeps the caller's
 * callback in a field. onCreate reads the arguments back into string fields and logs an analytics
 * event, onCreateView inflates and binds the layout, and onViewCreated fills the text views. Send
 * hands the content text and a bitmap of llImage to the callback and closes the dialog, while
 * cancel and back only close it. onResume sets the window's size and background every time the
 * dialog returns to the foreground.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.profileItem.ProfileItemGuests;
import code.model.profileItem.ProfileItemWall;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

public class PublishStatisticsDialogFragment extends DialogFragment {
  /**
   * Used both as the fragment tag in show and as the log tag.
   */
  public static final String TAG = "PublishStatisticsDialogFragment";
  private static final int LAYOUT = R.layout.dialog_fragment_statistics;

  /**
   * Argument keys. Each one links a value written in show to the field that onCreate reads it
   * into, so renaming a key means changing both places.
   */
  private static final String EXTRA_GUEST_HUMAN_PERCENT = "EXTRA_GUEST_HUMAN_PERCENT";
  private static final String EXTRA_GUEST_AVERAGE_AGE = "EXTRA_GUEST_AVERAGE_AGE";
  private static final String EXTRA_GUEST_CITY = "EXTRA_GUEST_CITY";
  private static final String EXTRA_GUEST_WEEK_COUNT_GUEST = "EXTRA_GUEST_WEEK_COUNT_GUEST";
  private static final String EXTRA_WALL_ALL = "EXTRA_WALL_ALL";
  private static final String EXTRA_WALL_LIKE_ALL = "EXTRA_WALL_LIKE_ALL";
  private static final String EXTRA_WALL_LIKE_MAX = "EXTRA_WALL_LIKE_MAX";
  private static final String EXTRA_WALL_REPOSTS_ALL = "EXTRA_WALL_REPOSTS_ALL";
  private static final String EXTRA_WALL_REPOSTS_MAX = "EXTRA_WALL_REPOSTS_MAX";
  private static final String EXTRA_WALL_COMMENTS_ALL = "EXTRA_WALL_COMMENTS_ALL";
  private static final String EXTRA_WALL_COMMENTS_MAX = "EXTRA_WALL_COMMENTS_MAX";

  /**
   * The empty defaults remain only when the fragment has no arguments. Otherwise each field takes
   * what the bundle holds, which is null for a key that was never put.
   */
  private String humanParcent = "";
  private String averageAge = "";
  private String city = "";
  private String weekCountGuest = "";
  private String wallAll = "";
  private String likeAll = "";
  private String likeMax = "";
  private String repostsAll = "";
  private String repostsMax = "";
  private String commentsAll = "";
  private String commentsMax = "";

  @BindView(R.id.tv_header_statistics_dialog)
  protected TextView tvHeader;
  @BindView(R.id.tv_content_statistics_dialog)
  protected TextView tvContent;
  @BindView(R.id.ll_image_statistics_dialog)
  protected LinearLayout llImage;
  @BindView(R.id.tv_label_human_percent_statistic_dialog)
  protected TextView tvLabelHumanPercent;
  @BindView(R.id.tv_value_human_percent_statistic_dialog)
  protected TextView tvValueHumanPercent;
  @BindView(R.id.tv_label_average_age_statistic_dialog)
  protected TextView tvLabelAverageAge;
  @BindView(R.id.tv_value_average_age_statistic_dialog)
  protected TextView tvValueAverageAge;
  @BindView(R.id.tv_label_city_statistic_dialog)
  protected TextView tvLabelCity;
  @BindView(R.id.tv_value_city_statistic_dialog)
  protected TextView tvValueCity;
  @BindView(R.id.tv_label_week_count_guest_statistic_dialog)
  protected TextView tvLabelWeekCountGuest;
  @BindView(R.id.tv_value_week_count_guest_statistic_dialog)
  protected TextView tvValueWeekCountGuest;
  @BindView(R.id.tv_label_wall_all_wall_statistic_dialog)
  protected TextView tvValueWallAll;
  @BindView(R.id.tv_label_likes_all_wall_statistic_dialog)
  protected TextView tvLabelLikesAll;
  @BindView(R.id.tv_value_likes_max_wall_statistic_dialog)
  protected TextView tvValueLikesMax;
  @BindView(R.id.tv_label_reposts_all_wall_statistic_dialog)
  protected TextView tvLabelRepostsAll;
  @BindView(R.id.tv_value_reposts_max_wall_statistic_dialog)
  protected TextView tvValueRepostsMax;
  @BindView(R.id.tv_label_comments_all_wall_statistic_dialog)
  protected TextView tvLabelCommentsAll;
  @BindView(R.id.tv_value_comments_max_wall_statistic_dialog)
  protected TextView tvValueCommentsMax;
  @BindView(R.id.btn_cancel_statistics_dialog)
  protected TextView btnCancel;
  @BindView(R.id.btn_send_statistics_dialog)
  protected TextView btnSend;
  /**
   * Set in onCreateView and used in onDestroyView to clear the bound views.
   */
  private Unbinder unbinder;
  /**
   * Kept only in memory and not in the arguments, so a fragment that the system recreates has
   * none.
   */
  private Callback callback;

  private void sendAnalytics() {
    // Any failure, including a null getActivity, is caught and ignored, so analytics does not stop
    // the dialog from opening.
    try {
      Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_PUBLISH_STATISTICS, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_STATISTICS, -1L);
    } catch (Throwable e) {
    }
  }

  /**
   * guests and wall must be non-null because their getters are called directly. The values go into
   * the arguments so they can be restored, while the callback is assigned straight to the field.
   * DialogFragment.show adds the dialog under TAG and commits the given transaction.
   */
  public static PublishStatisticsDialogFragment show(FragmentTransaction fragmentTransaction, ProfileItemGuests guests, ProfileItemWall wall, Callback onClick) {
    PublishStatisticsDialogFragment dialog = new PublishStatisticsDialogFragment();
    dialog.callback = onClick;

    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_GUEST_HUMAN_PERCENT, guests.getHumanPercent());
    bundle.putString(EXTRA_GUEST_AVERAGE_AGE, guests.getAverageAge());
    bundle.putString(EXTRA_GUEST_CITY, guests.getCity());
    bundle.putString(EXTRA_GUEST_WEEK_COUNT_GUEST, guests.getWeekCountFriends());
    bundle.putString(EXTRA_WALL_ALL, wall.getAll());
    bundle.putString(EXTRA_WALL_LIKE_ALL, wall.getLikesAll());
    bundle.putString(EXTRA_WALL_LIKE_MAX, wall.getLikesMax());
    bundle.putString(EXTRA_WALL_REPOSTS_ALL, wall.getRepostsAll());
    bundle.putString(EXTRA_WALL_REPOSTS_MAX, wall.getRepostsMax());
    bundle.putString(EXTRA_WALL_COMMENTS_ALL, wall.getCommentsAll());
    bundle.putString(EXTRA_WALL_COMMENTS_MAX, wall.getCommentsMax());
    dialog.setArguments(bundle);
    dialog.show(fragmentTransaction, TAG);
    return dialog;
  }

  @OnClick(R.id.btn_cancel_statistics_dialog)
  public void btnCancelClick() {
    // An error from dismiss is logged through Tools.logCrash instead of propagating out of the
    // click handler.
    try {
      dismiss();
    } catch (Throwable e) {
      Tools.logCrash(TAG, "ERROR!!! btnCancelClick()", e);
    }
  }

  @OnClick(R.id.btn_send_statistics_dialog)
  public void btnSendClick() {
    // toString on tvContent yields plain text, so any HTML styling is lost. The bitmap is whatever
    // Tools.loadBitmapFromView makes of llImage. Without a callback, the click still closes the
    // dialog.
    if (callback != null) {
      PublishStatisticsDialogFragment.this.callback.send(tvContent.getText().toString(), Tools.loadBitmapFromView(llImage));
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
    // A fragment made anew by the system has no callback, and the statistics tab that would
    // publish is not restored with it, so it closes instead of offering a send that publishes
    // nothing.
    if (callback == null) {
      dismiss();
    }
    // The arguments are read on every creation, so the values survive recreation even though the
    // callback does not.
    Bundle bundle = getArguments();
    if (bundle != null) {
      humanParcent = bundle.getString(EXTRA_GUEST_HUMAN_PERCENT);
      averageAge = bundle.getString(EXTRA_GUEST_AVERAGE_AGE);
      city = bundle.getString(EXTRA_GUEST_CITY);
      weekCountGuest = bundle.getString(EXTRA_GUEST_WEEK_COUNT_GUEST);
      wallAll = bundle.getString(EXTRA_WALL_ALL);
      likeAll = bundle.getString(EXTRA_WALL_LIKE_ALL);
      likeMax = bundle.getString(EXTRA_WALL_LIKE_MAX);
      repostsAll = bundle.getString(EXTRA_WALL_REPOSTS_ALL);
      repostsMax = bundle.getString(EXTRA_WALL_REPOSTS_MAX);
      commentsAll = bundle.getString(EXTRA_WALL_COMMENTS_ALL);
      commentsMax = bundle.getString(EXTRA_WALL_COMMENTS_MAX);
    }

    // Runs on every onCreate, so a recreated fragment logs another SHOW event.
    sendAnalytics();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Back is routed straight to dismiss instead of the default cancel, so the back key does not
    // pass through onCancel.
    Dialog dialog = new Dialog(getActivity(), getTheme()) {
      @Override
      public void onBackPressed() {
        dismiss();
      }
    };
    // requestFeature has to run before the dialog's content is set, and DialogFragment sets that
    // content only after this method returns.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null parent ignores any layout params on the layout's root, which is why
    // onResume sets the window size explicitly.
    View root = inflater.inflate(LAYOUT, null);
    unbinder = ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    Tools.log(TAG, "onDestroyView");
    super.onDestroyView();
    // Runs after super and clears every bound view and both button listeners. unbinder is always
    // set, because onCreateView runs before this method.
    unbinder.unbind();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The window background is made transparent. The width is R.dimen.width_dialog converted to
    // pixels and truncated by the int cast, for example 312.8 becomes 312, and the height wraps
    // the content.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    int width = (int) getResources().getDimension(R.dimen.width_dialog);
    getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    // The divider id is looked up by name because it is not a public id, and the null check covers
    // windows that have no such view.
    int titleDividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
    View titleDivider = getDialog().findViewById(titleDividerId);
    if (titleDivider != null) {
      titleDivider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The content is built by ToolsVk.getDialogContent and rendered as HTML. btnSendClick later
    // sends its plain text.
    tvContent.setText(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 0, 0, "", true)));
    // onCreate runs before the view exists, so these fields already hold the argument values here.
    tvValueHumanPercent.setText(humanParcent);
    tvValueAverageAge.setText(averageAge);
    tvValueCity.setText(city);
    tvValueWeekCountGuest.setText(weekCountGuest);
    tvValueWallAll.setText(wallAll);
    tvLabelLikesAll.setText(likeAll);
    tvValueLikesMax.setText(likeMax);
    tvLabelRepostsAll.setText(repostsAll);
    tvValueRepostsMax.setText(repostsMax);
    tvLabelCommentsAll.setText(commentsAll);
    tvValueCommentsMax.setText(commentsMax);
  }

  /**
   * Implemented by the caller of show. send receives the plain content text and the image captured
   * from llImage.
   */
  public interface Callback {
    void send(String content, Bitmap bitmap);
  }
}
