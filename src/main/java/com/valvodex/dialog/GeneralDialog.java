/*
 * Builds a general-purpose dialog with an optional title bar and title image, an info line, a
 * message area and up to three labelled buttons. The message area shows either text or an image
 * loaded from a file path. The Builder copies every option into instance fields, which back the
 * getters, and into the arguments Bundle. onCreateView reads only the Bundle, finds the views and
 * fills each part through the private setters. Each button carries its tag constant, and onClick
 * uses it to report which button was pressed and its label to the OnDialogListener.
 */
package com.valvodex.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

import com.valvodex.R;
import com.valvodex.button.BootstrapButton;

/**
 * 全局通用对话框
 */

public class GeneralDialog extends DialogFragment implements View.OnClickListener {

    private Context context = null;
    private TextView titleTxt;
    //dialog_fragment_info
    private TextView dialog__info;
    private LinearLayout msgLayout;
    private ImageView msgImg;
    private TextView msgTxt;
    private BootstrapButton oneBtn;
    private BootstrapButton twoBtn;
    private BootstrapButton threeBtn;
    private ImageView titleImg;
    private String titleContent;
    private String dialog_fragment_info;
    /**
     * Normally isOpen or isDismiss. setTitleVisible passes any other value straight through as a
     * View visibility.
     */
    private int isTitleVisible = isOpen;
    private String titleImgPath;
    private String content;
    private String one;
    private String two;
    private String three;
    private int msgType = isMsgTxt;
    private RelativeLayout titleLayout;
    private OnDialogListener onDialogListener;
    //文本消息
    public static final int isMsgTxt = 1;
    //进度条消息
    public static final int isMsgProgress = 3;
    //图片消息
    public static final int isMsgImg = 2;
    /**
     * For isTitleVisible: isDismiss hides the title layout and isOpen shows it.
     */
    public static final int isDismiss = 1;
    public static final int isOpen = 2;
    /**
     * Set as each button's tag in onCreateView and handed back to the listener so it can tell the
     * buttons apart.
     */
    public static final int oneBtnTag = 1;
    public static final int twoBtnTag = 2;
    public static final int threeBtnTag = 3;

    public GeneralDialog() {
    }

    /**
     * Used only by Builder.builder(). These fields back the getters, while the view itself is
     * built from the arguments Bundle.
     */
    private GeneralDialog(Builder builder) {
        this.context = builder.context;
        this.onDialogListener = builder.onDialogListener;
        this.msgType = builder.msgType;
        this.isTitleVisible = builder.isTitleVisible;
        this.titleContent = builder.titleContent;
        this.dialog_fragment_info = builder.dialog_fragment_info;
        this.titleImgPath = builder.titleImgPath;
        this.content = builder.content;
        this.one = builder.one;
        this.two = builder.two;
        this.three = builder.three;
    }

