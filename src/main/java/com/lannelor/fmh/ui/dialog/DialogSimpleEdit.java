/*
 * Cancelable dialog with a title and one text field that reports the typed text to a listener when
 * the keyboard's Go action is pressed. The caller runs newInstance, then one of the show methods.
 * onCreateView then builds the view, sets the title from the arguments, requests the keyboard
 * through KeyboardUtils and applies the chosen input type.
 */
package com.lannelor.fmh.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelor.fmh.R;
import com.lannelor.fmh.util.event.KeyboardUtils;

public class DialogSimpleEdit extends DialogFragment {
    private EditText edit;
    private TextView titleTxt;
    private Context context;
    private OnDialogListener onDialogListener;
    /**
     * Plain text unless show(Activity, int) sets another type before the view is built.
     */
    private int editType = InputType.TYPE_CLASS_TEXT;

    /**
     * Context and arguments go on this instance, while the listener is stored on the dialog passed
     * in, so the listener reaches this dialog only when dialog is this same instance.
     */
    public void newInstance(Context context, DialogSimpleEdit dialog, String titleContent, OnDialogListener onDialogListener) {
        this.context = context;
        dialog.onDialogListener = onDialogListener;

        Bundle b = new Bundle();
        b.putString("titleContent", titleContent);
        setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_simple_edit, container, false);
        titleTxt = (TextView) v.findViewById(R.id.dialog_simple_list_title);
        edit = (EditText) v.findViewById(R.id.dialong_simple_list_edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Go hides the keyboard and reports the text; returning true also consumes
                // every other editor action, so they get no default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    onDialogListener.onDialogEdit(DialogSimpleEdit.this, edit.getText().toString());
                }
                return true;
            }
        });
        setContent(getArguments().getString("titleContent"));
        //弹出输入法
        KeyboardUtils.showInputMethodWithDelay(context, edit);
        edit.setInputType(editType);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog2);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Needs titleTxt, so it works only after onCreateView.
     */
    public void setContent(String titleContent) {
        titleTxt.setText(titleContent);
    }

    public interface OnDialogListener {
        void onDialogEdit(DialogSimpleEdit dialog, String value);
    }

    public void show(Activity act) {
        FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
        show(transaction, "dialog");
    }

    public void show(Activity act, int inputType) {
        // Stored rather than applied, since the EditText does not exist until onCreateView runs.
        this.editType = inputType;
        FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
        show(transaction, "dialog");
    }

}
