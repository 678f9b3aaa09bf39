/*
 * Shows a two-button alert that carries an artist and a song name, and passes both to a
 * caller-supplied Callback when OK is tapped. The static show() builds the fragment, puts the two
 * names into its arguments and adds it through the given transaction, but only while the shared
 * static flag is false. onAttach sets that flag and onDetach clears it, so a new instance is only
 * added while no other is attached. onCreate reads the names back from the arguments, onCreateView
 * inflates and binds the views, and onResume sizes and styles the window.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

public class AlertPlayAudioVkDialogFragment extends DialogFragment {

    public static final String TAG = "AlertPlayAudioVkDialogFragment";

    private static final int LAYOUT = R.layout.dialog_fragment_alert_play_audio_vk;

    /**
     * Set true in show() and onAttach, and false in onDetach. It is shared by all instances and is what show()
     * checks before adding a new one.
     */
    private static boolean show = false;

    private static final String EXTRA_ARTIST_NAME = "EXTRA_ARTIST_NAME";

    private static final String EXTRA_SONG_NAME = "EXTRA_SONG_NAME";

    /**
     * These stay empty strings when the fragment has no arguments; otherwise onCreate overwrites
     * them.
     */
    private String artist = "";

    private String name = "";

    public static boolean isShow() {
        return show;
    }

    @BindView(R.id.tv_header_alert_play_audio_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_alert_play_audio_dialog)
    protected TextView tvContent;
    @BindView(R.id.btn_cancel_alert_play_audio_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_ok_alert_play_audio_dialog)
    protected TextView btnOk;

    private Unbinder unbinder;

    public AlertPlayAudioVkDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Reports one show event. Any failure, such as a missing activity, is swallowed, so analytics
     * cannot stop onCreate.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_ALERT_PLAY_AUDIO,
                    Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_ALERT_PLAY_AUDIO, -1L);
        } catch (Throwable t) {}
    }

    public interface Callback {

        void clickSearchAudio(String artist, String name);

    }

    /**
     * The listener is held only as a field, not in the arguments. An instance the framework
     * recreates through the empty constructor therefore has a null listener, and OK then only
     * dismisses.
     */
    private Callback listener;

    private AlertPlayAudioVkDialogFragment setCallback(Callback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The new instance is returned in both cases. When the flag is already set, the returned
     * dialog has no arguments and is never added. The flag is set before the commit because the
     * commit runs later, so onAttach alone would come too late to block a second call made right
     * after this one.
     */
    public static AlertPlayAudioVkDialogFragment show(FragmentTransaction transaction,
                                                      String artist,String name,
                                                      Callback listener) {
        AlertPlayAudioVkDialogFragment dialog = new AlertPlayAudioVkDialogFragment()
                .setCallback(listener);

        if(!AlertPlayAudioVkDialogFragment.isShow()) {
            show = true;

            Bundle args = new Bundle();
            args.putString(EXTRA_ARTIST_NAME, artist);
            args.putString(EXTRA_SONG_NAME, name);

            dialog.setArguments(args);

            transaction.add(dialog, TAG);
            // This allows committing after the host has saved its state, at the cost that the add
            // can be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }

        return dialog;
    }

    @OnClick(R.id.btn_cancel_alert_play_audio_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok_alert_play_audio_dialog)
    public void btnSendClick() {
        // A failure in the callback is logged and reported with a toast, and dismiss below still
        // runs either way.
        try {
            if (listener != null)
                listener.clickSearchAudio(artist,name);
        } catch (Throwable crash) {
            Tools.logE(TAG, "ERROR!!! btnSendClick()", crash);
            Tools.showToast(getString(R.string.text_error_search_audio), true);
        }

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
        // The flag is set here as well, so an instance restored by the fragment manager, which
        // bypasses show(), still blocks new ones until onDetach.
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
        // Arguments survive recreation, so the names come back here without onSaveInstanceState.
        Bundle arg = getArguments();
        if(arg!=null) {
            artist = arg.getString(EXTRA_ARTIST_NAME);
            name = arg.getString(EXTRA_SONG_NAME);
        }
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog that uses the fragment's theme, whose back press dismisses it.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {

            @Override
            public void onBackPressed() {
                dismiss();
            }

        };
        // The no-title feature must be requested before content is set on the window, which
        // happens after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout params are dropped; the
        // window size set in onResume governs the width instead.
        View rootView = inflater.inflate(LAYOUT, null);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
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
        // Clears the bound view fields and the click listeners, so no view may be touched after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Reopens show() for the next call once this instance leaves its host.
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
        // The transparent window background lets the layout's own background define the visible
        // shape. The width comes from a dimension resource, and the height wraps the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        int dialogWidth = (int) this.getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getIdentifier returns 0 when the platform has no such divider, and the null check covers
        // a view that is not found.
        int titleDividerId = getDialog().getContext().getResources().getIdentifier( "android:id/titleDivider", null, null );
        View titleDivider = getDialog().findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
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
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

}
