/*
 * Collects loan inputs (term, rate, repayment method, and either a loan amount or a property's
 * area, price and mortgage ratio) and starts MoneyAct with them as intent extras. onCreateView
 * inflates the form, initView wires the clickable views to this fragment's onClick, and getData
 * fetches the option lists for term, rate and ratio from the configuration endpoint. getToas
 * offers those lists in a bottom dialog, and the chosen text is written into the matching field.
 * Two radio pairs keep their state in type and types, and types decides which inputs are required
 * on submit.
 */
package com.valdenia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.MoneyAct;
import com.valdenia.adapter.AnJieAdapter;
import com.valdenia.adapter.InterstAdapter;
import com.valdenia.adapter.LimitAdapter;
import com.valdenia.analysis.BusinessBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CombinationFra extends BaseFragment implements View.OnClickListener {


    private View view = null;

    /*控件*/
    private ImageView img_choose_three;//计算方式选择标志

    private ImageView img_choose_four;
    private TextView text_finish, eidt_limit, edit_interest, eidt_limit_price, eidt_anjie, eidt_limit_prices;
    private ImageView img_choose_one;
    private ImageView img_choose_two;

    private LinearLayout layout_img_choose, layout_img_no_choose;
    private LinearLayout layout_img_choose_s, layout_img_no_choose_s;//选择计算方式

    private LinearLayout layout_acount;
    private LinearLayout layout_price;
    private LinearLayout layout_jisua;
    private boolean isone = true;
    private boolean istwo = true;
    private EditText edit_amount;//贷款额度
    private EditText edit_are;
    private EditText edit_price;


    private InterstAdapter interstAdapter;
    private LimitAdapter limitAdapter;
    private AnJieAdapter anJieAdapter;
    /**
     * Selected radio options as strings. type tracks the first pair (img_choose_one/two). types
     * tracks the second pair, where "1" shows the amount row and "2" the price row. Both start at
     * "1" and are sent as extras.
     */
    private String type = "1", types = "1";
    private Gson gson;
    private BusinessBean businessBean;
    private ListView limitlist;
    private List<String> data;

    /**
     * Option lists for the three dialogs. They are empty until getData's reply replaces them with
     * the server lists.
     */
    private List<String> limiData;
    private List<String> interstData;
    private List<String> anJieData;

    /**
     * The lists start empty so that a dialog can open before the configuration arrives.
     */
    public CombinationFra() {
        gson = new Gson();
        data = new ArrayList<String>();
        limiData = new ArrayList<>();
        interstData = new ArrayList<>();
        anJieData = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_business, null);
        initView();
        getData();
        return view;
    }

    private void initView() {
        //单选按钮
        img_choose_one = (ImageView) view.findViewById(R.id.img_choose_one);
        img_choose_two = (ImageView) view.findViewById(R.id.img_choose_two);
        img_choose_three = (ImageView) view.findViewById(R.id.img_choose_three);
        img_choose_four = (ImageView) view.findViewById(R.id.img_choose_four);
        //单选布局
        layout_img_choose = (LinearLayout) view.findViewById(R.id.layout_img_choose);
        layout_img_no_choose = (LinearLayout) view.findViewById(R.id.layout_img_no_choose);
        layout_img_choose_s = (LinearLayout) view.findViewById(R.id.layout_img_choose_s);
        layout_img_no_choose_s = (LinearLayout) view.findViewById(R.id.layout_img_no_choose_s);
        edit_amount = (EditText) view.findViewById(R.id.edit_amount);
        text_finish = (TextView) view.findViewById(R.id.text_finish);
        eidt_limit = (TextView) view.findViewById(R.id.eidt_limit);
        edit_interest = (TextView) view.findViewById(R.id.edit_interest);
        layout_acount = (LinearLayout) view.findViewById(R.id.layout_acount);
        layout_price = (LinearLayout) view.findViewById(R.id.layout_price);
        edit_are = (EditText) view.findViewById(R.id.edit_are);
        edit_price = (EditText) view.findViewById(R.id.edit_price);
        eidt_anjie = (TextView) view.findViewById(R.id.eidt_anjie);
        layout_jisua = (LinearLayout) view.findViewById(R.id.layout_jisua);



        // Hidden at setup, and no code in this fragment makes it visible again.
        layout_jisua.setVisibility(View.GONE);

        // These views share onClick, which switches on the view id.
        layout_img_choose.setOnClickListener(this);
        layout_img_no_choose.setOnClickListener(this);
        layout_img_choose_s.setOnClickListener(this);
        layout_img_no_choose_s.setOnClickListener(this);
        text_finish.setOnClickListener(this);
        edit_interest.setOnClickListener(this);
        eidt_limit.setOnClickListener(this);
        layout_acount.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        eidt_anjie.setOnClickListener(this);


    }


    public void getData() {
        // The loading dialog stays up until one of the two callbacks runs.
        showRequestDialog("正在加载...");
        OkHttpUtils
                .get()
                .url("http://app.loanhouse.example/index.php/Agent2/Loan/getConfiguration")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s_data, int i) {//s_data是字符串形式
                        initData(s_data);
                        hideRequestDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideRequestDialog();
                        // The toast needs an attached activity. If the fragment is detached when
                        // the error arrives, only the dialog is closed.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络错误，请检查网络连接情况！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void initData(String s_datajson) {
        businessBean = gson.fromJson(s_datajson, new TypeToken<BusinessBean>() {
        }.getType());
        // If the reply has no result, the lists keep their previous values, which are the empty
        // lists on first load.
        if (businessBean == null || businessBean.result == null) {
            return;
        }
        // From here the fields point at the lists from the parsed bean instead of the lists made
        // in the constructor.
        limiData = businessBean.result.year;
        interstData = businessBean.result.rate;

        anJieData = businessBean.result.scale;
    }

    /**
     * The most recently opened option dialog. Item listeners dismiss whichever dialog this holds.
     */
    Dialog limitdialong;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.eidt_limit://选择贷款年限
                getToas(0);
                break;
            case R.id.edit_interest://利率
                getToas(1);
                break;
            case R.id.text_finish:
                Intent intent = new Intent(getActivity(), MoneyAct.class);
                // Term and rate are required in both modes. An empty field shows a toast and
                // returns without starting MoneyAct.
                if ("".equals(edit_interest.getText().toString()) || "".equals(eidt_limit.getText().toString())) {
                    Toast.makeText(getActivity(), "填写内容不完整，请重填", Toast.LENGTH_SHORT).show();
                    return;
                }
                // types "1" is the amount mode and needs only the amount. Any other value needs
                // area, price and ratio instead.
                if ("1".equals(types)) {
                    if ("".equals(edit_amount.getText().toString())) {
                        Toast.makeText(getActivity(), "填写内容不完整，请重填", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("money", edit_amount.getText().toString());
                } else {
                    if ("".equals(edit_are.getText().toString()) || "".equals(edit_price.getText().toString()) || "".equals(eidt_anjie.getText().toString())) {
                        Toast.makeText(getActivity(), "填写内容不完整，请重填", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent.putExtra("money", "");
                }


                // The text of each field is sent whether or not the chosen mode shows it, and
                // isgroup, srate and smoney are sent empty.
                intent.putExtra("rate", edit_interest.getText().toString());
                intent.putExtra("month", eidt_limit.getText().toString());
                intent.putExtra("money", edit_amount.getText().toString());
                intent.putExtra("area", edit_are.getText().toString());
                intent.putExtra("price", edit_price.getText().toString());
                intent.putExtra("scale", eidt_anjie.getText().toString());
                intent.putExtra("type", type);
                intent.putExtra("types", types);
                intent.putExtra("isgroup", "");
                intent.putExtra("srate", "");
                intent.putExtra("smoney", "");

                startActivity(intent);
                break;
            // The four radio cases each set one state string and swap the choose and no_choose
            // backgrounds, so one image in each pair looks selected.
            case R.id.layout_img_choose:
                type = "1";
                isone = true;
                img_choose_one.setBackgroundResource(R.drawable.choose);
                img_choose_two.setBackgroundResource(R.drawable.no_choose);
                break;
            case R.id.layout_img_no_choose:
                type = "2";
                isone = false;
                img_choose_one.setBackgroundResource(R.drawable.no_choose);
                img_choose_two.setBackgroundResource(R.drawable.choose);

                break;
            // Changing the calculation mode also swaps which input row is visible, in line with
            // what the submit check requires.
            case R.id.layout_img_choose_s:
                types = "1";
                istwo = true;
                img_choose_three.setBackgroundResource(R.drawable.choose);
                img_choose_four.setBackgroundResource(R.drawable.no_choose);
                layout_acount.setVisibility(View.VISIBLE);
                layout_price.setVisibility(View.GONE);
                break;
            case R.id.layout_img_no_choose_s:
                types = "2";
                istwo = false;
                img_choose_three.setBackgroundResource(R.drawable.no_choose);
                img_choose_four.setBackgroundResource(R.drawable.choose);
                layout_acount.setVisibility(View.GONE);
                layout_price.setVisibility(View.VISIBLE);
                break;
            case R.id.eidt_anjie://按揭成数
                getToas(2);

                break;
        }
    }

    /**
     * Builds a new dialog from the shared list layout on every call, shows it at the bottom of the
     * window, then fills limitlist by a: 0 for terms, 1 for rates, 2 for mortgage ratios. Any
     * other value leaves the list without an adapter.
     */
    public void getToas(int a) {
        limitdialong = new Dialog(getActivity(), R.style.Dialog);
        View limitView = View.inflate(getActivity(), R.layout.frg_busines_dialog, null);

        // limitlist is reassigned here, and the three adapter methods below use it, so they must
        // run only after this line.
        limitlist = (ListView) limitView.findViewById(R.id.client_list_img_del);
        limitdialong.setContentView(limitView);
        Window dialogWindow = limitdialong.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        limitdialong.show();
        if (a == 0) {
            setLimitAdapter();
        } else if (a == 1) {
            setInsetAdapter();
        } else if (a == 2) {
            setAnJie();
        }

    }

    public void setLimitAdapter() {
        // Created on first opening and reused later, so the adapter keeps the list object that
        // limiData held at that moment. The click listener reads limiData when the item is tapped.
        if (limitAdapter == null) {
            limitAdapter = new LimitAdapter(getActivity(), limiData);
        }
        limitlist.setAdapter(limitAdapter);

        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry fills the term field, and the dialog held in limitdialong is
                // closed.
                eidt_limit.setText(limiData.get(position));
                limitdialong.dismiss();
            }
        });
    }

    public void setInsetAdapter() {
        // Built lazily once, like the term adapter. A tapped rate fills edit_interest and closes
        // the dialog.
        if (interstAdapter == null) {
            interstAdapter = new InterstAdapter(context, interstData);
        }
        limitlist.setAdapter(interstAdapter);
        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit_interest.setText(interstData.get(position));
                limitdialong.dismiss();

            }
        });
    }

    public void setAnJie() {
        // Built lazily once, like the term adapter. A tapped ratio fills eidt_anjie and closes the
        // dialog.
        if (anJieAdapter == null) {
            anJieAdapter = new AnJieAdapter(context, anJieData);
        }
        limitlist.setAdapter(anJieAdapter);
        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eidt_anjie.setText(anJieData.get(position));
                limitdialong.dismiss();

            }
        });
    }

}
