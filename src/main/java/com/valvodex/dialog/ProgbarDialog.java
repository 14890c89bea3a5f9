/*
 * Shows a non-cancelable dialog with a title, an info line and a LineProgress bar. The Builder
 * puts the title, info and progress value into the arguments Bundle. onCreateView reads the title
 * and info back, and callers drive the bar through getLineProgress() once the view exists. show()
 * casts the Builder's context to an Activity to reach its FragmentManager.
 */
package com.valvodex.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.valvodex.R;
import com.valvodex.progressbar.LineProgress;

import java.io.Serializable;

public class ProgbarDialog extends DialogFragment {

    private Context context = null;
    private TextView titleTxt;
    private LineProgress lineProgress;
    private String titleStr;
    private OnProgressListener onProgressListener;
    private int progress = 0;
    private int max = 100;
    private TextView dialog_progress_info;

    public ProgbarDialog() {
    }

    private ProgbarDialog(Builder builder) {
        this.context = builder.context;
        this.titleStr = builder.titleStr;
        // Only the context, title and progress are copied. The info text reaches the view through
        // the arguments Bundle.
        this.progress = builder.progress;
    }

    @Override
    public View onCreateView(LayoutInflater inflatera, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflatera.inflate(R.layout.dialog_prograssbar, container, false);
        titleTxt = (TextView) view.findViewById(R.id.dialog_progress_title_txt);
        dialog_progress_info = (TextView) view.findViewById(R.id.dialog_progress_info);
        lineProgress = (LineProgress) view.findViewById(R.id.dialog_progress_progress);
        setTitleTxt(getArguments().getString("titleStr"));
        setInfoTxt(getArguments().getString("info"));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the caller must call dismiss(). STYLE_NO_INPUT keeps the dialog
        // window from receiving input.
        this.setCancelable(false);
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

    private void setTitleTxt(String str) {
        titleTxt.setText(str);
    }

    private void setInfoTxt(String str) {
        dialog_progress_info.setText(str);
    }

    /**
     * Relies on the context from the Builder. Unlike the other dialogs, onCreate sets no
     * getActivity() fallback.
     */
    public void show() {
        FragmentManager manager = ((Activity) context).getFragmentManager();
        this.show(manager, "progressDialog");
    }

    /**
     * Returns null until onCreateView has run, which happens when the transaction started by
     * show() executes, not during show() itself.
     */
    public LineProgress getLineProgress() {
        return lineProgress;
    }

    private interface OnProgressListener {
        void onDialogCBProBar(int progress);
    }

    public static class Builder {
        private Context context = null;
        private int progress = 0;
        private String titleStr;
        private String info;
        private OnProgressListener onProgressListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public Builder titleStr(String str) {
            this.titleStr = str;
            return this;
        }

        public Builder infoStr(String str) {
            this.info = str;
            return this;
        }

        public Builder onProgressListener(OnProgressListener onProgressListener) {
            this.onProgressListener = onProgressListener;
            return this;
        }

        public ProgbarDialog builder() {
            ProgbarDialog progbarDialog = new ProgbarDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", this.titleStr);
            bundle.putInt("progress", this.progress);
            bundle.putString("info", this.info);
            // The listener is stored only when set, and it must implement Serializable or this
            // cast throws ClassCastException.
            if (onProgressListener != null) {
                bundle.putSerializable("onListener", (Serializable) onProgressListener);
            }
            progbarDialog.setArguments(bundle);
            return progbarDialog;
        }
    }
}