    @Override
    public View onCreateView(LayoutInflater inflatera, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflatera.inflate(R.layout.dialog_fragment, container, false);
        titleLayout = (RelativeLayout) view.findViewById(R.id.dialog_fragment_title_layout);
        titleTxt = (TextView) view.findViewById(R.id.dialog_fragment_title_txt);
        dialog__info = (TextView) view.findViewById(R.id.dialog_fragment_info);
        titleImg = (ImageView) view.findViewById(R.id.dialog_fragment_title_img);
        msgImg = (ImageView) view.findViewById(R.id.dialog_fragment_msg_img);
        msgTxt = (TextView) view.findViewById(R.id.dialog_fragment_msg_txt);
        msgLayout = (LinearLayout) view.findViewById(R.id.dialog_fragment_msg_layout);
        oneBtn = (BootstrapButton) view.findViewById(R.id.dialog_fragment_btn_one);
        // Each button gets a white drawable with the same 0.2f and 0 parameters.
        oneBtn.setBootstrapDrawableSpecial(context.getResources().getColor(R.color.white), 0.2f, 0);
        oneBtn.setTag(oneBtnTag);
        oneBtn.setOnClickListener(this);
        twoBtn = (BootstrapButton) view.findViewById(R.id.dialog_fragment_btn_two);
        twoBtn.setBootstrapDrawableSpecial(context.getResources().getColor(R.color.white), 0.2f, 0);
        twoBtn.setTag(twoBtnTag);
        twoBtn.setOnClickListener(this);
        threeBtn = (BootstrapButton) view.findViewById(R.id.dialog_fragment_btn_three);
        threeBtn.setBootstrapDrawableSpecial(context.getResources().getColor(R.color.white), 0.2f, 0);
        threeBtn.setTag(threeBtnTag);
        threeBtn.setOnClickListener(this);
        // All views must be found before these calls, since each setter below dereferences its
        // view.
        setTitleVisible(getArguments().getInt("isTitleVisible"));
        setTitleContent(getArguments().getString("titleContent"), getArguments().getString("titleImgPath"));
        setInfoeContent(getArguments().getString("infoContent"));
        // This also rewrites the msgType field, so getMsgType reflects the arguments even on an
        // instance made with the no-arg constructor.
        setMsgType(getArguments().getInt("msgType"), getArguments().getString("content"));
        setAllBtnTxt(getArguments().getString("one"),
                getArguments().getString("two"), getArguments().getString("three"));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance built by the no-arg constructor has no context, so the Activity is used for
        // resources and show().
        if (context == null) {
            context = getActivity();
        }
        // Back presses and outside touches cannot close this dialog. Only dismiss() ends it,
        // called from the listener or from onClick when no listener is set.
        this.setCancelable(false);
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

    public interface OnDialogListener {
        void onDialogDone(GeneralDialog generalDialog, int tag, String txt);
    }

    @Override
    public void onClick(View v) {
        // With no listener, any of the buttons simply closes the dialog.
        if (onDialogListener == null) {
            dismiss();
            return;
        }
        // Each tag is an int autoboxed in onCreateView, so the cast to Integer holds for all three
        // buttons.
        switch ((Integer) v.getTag()) {
            case oneBtnTag:
                // The dialog is not dismissed here. The listener receives it together with the tag
                // and button label and decides what to do.
                onDialogListener.onDialogDone(this, oneBtnTag, oneBtn.getText().toString());
                break;
            case twoBtnTag:
                onDialogListener.onDialogDone(this, twoBtnTag, twoBtn.getText().toString());
                break;
            case threeBtnTag:
                onDialogListener.onDialogDone(this, threeBtnTag, threeBtn.getText().toString());
                break;
            default:
                break;
        }
    }

    private void setMsgType(int type, String txt) {
        this.msgType = type;
        // Null or empty content hides the whole message layout, whatever the type.
        if(TextUtils.isEmpty(txt)) {
            msgLayout.setVisibility(View.GONE);
            return;
        }
        if (type == isMsgImg) {
            msgImg.setVisibility(View.VISIBLE);
            msgTxt.setVisibility(View.GONE);
            // txt is treated as a file path. Drawable.createFromPath returns null for a file it
            // cannot decode, which leaves the image empty.
            msgImg.setImageDrawable(Drawable.createFromPath(txt));
        } else if (type == isMsgTxt) {
            msgImg.setVisibility(View.GONE);
            msgTxt.setVisibility(View.VISIBLE);
            msgTxt.setText(txt);
        }
    }

    private void setTitleVisible(int isVisible) {
        // isDismiss (1) gives GONE and isOpen (2) gives VISIBLE. Any other number is used as a
        // visibility as-is, so View.INVISIBLE (4) passes straight through.
        titleLayout.setVisibility(isVisible == isDismiss ? View.GONE
                : isVisible == isOpen ? View.VISIBLE : isVisible);
    }

    private void setTitleContent(String txt, String path) {
        titleTxt.setText(txt);
        // The title text is always set. The title image changes only when a path is given;
        // otherwise it keeps what the layout defines.
        if(TextUtils.isEmpty(path)) {
            return;
        }
        titleImg.setImageDrawable(Drawable.createFromPath(path));
    }

    private void setInfoeContent(String info) {
        dialog__info.setText(info);
    }

    private void setAllBtnTxt(String one, String two, String three) {
        // A null or empty label hides that button, so btn("OK", null, null) shows a single button.
        if(TextUtils.isEmpty(one)){
            oneBtn.setVisibility(View.GONE);
        }else{
            oneBtn.setText(one);
        }
        if(TextUtils.isEmpty(two)) {
            twoBtn.setVisibility(View.GONE);
        }else{
            twoBtn.setText(two);
        }
        if(TextUtils.isEmpty(three)) {
            threeBtn.setVisibility(View.GONE);
        }else{
            threeBtn.setText(three);
        }
    }

    /**
     * The context must be an Activity. The fragment is added under the tag "dialog".
     */
    public void show() {
        FragmentManager manager = ((Activity) context).getFragmentManager();
        this.show(manager, "dialog");
    }

    public static class Builder {
        private Context context = null;
        private String titleContent;
        private String dialog_fragment_info;
        private int isTitleVisible = isOpen;
        private String titleImgPath;
        private String content;
        private String one;
        private String two;
        private String three;
        private int msgType = isMsgTxt;
        private OnDialogListener onDialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleContent(String str) {
            this.titleContent = str;
            return this;
        }

        public Builder infoContent(String str) {
            this.dialog_fragment_info = str;
            return this;
        }

        public Builder titleImgPath(String path) {
            this.titleImgPath = path;
            return this;
        }

        public Builder content(String str) {
            this.content = str;
            return this;
        }

        public Builder btn(String oneTxt, String twoTxt, String threeTxt) {
            this.one = oneTxt;
            this.two = twoTxt;
            this.three = threeTxt;
            return this;
        }

        public Builder titleVisible(int isVisble) {
            this.isTitleVisible = isVisble;
            return this;
        }

        public Builder msgType(int type) {
            this.msgType = type;
            return this;
        }

        public Builder onDiaListener(OnDialogListener onDiaListener) {
            this.onDialogListener = onDiaListener;
            return this;
        }

        /**
         * Every option goes into the Bundle, null strings included, so onCreateView can rebuild
         * the view from the arguments alone.
         */
        public GeneralDialog builder() {
            GeneralDialog generalDialog = new GeneralDialog(this);
            Bundle bundle = new Bundle();
            bundle.putInt("isTitleVisible", this.isTitleVisible);
            bundle.putString("titleContent", this.titleContent);
            bundle.putString("infoContent", this.dialog_fragment_info);
            bundle.putString("titleImgPath", this.titleImgPath);
            bundle.putInt("msgType", this.msgType);
            bundle.putString("content", this.content);
            bundle.putString("one", this.one);
            bundle.putString("two", this.two);
            bundle.putString("three", this.three);
            generalDialog.setArguments(bundle);
            return generalDialog;
        }
    }

    /**
     * These getters return the values copied by the private constructor. On an instance made with
     * the no-arg constructor they return null or the field defaults, except for msgType.
     */
    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getContent() {
        return content;
    }

    public String getTitleImgPath() {
        return titleImgPath;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public int getIsTitleVisible() {
        return isTitleVisible;
    }

    public int getMsgType() {
        return msgType;
    }
}
