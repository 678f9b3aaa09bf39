/*
 * Converts between epoch milliseconds and formatted strings, counts whole days since a timestamp,
 * and shows AlertDialog-hosted date and time pickers that report through callback interfaces. Two
 * shared default-locale formatters back formatPrettyDate and formatTime(Date); the other
 * conversions build a SimpleDateFormat per call. Both dialogs follow the same sequence: build,
 * create, then in the show listener replace the positive button's click handling. That handler
 * reads the picked value, passes it to the callback and cancels the dialog.
 */
package code.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import code.R;
import code.utils.Tools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ToolsDate {

    private static final String TAG = ToolsDate.class.getSimpleName();

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat prettyDateFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.getDefault());

    public static String convertDateLongToString(Long datetime, String selectedFormat, TimeZone timeZone) {
        // Month and day names use the default locale, and the given zone decides the wall-clock
        // fields. A null datetime fails when it is unboxed for new Date.
        DateFormat simple = new SimpleDateFormat(selectedFormat);
        simple.setTimeZone(timeZone);
        Date result = new Date(datetime);
        return simple.format(result);
    }

    public static Long convertDateStringToLong(String datetime, String selectedFormat, Locale locale) {
        // 0 is returned for null, empty or unparseable input. A ParseException is only printed.
        Long convertDate = 0L;
        try {
            if (datetime != null && datetime.length() > 0) {
                SimpleDateFormat simple = new SimpleDateFormat(selectedFormat, locale);
                convertDate = simple.parse(datetime).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertDate;
    }

    /**
     * The picked time is delivered twice: onRaw with the numbers first, then onTimeSelected with
     * the zero-padded HH:mm text.
     */
    public static interface TimePickerCallback {
        void onTimeSelected(String time);

        void onRaw(int hour, int minute);
    }

    public static interface DatePickerCallback {
        void onDateSelected(Date date);
    }

    /**
     * Методо для получения разницы в днях с текущей даты от поданного значения
     *
     * @param timestamp - в формате mills
     * @return days
     */
    public static long countDaysToNow(long timestamp) {
        long result = 0;
        try {
            final Calendar calendar = Calendar.getInstance();
            final long todayMills = calendar.getTimeInMillis();
            final long diff = todayMills - timestamp;
            // toDays truncates toward zero: a timestamp 36 hours in the past gives 1, and one in
            // the future gives zero or a negative count.
            result = TimeUnit.MILLISECONDS.toDays(diff);
        } catch (Throwable e) {
            Tools.logCrash(TAG, "ERROR!!! countDaysToNow()", e);
        }
        return result;
    }

    public static String formatPrettyDate(Date date) {
        if (date == null) {
            return null;
        }
        return prettyDateFormat.format(date);
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return null;
        }
        return timeFormat.format(date);
    }

    public static String getDurationHumanReadable(long millis) {
        // The duration is formatted as a time of day in GMT so that no zone offset shifts it.
        // 3,725,000 ms is at least one hour and gives "1:02:05"; 125,000 ms gives "2:05".
        final String format = (millis >= (60 * 60 * 1000)) ? "H:mm:ss" : "m:ss";
        return convertDateLongToString(millis, format, TimeZone.getTimeZone("GMT"));
    }

    public static void showDateDialogWithButtons(Context context, final DatePickerCallback callback, Calendar date, boolean minDateNow, @StyleRes int style) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, style);

        // The picker is built with the builder's themed context, so it takes the given style.
        @SuppressLint("InflateParams") final DatePicker datePicker = new DatePicker(alertDialog.getContext());
        // Without a date the picker keeps its own initial date. Months are zero-based on both
        // sides, matching Calendar.MONTH.
        if (date != null) {
            datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        }
        if (minDateNow) {
            // Earlier days become unselectable; the bound is the moment the dialog is built.
            datePicker.setMinDate(new Date().getTime());
        }

        datePicker.setCalendarViewShown(false);
        alertDialog.setView(datePicker);

        // The empty listener only makes the dialog create a positive button. Its working handler
        // is attached in onShow below.
        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // get clicks on custom dialog positive button
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface alertDialog) {
                // The button is fetched here because it is available once the dialog has been
                // shown. Setting a View listener replaces the dialog's own handler, so the dialog
                // no longer dismisses itself and is cancelled explicitly after the callback.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mDay = datePicker.getDayOfMonth();
                        int mMonth = datePicker.getMonth();
                        int mYear = datePicker.getYear();

                        Calendar calendar = Calendar.getInstance();
                        // Only the date fields are set. Hour, minute, second and millisecond keep
                        // the current time taken from getInstance.
                        calendar.set(mYear, mMonth, mDay);

                        Date date = calendar.getTime();
                        // callback must be non-null. It runs before the dialog is cancelled.
                        callback.onDateSelected(date);

                        dialog.cancel();
                    }
                });
            }
        });
        dialog.show();
    }

    public static void showTimeDialog(Context context, final TimePickerCallback callback, @StyleRes int style) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, style);

        @SuppressLint("InflateParams") final TimePicker timePicker = new TimePicker(alertDialog.getContext());
        // In 24-hour mode the hour values 0–23 map directly onto the HH:mm string.
        timePicker.setIs24HourView(Boolean.TRUE);
        alertDialog.setView(timePicker);

        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // get clicks on custom dialog positive button
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = alertDialog.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface alertDialog) {
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int hour;
                        int minute;

                        // getHour and getMinute exist from API 23; older releases fall back to
                        // getCurrentHour and getCurrentMinute.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            hour = timePicker.getHour();
                            minute = timePicker.getMinute();
                        } else {
                            hour = timePicker.getCurrentHour();
                            minute = timePicker.getCurrentMinute();
                        }

                        final String fullTime = formatTime(hour, minute);
                        callback.onRaw(hour, minute);
                        callback.onTimeSelected(fullTime);

                        dialog.cancel();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Each part is zero-padded to two digits, so 9 and 5 give "09:05". Values of 10 or more, and
     * negative ones, are used as they stand.
     */
    public static String formatTime(int hour, int minute) {
        String hourValue = String.valueOf(hour);
        String minuteValue = String.valueOf(minute);
        if (hour < 10) {
            hourValue = "0" + hourValue;
        }
        if (minute < 10) {
            minuteValue = "0" + minuteValue;
        }
        return String.format("%s:%s", hourValue, minuteValue);
    }

}
