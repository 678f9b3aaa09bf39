/*
 * Shows a titled list of strings in a dialog and reports the user's pick, or a back press, to a
 * Callback. show() puts the strings, a type code and the cancelable flag into the fragment
 * arguments and commits the add. onCreate reads them back, onCreateView binds the views,
 * onViewCreated fills the RecyclerView through AdapterSingleChoice, and onResume sizes the window.
 * The adapter calls selectItem, which forwards the position and dismisses. A static flag is set in
 * show() and onAttach and cleared in onDetach, and show() adds nothing while it is set.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.adapter.AdapterSingleChoice;
import code.utils.Analytics;
import code.utils.Tools;

import java.util.ArrayList;

public class SingleChoiceDialog extends DialogFragment implements AdapterSingleChoice.Callback {
  /**
   * Type codes choose the title in getDialogTitle; TYPE_RELATION_STATUS also makes the window
   * square in onResume.
   */
  public static final int TYPE_BDATE_VISIBILITY = 0;
  public static final int TYPE_RELATION_STATUS = 1;
  public static final int TYPE_ALBUM_PRIVACY_VIEW = 2;
  public static final int TYPE_ALBUM_PRIVACY_COMMENT = 3;
  public static final int TYPE_PROFILE_CONTACTS = 4;
  public static final int TYPE_REPORT = 5;
  public static final int TYPE_AUTO_PLAY_GIF = 6;
  public static final int TYPE_AUTO_PLAY_VIDEO = 7;
  public static final int TYPE_ACCOUNTS = 8;
  public static final int TYPE_AUTH = 9;
  public static final String TAG = "SingleChoiceDialog";
  private static final String EXTRA_STRING_LIST = "EXTRA_STRING_LIST";
  private static final String EXTRA_CANCELABLE = "EXTRA_CANCELABLE";
  private static final String EXTRA_TYPE = "EXTRA_TYPE";
  private static final int LAYOUT = R.layout.dialog_fragment_single_choice;
  /**
   * Shared by every instance. It is set when show() commits and in onAttach, and cleared in
   * onDetach, so show() adds at most one dialog at a time.
   */
  private static boolean show = false;
  private static final boolean DEFAULT_CANCELABLE = true;
  @BindView(R.id.rv_main) protected RecyclerView rvList;
  @BindView(R.id.tv_title_dialog) protected TextView tvTitle;
  private boolean cancelable = DEFAULT_CANCELABLE;
  private ArrayList<String> strings = new ArrayList<>();
  /**
   * Assigned directly by show() and not stored in the arguments, so a fragment recreated by the
   * system has a null callback, and the null checks then skip reporting.
   */
  private Callback callback;
  private Unbinder unbinder;
  /**
   * Stays 0, which is TYPE_BDATE_VISIBILITY, when no arguments were set.
   */
  private int type = 0;

  public static boolean isShow() {
    return show;
  }

  @NonNull
  public static SingleChoiceDialog show(@NonNull FragmentTransaction transaction,
      @NonNull ArrayList<String> strings, int type, @Nullable Callback callback) {
    return show(transaction, strings, type, DEFAULT_CANCELABLE, callback);
  }

  /**
   * Показать этот диалог
   */
  @NonNull
  public static SingleChoiceDialog show(@NonNull FragmentTransaction transaction,
      @NonNull ArrayList<String> strings, int type, boolean cancelable,
      @Nullable Callback callback) {
    // A new instance is returned even when nothing is added because another dialog is showing;
    // that instance is never attached, so its callback is never called.
    SingleChoiceDialog dialog = new SingleChoiceDialog();
    try {
      // устанавливаем обработчик
      dialog.callback = callback;
      // если не открыт, то открываем
      if (!isShow()) {
        // The Bundle is attached before it is filled; the values go into that same object, so
        // onCreate still sees them.
        Bundle args = new Bundle();
        dialog.setArguments(args);
        args.putStringArrayList(EXTRA_STRING_LIST, strings);
        args.putInt(EXTRA_TYPE, type);
        args.putBoolean(EXTRA_CANCELABLE, cancelable);
        transaction.add(dialog, TAG);
        // commitAllowingStateLoss lets the add go through even after the host saved its state, but
        // then the add is not kept if that state is restored.
        transaction.commitAllowingStateLoss();
        // Set at once rather than waiting for onAttach, so a second show() made before this commit
        // runs is also refused.
        show = true;
      }
    } catch (Throwable e) {
      // Any failure while adding is logged and swallowed; the caller still gets the unadded
      // instance.
      Tools.logE(TAG, "ERROR!!! show()", e);
    }
    return dialog;
  }

  // region ========== life cycle ==========
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    Tools.log(TAG, "onActivityCreated()");
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    Tools.log(TAG, "onAttach()");
    super.onAttach(context);
    // Also set here, so an instance that the system re-adds after recreation blocks show() as
    // well.
    show = true;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    Tools.log(TAG, "onCancel()");
    super.onCancel(dialog);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Tools.log(TAG, "onCreate()");
    super.onCreate(savedInstanceState);
    // проверяем данные для установки
    if (getArguments() != null) {
      // If the arguments lack the list, getStringArrayList returns null and that null is later
      // passed to the adapter.
      strings = getArguments().getStringArrayList(EXTRA_STRING_LIST);
      type = getArguments().getInt(EXTRA_TYPE);
      cancelable = getArguments().getBoolean(EXTRA_CANCELABLE, DEFAULT_CANCELABLE);
    }
    // отслеживаем открытие диалога, если возможно
    sendAnalytics();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Tools.log(TAG, "onCreateDialog()");
    // Back dismisses even when setCancelable(false) was applied, and it calls dismiss rather than
    // cancel, so the callback's cancel runs but onCancel is not reached this way.
    return new Dialog(getActivity(), this.getTheme()) {
      @Override
      public void onBackPressed() {
        if (callback != null) {
          callback.cancel();
        }
        dismiss();
      }
    };
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent, so the window size comes from setLayout in onResume and not from
    // the layout root.
    View view = inflater.inflate(LAYOUT, null);
    unbinder = ButterKnife.bind(this, view);
    // Runs after onCreate has read the arguments, so the flag passed to show() is what takes
    // effect.
    setCancelable(cancelable);
    return view;
  }

  @Override
  public void onDestroy() {
    Tools.log(TAG, "onDestroy()");
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    Tools.log(TAG, "onDestroyView()");
    super.onDestroyView();
    // Releases the views bound in onCreateView; the binder throws if unbind runs twice on it.
    unbinder.unbind();
  }

  @Override
  public void onDetach() {
    Tools.log(TAG, "onDetach()");
    super.onDetach();
    // Clearing the shared flag here is what lets the next show() add a dialog.
    show = false;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Tools.log(TAG, "onDismiss()");
    super.onDismiss(dialog);
  }

  @Override
  public void onPause() {
    Tools.log(TAG, "onPause()");
    super.onPause();
  }

  @Override
  public void onResume() {
    Tools.log(TAG, "onResume()");
    super.onResume();
    // устанавливаем прозрачность заднего фона
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // устанавливаем стиль без рамки
    setStyle(STYLE_NO_FRAME, R.style.AppTheme);
    // устанавливаем размер диалога
    int w = (int) getResources().getDimension(R.dimen.min_width_dialog);
    // For TYPE_RELATION_STATUS the height equals the min_width_dialog width in pixels, giving a
    // square window; every other type wraps its content height.
    int h = (type == TYPE_RELATION_STATUS ? w : WindowManager.LayoutParams.WRAP_CONTENT);
    getDialog().getWindow().setLayout(w, h);
    // устанавливаем видимость полосы под заголовком
    View divider = getDialog().findViewById(
        getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null,
            null));
    // The lookup can find no divider in the dialog window, and the null check then skips the
    // colour change.
    if (divider != null) {
      divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }
  }

  @Override
  public void onStart() {
    Tools.log(TAG, "onStart()");
    super.onStart();
  }

  @Override
  public void onStop() {
    Tools.log(TAG, "onStop()");
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // подготавливаем список
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getLocalContext());
    // Auto-measure lets the list take the height of its rows, which the wrap-content window height
    // set in onResume relies on.
    layoutManager.setAutoMeasureEnabled(true);
    rvList.setHasFixedSize(true);
    rvList.setItemAnimator(new DefaultItemAnimator());
    rvList.setLayoutManager(layoutManager);
    // This fragment is the adapter's Callback, so a tap on a row arrives in selectItem below.
    rvList.swapAdapter(new AdapterSingleChoice(strings, this), false);
    // заголовок
    tvTitle.setText(getDialogTitle());
  }

  @Override
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    Tools.log(TAG, "onViewStateRestored()");
    super.onViewStateRestored(savedInstanceState);
  }

  // endregion

  // region ========== callback adapter ==========

  /**
   * Пользователь выбрал итем
   */
  @Override
  public void selectItem(int position) {
    // передаём выбор обработчику
    if (callback != null) { callback.selectItem(position); }
    // убираем диалог
    dismiss();
  }

  // endregion

  /**
   * Получить контекст из активити, если возможно, иначе из фрагмента
   */
  private Context getLocalContext() {
    if (getActivity() != null) {
      return getActivity();
    } else {
      return getContext();
    }
  }

  // region ========== private ==========

  /**
   * Получить заголовок диалога
   */
  private String getDialogTitle() {
    // Any type outside 0 to 9 falls to the default title; the result also labels the analytics
    // event in sendAnalytics.
    return switch (type) {
      default ->
              //действительно в странном случае ошибки
              "Выберите";
      case TYPE_BDATE_VISIBILITY ->
              getString(R.string.title_dialog_choose_bdate_visibility);
      case TYPE_RELATION_STATUS ->
              getString(R.string.title_dialog_edit_profile_choose_relation_status);
      case TYPE_ALBUM_PRIVACY_VIEW ->
              getString(R.string.title_dialog_choose_album_privacy_view);
      case TYPE_ALBUM_PRIVACY_COMMENT ->
              getString(R.string.title_dialog_choose_bdate_visibility);
      case TYPE_PROFILE_CONTACTS ->
              getString(R.string.contacts);
      case TYPE_REPORT ->
              getString(R.string.title_dialog_choose_album_report);
      case TYPE_AUTO_PLAY_GIF ->
              getString(R.string.title_dialog_choose_autoplay_gif);
      case TYPE_AUTO_PLAY_VIDEO ->
              getString(R.string.title_dialog_choose_autoplay_video);
      case TYPE_ACCOUNTS ->
              getString(R.string.title_dialog_choice_vk_account);
      case TYPE_AUTH ->
              getString(R.string.title_dialog_choice_auth);
    };
  }

  /**
   * Отправляем метку содания диалога
   */
  private void sendAnalytics()  {
    try {
      // Runs from onCreate; if getActivity is null the exception, like any other from tracking, is
      // swallowed so the dialog still opens.
      Tools.trackEvent(getActivity().getApplication(), getActivity(),
          Analytics.Label.DIALOG_SINGLE_CHOICE, Analytics.Category.DIALOG,
          Analytics.Action.SHOW, getDialogTitle(), -1L);
    } catch (Throwable ignore) {}
  }

  // endregion

  // region ========== inner ==========

  /**
   * Обработчик событий
   */
  public static abstract class Callback {
    /**
     * Both hooks do nothing by default, so a subclass overrides only the events it needs.
     */
    protected void selectItem(int position) { }

    /**
     * Called only from the back-press override in onCreateDialog, not from onCancel.
     */
    protected void cancel() { }
  }

  // endregion

}
