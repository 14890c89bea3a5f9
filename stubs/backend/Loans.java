// Part of the backend stand-in (see Backend): the mortgage calculator's endpoints (Loan/*).
// Loan/getConfiguration gives the pickers' years, rates and ratios; Loan/houseLoan computes the repayments from what
// the app sends, in the unit of the amount it sends, each figure with 2 decimals.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class Loans {

    /** years (whole numbers), annual rates in percent, ratios in 成 (tenths) */
    static final List<String> YEARS = Arrays.asList("5", "10", "15", "20", "25", "30");
    static final List<String> RATES = Arrays.asList("4.9", "4.65", "3.25", "2.75");
    static final List<String> SCALES = Arrays.asList("2", "3", "4", "5", "6", "7");

    static void register(Backend b) {
        b.route("loan/getconfiguration", p -> Backend.ok("", Backend.map("rate", RATES, "year", YEARS, "scale", SCALES)));
        b.route("loan/houseloan", p -> {
            int months = Integer.parseInt(p.get("month"));
            boolean principal = "1".equals(p.get("type"));
            if ("1".equals(p.get("isgroup"))) {
                double[][] business = schedule(principal, Double.parseDouble(p.get("money")), Double.parseDouble(p.get("rate")), months);
                double[][] provident = schedule(principal, Double.parseDouble(p.get("smoney")), Double.parseDouble(p.get("srate")), months);
                double[][] sum = new double[months][4];
                for (int k = 0; k < months; k++) {
                    for (int i = 0; i < 4; i++) {
                        sum[k][i] = business[k][i] + provident[k][i];
                    }
                }
                Map<String, Object> result = totals(sum);
                result.put("business", totals(business));
                result.put("provident", totals(provident));
                result.put("detail", detail(sum));
                return Backend.ok("", result);
            }
            String money = p.getOrDefault("money", "");
            double amount;
            if (money.isEmpty()) {
                // by area: as the app shows it, area × price less the chosen ratio of it
                double total = Double.parseDouble(p.get("area")) * Double.parseDouble(p.get("price"));
                amount = total - total * Double.parseDouble(p.get("scale"));
            } else {
                amount = Double.parseDouble(money);
            }
            double[][] rows = schedule(principal, amount, Double.parseDouble(p.get("rate")), months);
            Map<String, Object> result = totals(rows);
            result.put("detail", detail(rows));
            return Backend.ok("", result);
        });
    }

    /**
     * Month by month {rental, capital, accrual, residue} of a loan at an annual rate: type 1 等额本金 (equal principal),
     * type 2 等额本息 (equal instalment).
     */
    static double[][] schedule(boolean equalPrincipal, double amount, double annualRate, int months) {
        double r = annualRate / 12;
        double instalment = amount * r * Math.pow(1 + r, months) / (Math.pow(1 + r, months) - 1);
        double[][] rows = new double[months][];
        double residue = amount;
        for (int k = 0; k < months; k++) {
            double accrual = residue * r;
            double capital = equalPrincipal ? amount / months : instalment - accrual;
            residue -= capital;
            rows[k] = new double[] {capital + accrual, capital, accrual, residue};
        }
        return rows;
    }

    /** month_remoney: the first month's payment; total_accrual: all interest; total_remoney: all payments */
    private static Map<String, Object> totals(double[][] rows) {
        double accrual = 0, paid = 0;
        for (double[] row : rows) {
            accrual += row[2];
            paid += row[0];
        }
        return Backend.map("total_accrual", money(accrual), "total_remoney", money(paid), "month_remoney", money(rows[0][0]));
    }

    private static List<Map<String, Object>> detail(double[][] rows) {
        List<Map<String, Object>> detail = new ArrayList<>();
        for (double[] row : rows) {
            detail.add(Backend.map("rental", money(row[0]), "capital", money(row[1]), "accrual", money(row[2]), "residue", money(row[3])));
        }
        return detail;
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
