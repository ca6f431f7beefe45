/*
 * Wraps the platform DatePickerDialog: newInstance stores the listener and start date, the
 * optional bounds from setMinDate and setMaxDate are applied when onCreateDialog builds the
 * dialog, and the platform's date callback is passed on to the listener with this fragment as the
 * source.
 */
package com.garvitia.soscvidonorapp1.materialdatepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A date picker dialog as a DialogFragment; the chosen date goes to the OnDateSetListener, with
 * the month zero-based as in Calendar.
 */
public class DatePickerFragmentDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

    private OnDateSetListener listener;
    private int year, month, day;
    /**
     * -1 means no bound; the setters take epoch milliseconds as DatePicker expects and take effect
     * only if called before the dialog is created.
     */
    private long minDate = -1, maxDate = -1;

    public static DatePickerFragmentDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerFragmentDialog dialog = new DatePickerFragmentDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(), this, year, month, day);
        if (minDate != -1) dialog.getDatePicker().setMinDate(minDate);
        if (maxDate != -1) dialog.getDatePicker().setMaxDate(maxDate);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Passed on unchanged, so the month stays zero-based: March arrives as 2.
        listener.onDateSet(this, year, month, dayOfMonth);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerFragmentDialog view, int year, int monthOfYear, int dayOfMonth);
    }
}
