/*
 * Shows a small menu of actions for one comment: copy its text, copy a link to it, complain,
 * delete or edit. A caller uses the static show(), which packs the comment and its content type
 * into the fragment arguments. onCreate unpacks either comment model into a VkComment, and
 * onViewCreated uses that copy to decide whether Delete is visible. Copy text and copy link are
 * handled inside the dialog, while complain, delete and edit go to the Callback as a TypeAction
 * code, and every item closes the dialog afterwards. The static show flag lets callers check
 * isShow() before opening another.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.model.Comment;
import code.model.parceler.entity.remoteKtx.VkComment;
import code.utils.Analytics;
import code.utils.Preferences;
import code.utils.Tools;

public class CommentActionsDialog extends DialogFragment {

    private static final int LAYOUT = R.layout.dialog_fragment_comment_actions;
    public static final String TAG = "CommentActionsDialog";
    /**
     * Process-wide flag. It is set when show() commits and in onAttach, and cleared in onDetach, so
     * at most one instance is shown at a time.
     */
    private static boolean show = false;

    /**
     * Argument keys under which show() stores the comment and its content type; onCreate reads
     * them back.
     */
    private static final String EXTRA_COMMENT_TYPE = "EXTRA_COMMENT_TYPE";
    private static final String EXTRA_COMMENT = "EXTRA_COMMENT";


    /**
     * Path segment for the link built in clickCopyLink. It stays empty when the argument holds
     * neither comment model, and then Copy link only closes the dialog.
     */
    private String typeComment = "";

    //region INTERFACES
    public interface Callback {
        /**
         * Receives a TypeAction code for an action the host must carry out. It is called before
         * the dialog dismisses itself.
         */
        void selectItem(int typeAction);
    }

    /**
     * Values passed to show() as typeComment. clickCopyLink puts each one right after the base
     * address of the link.
     */
    public interface TypeComment {
        String PHOTO = "photo";
        String VIDEO = "video";
        String POST = "wall";
    }

    /**
     * Codes sent through Callback.selectItem. COPY_TEXT and COPY_LINK are handled inside the
     * dialog, so this class only ever sends COMPLAIN, DELETE and EDIT.
     */
    public interface TypeAction {
        int COPY_TEXT = 0;
        int COPY_LINK = 1;
        int COMPLAIN = 2;
        int DELETE = 3;
        int EDIT = 4;
    }
    //endregion

    private Callback callback;
    /**
     * Working copy of the comment, set in onCreate. The click handlers and onViewCreated read only
     * this field.
     */
    private VkComment commentNew;
    /**
     * Set only when the argument was the older Comment model; it is the source that commentNew is
     * built from.
     */
    private Comment comment;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Filled by CommentActionsDialog_ViewBinding, which also attaches the click methods below to
     * these views.
     */
    @BindView(R.id.tv_item_copy_text) protected TextView tvItemCopyText;
    @BindView(R.id.tv_item_copy_link) protected TextView tvItemCopyLink;
    @BindView(R.id.tv_item_complain) protected TextView tvItemComplain;
    @BindView(R.id.tv_item_delete) protected TextView tvItemDelete;
    @BindView(R.id.tv_item_edit) protected TextView tvItemEdit;

    public static boolean isShow() {
        return show;
    }

    /**
     * Logs that the dialog was shown. Any failure, such as having no attached activity, is
     * swallowed so that analytics cannot stop the dialog from opening.
     */
    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_CHOOSE_ACTION_COMMENT, Analytics.Category.DIALOG,
                    Analytics.Action.SHOW, Analytics.Label.DIALOG_CHOOSE_ACTION_COMMENT, -1L);
        } catch (Throwable ex) {
        }
    }

    /**
     * Always returns a new fragment, but commits it only when isShow() is false, so the returned
     * instance may never appear on screen. The callback is held in a field and not in the
     * arguments, so an instance the system rebuilds has none, and its click handlers then skip the
     * Callback. An exception from the commit is logged and the fragment is still returned.
     */
    public static CommentActionsDialog show(FragmentTransaction fragmentTransaction,
                                            Parcelable comment, String typeComment, CommentActionsDialog.Callback callback) {
        CommentActionsDialog f = new CommentActionsDialog();
        try {
            f.callback = callback;
            if (!CommentActionsDialog.isShow()) {
                Bundle arg = new Bundle();
                // The Bundle is attached first and filled afterwards. The fragment keeps this same
                // Bundle object, so the later puts are still seen.
                f.setArguments(arg);
                arg.putParcelable(EXTRA_COMMENT, comment);
                arg.putString(EXTRA_COMMENT_TYPE, typeComment);
                f.show(fragmentTransaction, CommentActionsDialog.TAG);
                // Set right after the commit, so a second call made before onAttach runs is
                // already blocked.
                CommentActionsDialog.show = true;
            }
        } catch (Throwable ex) {
            Tools.logE(CommentActionsDialog.TAG, "ERROR!!! show()", ex);
        }
        return f;
    }


    @OnClick(R.id.tv_item_complain)
    public void clickComplain() {
        // The null check covers an instance rebuilt without a callback; the dialog still closes.
        if (callback != null) {
            callback.selectItem(TypeAction.COMPLAIN);
        }
        dismiss();
    }

    @OnClick(R.id.tv_item_copy_link)
    public void clickCopyLink() {
        if (!typeComment.isEmpty()) {
            // The link is the base address, then the type, the content owner id, "_", the content
            // id and "?reply=" with the comment id. For example, type "photo" with owner 5,
            // content 7 and comment 9 gives ".../photo5_7?reply=9".
            String text = "https://vk.com/" + typeComment + commentNew.getContentOwnerId() + "_" + commentNew.getContentId() +
                    "?reply=" + commentNew.getId();
            Tools.copyPaste(getContext(), text, getString(R.string.message_success_link_copy));
        }
        dismiss();
    }

    @OnClick(R.id.tv_item_copy_text)
    public void clickCopyText() {
        // Only whitespace counts as empty: a text of "  " shows the empty-text toast and copies
        // nothing. Text that is not blank is copied untrimmed.
        if (commentNew.getText().trim().isEmpty()) {
            Tools.showToast(getString(R.string.message_empty_text_copy_comment), false);
        } else {
            Tools.copyPaste(getContext(), commentNew.getText(), getString(R.string.message_success_text_copy_comment));
        }
        dismiss();
    }

    @OnClick(R.id.tv_item_delete)
    public void clickDelete() {
        // This item is reachable only when onViewCreated left it visible.
        if (callback != null) {
            callback.selectItem(TypeAction.DELETE);
        }
        dismiss();
    }

    @OnClick(R.id.tv_item_edit)
    public void clickEdit() {
        if (callback != null) {
            callback.selectItem(TypeAction.EDIT);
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
        // Also set here, so the flag holds for an instance the system re-attaches without going
        // through show().
        CommentActionsDialog.show = true;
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

        try {
            if (getArguments() != null) {
                // The argument may hold either comment model. The older Comment is converted field
                // by field, with its video id and video owner id used as the content id and owner
                // id; a VkComment is used as it is.
                if (getArguments().getParcelable(EXTRA_COMMENT) instanceof Comment) {
                    comment = getArguments().getParcelable(EXTRA_COMMENT);
                    commentNew = new VkComment()
                            .setId(comment.getId())
                            .setReplyToComment(comment.getReplyToComment())
                            .setReplyToUser(comment.getReplyToUser())
                            .setContentId(comment.getVideoId())
                            .setContentOwnerId(comment.getVideoOwnerId())
                            .setText(comment.getText());
                    // The author id is cast to int for setFromIdCustom.
                    commentNew.setFromIdCustom((int) comment.getFromId());
                    typeComment = getArguments().getString(EXTRA_COMMENT_TYPE);
                } else if (getArguments().getParcelable(EXTRA_COMMENT) instanceof VkComment) {
                    commentNew = getArguments().getParcelable(EXTRA_COMMENT);
                    typeComment = getArguments().getString(EXTRA_COMMENT_TYPE);
                }
            }

            // Analytics is sent only if unpacking did not throw. Any exception in this block logs
            // a crash and closes the dialog.
            sendAnalytics();
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! onCreate()", ex);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Tools.log(TAG, "onCreateDialog()");

        // Back calls this Dialog's own dismiss() instead of the default cancel path, so onCancel
        // does not run for Back.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view, so the size comes from the window layout that onResume
        // sets.
        View view = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);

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
        // Clears the bound view fields and their click listeners, so after this the TextView
        // fields are null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Clearing the flag here lets show() display the next dialog.
        CommentActionsDialog.show = false;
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

        // Runs in onResume because the dialog window exists by then. It gives the window a
        // transparent background and a fixed width, with the height wrapping the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);

        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Looks up the platform title divider by resource name. The lookup may find no view, so
        // the divider is recoloured only when it is found.
        View view = getDialog().findViewById(getDialog().getContext().getResources().
                getIdentifier("android:id/titleDivider", null, null));
        if (view != null)
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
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
        // Delete is shown only when the current user wrote the comment or owns the content it
        // belongs to. For example, a user with id 5 sees Delete on a comment by user 5, or on any
        // comment under content owned by user 5.
        boolean showDelete = commentNew.getFromId() == Preferences.getUser().getId()
                                || commentNew.getContentOwnerId() == Preferences.getUser().getId();
        tvItemDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }
}
