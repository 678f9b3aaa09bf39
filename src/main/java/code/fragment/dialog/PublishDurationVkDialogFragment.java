/*
 * Shows a dialog that offers to publish to VK how long the user has taken part, measured from a
 * start time in epoch milliseconds given to show(). onCreate reads that time from the arguments.
 * onCreateView turns the elapsed time into a Russian phrase of years, months and days and passes
 * it to a VK text helper, whose result is rendered as HTML. onResume sizes the window. Send hands
 * the shown text to the caller's callback, while Cancel and Back only dismiss.
 */
package code.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;
import code.utils.tools.ToolsVk;

/**
 * Диалог публикации длительности участия в вк
 */
public class PublishDurationVkDialogFragment extends DialogFragment {
    public static final String TAG = "PublishDurationVkDialogFragment";
    private static final int LAYOUT = R.layout.dialog_fragment_duration_vk;
    @BindView(R.id.tv_header_duration_vk_dialog)
    protected TextView tvHeader;
    @BindView(R.id.tv_content_duration_vk_dialog)
    protected TextView tvContent;
    @BindView(R.id.iv_duration_vk_dialog)
    protected ImageView ivDurationVk;
    @BindView(R.id.btn_cancel_duration_vk_dialog)
    protected TextView btnCancel;
    @BindView(R.id.btn_send_duration_vk_dialog)
    protected TextView btnSend;

    private static final String EXTRA_DURATION_VK = "EXTRA_DURATION_VK";
    /**
     * Start of the period in milliseconds since the epoch, compared with System.currentTimeMillis;
     * it stays 0 if no arguments exist.
     */
    private long time;
    private Unbinder unbinder;

    private Bundle bundle;
    private Callback callback;

    /**
     * Picks the Russian plural of "day" by the last digit, except that 11 to 19 always take the
     * "дней" form. For example 21 gives "21 день", 3 gives "3 дня", 14 gives "14 дней" and 0 gives
     * "0 дней". It always returns a number, so the phrase never ends empty.
     */
    private String getDaysAllReadable(int days) {
        String day;
        if (days < 11 || days > 19) {
            int tmp = days % 10;
            if (tmp == 1) {
                day = "день";
            } else if (tmp == 2 || tmp == 3 || tmp == 4) {
                day = "дня";
            } else {
                day = "дней";
            }
        } else {
            day = "дней";
        }
        return String.valueOf(days) + " " + day;
    }

    /**
     * Returns "" for zero so the month part disappears. Otherwise the form is picked by the whole
     * count (1, then 2 to 4, then the rest), and a trailing space is added so the next part
     * follows. Called from getContent, the count is 0 to 11.
     */
    private String getMonthsAllReadable(int months) {
        if (months == 0) {
            return "";
        }
        String month;
        if (months == 1) {
            month = "месяц";
        } else if (months == 2 || months == 3 || months == 4) {
            month = "месяца";
        } else {
            month = "месяцев";
        }
        return String.valueOf(months) + " " + month + " ";
    }

    /**
     * Same shape as the month helper, but the year count from getContent has no upper bound, and
     * the form is chosen by the whole number rather than its last digit.
     */
    private String getYearsAllReadable(int years) {
        if (years == 0) {
            return "";
        }
        String year;
        if (years == 1) {
            year = "год";
        } else if (years == 2 || years == 3 || years == 4) {
            year = "года";
        } else {
            year = "лет";
        }
        return String.valueOf(years) + " " + year + " ";
    }

    private String getContent() {
        long currentTime = System.currentTimeMillis();
        // 86400000 is the number of milliseconds in a day; integer division drops any partial day.
        int day = (int) ((currentTime - time) / 86400000);
        // Years count as 365 days and months as 31, so the split is approximate. For 400 elapsed
        // days: 1 year leaves 35 days, which gives 1 month and 4 days, shown as "1 год 1 месяц 4
        // дня".
        int year = day / 365;
        day = day - year * 365;
        int month = day / 31;
        day = day - month * 31;
        String duration = getYearsAllReadable(year) + getMonthsAllReadable(month) + getDaysAllReadable(day);

        return duration;
    }

    private void sendAnalytics() {
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(), Analytics.Label.DIALOG_PUBLISH_DURATION, Analytics.Category.DIALOG, Analytics.Action.SHOW, Analytics.Label.DIALOG_PUBLISH_DURATION, -1L);
        } catch (Throwable th) { /* ignore */ }
    }

    /**
     * There is no guard against showing twice; each call adds a new copy under the same tag.
     */
    public static PublishDurationVkDialogFragment show(FragmentTransaction ft, long time, Callback callback) {
        PublishDurationVkDialogFragment dialog = new PublishDurationVkDialogFragment();
        dialog.callback = callback;

        Bundle args = new Bundle();
        args.putLong(EXTRA_DURATION_VK, time);
        dialog.setArguments(args);

        dialog.show(ft, TAG);
        return dialog;
    }

    @OnClick(R.id.btn_cancel_duration_vk_dialog)
    public void btnCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btn_send_duration_vk_dialog)
    public void btnSendClick() {
        if (callback != null) {
            // Posts the rendered plain text of the whole content view, not only the phrase from
            // getContent.
            callback.postDuration(tvContent.getText().toString());
        }
        // Dismissal here does not notify the callback, so nothing is reported when the user
        // cancels.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            time = args.getLong(EXTRA_DURATION_VK);
        }
        sendAnalytics();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() { dismiss(); }
        };
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(LAYOUT, null);
        unbinder = ButterKnife.bind(this, rootView);
        // getContent reads the clock at this point, so the duration is fixed when the view is
        // created and is recomputed only if the view is created again.
        tvContent.setText(Html.fromHtml(ToolsVk.getDialogContent(getActivity(), 1, 0, getContent(), true)));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Tools.log(TAG, "onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // корректировка размеров диалога
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        //noinspection ConstantConditions
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
        // The window gets a fixed width from resources and a height that wraps its content, and
        // this is reapplied on every resume.
        int width = (int) getResources().getDimension(R.dimen.width_dialog);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // If no view with the platform title-divider name is found, the null check skips
        // recoloring it.
        int dividerId = getDialog().getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Receives the displayed content once, when the user taps Send.
     */
    public interface Callback {
        void postDuration(String text);
    }
}
