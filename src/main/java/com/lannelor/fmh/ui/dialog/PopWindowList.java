/*
 * Shows a list of strings in a full-screen popup that drops down under an anchor view, with a
 * half-transparent pad area that closes it when tapped. The constructor inflates the layout, sizes
 * the list from the entry count and the offset DisY, and marks curPosition as current in the
 * adapter. showPopupWindow toggles display. A row tap passes this popup, the position and the
 * stored clickView to the SelectItemInterface callback, which decides whether to dismiss.
 */
package com.lannelor.fmh.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lannelor.fmh.R;
import com.lannelor.fmh.adapter.PopupWindowAdapter;
import com.lannelor.fmh.global.FmhAppData;

import java.util.List;

/**
 * listPopWindow
 * ClassName:PopWindowList
 */
public class PopWindowList extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,
        View.OnClickListener {

    private Activity activity;
    private View conentView;
    private ListView listView;
    private SelectItemInterface selectItemInterface;
    private PopupWindowAdapter popWinAdapter;
    /**
     * Not used by the popup itself; it is only handed back to the callback so the caller knows
     * which view opened the list.
     */
    private View clickView;
    private int curPosition;

    public PopWindowList(Activity activity, SelectItemInterface select, List<String> date, View clickView, int curPosition, int DisY) {
        this.clickView = clickView;
        this.curPosition = curPosition;
        this.activity = activity;
        selectItemInterface = select;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_window_list, null);

        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setAnimationStyle(R.style.AnimationPreview);
        this.setOnDismissListener(this);

        listView = (ListView) conentView.findViewById(R.id.popup_window_list);
        // 列表高度超出屏幕剩余空间时，限制为剩余高度
        RelativeLayout.LayoutParams params;
        // The list wants 41 times SCREEN_DIP pixels per entry; if that plus DisY comes within 10
        // pixels of the screen height, it is capped. With SCREEN_DIP 2, DisY 300 and height 1280,
        // 5 entries give 410+300-1280 = -570 and keep 410, while 30 entries give 1480 and take
        // 1280-300 minus the status bar height.
        if ((int) (date.size() * 41 * FmhAppData.SCREEN_DIP) + DisY - FmhAppData.SCREEN_HEIGHT > -10) {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, FmhAppData.SCREEN_HEIGHT - DisY - FmhAppData.SCREEN_STATUSBAR_HEIGHT);
        } else {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (date.size() * 41 * FmhAppData.SCREEN_DIP));
        }
        listView.setLayoutParams(params);
        listView.setOnItemClickListener(this);

        popWinAdapter = new PopupWindowAdapter(activity, date);
        listView.setAdapter(popWinAdapter);
        // Highlights the preselected row before the first draw.
        popWinAdapter.setCurItem(curPosition);
        popWinAdapter.notifyDataSetChanged();
        View padView = conentView.findViewById(R.id.popup_window_list_pad);
        // Taps on the pad, outside the list, dismiss the popup.
        padView.setOnClickListener(this);
        padView.setBackgroundResource(R.color.black_half_transparency);

    }

    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Toggles: a second call while visible closes it instead of showing it again.
            this.showAsDropDown(parent, 0, (int) (1 * FmhAppData.SCREEN_DIP));
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup stays open after a pick; only the callback, given this instance, can dismiss
        // it.
        popWinAdapter.setCurItem(position);
        popWinAdapter.notifyDataSetChanged();
        selectItemInterface.selectItem(this, position, clickView);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface SelectItemInterface {
        void selectItem(PopWindowList popWindowList, int position, View clickView);
    }

}
