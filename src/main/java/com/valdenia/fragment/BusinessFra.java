/*
 * Collects loan inputs for a single-loan calculation and launches MoneyAct with them. On view
 * creation it binds the widgets and then fetches a configuration whose year, rate and scale string
 * lists feed three bottom-aligned picker dialogs. Two pairs of toggles set the type and types
 * strings, and the second pair also swaps which input block is visible. The submit handler checks
 * only the fields that the current types needs, then copies every field into the intent.
 */
package com.valdenia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Acts as its own click listener, so every registered view is routed through the single onClick
 * switch on view id.
 */
public class BusinessFra extends BaseFragment implements View.OnClickListener{

    private View view;
    private ImageView img_choose_one,img_choose_two,img_choose_three,img_choose_four;
    /**
     * Track the two toggle pairs next to type and types; true matches the initial value "1" of
     * each.
     */
    private boolean isone = true;
    private boolean istwo = true;
    private LinearLayout layout_img_choose,layout_img_no_choose,layout_img_choose_s,layout_img_no_choose_s;
    private EditText edit_amount,edit_are,edit_price;//金额,面积,成交价
    private  TextView text_finish,eidt_limit,edit_interest,eidt_anjie;//提交,期数,利率
    private LinearLayout layout_acount,layout_price,layout_jisua;
    /**
     * Sent to MoneyAct unchanged; "1" and "2" match the first and second toggle of the first pair.
     */
    private String type = "1";//公贷商贷选择
    /**
     * Decides what submit checks: "1" (by amount) requires the amount field, "2" (by area)
     * requires area, price and scale.
     */
    private String types = "1";//贷款类型选择字段
    private BusinessBean businessBean;
    private Gson gson = new Gson();
    private List<String> data = new ArrayList<>();
    private ListView limitlist;
    private LimitAdapter limitAdapter;
    private InterstAdapter interstAdapter;
    private AnJieAdapter anJieAdapter;
    /**
     * Picker sources; they start empty and are replaced by the server lists in initData, so a
     * picker opened before the response arrives has nothing to show.
     */
    private List<String> limiData = new ArrayList<>();
    private List<String> interstData = new ArrayList<>();
    private List<String> anJieData = new ArrayList<>();
    /**
     * Refers only to the most recently opened picker; every item listener dismisses whatever this
     * field holds at click time.
     */
    Dialog limitdialong;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and initView needs view assigned before it can
        // look up any widget.
        view = inflater.inflate(R.layout.frg_business,null);
        initView();
        getData();
        return view;
    }

    private void initView() {
        img_choose_one = (ImageView)view.findViewById(R.id.img_choose_one);
        img_choose_two = (ImageView)view.findViewById(R.id.img_choose_two);
        img_choose_three = (ImageView)view.findViewById(R.id.img_choose_three);
        img_choose_four = (ImageView)view.findViewById(R.id.img_choose_four);

        layout_img_choose = (LinearLayout)view.findViewById(R.id.layout_img_choose);
        layout_img_no_choose = (LinearLayout)view.findViewById(R.id.layout_img_no_choose);
        layout_img_choose_s = (LinearLayout)view.findViewById(R.id.layout_img_choose_s);
        layout_img_no_choose_s = (LinearLayout)view.findViewById(R.id.layout_img_no_choose_s);

        edit_amount = (EditText)view.findViewById(R.id.edit_amount);
        text_finish = (TextView)view.findViewById(R.id.text_finish);
        eidt_limit = (TextView)view.findViewById(R.id.eidt_limit);
        edit_interest = (TextView)view.findViewById(R.id.edit_interest);
        layout_acount = (LinearLayout)view.findViewById(R.id.layout_acount);
        layout_price = (LinearLayout)view.findViewById(R.id.layout_price);
        edit_are = (EditText)view.findViewById(R.id.edit_are);
        edit_price = (EditText)view.findViewById(R.id.edit_price);
        eidt_anjie = (TextView)view.findViewById(R.id.eidt_anjie);
        layout_jisua = (LinearLayout)view.findViewById(R.id.layout_jisua);

        layout_jisua.setVisibility(View.VISIBLE);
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
        // The loading dialog is hidden in both callbacks, so it closes whether or not the request
        // succeeds.
        showRequestDialog("正在加载...");
        OkHttpUtils.get()
                .url("http://app.example/index.php/Agent2/Loan/getConfiguration")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the picker lists keep their previous contents, which are
                        // empty on first load.
                        hideRequestDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        initData(response);
                        hideRequestDialog();
                    }
                });
    }
    public void initData(String response){
        // Gson returns null for an empty body, and the check below then leaves the lists
        // unchanged.
        businessBean = gson.fromJson(response, new TypeToken<BusinessBean>() {}.getType());
        if (businessBean == null || businessBean.result == null) {
            return;
        }
        // The lists are taken by reference, not copied.
        limiData = businessBean.result.year;
        interstData = businessBean.result.rate;
        anJieData = businessBean.result.scale;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_img_choose:
                // Choosing the first toggle of the first pair sets type to "1" and swaps the two
                // check images.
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

            case R.id.layout_img_choose_s:
                types = "1";
                istwo = true;
                img_choose_three.setBackgroundResource(R.drawable.choose);
                img_choose_four.setBackgroundResource(R.drawable.no_choose);
                // Amount mode shows only the amount block; area mode below shows only the price
                // block.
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
            case R.id.text_finish:
                Intent intent1 = new Intent(getActivity(), MoneyAct.class);
                // Rate and term are required in both modes; each failed check shows the same toast
                // and returns before startActivity.
                if("".equals(edit_interest.getText().toString()) || "".equals(eidt_limit.getText().toString())){
                    Toast.makeText(getActivity(),"填写内容不完整，请重填",Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("1".equals(types)){
                    if(!"".equals(edit_amount.getText().toString())){
                        intent1.putExtra("money", edit_amount.getText().toString());
                    }else{
                        Toast.makeText(getActivity(),"填写内容不完整，请重填",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else{
                    if(!"".equals(edit_are.getText().toString()) && !"".equals(edit_price.getText().toString()) && !"".equals(eidt_anjie.getText().toString())){
                        // In area mode money is sent empty, so MoneyAct receives area, price and
                        // scale instead of an amount.
                        intent1.putExtra("money", "");
                    }else{
                        Toast.makeText(getActivity(),"填写内容不完整，请重填",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Every field is sent whatever the mode, so fields in the hidden block are sent
                // with whatever text they hold.
                intent1.putExtra("rate", edit_interest.getText().toString());//利率
                intent1.putExtra("month", eidt_limit.getText().toString());//期限
                intent1.putExtra("area", edit_are.getText().toString());//面积
                intent1.putExtra("price", edit_price.getText().toString());//成交价
                intent1.putExtra("scale", eidt_anjie.getText().toString());//安揭比
                intent1.putExtra("type", type);//公积金贷 还是商贷
                intent1.putExtra("types", types);//贷款类型  按金额 还是按面积
                // These three extras stay empty for a single loan; the combined-loan screen reads
                // keys with the same names.
                intent1.putExtra("isgroup", "");
                intent1.putExtra("srate", "");
                intent1.putExtra("smoney", "");
                startActivity(intent1);
                break;
            case R.id.eidt_limit:
                getToas(0);
                break;
            case R.id.edit_interest:
                getToas(1);
                break;
            case R.id.eidt_anjie:
                getToas(2);
                break;

        }
    }
    /**
     * Builds a new bottom-aligned dialog on every call and then fills its list: 0 for term, 1 for
     * rate, 2 for scale, and any other value leaves the list empty. The setters run after
     * limitlist and limitdialong are reassigned, because they attach to these new instances.
     */
    public void getToas(int i){
        View dialogView;
        limitdialong = new Dialog(getActivity(), R.style.Dialog);
        dialogView = View.inflate(getActivity(), R.layout.frg_busines_dialog, null);
        limitlist = (ListView)dialogView.findViewById(R.id.client_list_img_del);
        limitdialong.setContentView(dialogView);
        limitdialong.getWindow().setGravity(Gravity.BOTTOM);
        limitdialong.show();
        if (i == 0){
            setLimitAdapter();
        }else if (i == 1){
            setInsetAdapter();
        }else if(i==2){
            setAnJie();
        }
    }
    /**
     * The adapter is created on first use and reused for later dialogs, keeping the list it was
     * built with; the item listener is attached again to each new ListView.
     */
    public void setLimitAdapter(){
        if (limitAdapter == null){
            limitAdapter = new LimitAdapter(getActivity(),limiData);
        }
        limitlist.setAdapter(limitAdapter);
        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes limiData directly, so the choice depends on the adapter
                // showing that list in the same order.
                eidt_limit.setText(limiData.get(i));
               limitdialong.dismiss();
            }
        });
    }

    public void setInsetAdapter(){
        if (interstAdapter == null){
            interstAdapter = new InterstAdapter(context,interstData);
        }
        limitlist.setAdapter(interstAdapter);
        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the chosen rate string into the rate field that submit later checks and
                // sends.
                edit_interest.setText(interstData.get(i));
                limitdialong.dismiss();
            }
        });
    }
    public void setAnJie(){
        if (anJieAdapter == null){
            anJieAdapter = new AnJieAdapter(context,anJieData);
        }
        limitlist.setAdapter(anJieAdapter);
        limitlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes the chosen scale string into the field that area mode requires on submit.
                eidt_anjie.setText(anJieData.get(i));
                limitdialong.dismiss();
            }
        });
    }

}
