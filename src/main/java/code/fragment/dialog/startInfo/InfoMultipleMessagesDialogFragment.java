/*
 * Shows a non-cancelable dialog that pages through a list of AppParamMessage, one
 * InfoMessageFragment per page, and adjusts the header and the OK and Cancel buttons to the
 * current page. show() puts the messages, the longest message length and the blocking-update flag
 * into the arguments. onCreate reads them, onCreateView binds the views and loads the fallback
 * titles, and onViewCreated builds the pager and calls setupTabs for the first page and again on
 * every page change. Button presses go to the Callback, and onResume sizes the window from the
 * longest message length. A static flag set in onAttach and cleared in onDetach tells show()
 * whether a dialog is already attached.
 */
package code.fragment.dialog.startInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.adapter.ViewPagerAdapter;
import code.model.response.AppParamMessage;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.Res;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class InfoMultipleMessagesDialogFragment
        extends DialogFragment {
    public static final String TAG = "InfoMultipleMessagesDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_info_multiple_messages;
    private static final String EXTRA_MESSAGES = "EXTRA_MESSAGES";
    private static final String EXTRA_MAX_LENGTH_MESSAGE = "EXTRA_MAX_LENGTH_MESSAGE";
    private static final String EXTRA_HAS_BLOCKING_UPDATE = "EXTRA_HAS_BLOCKING_UPDATE";

    /**
     * Shared by all instances; true from onAttach until onDetach.
     */
    private static boolean show;

    private Unbinder unbinder;
    private ArrayList<AppParamMessage> messages;
    /**
     * Longest message length supplied by the caller, used only for the window height in onResume;
     * it is 0 when absent.
     */
    private int maxLengthMessage;
    /**
     * Fallback headers loaded in onCreateView and used by setupTabs when a message has an empty
     * title.
     */
    private String updateTitle;
    private String infoTitle;
    /**
     * Set directly by show() and not saved in the arguments, so it is null after the system
     * recreates the fragment; every call on it checks for that.
     */
    private Callback callback;
    private ViewPagerAdapter adapter;
    /**
     * When true, the cancel button on a final update page reads exit instead of cancel, and the
     * same value is passed to clickCancel.
     */
    private boolean hasBlockingUpdate;


    @BindView(R.id.rlButtons)
    protected RelativeLayout rlButtons;

    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;

    @BindView(R.id.viewPager)
    protected ViewPager viewPager;

    @BindView(R.id.tvHeader)
    protected TextView tvHeader;

    @BindView(R.id.btnCancel)
    protected TextView btnCancel;

    @BindView(R.id.btnOk)
    protected TextView btnOk;

    public static boolean isShow() {
        return show;
    }

    public static InfoMultipleMessagesDialogFragment show(FragmentTransaction transaction,
                                                          ArrayList<AppParamMessage> messages,
                                                          int maxLengthMessage,
                                                          boolean hasBlockingUpdate,
                                                          Callback callback) {
        // Shows the dialog only if no instance is attached. The flag is raised in onAttach, not
        // here, so isShow() stays false between this call and attachment. Any Throwable is logged,
        // and the instance is returned either way.
        InfoMultipleMessagesDialogFragment dialogFragment = new InfoMultipleMessagesDialogFragment();
        try {
            dialogFragment.callback = callback;

            if (!isShow()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(EXTRA_MESSAGES, messages);
                bundle.putInt(EXTRA_MAX_LENGTH_MESSAGE, maxLengthMessage);
                bundle.putBoolean(EXTRA_HAS_BLOCKING_UPDATE, hasBlockingUpdate);
                dialogFragment.setArguments(bundle);

                dialogFragment.show(transaction, TAG);
            }
        } catch (Throwable ex) {
            Tools.logE(TAG, "ERROR!!! show()", ex);
        }
        return dialogFragment;
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(),
                    getActivity(),
                    Analytics.Label.DIALOG_SHARE_POST,
                    Analytics.Category.DIALOG,
                    Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_SHARE_POST,
                    -1);
        } catch (Throwable ignored) {
        }
    }

    private void setupTabs(int index) {

        // Any page but the last shows Next with no cancel button. The last page shows Update plus
        // Cancel or Exit if it holds an update message, and Close alone otherwise. With 3
        // messages, indexes 0 and 1 give Next, and index 2 decides between the two last-page
        // forms.
        if (index != messages.size() - 1) {
            btnOk.setText(R.string.text_btn_next);
            btnCancel.setVisibility(View.GONE);
        } else {
            if (messages.get(index).isUpdateType()) {
                btnOk.setText(R.string.text_btn_update);
                btnCancel.setText(hasBlockingUpdate ? R.string.text_btn_exit : R.string.text_btn_cancel);
                btnCancel.setVisibility(View.VISIBLE);
            } else {
                btnOk.setText(R.string.text_btn_close);
                btnCancel.setVisibility(View.GONE);
            }
        }

        AppParamMessage message = messages.get(index);
        String title = message.getTitle();
        // The title must be non-null; an empty one falls back to the update or info header loaded
        // in onCreateView.
        if (title.isEmpty()) {
            title = message.isUpdateType() ? updateTitle : infoTitle;
        }
        tvHeader.setText(title);
    }

    @OnClick(R.id.btnOk)
    public void btnClickOk() {
        // Next advances the pager, which fires onPageSelected and so reruns setupTabs. On the last
        // page, an update message only reports clickUpdate and leaves the dialog open, while an
        // info message reports clickClose and then dismisses.
        int index = viewPager.getCurrentItem();
        if (index != messages.size() - 1) {
            viewPager.setCurrentItem(index + 1, true);
        } else if (messages.get(index).isUpdateType()) {
            if (callback != null) {
                callback.clickUpdate();
            }
        } else {
            if (callback != null) {
                callback.clickClose();
            }
            dismiss();
        }
    }

    @OnClick(R.id.btnCancel)
    public void btnClickCancel() {
        // Passes the blocking flag so the caller can tell exit from a plain cancel; the dialog is
        // dismissed in both cases.
        if (callback != null) {
            callback.clickCancel(hasBlockingUpdate);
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

        if (getArguments() != null) {
            // Missing keys give a null list, a length of 0 and false; the list is then used
            // without a null check in onViewCreated and onResume.
            messages = getArguments().getParcelableArrayList(EXTRA_MESSAGES);
            maxLengthMessage = getArguments().getInt(EXTRA_MAX_LENGTH_MESSAGE, 0);
            hasBlockingUpdate = getArguments().getBoolean(EXTRA_HAS_BLOCKING_UPDATE, false);
        }

        sendAnalytics();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses are swallowed; together with setCancelable(false), this leaves the buttons
        // as the only way to close the dialog.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
            }
        };

        // The no-title feature must be requested before any content is set on the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the DialogFragment places the view into the dialog itself.
        View view = inflater.inflate(LAYOUT, null);

        unbinder = ButterKnife.bind(this, view);

        // Loaded here, before onViewCreated calls setupTabs, which needs them for empty titles.
        infoTitle = getString(R.string.text_dialog_header_info);
        updateTitle = getString(R.string.text_dialog_header_update);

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
        // Makes the window background transparent, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        int minDialogHeight = getResources().getDimensionPixelOffset(R.dimen.min_height_info_multiple_messages_dialog);
        int maxDialogHeight = getResources().getDimensionPixelOffset(R.dimen.max_height_info_multiple_messages_dialog);
        // Height grows with the longest message length, capped at the maximum height
        int countTabs = messages.size() > 1 ? 2 : 1;
        // Worked example: a maxLengthMessage of 100 with two or more messages gives 100 / 27 = 3
        // in integer division, plus 2, so 5 steps of 19 dp are added to the minimum. The next line
        // then caps the result at the maximum.
        int heightDialog = minDialogHeight + (maxLengthMessage / 27 + countTabs) * Res.dpToPx(19);
        heightDialog = (heightDialog > maxDialogHeight) ? maxDialogHeight : heightDialog;
        int widthDialog = getResources().getDimensionPixelOffset(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(widthDialog, heightDialog);

        // Looks up the platform title divider by name; when the platform has none, the lookup
        // finds nothing and the step is skipped.
        View titleDivider = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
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
        // Blocks cancelling by outside touch.
        setCancelable(false);

        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // One page per message, each with an empty tab title; messages must be non-null here.
        for (AppParamMessage message : messages) {
            adapter.addFragment(InfoMessageFragment.newInstance(message), "");
        }
        // With no messages, setupTabs is skipped and the buttons keep their inflated text; with
        // exactly one, the tab strip is hidden because there is nothing to switch to.
        if (adapter.getCount() > 0) {
            setupTabs(0);

            if (adapter.getCount() == 1) {
                tabLayout.setVisibility(View.GONE);
            }
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setupTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The true argument makes the tabs refresh when the adapter's content changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Implemented by the caller of show(); clickCancel receives the blocking-update flag.
     */
    public interface Callback {
        void clickCancel(boolean isBlockingUpdate);

        void clickClose();

        void clickUpdate();
    }
}
