/*
 * Shows a dialog for picking a date and a time of day, displayed as two text views that each open
 * a picker. Inflating the layout runs onFinishInflate, which binds the views, resets the value to
 * now and wires both pickers. showDialog then swaps in the caller's Calendar. Picker callbacks
 * change that Calendar in place and call fill to redraw the texts, and the OK button hands the
 * current Calendar to the Listener.
 */
package code.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import code.R;
import code.utils.tools.ToolsDate;

import java.util.Calendar;
import java.util.Date;

public class VkDateTimePickerView extends LinearLayout {

    /**
     * setCalendar stores the caller's own object, so picker edits change it in place until drop
     * replaces it with a new instance.
     */
    private Calendar calendar;
    @BindView(R.id.view_picker_date)
    TextView date;
    @BindView(R.id.view_picker_time)
    TextView time;

    public VkDateTimePickerView(Context context) {
        super(context);
    }

    public VkDateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VkDateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public VkDateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs both views bound and calendar non-null, so it works only after onFinishInflate; both
     * texts are formatted from the same moment.
     */
    private void fill() {
        date.setText(ToolsDate.formatPrettyDate(calendar.getTime()));
        time.setText(ToolsDate.formatTime(calendar.getTime()));
    }

    public static void showDialog(final Activity activity, final Listener listener, Calendar calendar) {
        final VkDateTimePickerView view = (VkDateTimePickerView) LayoutInflater.from(activity).inflate(R.layout.view_pick_datetime, null);
        view.setCalendar(calendar);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(R.string.post);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getResult is read at click time, so it reflects every picker change and any
                // reset made while the dialog was open.
                listener.onResult(view.getResult());
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton(R.string.drop, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.drop();
            }
        });
        final AlertDialog dialog = builder.create();
        // The buttons can be fetched only once the dialog is shown, so their colours and the
        // neutral override are set here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.selector_text_link));
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.selector_text_link));
                // Replaces the default handler so resetting does not close the dialog
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.drop();
                    }
                });
            }
        });
        dialog.show();
    }

    public void drop() {
        // A fresh instance, not the one passed to setCalendar, so after a reset the caller's
        // Calendar stops receiving edits and only getResult carries the new value.
        calendar = Calendar.getInstance();
        fill();
    }

    public Calendar getResult() {
        return calendar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Gives calendar a value before fill runs, so the texts are filled even if setCalendar is
        // never called.
        drop();
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsDate.showTimeDialog(getContext(), new ToolsDate.TimePickerCallback() {
                    @Override
                    public void onTimeSelected(String time) {

                    }

                    @Override
                    public void onRaw(int hourOfDay, int minute) {
                        // Only hour and minute change; the date part and the seconds stay as they
                        // were.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        fill();
                    }
                }, R.style.DateTimePicker);
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsDate.showDateDialogWithButtons(getContext(), new ToolsDate.DatePickerCallback() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Date.getYear counts from 1900, so 1900 is added back; getMonth is
                        // zero-based like Calendar.MONTH and is copied as is, and getDate is the
                        // day of the month.
                        calendar.set(Calendar.YEAR, date.getYear() + 1900);
                        calendar.set(Calendar.MONTH, date.getMonth());
                        calendar.set(Calendar.DAY_OF_MONTH, date.getDate());
                        fill();
                    }
                }, calendar, true, R.style.DateTimePicker);
            }
        });
    }

    /**
     * calendar must be non-null, since fill reads it at once.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        fill();
    }

    /**
     * Receives the chosen Calendar only when OK is pressed; cancel and dismissal call nothing.
     */
    public interface Listener {
        void onResult(Calendar calendar);
    }
}
