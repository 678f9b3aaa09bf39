/*
 * Shows a modal dialog with one text field and reports the entered text. Inflating the layout
 * binds the field in onFinishInflate, then showDialog sets the hint and builds a dialog whose OK
 * button passes the text to the callback.
 */
package code.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.utils.interfaces.ResultCallback;

public class VkPromptView extends LinearLayout {
    @BindView(R.id.view_prompt_edit)
    EditText input;

    public VkPromptView(Context context) {
        super(context);
    }

    public VkPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VkPromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public VkPromptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void showDialog(final Activity activity, CharSequence title, CharSequence hint, final ResultCallback<String> callback) {
        final VkPromptView view = (VkPromptView) LayoutInflater.from(activity).inflate(R.layout.view_prompt, null);
        view.setHint(hint);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // With cancelling off, back presses and outside touches do not close the dialog; only the
        // two buttons do.
        builder.setCancelable(false);
        builder.setTitle(title);
        // The text is read when OK is pressed, and an empty field gives an empty string. Cancel
        // closes the dialog without calling the callback.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> callback.onResult(0, view.getResult()));

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
        final AlertDialog dialog = builder.create();
        // The buttons exist only once the dialog is shown, so their colours are set here.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.selector_text_link));
        });
        dialog.show();
    }

    public String getResult() {
        return input.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Needs the field bound, so call it only after inflation has finished.
     */
    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }
}
