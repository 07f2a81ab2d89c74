/*
 * Dialog fragment for editing one parameter key and value. The caller sets the key, the value and
 * the listener before showing it. `onCreateView` restores key and value from saved state and calls
 * `initView`, which wires the widgets according to the key. `onViewStateRestored` then fills the
 * fields. OK passes the trimmed key and a non-empty value to the listener and dismisses; with no
 * listener set, OK only dismisses.
 */
package com.norrerix.cheweishi.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.norrerix.cheweishi.R;

public class K5OfflineInstructionDialog extends DialogFragment {
    private EditText etParamName,etParamValue;
    private Spinner spinnerValue;
    private Button btnOK, btnCancel;
    private String mKey, mValue;
    private PositiveClickListener mListener;
    private TimePickerDialog.OnTimeSetListener mTimeListener;
    private ArrayAdapter<CharSequence> adapterTime;
    /**
     * Key and value come back from the saved bundle, but the listener is not saved. After the
     * framework recreates the fragment, `mListener` is null until it is set again.
     */
    public K5OfflineInstructionDialog() {
        // Required empty public constructor
    }

    /**
     * Must be called before the view is created, because initView calls mKey.toUpperCase() and a
     * null key throws there. The key and value are saved with the fragment's state.
     */
    public void setPKey(final String key){
        mKey = key;
    }
    public void setPValue(final String value){
        mValue = value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_k5_offline_instruction, container, false);
        // On recreation the saved key and value replace whatever the setters stored.
        if (savedInstanceState != null) {
            mKey = savedInstanceState.getString("key");
            mValue = savedInstanceState.getString("value");
        }
        // The window feature is requested before `initView` fills in the content, so the dialog
        // has no title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        etParamName = (EditText) view.findViewById(R.id.et_paramName);
        etParamValue = (EditText) view.findViewById(R.id.et_paramValue);
        spinnerValue = (Spinner) view.findViewById(R.id.spinner_value);

        btnOK = (Button)view. findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        adapterTime = ArrayAdapter.createFromResource(getActivity(), R.array.instruction_value, android.R.layout.simple_spinner_item);
        // Matching on the upper-cased key makes these cases case-insensitive. Only these keys make
        // the spinner visible here; `GPSKG` also swaps the choices for the GPS array, and every
        // other key keeps the `instruction_value` array.
        switch (mKey.toUpperCase()){
            case "KQTRACE":
            case "UNFOLDALARM":
            case "NOLOGSMS":
                spinnerValue.setVisibility(View.VISIBLE);
                break;
            case "GPSKG":
                spinnerValue.setVisibility(View.VISIBLE);
                adapterTime = ArrayAdapter.createFromResource(getActivity(), R.array.instruction_value_gps, android.R.layout.simple_spinner_item);
                break;
        }

        adapterTime.setDropDownViewResource(R.layout.my_drop_down_item);
        spinnerValue.setAdapter(adapterTime);
        // The value field is still empty here, so `getSpinnerIndex` returns 2. The selection that
        // counts is set again in `onViewStateRestored`.
        spinnerValue.setSelection(getSpinnerIndex());

        mTimeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                StringBuilder builder = new StringBuilder();
                // Pads both parts to two digits, so hour 7 and minute 5 become "07:05".
                if (hourOfDay < 10)
                    builder.append('0');
                builder.append(hourOfDay);
                builder.append(':');
                if (minute < 10)
                    builder.append('0');
                builder.append(minute);
                etParamValue.setText(builder.toString());
            }
        };

        // `TYPE_NULL` keeps the soft keyboard from opening, so a tap on the field opens the time
        // picker instead of typing.
        if(mKey != null && (mKey.equalsIgnoreCase("ddkj") || mKey.equalsIgnoreCase("dkdayt"))){
            etParamValue.setInputType(InputType.TYPE_NULL);
            etParamValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateTimeDialog();
                }
            });
        }
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInvalid();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing while allowing state loss does not throw if the host's state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });

        //选中第0或第1项时以其位置作为参数值，否则清空
        spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(position == 0 || position == 1){
                    etParamValue.setText(String.valueOf(position));
                }else{
                    etParamValue.setText("");
                }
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
        // Gives the dialog window a white background.
        window.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Fills the fields from `mKey` and `mValue`, then picks the spinner position from the
        // value just written.
        etParamName.setText(mKey);
        etParamValue.setText(mValue);
        spinnerValue.setSelection(getSpinnerIndex());
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Parses the value field as a position: "1" selects item 1, while "" or "08:30" throws, is
     * caught, and leaves the default 2.
     */
    private int getSpinnerIndex(){
        int index = 2;  //默认不选择
        String value = etParamValue.getText().toString().trim();
        try{
            index = Integer.valueOf(value);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return index;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved value is `mValue`, as set or restored, not the text currently in the field.
        outState.putString("key", mKey);
        outState.putString("value", mValue);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showToast(String msg){
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    private void checkInvalid(){
        if(mListener == null){
            dismissAllowingStateLoss();
        }else {
            // The key is read back from the name field, so an edited name is what the listener
            // receives.
            String key = etParamName.getText().toString().trim();
            String value = etParamValue.getText().toString().trim();
            // A value that is empty after trimming shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(value)) {
                showToast("参数值不能为空");
            } else {
                mListener.onPositiveClick(key, value);
                dismissAllowingStateLoss();
            }
        }
    }

    public void setPositiveClickListener(PositiveClickListener listener){
        this.mListener = listener;
    }

    private void showDateTimeDialog() {
        // The picker opens at 00:00 in 24-hour mode and writes its result through `mTimeListener`.
        Dialog timeDialog = new TimePickerDialog(getActivity(), R.style.CustomDialog, mTimeListener, 0, 0, true);
        timeDialog.show();
    }

    public interface PositiveClickListener{
        void onPositiveClick(String key, String value);
    }
}
