/*
 * Non-cancelable message dialog with an optional title, a text or image message and up to three
 * buttons, each reporting its tag and label to a listener. newInstance packs every setting into
 * the arguments. onCreateView inflates the layout, tags and wires the buttons, then applies the
 * arguments through setTitleVisible, setTitleContent, setMsgType and setAllBtnTxt. Those setters
 * touch views made in onCreateView, so they need the view to exist.
 */
package com.lannelor.fmh.ui.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelor.fmh.R;
import com.lannelor.fmh.ui.third.button.BootstrapButton;

public class FmhDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 图片或者文字
     */
    public static final int msg_img = 1, msg_txt = 2;
    /**
     * setMsgType compares against these two values, so an image message needs 2 and a text message
     * needs 1.
     */
    public static final int isMsgImg = 2;
    public static final int isMsgTxt = 1;

    /**
     * Set as view tags on the buttons and passed back to the listener as tag.
     */
    public static final int oneBtnTag = 1, twoBtnTag = 2,threeBtnTag = 3;

    /**
     * Values for isTitleVisible: 1 hides the title bar, 2 shows it.
     */
    public static final int isDismiss = 1, isOpen = 2;

    private int msgType;

    private Context context;

    private RelativeLayout titleLayout;
    private ImageView titleImg, msgImg;
    private TextView titleTxt, msgTxt;
    private LinearLayout msgLayout;
    private BootstrapButton oneBtn, twoBtn, threeBtn;

    private OnDialogListener onDialogListener;

    /**
     * Context is set on this instance, while the listener and arguments are set on fmhDialog,
     * which is the instance whose onCreateView reads them. Empty button labels later hide those
     * buttons, so anywhere from one to three buttons can show.
     */
    public void newInstance(Context context, FmhDialog fmhDialog, int MsgType, int isTitleVisible, String titleContent,
                            String titleImgPath, String content, String one, String two,String three, OnDialogListener onDialogListener) {
        this.context = context;
        //監聽器的委派
        fmhDialog.onDialogListener = onDialogListener;

        Bundle b = new Bundle();

        b.putInt("MsgType", MsgType);
        b.putInt("isTitleVisible", isTitleVisible);
        b.putString("titleContent", titleContent);
        b.putString("titleImgPath", titleImgPath);
        b.putString("content", content);
        b.putString("one", one);
        b.putString("two", two);
        b.putString("three", three);
        fmhDialog.setArguments(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_fragment, container, false);
        titleLayout = (RelativeLayout) v.findViewById(R.id.dialog_fragment_title_layout);
        titleTxt = (TextView) v.findViewById(R.id.dialog_fragment_title_txt);
        titleImg = (ImageView) v.findViewById(R.id.dialog_fragment_title_img);
        msgImg = (ImageView) v.findViewById(R.id.dialog_fragment_msg_img);
        msgTxt = (TextView) v.findViewById(R.id.dialog_fragment_msg_txt);
        msgLayout = (LinearLayout) v.findViewById(R.id.dialog_fragment_msg_layout);

        oneBtn = (BootstrapButton) v.findViewById(R.id.dialog_fragment_btn_one);
        oneBtn.setBootstrapDrawableSpecial(getActivity().getResources().getColor(R.color.white), 0.2f, 0);
        // Only these three views register this click listener, each with the Integer tag that
        // onClick switches on.
        oneBtn.setTag(oneBtnTag);
        oneBtn.setOnClickListener(this);

        twoBtn = (BootstrapButton) v.findViewById(R.id.dialog_fragment_btn_two);
        twoBtn.setBootstrapDrawableSpecial(getActivity().getResources().getColor(R.color.white), 0.2f, 0);
        twoBtn.setTag(twoBtnTag);
        twoBtn.setOnClickListener(this);

        threeBtn = (BootstrapButton) v.findViewById(R.id.dialog_fragment_btn_three);
        threeBtn.setBootstrapDrawableSpecial(getActivity().getResources().getColor(R.color.white), 0.2f, 0);
        threeBtn.setTag(threeBtnTag);
        threeBtn.setOnClickListener(this);

        //設定是否顯示title
        setTitleVisible(getArguments().getInt("isTitleVisible"));
        //設定標題文字
        setTitleContent(getArguments().getString("titleContent"), getArguments().getString("titleImgPath"));
        setMsgType(getArguments().getInt("MsgType"), getArguments().getString("content"));
        setAllBtnTxt(getArguments().getString("one"), getArguments().getString("two"), getArguments().getString("three"));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it, so closing is left to code such as the
        // button listener, which receives the dialog.
        setCancelable(false);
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
    public void onClick(View v) {
        //传回去了选项参数，执行功能
        switch ((Integer) v.getTag()) {
            case oneBtnTag:
                onDialogListener.onDialogDone(this, oneBtnTag, oneBtn.getText().toString());
                break;
            case twoBtnTag:
                onDialogListener.onDialogDone(this, twoBtnTag, twoBtn.getText().toString());
                break;
            case threeBtnTag:
                onDialogListener.onDialogDone(this, threeBtnTag, threeBtn.getText().toString());
                break;
        }
    }

    public interface OnDialogListener {
        void onDialogDone(FmhDialog dialog, int tag, String text);
    }

    public void setMsgType(int MsgType, String content) {
        this.msgType = MsgType;
        // Empty or null content hides the whole message area; a type other than 1 or 2 leaves both
        // message views as the layout defines them.
        if (TextUtils.isEmpty(content)) {
            msgLayout.setVisibility(View.GONE);
        } else {
            if (MsgType == isMsgImg) {
                msgImg.setVisibility(View.VISIBLE);
                msgTxt.setVisibility(View.GONE);
                // content is read as a file path and decoded into a drawable.
                msgImg.setImageDrawable(Drawable.createFromPath(content));
            } else if (MsgType == isMsgTxt) {
                msgImg.setVisibility(View.GONE);
                msgTxt.setVisibility(View.VISIBLE);
                msgTxt.setText(content);
            }
        }
    }

    public void setTitleVisible(int isVisible) {
        // Any value other than 1 or 2 is passed through as the visibility itself, e.g.
        // View.INVISIBLE.
        titleLayout.setVisibility(isVisible == isDismiss ? View.GONE
                : isVisible == isOpen ? View.VISIBLE : isVisible);
    }

    public void setTitleContent(String titleContent, String titleImgPath) {
        titleTxt.setText(titleContent);
        // Without a path the title image keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(titleImgPath))
            titleImg.setImageDrawable(Drawable.createFromPath(titleImgPath));
    }

    public ImageView getMsgImg() {
        return msgImg;
    }

    public TextView getMsgTxt() {
        return msgTxt;
    }

    /**
     * Each empty or null label hides its button instead of showing blank text; e.g. ("OK", "",
     * null) leaves only the first button.
     */
    public void setAllBtnTxt(String one, String two, String three) {
        if (TextUtils.isEmpty(one)) {
            oneBtn.setVisibility(View.GONE);
        } else {
            oneBtn.setText(one);
        }
        if (TextUtils.isEmpty(two)) {
            twoBtn.setVisibility(View.GONE);
        } else {
            twoBtn.setText(two);
        }
        if (TextUtils.isEmpty(three)) {
            threeBtn.setVisibility(View.GONE);
        } else {
            threeBtn.setText(three);
        }
    }

    /**
     * Shows under the fixed tag "dialog".
     */
    public void show(Activity act) {
        FragmentTransaction transaction = act.getFragmentManager().beginTransaction();
        //顯示dailog的view
        show(transaction, "dialog");
    }
}
