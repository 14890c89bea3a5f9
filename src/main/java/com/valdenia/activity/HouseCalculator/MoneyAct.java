/*
 * Works like CombinationAct, switching between PrincipalFrg and StandardFrg. The "type" extra
 * picks the first fragment, and onClick swaps fragments and slides view_view by half the display
 * width. When StandardFrg is shown first, onCreate also slides the underline to the right tab and
 * sets move to 2. That way the underline and move agree with the visible fragment from the start.
 */
package com.valdenia.activity.HouseCalculator;

import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.fragment.PrincipalFrg;
import com.valdenia.fragment.StandardFrg;

public class MoneyAct extends BaseActivity implements View.OnClickListener {
    private ImageView top_img_back;
    private TextView top_txt;
    private LinearLayout layout_two, layout_three;
    View view_view;
    int width;
    String type;
    /**
     * Set to 1 while the underline is under the left tab and 2 while it is under the right.
     * onCreate may set it to 2 before any tap.
     */
    private int move = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mony);

        type = getIntent().getStringExtra("type");

        // Has to run before the else branch below, which animates view_view. If initView ran
        // later, view_view would still be null when the animator is built.
        initView();

        width = getWindowManager().getDefaultDisplay().getWidth();
        // A null or missing type falls to the else branch, because the comparison starts from the
        // literal.
        if ("1".equals(type)) {
            FragmentTransaction ft1 = getFragmentManager().beginTransaction();
            PrincipalFrg principalFrg = new PrincipalFrg();
            ft1.replace(R.id.fraout_fragment, principalFrg);
            ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft1.commit();
        } else {
            FragmentTransaction ft1 = getFragmentManager().beginTransaction();
            StandardFrg standardFrg = new StandardFrg();
            ft1.replace(R.id.fraout_fragment, standardFrg);
            ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft1.commit();

            // Moves the underline from 0 to width / 2, for example 540 on a 1080-pixel display, so
            // it sits under the right tab that goes with StandardFrg.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                    "translationX", 0, width / 2);
            animator.setDuration(500);
            animator.start();
            move = 2;
        }

    }

    public void initView() {
        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        top_txt = (TextView) findViewById(R.id.top_txt);
        top_txt.setText("房贷计算器");
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);
        view_view = findViewById(R.id.view_view);

        top_img_back.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The tab cases test move before animating. A tap on the tab already selected skips the
        // slide but still commits a new fragment instance.
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.layout_two://等额本金
                if (move == 2) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", width / 2, 0);
                    animator.setDuration(500);
                    animator.start();
                    move = 1;
                }
                FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                PrincipalFrg principalFrg = new PrincipalFrg();
                ft1.replace(R.id.fraout_fragment, principalFrg);
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft1.commit();
                break;
            case R.id.layout_three://等额本息
                if (move == 1) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", 0, width / 2);
                    animator.setDuration(500);
                    animator.start();
                    move = 2;
                }
                FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                StandardFrg standardFrg = new StandardFrg();
                ft2.replace(R.id.fraout_fragment, standardFrg);
                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft2.commit();
                break;
        }
    }
}
