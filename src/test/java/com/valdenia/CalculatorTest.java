/*
 * Robolectric tests that reach the mortgage calculator from the home screen's grid, fill in its
 * forms, and check the results screens and the monthly table against reference formulas computed
 * in the class. Each test starts with calculator() and then waits with shown() before touching a
 * form, because the fragment's view is only read once its loading dialog is gone. pick() drives
 * the dialog lists behind the picker fields, and row() joins one table row into a single string.
 * Expected money strings come from yuan(), so the app's text must match two-decimal HALF_UP
 * rounding exactly.
 */
package com.valdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdenia.activity.BaseActivity.BaseFragment;
import com.valdenia.activity.HouseCalculator.Calculator;
import com.valdenia.activity.HouseCalculator.CombinationAct;
import com.valdenia.activity.HouseCalculator.MoneyAct;
import com.valdenia.activity.HouseCalculator.MonthDetails;
import com.valdenia.activity.home.HomeFragAct;
import com.valdenia.activity.welcome.WelcomeActivity;
import com.valdenia.fragment.AccumulationFra;
import com.valdenia.fragment.BusinessFra;
import com.valdenia.fragment.ComBneXiFrg;
import com.valdenia.fragment.CombinationFra;
import com.valdenia.fragment.StandardFrg;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J20: the mortgage calculator, its three forms, the results of both repayment types and the monthly table. */
public class CalculatorTest extends AppTest {

