/*
 * Hosts three tabs above a shared fragment container. Tapping a tab replaces the container's
 * content with a new BusinessFra, CombinationFra or AccumulationFra instance and slides the
 * underline view view_view under that tab. The move field records which tab the underline sits
 * under (0, 1 or 2). onClick reads move to choose the start and end of the translationX animation,
 * then updates it. initView runs once from onCreate, after setContentView, so the views it looks
 * up exist; it shows BusinessFra first, which matches move starting at 0.
 */
package com.valdenia.activity.HouseCalculator;

import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenia.R;
import com.valdenia.activity.BaseActivity.BaseActivity;
import com.valdenia.fragment.AccumulationFra;
import com.valdenia.fragment.BusinessFra;
import com.valdenia.fragment.CombinationFra;

public class Calculator extends BaseActivity implements View.OnClickListener {
    private ImageView top_img_back;
    private TextView top_txt;
    private LinearLayout layout_one, layout_two, layout_three;
    private FrameLayout fraout_fragment;
    private View view_view;
    /**
     * Index of the tab the underline currently sits under: 0 is the left tab, 1 the middle and 2
     * the right. Every animation in onClick starts from the offset this index implies, so it has
     * to change together with each animation.
     */
    private int move = 0;
    /**
     * Display width in pixels, read in initView. Each tab is taken as width / 3 wide, so on a
     * 1080-pixel display the underline sits at 0, 360 or 720.
     */
    private int width;

    @Override
    protected void doCreate(Bundle savedInstanceBundle) {
        super.doCreate(savedInstanceBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_house_calculator);
        initView();
    }

    private void initView() {
        top_img_back = (ImageView) findViewById(R.id.top_img_back);
        top_txt = (TextView) findViewById(R.id.top_txt);
        top_txt.setText("房贷计算器");
        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);
        view_view = findViewById(R.id.view_view);
        fraout_fragment = (FrameLayout) findViewById(R.id.fraout_fragment);

        top_img_back.setOnClickListener(this);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        top_txt.setOnClickListener(this);

        // Integer division drops the remainder, so a 1000-pixel display gives offsets 333 and 666.
        width = getWindowManager().getDefaultDisplay().getWidth();
        FragmentTransaction ft1 = getFragmentManager().beginTransaction();
        BusinessFra businessFra = new BusinessFra();
        ft1.replace(R.id.fraout_fragment, businessFra);
        ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft1.commit();
    }

    @Override
    public void onClick(View v) {
        // A tab case animates only when move differs from that tab's own index. Tapping the
        // current tab leaves the underline where it is but still replaces the fragment with a
        // fresh instance.
        switch (v.getId()) {
            case R.id.top_img_back:
                Calculator.this.finish();
                break;
            case R.id.layout_one://商贷
                if (move == 1) {
                    // Going from the middle tab back to 0 covers one tab width in 500 ms; the
                    // two-tab jump below takes 1000 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", width / 3, 0);
                    animator.setDuration(500);
                    animator.start();
                    move = 0;
                }
                // This test runs after the branch above may have set move to 0, which it can't
                // match, so at most one animation starts per tap.
                if (move == 2) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", width / 3 + width / 3, 0);
                    animator.setDuration(1000);
                    animator.start();
                    move = 0;
                }
                FragmentTransaction ft1 = getFragmentManager().beginTransaction();
                BusinessFra businessFra = new BusinessFra();
                ft1.replace(R.id.fraout_fragment, businessFra);
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft1.commit();

                break;
            case R.id.layout_two://组合贷
                // From the left tab the underline moves from 0 to width / 3, for example 0 to 360
                // on a 1080-pixel display.
                if (move == 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", 0, width / 3);
                    animator.setDuration(1000);
                    animator.start();
                    move = 1;
                }

                if (move == 2) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", width / 3 + width / 3, width / 3);
                    animator.setDuration(500);
                    animator.start();
                    move = 1;
                }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                CombinationFra combinationFra = new CombinationFra();
                ft.replace(R.id.fraout_fragment, combinationFra);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();

                break;
            // The underline ends at twice width / 3, for example 720 on a 1080-pixel display,
            // whether it starts from 0 or from width / 3.
            case R.id.layout_three:
                if (move == 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", 0, width / 3 + width / 3);
                    animator.setDuration(1000);
                    animator.start();
                    move = 2;
                }
                if (move == 1) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view_view,
                            "translationX", width / 3, width / 3 + width / 3);
                    animator.setDuration(500);
                    animator.start();
                    move = 2;
                }
                FragmentTransaction ft2 = getFragmentManager().beginTransaction();
                AccumulationFra accumulationFra = new AccumulationFra();
                ft2.replace(R.id.fraout_fragment, accumulationFra);
                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft2.commit();
                break;
        }
    }

}
