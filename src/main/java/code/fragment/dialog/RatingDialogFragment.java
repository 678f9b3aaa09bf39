/*
 * Asks the user for a smile rating and, on OK, stores it and passes it to a callback. show()
 * stores the callback and adds the fragment only while no instance is attached, using a class-wide
 * flag set in onAttach and cleared in onDetach. onCreateView binds the views, onViewCreated labels
 * the smiles, and btnSendClick reads the selection. Several lifecycle overrides only log before
 * calling super.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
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
import code.utils.Preferences;
import code.utils.Tools;

import com.hsalf.smilerating.SmileRating;

public class RatingDialogFragment extends DialogFragment {

    public static final String TAG = "RatingDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_rating;
    /**
     * Class-wide, not per instance: true from any instance's onAttach until its onDetach.
     */
    private static boolean show = false;
    /**
     * Set only by show(). A fragment recreated by the system has none, so OK then just dismisses
     * without saving.
     */
    private Callback callback;
    @BindView(R.id.tv_header_rating_dialog)
    protected TextView tvHeader;
    @BindView(R.id.smile_rating_rating_dialog)
    protected SmileRating smileRating;
    @BindView(R.id.btn_ok)
    protected TextView btnOk;
    private Unbinder unbinder;

    public static boolean isShow() {
        return show;
    }

    public static RatingDialogFragment show(FragmentTransaction fragmentTransaction, Callback callback) {
        RatingDialogFragment fragment = new RatingDialogFragment();
        fragment.callback = callback;
        if (!isShow()) {
            // commitAllowingStateLoss does not throw when the activity state is already saved, but
            // the added dialog may then be lost on restore.
            fragmentTransaction.add(fragment, TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_RATING, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_RATING,-1);
        } catch (Throwable ignore) {}
    }

    @OnClick(R.id.btn_ok)
    @SuppressWarnings("unused")
    public void btnSendClick() {
        if (callback != null && smileRating != null) {
            // A rating of 0 counts as no choice: a toast is shown and the dialog stays open for
            // another try.
            if (smileRating.getRating() == 0) {
                Tools.showToast(getString(R.string.text_empty_rating), true);
                return;
            }
            int rating = smileRating.getRating();
            // For example, picking 4 saves 4, calls send(4), then dismisses. The value is saved
            // before the callback runs.
            Preferences.saveLastRating(rating);
            callback.send(rating);
            dismiss();
            return;
        }
        // Reached when callback or smileRating is null, and closes without saving or sending
        // anything.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        Tools.log(TAG, "onAttach()");
        super.onAttach(context);
        show = true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Tools.log(TAG, "onCancel()");
        // Only logs, so a cancelled dialog neither saves nor sends a rating.
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Back press calls the dialog's own dismiss() instead of cancel(), so it closes without
        // reaching onCancel.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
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
        // unbind clears the bound views and their listener, and throws if it is called a second
        // time.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Clears the class-wide flag so the next show() call adds a new dialog.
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
        super.onResume();

        // removes transparent space on the sides of dialog
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        // sets the length and width of dialog
        int mWidth = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(mWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // getIdentifier returns 0 when no such platform id exists, and findViewById then returns
        // null, which the check handles.
        View titleDividerId = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDividerId != null) {
            titleDividerId.setBackgroundColor(getResources().getColor(android.R.color.transparent));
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
        // Runs after onCreateView, so smileRating is already bound. It sets one label for each
        // smile index from 0 to 4.
        setCancelable(true);
        smileRating.setNameForSmile(0, "Ужасно");
        smileRating.setNameForSmile(1, "Плохо");
        smileRating.setNameForSmile(2, "Нормально");
        smileRating.setNameForSmile(3, "Хорошо");
        smileRating.setNameForSmile(4, "Отлично!");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    public interface Callback {
        void send(int rating);
    }
}
