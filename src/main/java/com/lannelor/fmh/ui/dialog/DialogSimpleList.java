/*
 * Shows a titled list of strings in a dialog fragment and reports the tapped row position to a
 * callback. Callers pass the title, items and listener through newInstance, then call show with an
 * activity. onCreateView reads those arguments back, fills the title and binds the list to a
 * PopupWindowAdapter. Taps reach onItemClick, which forwards them to OnDialogListener or closes
 * the dialog when no listener is set.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannelor.fmh.R;
import com.lannelor.fmh.adapter.PopupWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class DialogSimpleList extends DialogFragment implements AdapterView.OnItemClickListener {
    private List<String> data = new ArrayList<String>();
    private PopupWindowAdapter simpleOneTextAdapter;
    private ListView simpleList;
    private TextView titleTxt;
    private Context context;
    private OnDialogListener onDialogListener;

    /**
     * The context is stored on the receiver, but the listener and the Bundle go on the dialog
     * argument. This must run before the dialog is shown, because onCreateView reads
     * getArguments() without a null check.
     */
    public void newInstance(Context context, DialogSimpleList dialog, String titleContent, ArrayList<String> list, OnDialogListener onDialogListener) {
        this.context = context;
        dialog.onDialogListener = onDialogListener;

        Bundle b = new Bundle();
        b.putString("titleContent", titleContent);
        b.putStringArrayList("simpleList", list);
        dialog.setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_simple_list, container, false);
        titleTxt = (TextView) v.findViewById(R.id.dialog_simple_list_title);
        simpleList = (ListView) v.findViewById(R.id.dialog_simple_list_lv);
        // setContent must run after titleTxt is looked up and before the adapter is built, so that
        // the adapter receives the list from the arguments.
        setContent(getArguments().getString("titleContent"), getArguments().getStringArrayList("simpleList"));
        simpleOneTextAdapter = new PopupWindowAdapter(context, data);
        simpleList.setAdapter(simpleOneTextAdapter);
        simpleList.setOnItemClickListener(this);
        simpleList.setDivider(null);
        simpleOneTextAdapter.notifyDataSetChanged();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If newInstance did not supply a context, the hosting activity is used.
        if (context == null) {
            context = getActivity();
        }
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        //把对话框和点选的位置传给监听器
        if (onDialogListener == null) {
            dismiss();
            return;
        }
        onDialogListener.onDialogDone(this, pos);
    }

    public interface OnDialogListener {
        void onDialogDone(DialogSimpleList dialog, int pos);
    }

    public void setContent(String titleContent, List<String> list) {
        titleTxt.setText(titleContent);
        data = list;
    }

    public void show(Activity act) {
        FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
        show(transaction, "dialog");
    }

    /**
     * This only works after onCreateView has created the adapter; before that, the adapter field
     * is still null.
     */
    public void notifition() {
        simpleOneTextAdapter.notifyDataSetChanged();
    }

    public boolean ifShow(DialogFragment dialogFragment) {
        // Returns true only when the given fragment is non-null, has a dialog, and that dialog is
        // showing. It does not look at this instance.
        return (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()) ? false : true;
    }
}
