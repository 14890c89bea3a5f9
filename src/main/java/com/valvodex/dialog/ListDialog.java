/*
 * Presents a titled list of strings in a cancelable dialog and reports the position of the tapped
 * row to an OnDialogListener. The Builder stores the title and the ArrayList in the arguments
 * Bundle and keeps the context and listener in fields. onCreateView reads the list back from the
 * arguments, keeps it in the data field and gives it to a PopupWindowAdapter. notifition()
 * refreshes that adapter after the list changes, and ifShow() tests whether a given DialogFragment
 * is currently showing.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvodex.R;
import com.lannelor.fmh.adapter.PopupWindowAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    private Context context = null;
    private ListView simpleList;
    /**
     * Starts empty. It is replaced by the Builder's list in the constructor and by the arguments'
     * list in onCreateView, so it is null when no list was given.
     */
    private List<String> data = new ArrayList<>();
    private PopupWindowAdapter simpleOneTextAdapter;
    private TextView titleTxt;
    private OnDialogListener onDialogListener;
    private String titleStr;

    public ListDialog() {
    }

    private ListDialog(Builder builder) {
        this.context = builder.context;
        this.data = builder.data;
        this.onDialogListener = builder.onDialogListener;
        this.titleStr = builder.titleStr;
    }

    @Override
    public View onCreateView(LayoutInflater inflatera, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflatera.inflate(R.layout.dialog_simple_list, container, false);
        titleTxt = (TextView) view.findViewById(R.id.dialog_simple_list_title);
        simpleList = (ListView) view.findViewById(R.id.dialog_simple_list_lv);
        setContent(getArguments().getString("titleStr"), getArguments().getStringArrayList("data"));
        // The adapter gets the list read from the arguments, as setContent did on the line above.
        simpleOneTextAdapter = new PopupWindowAdapter(context, getArguments().getStringArrayList("data"));
        simpleList.setAdapter(simpleOneTextAdapter);
        simpleList.setOnItemClickListener(this);
        // Removes the row dividers from the ListView.
        simpleList.setDivider(null);
        simpleOneTextAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a tap just closes the dialog. With one the dialog stays open, and the
        // listener receives it with the tapped position.
        if (onDialogListener == null) {
            dismiss();
            return;
        }
        setOnDialogDone(this, position);
    }

    private void setContent(String str, List<String> data) {
        titleTxt.setText(str);
        this.data = data;
    }

    private void setOnDialogDone(ListDialog listDialog, int position) {
        onDialogListener.onDialogDone(listDialog, position);
    }

    public void show() {
        FragmentManager manager = ((Activity) context).getFragmentManager();
        this.show(manager, "Listdialog");
    }

    /**
     * Call only after onCreateView, because the adapter is created there and is null before then.
     */
    public void notifition() {
        simpleOneTextAdapter.notifyDataSetChanged();
    }

    public interface OnDialogListener {
        void onDialogDone(ListDialog listDialog, int position);
    }

    /**
     * Returns true only when the fragment is non-null, has a Dialog and that Dialog is showing. A
     * built but never shown dialog gives false because getDialog() is null.
     */
    public boolean ifShow(DialogFragment fragment) {
        if(fragment == null) {
            return false;
        }
        if(fragment.getDialog() == null) {
            return false;
        }
        if (fragment.getDialog().isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public static class Builder {
        private Context context = null;
        private ArrayList<String> data;
        private String titleStr;
        private OnDialogListener onDialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleStr(String str) {
            this.titleStr = str;
            return this;
        }

        public Builder data(ArrayList<String> data) {
            this.data = data;
            return this;
        }

        public Builder onDialogListener(OnDialogListener onDialogListener) {
            this.onDialogListener = onDialogListener;
            return this;
        }

        public ListDialog builder() {
            ListDialog listDialog = new ListDialog(this);
            Bundle bundle = new Bundle();
            bundle.putString("titleStr", this.titleStr);
            // A null list is stored as is, which leaves the "data" argument null.
            bundle.putStringArrayList("data", this.data);
            listDialog.setArguments(bundle);
            return listDialog;
        }
    }
}
