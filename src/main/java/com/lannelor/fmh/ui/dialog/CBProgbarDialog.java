/*
 * Non-cancelable, input-blocking dialog showing a progress bar whose maximum is 100. The caller
 * calls newInstance on an instance, shows it, and feeds progress through the returned listener.
 * That listener writes into the bar created in onCreateView, so it must only be used after the
 * view exists.
 */
package com.lannelor.fmh.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannelor.fmh.R;
import com.lannelor.fmh.ui.third.CBProgressBar.CBProgressBar;

public class CBProgbarDialog extends DialogFragment {
    /**
     * Upper bound given to the bar and compared against in the listener.
     */
    private int max = 100;
    private int progress = 0;
    private Context context;
    private OnCBProBarDialogListener onDialogListener;
    private CBProgressBar cbProgressBar;

    /**
     * Returns a listener rather than a new dialog; a value of exactly max (100) also calls
     * stopRender, while values past it do not.
     */
    public OnCBProBarDialogListener newInstance(Context context, String titleContent) {
        this.context = context;
        onDialogListener = new OnCBProBarDialogListener() {
            @Override
            public void onDialogCBProBar(int now) {
                cbProgressBar.updateProgress(now);
                if (now == max)
                    cbProgressBar.stopRender();
            }
        };
        Bundle b = new Bundle();
        b.putString("titleContent", titleContent);
        setArguments(b);
        return onDialogListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_prograssbar, container, false);
        cbProgressBar = (CBProgressBar) v.findViewById(R.id.my_progress);
        cbProgressBar.setMax(max);
        // Pushes the initial progress of 0 once the bar has been created.
        startAddProgress();
        return v;
    }

    public void startAddProgress() {
        cbProgressBar.updateProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_INPUT, R.style.dialog2);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface OnCBProBarDialogListener {
        void onDialogCBProBar(int now);
    }

    /**
     * Shows under the fixed tag "dialog" in the activity's fragment manager.
     */
    public void show(Activity act) {
        FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
        show(transaction, "dialog");
    }
}
