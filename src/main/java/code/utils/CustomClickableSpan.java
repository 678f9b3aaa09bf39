/*
 * Clickable text span holding a user id of the form "id123". On click it either binds the view's
 * click listener to report the user through the given listener with action code 14, or, with no
 * listener, opens the user's profile. If opening the profile fails, it copies the profile link
 * instead.
 */
package code.utils;

import android.app.Activity;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import code.R;
import code.activity.UserProfileActivity;
import code.model.vkObjects.impl.UserSimple;
import code.presentation.view.base.ModelView;

public class CustomClickableSpan extends ClickableSpan {
    public final static String TAG = "CustomClickableSpan";

    private String id;
    private ModelView.Listener listener;
    private Context context;

    CustomClickableSpan(Context context, String id, ModelView.Listener listener) {
        this.id = id;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            UserSimple userSimple = new UserSimple();
            // Removing "id" leaves the number, so "id123" gives 123; a non-numeric rest throws,
            // and the outer catch logs the id.
            userSimple.setId(Long.parseLong(id.replace("id", "")));
            if (listener != null) {
                view.setOnClickListener((v) -> {
                    listener.onModelAction(14, userSimple);
                });
            } else {
                try {
                    // The context must be an Activity; if the cast or the open call fails, the
                    // inner catch copies the profile link and shows it with the copy-success
                    // message.
                    UserProfileActivity.open((Activity) context, userSimple);
                } catch (Throwable ex) {
                    // profile can't be opened here: copy the profile link instead
                    String url = "https://vk.com/id" + userSimple.getId();
                    Tools.copyPaste(context, url, "\"" + url + "\" " + context.getString(R.string.message_success_text_copy));
                }
            }
        } catch (Throwable ex) {
            Tools.logCrash(TAG, "ERROR!!! CustomClickableSpan id = " + id, ex);
        }
    }
}
