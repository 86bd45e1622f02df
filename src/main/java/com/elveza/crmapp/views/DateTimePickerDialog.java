/*
 * Lets the user pick a date and a time in one AlertDialog and keeps the result for later reads.
 * show inflates the picker layout, narrows the pickers' number wheels, and builds the dialog with
 * confirm and cancel buttons. On confirm the chosen values are copied into fields according to
 * mode, then the listener's onConfirm is called, after which the getters return them. Cancel only
 * notifies the listener. setListener must be called before a button is pressed, since both buttons
 * call the listener without a null check.
 */
package com.elveza.crmapp.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.elveza.crmapp.R;

import java.util.ArrayList;
import java.util.List;

public class DateTimePickerDialog {
    private TimePicker timePicker;
    private DatePicker datePicker;
    private AlertDialog.Builder dialogBuilder;
    /**
     * 0 reads only the time, 1 only the date, and 2 both; show always sets 2.
     */
    private int mode = 0;

    private int selectedHour;
    private int selectedMinute;

    /**
     * month keeps DatePicker's zero-based value and getMonth adds one. All five values are 0 until
     * the first confirm.
     */
    private int year;
    private int month;
    private int day;

    private Context context;
    private Listener listener;

    public DateTimePickerDialog(Context context){
        this.context=context;
    }

    private View createContentView() {
        // Inflated with no parent, because the builder's setView attaches it. Each call to show
        // makes a new view and new pickers.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.date_picker_layout, null);
        timePicker = (TimePicker) dialogView.findViewById(R.id.dateAndTimePicker_timePicker);
        datePicker = (DatePicker) dialogView.findViewById(R.id.dateAndTimePicker_datePicker);
        // In 24-hour mode getHour returns values from 0 to 23.
        timePicker.setIs24HourView(true);
        setPickerLayouts(timePicker);
        setPickerLayouts(datePicker);
        return dialogView;
    }

    private void setupButtons(View v) {
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (mode == 0) {
                    readTime();
                } else if (mode == 1) {
                    readDate();
                } else if (mode == 2) {
                    readDate();
                    readTime();
                }
                // The listener is called only after the fields are updated, so onConfirm can read
                // the getters.
                listener.onConfirm();
            }
        });

        dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves any previously read values unchanged.
                listener.onCancel();
                dialog.dismiss();
            }
        });

        dialogBuilder.setView(v);
    }

    public void show() {
        mode = 2;
        View v = createContentView();
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("选择时间");
        setupButtons(v);
        dialogBuilder.show();
    }

    private void setPickerLayout(NumberPicker numberPicker) {
        // Fixed width of 120 and margins of 10 on every side, given in pixels rather than dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        numberPicker.setLayoutParams(params);
    }

    private void setPickerLayouts(FrameLayout dateTimePicker) {
        List<NumberPicker> picker = findNumberPickers(dateTimePicker);
        for (NumberPicker p : picker) {
            setPickerLayout(p);
        }
    }

    //查找ViewGroup中的NumberPicker
    private List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        // Collects the NumberPicker children of viewGroup and descends only into LinearLayout
        // children. The first nested LinearLayout that yields any picker has its list returned at
        // once, dropping pickers already found at this level. A null group gives an empty list.
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if (null != viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    public int getYear() {
        return year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        // DatePicker months run 0–11, so picking March returns 3; before any confirm this returns
        // 1.
        return month + 1;
    }

    public int getMinute() {
        return selectedMinute;
    }

    public int getHour() {
        return selectedHour;
    }

    private void readDate() {
        year = datePicker.getYear();
        month = datePicker.getMonth();
        day = datePicker.getDayOfMonth();
    }

    private void readTime() {
        // getCurrentHour and getCurrentMinute return boxed values that are unboxed here.
        selectedHour = timePicker.getCurrentHour();
        selectedMinute = timePicker.getCurrentMinute();
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }
    public  interface Listener{
        public void onConfirm();
        public void onCancel();
    }
}