    /** the me tab's grid item 房贷计算器, reached from the start */
    private Calculator calculator() {
        // Stores a user with these credentials before the welcome screen opens, and open() is
        // expected to land on HomeFragAct.
        storeUser("13800000000", "123456");
        HomeFragAct home = open(WelcomeActivity.class, HomeFragAct.class);
        click(home.findViewById(R.id.radio_button_five));
        RecyclerView grid = home.findViewById(R.id.recycle_grid);
        // A one-slot array lets the lambda hand the found view back, since a lambda can only
        // capture effectively final locals.
        View[] item = new View[1];
        await(() -> {
            // Only the grid's current children are scanned, so await keeps retrying until the grid
            // has bound the item with this label.
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (text(grid.getChildAt(i), R.id.my_Operate_txt).equals("房贷计算器")) {
                    item[0] = grid.getChildAt(i).findViewById(R.id.item_layout);
                }
            }
            return item[0] != null;
        });
        click(item[0]);
        // next() is expected to return the Calculator activity that the grid item starts.
        return next(Calculator.class);
    }

    /** the fragment shown in the screen's fraout_fragment once its request has come back */
    private static View shown(Activity act, Class<?> type) {
        BaseFragment[] f = new BaseFragment[1];
        // Assigning inside the isInstance call keeps the found fragment for the next two checks; a
        // null shapeLoadingDialog is taken to mean its request has come back.
        await(() -> type.isInstance(f[0] = (BaseFragment) act.getFragmentManager().findFragmentById(R.id.fraout_fragment))
                && f[0].getView() != null && f[0].shapeLoadingDialog == null);
        return f[0].getView();
    }

    /** taps a picker field and chooses the value in the list it shows; returns what the list showed */
    private static List<String> pick(View field, String value) {
        click(field);
        // The list is read from the most recent dialog, so it must be the one the click above just
        // opened.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.client_list_img_del);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh from the adapter rather than read from the ListView's
            // children, so entries that would be off-screen are also collected.
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.loan_dialog_item_txt));
        }
        // The value must be one of the shown entries; indexOf gives -1 otherwise.
        int i = shown.indexOf(value);
        list.performItemClick(null, i, i);
        return shown;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** the row of the monthly table: month, payment, capital, interest, left to pay */
    private static String row(ListAdapter rows, int i) {
        // The row view is inflated with no parent, which is enough to read its TextViews.
        View v = rows.getView(i, null, null);
        return text(v, R.id.text_momth) + " " + text(v, R.id.text_total_momthly) + " " + text(v, R.id.text_benj_momthly)
                + " " + text(v, R.id.text_lixi_momthly) + " " + text(v, R.id.text_yu);
    }

    // the reference formulas, with monthly rate r = annual rate / 12 and n months

    private static String yuan(double v) {
        // BigDecimal.valueOf goes through the double's decimal string and rounds HALF_UP to two
        // places, e.g. 6652.7777… becomes "6652.78"; toPlainString keeps large totals out of
        // exponent form.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 等额本金, month k (1-based): P/n + (P - (k-1)·P/n)·r */
    private static double principalMonth(double p, double percent, int years, int k) {
        int n = years * 12;
        // percent / 1200 turns an annual percentage into a monthly fraction: 4.65 gives 0.003875,
        // so on 1,000,000 over 30 years month 1 is 2777.78 capital plus 3875.00 interest, 6652.78
        // in all.
        return p / n + (p - (k - 1) * p / n) * percent / 1200;
    }

    /** 等额本金 total interest: P·r·(n+1)/2 */
    private static double principalInterest(double p, double percent, int years) {
        // Summing the monthly interest (P − (k−1)·P/n)·r for k = 1..n gives P·r·(n+1)/2; for
        // 1,000,000 at 4.65% over 360 months this is 3875 · 361 / 2 = 699437.5.
        return p * percent / 1200 * (years * 12 + 1) / 2;
    }

    /** 等额本息: P·r·(1+r)^n / ((1+r)^n - 1) */
    private static double instalment(double p, double percent, int years) {
        double r = percent / 1200, q = Math.pow(1 + r, years * 12);
        return p * r * q / (q - 1);
    }

    /**
     * Business loan by amount with 等额本金: 1,000,000 at 4.65% over 30 years, then its 360-row table.
     */
    @Test
    public void meTabCalculatorByAmountShowsEqualPrincipalAndItsMonthlyTable() {
        View form = shown(calculator(), BusinessFra.class);
        assertEquals("[5, 10, 15, 20, 25, 30]", pick(form.findViewById(R.id.eidt_limit), "30").toString());
        assertEquals("[4.9, 4.65, 3.25, 2.75]", pick(form.findViewById(R.id.edit_interest), "4.65").toString());
        type(form, R.id.edit_amount, "1000000");
        click(form.findViewById(R.id.text_finish));

        MoneyAct money = next(MoneyAct.class);
        View result = shown(money, BaseFragment.class);
        assertEquals(yuan(principalMonth(1e6, 4.65, 30, 1)), text(result, R.id.text_monthly));
        assertEquals(yuan(principalInterest(1e6, 4.65, 30)), text(result, R.id.total_interest));
        assertEquals("1000000", text(result, R.id.text_dai_total));
        assertEquals("30", text(result, R.id.text_dai_limit));
        // The total is parsed and compared as a number within 0.2, so its exact text format is not
        // fixed by the test.
        assertEquals(1e6 + principalInterest(1e6, 4.65, 30), Double.parseDouble(text(result, R.id.text_total_mony)), 0.2);

        click(result.findViewById(R.id.text_finish));
        ListAdapter rows = ((ListView) next(MonthDetails.class).findViewById(R.id.listview_list)).getAdapter();
        assertEquals(360, rows.getCount());
        double capital = 1e6 / 360;
        // The first row carries a full month of interest on the whole loan, 1,000,000 · 0.003875 =
        // 3875.00, and leaves 1,000,000 − 2777.78 to pay.
        assertEquals("1月份 " + yuan(principalMonth(1e6, 4.65, 30, 1)) + " " + yuan(capital) + " 3875.00 " + yuan(1e6 - capital), row(rows, 0));
        // In the last month only one capital share is left, so its interest is 2777.78 · 0.0465 /
        // 12 ≈ 10.76 and nothing remains.
        assertEquals("360月份 " + yuan(principalMonth(1e6, 4.65, 30, 360)) + " " + yuan(capital) + " " + yuan(capital * 0.0465 / 12)
                + " 0.00", row(rows, 359));
    }

    @Test
    public void equalInstalmentIsTheFirstResultWhenChosenAndHasItsOwnTable() {
        View form = shown(calculator(), BusinessFra.class);
        // the two loan kinds show as radios with their words, 等额本金 chosen
        assertEquals("等额本息", ((TextView) ((ViewGroup) form.findViewById(R.id.layout_img_no_choose)).getChildAt(1)).getText());
        // A positive intrinsic height shows the radio's background is a sized image rather than an
        // empty drawable.
        assertTrue(form.findViewById(R.id.img_choose_two).getBackground().getIntrinsicHeight() > 0);
        assertNotEquals(form.findViewById(R.id.img_choose_one).getBackground().getConstantState(),
                form.findViewById(R.id.img_choose_two).getBackground().getConstantState());
        click(form.findViewById(R.id.layout_img_no_choose));
        pick(form.findViewById(R.id.eidt_limit), "20");
        pick(form.findViewById(R.id.edit_interest), "3.25");
        type(form, R.id.edit_amount, "800000");
        click(form.findViewById(R.id.text_finish));

        // Once 等额本息 is chosen, the first fragment on the results screen is expected to be
        // StandardFrg.
        View result = shown(next(MoneyAct.class), StandardFrg.class);
        double m = instalment(800000, 3.25, 20);
        assertEquals(yuan(m), text(result, R.id.text_monthly));
        // Total interest is all 240 equal payments less the 800,000 borrowed.
        assertEquals(yuan(240 * m - 800000), text(result, R.id.total_interest));

        click(result.findViewById(R.id.text_finish));
        ListAdapter rows = ((ListView) next(MonthDetails.class).findViewById(R.id.listview_list)).getAdapter();
        double interest = 800000 * 0.0325 / 12;
        // Month 1 interest is 800,000 · 0.0325 / 12 ≈ 2166.67, the rest of the payment repays
        // capital, and the balance drops by that capital share.
        assertEquals("1月份 " + yuan(m) + " " + yuan(m - interest) + " " + yuan(interest) + " " + yuan(800000 - m + interest), row(rows, 0));
        // The last payment must clear the final balance plus one month's interest on it, so that
        // balance is m / (1 + r).
        double last = m / (1 + 0.0325 / 12);
        assertEquals("240月份 " + yuan(m) + " " + yuan(last) + " " + yuan(m - last) + " 0.00", row(rows, 239));
    }

    @Test
    public void byAreaTheLoanIsAreaTimesPriceLessTheChosenRatio() {
        View form = shown(calculator(), BusinessFra.class);
        click(form.findViewById(R.id.layout_img_no_choose_s));
        // Choosing by area hides the amount field.
        assertEquals(View.GONE, form.findViewById(R.id.layout_acount).getVisibility());
        type(form, R.id.edit_are, "100");
        type(form, R.id.edit_price, "15000");
        // Picking "3" is expected to leave 70% of the price as the loan, as the 0.7 below shows.
        assertEquals("[2, 3, 4, 5, 6, 7]", pick(form.findViewById(R.id.eidt_anjie), "3").toString());
        pick(form.findViewById(R.id.eidt_limit), "10");
        pick(form.findViewById(R.id.edit_interest), "4.65");
        click(form.findViewById(R.id.text_finish));

        View result = shown(next(MoneyAct.class), BaseFragment.class);
        double loan = 100 * 15000 * 0.7;
        assertEquals(loan, Double.parseDouble(text(result, R.id.text_dai_total)), 0);
        assertEquals(yuan(principalMonth(loan, 4.65, 10, 1)), text(result, R.id.text_monthly));
        assertEquals(yuan(principalInterest(loan, 4.65, 10)), text(result, R.id.total_interest));
    }

    @Test
    public void combinedLoanShowsCommercialProvidentAndTheirSumsForBothTypes() {
        Calculator calculator = calculator();
        shown(calculator, BusinessFra.class);
        // On Calculator, layout_three switches to the combined form, which shows as
        // AccumulationFra.
        click(calculator.findViewById(R.id.layout_three));
        View form = shown(calculator, AccumulationFra.class);
        type(form, R.id.edit_amount, "700000");
        pick(form.findViewById(R.id.edit_interest), "4.65");
        type(form, R.id.edit_amount_s, "300000");
        pick(form.findViewById(R.id.edit_interest_s), "3.25");
        pick(form.findViewById(R.id.eidt_limit), "20");
        click(form.findViewById(R.id.text_finish));

        CombinationAct combination = next(CombinationAct.class);
        View result = shown(combination, BaseFragment.class);
        // Month 1 for each part: 700,000 / 240 + 700,000 · 0.003875 = 2916.67 + 2712.50 = 5629.17,
        // and 300,000 / 240 + 300,000 · 0.0325 / 12 = 1250.00 + 812.50 = 2062.50.
        double business = principalMonth(700000, 4.65, 20, 1), provident = principalMonth(300000, 3.25, 20, 1);
        double businessInterest = principalInterest(700000, 4.65, 20), providentInterest = principalInterest(300000, 3.25, 20);
        assertEquals("700000 " + yuan(business) + " " + yuan(businessInterest) + " " + yuan(700000 + businessInterest),
                text(result, R.id.text_s_to) + " " + text(result, R.id.text_s_month) + " " + text(result, R.id.text_s_lixi) + " " + text(result, R.id.text_s_acunt));
        assertEquals("300000 " + yuan(provident) + " " + yuan(providentInterest) + " " + yuan(300000 + providentInterest),
                text(result, R.id.text_g_to) + " " + text(result, R.id.text_g_month) + " " + text(result, R.id.text_g_lixi) + " " + text(result, R.id.text_g_acunt));
        // The combined loan shown is the sum of both parts, 700,000 + 300,000.
        assertEquals(1e6, Double.parseDouble(text(result, R.id.text_dai_to)), 0);
        assertEquals(yuan(business + provident) + " " + yuan(businessInterest + providentInterest),
                text(result, R.id.text_zong_month) + " " + text(result, R.id.text_zong_lixi));
        click(result.findViewById(R.id.text_finish));
        ListAdapter rows = ((ListView) next(MonthDetails.class).findViewById(R.id.listview_list)).getAdapter();
        assertEquals(240, rows.getCount());
        // Only month and first payment are checked in the combined table, the first payment being
        // the two parts' month-1 sum, 7691.67.
        assertTrue(row(rows, 0).startsWith("1月份 " + yuan(business + provident) + " "));

        // On CombinationAct, layout_three switches the results to the 等额本息 fragment, ComBneXiFrg.
        click(combination.findViewById(R.id.layout_three));
        result = shown(combination, ComBneXiFrg.class);
        double m = instalment(700000, 4.65, 20), s = instalment(300000, 3.25, 20);
        assertEquals("700000 " + yuan(m) + " 300000 " + yuan(s) + " " + yuan(m + s), text(result, R.id.text_s_to) + " "
                + text(result, R.id.text_s_month) + " " + text(result, R.id.text_g_to) + " " + text(result, R.id.text_g_month)
                + " " + text(result, R.id.text_zong_month));
        // Combined interest is 240 payments of both instalments less the whole 1,000,000 borrowed.
        assertEquals(yuan(240 * (m + s) - 1e6), text(result, R.id.text_zong_lixi));
    }

    @Test
    public void incompleteFormsSayFillInAgain() {
        Calculator calculator = calculator();
        View form = shown(calculator, BusinessFra.class);
        // Submitting with nothing filled in must be refused with the fill-in-again toast.
        click(form.findViewById(R.id.text_finish));
        assertEquals("填写内容不完整，请重填", ShadowToast.getTextOfLatestToast());
        pick(form.findViewById(R.id.eidt_limit), "30");
        pick(form.findViewById(R.id.edit_interest), "4.9");
        // Clearing toasts first makes the next assertion see only the toast from this submit.
        ShadowToast.reset();
        click(form.findViewById(R.id.text_finish));
        assertEquals("填写内容不完整，请重填", ShadowToast.getTextOfLatestToast());
        // by area, without a ratio
        click(form.findViewById(R.id.layout_img_no_choose_s));
        type(form, R.id.edit_are, "100");
        type(form, R.id.edit_price, "15000");
        ShadowToast.reset();
        click(form.findViewById(R.id.text_finish));
        assertEquals("填写内容不完整，请重填", ShadowToast.getTextOfLatestToast());
        // the second tab's form
        click(calculator.findViewById(R.id.layout_two));
        form = shown(calculator, CombinationFra.class);
        ShadowToast.reset();
        click(form.findViewById(R.id.text_finish));
        assertEquals("填写内容不完整，请重填", ShadowToast.getTextOfLatestToast());
        // The started-activity queue is expected to be empty here, so none of the refused submits
        // opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
