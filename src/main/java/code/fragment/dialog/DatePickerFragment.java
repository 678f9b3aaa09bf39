/*
 * Shows a date picker dialog and reports the chosen day to a caller-supplied callback as epoch
 * milliseconds. A caller uses the static show method, which stores the callback, puts the start
 * date in the arguments and commits the dialog with the given transaction. onCreate then reads
 * that date into the calendar, onCreateDialog builds the picker from it, and onDateSet hands the
 * result back. A static flag is raised in onAttach and lowered in onDetach; it is shared by every
 * instance of this class and lets show skip a second dialog while one is attached.
 */
package code.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import code.R;
import code.utils.Analytics;
import code.utils.Tools;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    // TAG
    public static final String TAG = "DatePickerFragment";

    // Interface
    public interface Callback {
        void selectDate(long date);
    }


    /**
     * True from onAttach to onDetach of any instance; being static, it outlives the instance and
     * is read by callers through isShow.
     */
    private static boolean show = false;

    /**
     * Holds the start day for the picker; onCreate overwrites it from the arguments or with the
     * current time before onCreateDialog reads it.
     */
    private Calendar calendar = Calendar.getInstance();
    private long date = 0;


    public static boolean isShow() {
        return show;
    }

    /**
     * Only show sets this, so a fragment recreated by the framework through the empty constructor
     * has no callback and onDateSet then delivers nothing.
     */
    private Callback callback = null;


    // Analytics
    private void sendAnalytics() {
        // Analytics errors, including a missing activity, are swallowed so they cannot stop the
        // dialog from being created.
        try {
            Tools.trackEvent(getActivity().getApplication(), getActivity(),
                    Analytics.Label.DIALOG_DATA_PICKER, Analytics.Category.DIALOG, Analytics.Action.SHOW,
                    Analytics.Label.DIALOG_DATA_PICKER, -1L);
        } catch (Throwable th) {
            // Ignored
        }
    }


    public static DatePickerFragment show(FragmentTransaction transaction, long date, Callback callback) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        try {
            datePickerFragment.callback = callback;

            // When a dialog of this class is already attached, the new fragment is returned with
            // its callback set but is never added, so the caller always gets a non-null object.
            if (isShow()){
                return datePickerFragment;
            }

            Bundle args = new Bundle();
            args.putLong("EXTRA_DATE_PICKER", date);
            datePickerFragment.setArguments(args);

            // Commits the given transaction; a failure here is logged and the unshown fragment is
            // still returned.
            datePickerFragment.show(transaction, TAG);

        } catch (Throwable th) {
            Tools.logE(TAG, "ERROR!!! show()", th);
        }

        return datePickerFragment;
    }


    public DatePickerFragment() {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getLong yields 0 when the key is absent, which would start the picker at the epoch.
            date = getArguments().getLong("EXTRA_DATE_PICKER");

            calendar.setTimeInMillis(date);

        } else {
            long currentTimeMillis = System.currentTimeMillis();

            calendar.setTimeInMillis(currentTimeMillis);
        }

        sendAnalytics();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Sets the latest selectable day to 31 December of the year fourteen years back: a current
        // year Y gives Y − 14. The hour and minute stay those of now.
        Calendar minimum = Calendar.getInstance();
        minimum.set(Calendar.YEAR, minimum.get(Calendar.YEAR) - 14);
        minimum.set(Calendar.MONTH, Calendar.DECEMBER);
        minimum.set(Calendar.DAY_OF_MONTH, 31);


        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, as DatePickerDialog expects, so year, month and day pass
        // through unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.DatePicker, this, year, month, day);
        datePickerDialog.setTitle("");

        datePickerDialog.getDatePicker().setMaxDate(minimum.getTimeInMillis());

        return datePickerDialog;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Tools.log(TAG, "onDateSet()");

        // The result is delivered only while the picker view is on screen.
        if (view.isShown()) {
            // Starts from now and replaces only year, month and day, so the returned milliseconds
            // keep the current time of day.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.YEAR, year);
            date.set(Calendar.MONTH, month);
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (callback != null) {
                callback.selectDate(date.getTimeInMillis());
            }
        }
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
    }


    @Override
    public void onDetach() {
        Tools.log(TAG, "onDetach()");
        super.onDetach();
        // Cleared here rather than in onDestroy, so show accepts a new dialog as soon as this one
        // leaves its activity.
        show = false;
    }


    @Override
    public void onPause() {
        Tools.log(TAG, "onPause()");
        super.onPause();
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
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Tools.log(TAG, "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

}
