/*
 * A dialog fragment for entering or editing one offline instruction: a type index, a time index, a
 * key and a value. Callers set the record id, the preset fields and the enable flags before the
 * dialog is shown. onCreateView inflates the layout and wires the spinners and buttons, and
 * onViewStateRestored then copies the presets into the widgets. When the preset key matches either
 * of two names, tapping the value field opens a 24-hour time picker, and the picked time is
 * written back as HH:mm. Confirming validates the input and passes all five values to the
 * registered PositiveClickListener before dismissing.
 */
package com.norrerix.cheweishi.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.norrerix.cheweishi.R;

public class OfflineInstructionDialog extends DialogFragment {
    private static final String TAG = OfflineInstructionDialog.class.getSimpleName();

    /**
     * The record id is never shown in the UI; it is passed back unchanged so the listener can tell
     * which record was edited.
     */
    private int mRecordID;
    /**
     * This is the position in the instruction_type spinner, updated by its selection listener;
     * checkValue requires a non-empty value only when it is 1.
     */
    private int mType;
    private int mTime;
    private String mKey;
    private String mValue;
    private boolean mSpinnerTypeEnable = true;
    /**
     * No setter changes this, so onViewStateRestored leaves the time spinner disabled.
     */
    private boolean mSpinnerTimesEnable = false;
    private boolean mKeyEnable = true;
    private boolean mValueEnable = true;

    public int getRecordID() {
        return mRecordID;
    }

    public void setRecordID(int mRecordID) {
        this.mRecordID = mRecordID;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setTime(int time) {
        this.mTime = time;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setTypeSpinnerEnable(boolean flag) {
        mSpinnerTypeEnable = flag;
    }

    public void setKeyEnable(boolean flag) {
        mKeyEnable = flag;
    }

    public void setValueEnable(boolean flag) {
        mValueEnable = flag;
    }

    private TextView textType, textTime;
    private Spinner spinnerType, spinnerTime;
    private TextView textName, textValue;
    private EditText etParamName, etParamValue;
    private Button btnOk, btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offline_instruction, container, false);
        // Features must be requested before the dialog's content view is set, so this has to run
        // here rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    private TimePickerDialog.OnTimeSetListener mTimeListener;

    private void initView(View view) {
        textType = (TextView) view.findViewById(R.id.text_type);
        spinnerType = (Spinner) view.findViewById(R.id.spinner_type);
        textTime = (TextView) view.findViewById(R.id.text_time);
        spinnerTime = (Spinner) view.findViewById(R.id.spinner_time);
        textName = (TextView) view.findViewById(R.id.text_name);
        etParamName = (EditText) view.findViewById(R.id.et_paramName);
        textValue = (TextView) view.findViewById(R.id.text_value);
        etParamValue = (EditText) view.findViewById(R.id.et_paramValue);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        ArrayAdapter<CharSequence> adapterType = ArrayAdapter.createFromResource(
                getActivity(), R.array.instruction_type, android.R.layout.simple_spinner_item);
        adapterType.setDropDownViewResource(R.layout.my_drop_down_item);
        spinnerType.setAdapter(adapterType);
        ArrayAdapter<CharSequence> adapterTime = ArrayAdapter.createFromResource(
                getActivity(), R.array.instruction_time, android.R.layout.simple_spinner_item);
        adapterTime.setDropDownViewResource(R.layout.my_drop_down_item);
        spinnerTime.setAdapter(adapterTime);
        // onViewStateRestored applies mSpinnerTimesEnable again later, so this setting holds only
        // until then.
        spinnerTime.setEnabled(false);

        // This checks the key preset through setKey before the view was created; typing a
        // different key into the field later does not switch the value field to picker mode.
        if (mKey != null && (mKey.equalsIgnoreCase("ddkj") || mKey.equalsIgnoreCase("kdayt"))) {
            // TYPE_NULL keeps the soft keyboard from opening, so in this mode the value comes from
            // the time picker.
            etParamValue.setInputType(InputType.TYPE_NULL);

            etParamValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDateTimeDialog();
                }
            });
        }

        // Hour and minute are zero-padded to two digits: 9 and 5 give "09:05", while 14 and 30
        // give "14:30".
        mTimeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                StringBuilder builder = new StringBuilder();
                if (hourOfDay < 10) builder.append("0");
                builder.append(hourOfDay).append(":");
                if (minute < 10) builder.append("0");
                builder.append(minute);
                etParamValue.setText(builder.toString());
            }

        };

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValue();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling dismisses without calling the listener, so nothing is reported back.
                dismissAllowingStateLoss();
            }
        });
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 disables the value field and any other position enables it,
                // regardless of the flag set through setValueEnable.
                mType = i;
                if (mType == 0) {
                    etParamValue.setEnabled(false);
                } else {
                    etParamValue.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mTime = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        // Only the background is changed here; the layout parameters are written back unmodified.
        window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The values and flags from the setters reach the widgets only here, so the setters must
        // be called before this callback runs for their values to appear.
        spinnerType.setSelection(mType);
        spinnerType.setEnabled(mSpinnerTypeEnable);
        spinnerTime.setSelection(mTime);
        spinnerTime.setEnabled(mSpinnerTimesEnable);
        etParamName.setText(mKey);
        etParamName.setEnabled(mKeyEnable);
        etParamValue.setText(mValue);
        etParamValue.setEnabled(mValueEnable);
        Log.i(TAG, "onViewStateRestored: " + mSpinnerTypeEnable + " " + mSpinnerTimesEnable + " " + mKeyEnable + " " + mValueEnable + " " + mKey + " " + mValue + " " + etParamName.getText());
        super.onViewStateRestored(savedInstanceState);
    }

    private PositiveClickListener mListener;

    private void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Key and value are trimmed before the checks, so input made only of spaces counts as empty. A
     * key is always required, but a value is required only for type 1: type 0 with an empty value
     * is accepted. On failure a toast is shown and the dialog stays open. On success the listener,
     * if one is set, receives the trimmed values, and the dialog is dismissed either way.
     */
    private void checkValue() {
        mKey = etParamName.getText().toString().trim();
        mValue = etParamValue.getText().toString().trim();
        if (TextUtils.isEmpty(mKey)) {
            showToast("指令名称不能为空");
        } else if (mType == 1 && TextUtils.isEmpty(mValue)) {
            showToast("指令数值不能为空");
        } else {
            if (mListener != null) {
                mListener.onPositiveClick(mRecordID, mType, mTime, mKey, mValue);
            }
            dismiss();
        }
    }

    /**
     * The callback receives the record id given through setRecordID, the two spinner positions,
     * and the trimmed key and value.
     */
    public interface PositiveClickListener {
        void onPositiveClick(int recordID, int type, int time, String key, String value);
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        mListener = listener;
    }

    private static final String IS_K5 = "K5";

    private void showDateTimeDialog() {

        Dialog dialog;
        // The picker always opens at 00:00 in 24-hour mode rather than at the field's current
        // value, and it reports through mTimeListener.
        dialog = new TimePickerDialog(getActivity(), R.style.CustomDialog,
                mTimeListener, 0, 0, true);
        dialog.show();

    }
}
