/*
 * Shows a dialog with up to three top fans, each placed by rank into a fixed slot with a name and
 * a circular avatar. When send is pressed, it hands a share text and an image of the fan block to
 * a caller-supplied Callback. The static show method stores the callback, puts the fan list into
 * arguments, shows the dialog and records the show time in Preferences. onCreate reads the list
 * back and logs an analytics event. onViewCreated then fills the slots, or dismisses with a toast
 * when the list is empty. Views are bound in onCreateView and released in onDestroyView.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import code.utils.Preferences;
import code.utils.Tools;
import code.utils.tools.ToolsImage;
import code.utils.tools.ToolsVk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PublishFansAutoDialogFragment extends DialogFragment {
    public static final String TAG = "PublishFansAutoDialogFragment";

    private static final String EXTRA_LIST_USERS = "EXTRA_LIST_USERS";

    private static final int LAYOUT = R.layout.dialog_fragment_publish_fans_auto;

    private Unbinder unbinder;

    /**
     * Ranks map to slots: 0 is the first slot, 1 the second, 2 the third.
     */
    private final int RANK_TOP_ONE = 0;
    private final int RANK_TOP_TWO = 1;
    private final int RANK_TOP_THREE = 2;

    /**
     * Held only in this field, not in arguments, so an instance rebuilt from its arguments has a
     * null callback and send then just dismisses.
     */
    private Callback callback;
    /**
     * Read from arguments in onCreate; stays null if no arguments were set.
     */
    private ArrayList<FanTopStruct> list = null;

    @BindView(R.id.tv_header_publish_fans_auto_dialog)
    protected TextView tvHeader;
    @BindView(R.id.ll_fan_first_publish_fans_auto_dialog)
    protected LinearLayout llFanFirstTop;
    @BindView(R.id.ll_fan_second_publish_fans_auto_dialog)
    protected LinearLayout llFanSecondTop;
    @BindView(R.id.ll_fan_third_publish_fans_auto_dialog)
    protected LinearLayout llFanThirdTop;
    @BindView(R.id.iv_avatar_first_publish_fans_auto_dialog)
    protected ImageView ivAvatarFirstTop;
    @BindView(R.id.iv_avatar_second_publish_fans_auto_dialog)
    protected ImageView ivAvatarSecondTop;
    @BindView(R.id.iv_avatar_third_publish_fans_auto_dialog)
    protected ImageView ivAvatarThirdTop;
    @BindView(R.id.tv_name_first_publish_fans_auto_dialog)
    protected TextView tvNameFirstTop;
    @BindView(R.id.tv_name_second_publish_fans_auto_dialog)
    protected TextView tvNameSecondTop;
    @BindView(R.id.tv_name_third_publish_fans_auto_dialog)
    protected TextView tvNameThirdTop;
    @BindView(R.id.tv_rank_first_publish_fans_auto_dialog)
    protected TextView tvRankFirstTop;
    @BindView(R.id.tv_rank_second_publish_fans_auto_dialog)
    protected TextView tvRankSecondTop;
    @BindView(R.id.tv_rank_third_publish_fans_auto_dialog)
    protected TextView tvRankThirdTop;
    @BindView(R.id.tv_show_all_publish_fans_auto_dialog)
    protected TextView tvShowAll;
    @BindView(R.id.ll_image_publish_fans_auto_dialog)
    protected LinearLayout llImage;
    @BindView(R.id.btn_cancel_publish_fans_auto_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_send_publish_fans_auto_dialog)
    protected TextView btnSend;

    /**
     * Receives the share text and a bitmap snapshot of llImage when send is pressed.
     */
    public interface Callback {
        void send(String description, Bitmap image);
    }

    /**
     * Chooses the slot from the fan's rank; a null fan or a rank outside 0 to 2 changes nothing.
     * For example, a fan with rank 1 fills the second slot as first name, newline, last name. Two
     * fans with the same rank write to the same slot, so the later name shows and a second avatar
     * load starts for that view.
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
     * Loads the avatar center-cropped, disk-cached and at high priority, then shows it as a circle
     * instead of the plain bitmap.
     */
    private void loadAvatar(final ImageView ivAvatar, String avatarUrl) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        BitmapImageViewTarget target = new BitmapImageViewTarget(ivAvatar) {
            @Override
            protected void setResource(Bitmap resource) {
                // Any failure while building the round drawable is discarded, leaving the view
                // unchanged.
                try {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(PublishFansAutoDialogFragment.this.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ivAvatar.setImageDrawable(circularBitmapDrawable);
                } catch (Throwable ignored) {
                }
            }
        };

        // Uses the dialog's context, so the dialog must already exist; the only caller path is
        // onViewCreated through fillFanTop.
        ToolsImage.loadImage(getDialog().getContext(), avatarUrl, target, options);
    }

    private void sendAnalytics() {
        try {
            // Any failure, such as no attached activity, is swallowed, so tracking cannot stop the
            // dialog from opening.
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_PUBLISH_FANS, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_FANS, -1L);
        } catch (Throwable ignored) {}
    }

    /**
     * Any Throwable during setup or show is logged, and the instance is still returned. The show
     * time is saved only after show returns without error.
     */
    public static PublishFansAutoDialogFragment show(FragmentTransaction transaction, ArrayList<FanTopStruct> list, Callback callback) {
        PublishFansAutoDialogFragment instance = new PublishFansAutoDialogFragment();

        try {

            instance.callback = callback;

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_LIST_USERS, list);

            instance.setArguments(bundle);

            instance.show(transaction, TAG);

            Preferences.saveLastTimeShowFansAutoDialog();

        } catch (Throwable e) {
            Tools.logE(TAG, "ERROR!!! show()", e);
        }

        return instance;
    }

    @OnClick(R.id.btn_cancel_publish_fans_auto_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_send_publish_fans_auto_dialog)
    public void btnSendClick() {
        if (callback != null) {
            // The text comes from ToolsVk rather than from a view in this layout; the arguments
            // are passed as they stand.
            String dialogContent = ToolsVk.getDialogContent(getActivity(), 6, 0, "", false);
            // Called before dismiss so llImage is still bound when its bitmap is taken.
            callback.send(dialogContent, Tools.loadBitmapFromView(llImage));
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

        // onCreate also runs when the fragment is recreated, so the list is restored from
        // arguments and the analytics event is sent again.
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
                dismiss();
            }
        };
        // Title removal has to be requested before the dialog receives its content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not applied; the window size is
        // set in onResume instead.
        View view = inflater.inflate(LAYOUT, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");

        super.onDestroyView();
        // After this, every bound view field is null, so no view code may run past this point.
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: clears the window background and fixes the width to the
        // width_dialog dimension, with wrap_content height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        int lWidth = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(lWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        // The divider is looked up by name at runtime; when no such view exists, nothing is found
        // and nothing is changed.
        View div = getDialog().findViewById(getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (div != null) div.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null or empty list leaves nothing to show, so the dialog closes and a toast tells the
        // user.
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
