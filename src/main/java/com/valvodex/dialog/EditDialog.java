/*
 * Prompts for a line of text in a titled dialog and passes the entered string to an
 * OnDialogListener when the keyboard's Go action fires. The Builder puts the title into the
 * arguments Bundle and the listener and context into fields. show() or show(int) casts the context
 * to an Activity and commits the fragment. The input type chosen by show(int) is applied when
 * onCreateView later runs.
 */
package com.valvodex.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

import com.valvodex.R;
import com.lannelor.fmh.util.event.KeyboardUtils;

public class EditDialog extends DialogFragment {

    private Context context = null;
    private TextView titleTxt;
    private EditText edit;
    private String titleStr;
    private OnDialogListener onDialogListener;
    /**
     * Plain text unless show(int) changes it. onCreateView applies the value to the EditText after
     * requesting the keyboard.
     */
    private int editType = InputType.TYPE_CLASS_TEXT;

    public EditDialog() {
    }

    private EditDialog(Builder builder) {
        this.context = builder.context;
        this.onDialogListener = builder.onDialogListener;
        this.titleStr = builder.titleStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflatera, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflatera.inflate(R.layout.dialog_simple_edit, container, false);
        titleTxt = (TextView) view.findViewById(R.id.dialog_simple_list_title);
        edit = (EditText) view.findViewById(R.id.dialong_simple_list_edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Go action is handled, but the listener returns true for every action,
                // so other IME actions are consumed without effect.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    // hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // With no listener the dialog just closes. With a listener the dialog stays
                    // open, and the listener receives it and must dismiss it.
                    if (onDialogListener == null) {
                        dismiss();
                    } else {
                        // This registers nothing. It invokes onDialogEdit with this dialog and the
                        // field's current text.
                        setOnDialogListener(onDialogListener);
                    }
                }
                return true;
            }
        });
        setContent(getArguments().getString("titleStr"));
        KeyboardUtils.showInputMethodWithDelay(context, edit);
        edit.setInputType(editType);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance created through the no-arg constructor has no context, so the Activity is
        // used instead. The listener is not restored this way, so Go will then only dismiss.
        if (context == null) {
            context = getActivity();
        }
        this.setCancelable(true);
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

    private void setContent(String str) {
        titleTxt.setText(str);
    }

    private void setOnDialogListener(OnDialogListener onDialogListener) {
        onDialogListener.onDialogEdit(this, edit.getText().toString());
    }

    public void show() {
        FragmentManager manager = ((Activity) context).getFragmentManager();
        this.show(manager.beginTransaction(), "dialog");
    }

    /**
     * Set editType before the transaction runs so onCreateView applies it. For example,
     * InputType.TYPE_CLASS_NUMBER brings up a numeric keypad.
     */
    public void show(int type) {
        this.editType = type;
        FragmentManager manager = ((Activity) context).getFragmentManager();
        this.show(manager.beginTransaction(), "dialog");
    }

    public interface OnDialogListener {
        void onDialogEdit(EditDialog dialog, String edit);
    }

    public static class Builder {
        private Context context = null;
        private String titleStr;
        private OnDialogListener onDialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleStr(String str) {
            this.titleStr = str;
            return this;
        }

        public Builder onDialogListener(OnDialogListener onDialogListener) {
            this.onDialogListener = onDialogListener;
            return this;
        }

        public EditDialog builder() {
            EditDialog listDialog = new EditDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", this.titleStr);
            listDialog.setArguments(bundle);
            return listDialog;
        }
    }
}
