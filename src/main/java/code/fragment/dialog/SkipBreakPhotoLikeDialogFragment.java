/*
 * Shows a dialog with cancel and OK buttons. OK hands the callback plain text made from
 * ToolsVk.getDialogContent and one image URL from Constants.VK_TRAP_PHOTO_URL. onCreate picks a
 * random index into that array and sends an analytics event; onCreateView binds the views and
 * clicks; onResume makes the window transparent and sizes it. A static flag, set in onAttach and
 * cleared in onDetach, makes show() skip the add while an instance is attached. show() itself does
 * not set it, so two calls before the first attach both add a dialog.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Constants;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

import java.util.Random;

/**
 * Диалог с Ловушкой на ликеры фото
 */
public class SkipBreakPhotoLikeDialogFragment extends DialogFragment {
  private static final int LAYOUT = R.layout.dialog_fragment_skip_break_photo_like;
  /**
   * Shared by all instances; only onAttach sets it and only onDetach clears it.
   */
  private static boolean show = false;
  @BindView(R.id.tv_header) protected TextView tvHeader;
  @BindView(R.id.tv_content) protected TextView tvContent;
  @BindView(R.id.btn_cancel) protected TextView btnCancel;
  @BindView(R.id.btn_ok) protected TextView btnOk;
  public static final String TAG = "SkipBreakPhotoLikeDialogFragment";
  private Callback callback;
  /**
   * Index into Constants.VK_TRAP_PHOTO_URL, fixed in onCreate, so the URL sent on OK belongs to
   * this instance.
   */
  private int position = 0;
  private Unbinder unbinder;

  public static boolean isShow() {
    return show;
  }

  /**
   * Показать этот диалог
   */
  @NonNull
  public static SkipBreakPhotoLikeDialogFragment show(@NonNull FragmentTransaction transaction,
      @NonNull Callback callback) {
    SkipBreakPhotoLikeDialogFragment dialog = new SkipBreakPhotoLikeDialogFragment();
    // устанавливаем обработчик
    dialog.callback = callback;
    // если не открыт, то открываем
    if (!isShow()) {
      // DialogFragment.show adds and commits the transaction; when skipped, the returned instance
      // is never shown and its callback never fires.
      dialog.show(transaction, SkipBreakPhotoLikeDialogFragment.TAG);
    }
    return dialog;
  }

  /**
   * Нажатие на кнопку ОТМЕНА
   */
  @OnClick(R.id.btn_cancel)
  public void btnCancelClick() {
    this.dismiss();
  }

  /**
   * Нажатие на кнопку ОК
   */
  @OnClick(R.id.btn_ok)
  public void btnSendClick() {
    if (callback != null) {
      // Html.fromHtml turns the markup into styled text and toString drops the styling, so the
      // callback gets plain text together with the URL at the chosen index.
      callback.clickSend(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 3, 0, "", true))
          .toString(), Constants.VK_TRAP_PHOTO_URL[position]);
    }
    dismiss();
  }

  // region ========== life cycle ==========
  @Override
  public void onAttach(Context context) {
    Tools.log(TAG, "onAttach()");
    super.onAttach(context);
    show = true;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Picked in onCreate, so a fragment recreated by the system draws a new index.
    position = getRandomPosition();
    // отслеживаем открытие диалога, если возможно
    sendAnalytics();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), this.getTheme()) {
      @Override
      public void onBackPressed() {
        // Back dismisses directly, so onCancel is not reached this way.
        dismiss();
      }
    };
    // убираем заголовок с окна
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LAYOUT, null);
    // обработчик нажатий
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    Tools.log(TAG, "onDestroyView");
    super.onDestroyView();
    // отвязываем
    unbinder.unbind();
  }

  @Override
  public void onDetach() {
    Tools.log(TAG, "onDetach()");
    super.onDetach();
    show = false;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  @Override
  public void onResume() {
    super.onResume();
    // устанавливаем прозрачность заднего фона
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // устанавливаем стиль без рамки
    setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    // устанавливаем размер диалога
    int w = (int) getResources().getDimension(R.dimen.width_dialog);
    // The width comes from the width_dialog dimension in pixels; the height wraps the content.
    getDialog().getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
    // устанавливаем видимость полосы под заголовком
    View divider = getDialog().findViewById(
        getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null,
            null));
    if (divider != null) {
      divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
  }

  // endregion

  // region ========== private ==========

  /**
   * Получить позицию для ссылки на фото
   */
  private int getRandomPosition() {
    // nextInt(n) returns 0 to n-1; with 4 URLs it gives 0, 1, 2 or 3, always a valid index. An
    // empty array makes nextInt throw.
    return new Random().nextInt(Constants.VK_TRAP_PHOTO_URL.length);
  }

  /**
   * Отправляем метку содания диалога
   */
  private void sendAnalytics() {
    try {
      // Any failure here, including a null activity, is swallowed so tracking cannot stop the
      // dialog from opening.
      Tools.trackEvent(getActivity().getApplication(), getActivity(),
          Analytics.Label.DIALOG_SKIP_BREAK_LIKER, Analytics.Category.DIALOG,
          Analytics.Action.SHOW, Analytics.Label.DIALOG_SKIP_BREAK_LIKER, -1L);
    } catch (Throwable t) { }
  }

  // endregion

  public interface Callback {
    /**
     * Пользователь нажал кнопку ОК
     */
    void clickSend(String text, String imageUrl);
  }
}
