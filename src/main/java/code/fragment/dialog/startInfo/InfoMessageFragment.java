/*
 * Shows one AppParamMessage as HTML-rendered text in tvText. newInstance stores the message in the
 * arguments, onCreate reads it back, onViewCreated renders it, and onStart sends a show event
 * tagged with the message id.
 */
package code.fragment.dialog.startInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import code.R;
import code.model.response.AppParamMessage;
import code.utils.Analytics;
import code.utils.Tools;

public class InfoMessageFragment extends Fragment {
    public static final String TAG = "InfoMessageFragment";
    public static final int LAYOUT = R.layout.fragment_info_message;
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    private Unbinder unbinder;
    /**
     * Read from the arguments in onCreate; it is null if the fragment was created without
     * newInstance.
     */
    private AppParamMessage message;

    @BindView(R.id.tvText)
    protected TextView tvText;

    public InfoMessageFragment() {
        Tools.log(TAG, "FansFragment()");

    }

    /**
     * The message travels in the arguments rather than in a field, so it survives recreation of
     * the fragment by the system.
     */
    public static InfoMessageFragment newInstance(AppParamMessage message) {
        Tools.log(TAG, "newInstance()");

        InfoMessageFragment fragment = new InfoMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    private void sendAnalytics() {
        // Uses the message id as the event value, or -1 when no message is set. Any failure, such
        // as a null activity, is swallowed.
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.ScreenName.SPLASH,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_INFO,
                    message == null ? -1L : message.getId());
        } catch (Throwable ignored) {
        }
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

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            message = getArguments().getParcelable(EXTRA_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info_message, container, false);
        unbinder = ButterKnife.bind(this, view);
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
        // Releases the view bindings so tvText is not held after the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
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
    }

    @Override
    public void onStart() {
        Tools.log(TAG, "onStart()");
        super.onStart();
        // Runs on every start, not once, so returning to the screen sends the event again.
        sendAnalytics();
    }

    @Override
    public void onStop() {
        Tools.log(TAG, "onStop()");
        super.onStop();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);

        // Requires both the message and its text to be non-null; Html.fromHtml turns tags in the
        // text into styled spans.
        tvText.setText(Html.fromHtml(message.getText()));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
