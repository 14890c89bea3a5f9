/*
 * Shows agreement HTML in a full-screen popup over a translucent backdrop. The constructor
 * inflates the layout and wires dismissal, then loads the caller's HTML into the WebView, so
 * initLayout must run before setContent. The popup closes from its button, or when a finger lifts
 * above or below the content block.
 */
package com.valdenia.activity.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valdenia.R;

/**
 * @Description: 协议提示
 */
public class AgreementPopupWindow extends PopupWindow {

    private LinearLayout layoutContent;
    private WebView webContent;
    private Button btnConfig;
    private Context mContext;
    private String mContent;

    public AgreementPopupWindow(Context context, String content) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        initLayout();
        setContent();
    }

    private void initLayout() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_agreement_layout, null);
        layoutContent = (LinearLayout) view.findViewById(R.id.layoutContent);
        webContent = (WebView) view.findViewById(R.id.webContent);
        btnConfig = (Button) view.findViewById(R.id.btnConfig);
        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击内容区域之外时关闭
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch's y with the content block's top and bottom. With the block
                // spanning 200 to 900, an ACTION_UP at y=10 dismisses, while one at y=500 keeps
                // the popup open; every event is consumed by returning true.
                int height = layoutContent.getTop();
                int bottom = layoutContent.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // Because the window is MATCH_PARENT in both directions, taps beside the content still
        // land on the inflated view and reach the touch listener above.
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        this.setBackgroundDrawable(dw);
    }

    private void setContent() {
        // Wraps the fragment in a UTF-8 page whose style stretches every img to the view's width;
        // a null mContent would be concatenated as the text "null".
        String param = "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/><style>img{width: 100%;}</style></head><body>";
        param += mContent + "</body></html>";
        webContent.loadDataWithBaseURL("about:blank", param, "text/html", "utf-8", null);
    }

}
