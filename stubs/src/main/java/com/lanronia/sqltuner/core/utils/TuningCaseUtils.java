// Stand-in for the workbench that loads this plug-in: helpers over the tuning case tree.
package com.lanronia.sqltuner.core.utils;

import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public final class TuningCaseUtils {

    private static final BigDecimal EQUAL = BigDecimal.valueOf(50);
    private static final BigDecimal MAX = BigDecimal.valueOf(100);

    private TuningCaseUtils() {
    }

    /** "Cost" is the optimizer cost, "elapsedTime" the elapsed time statistic; null when unknown. */
    public static BigDecimal getPropertyValue(ETTuningCase tuningCase, String propertyName) {
        if ("Cost".equals(propertyName)) {
            return tuningCase.getCost() == null ? null : new BigDecimal(tuningCase.getCost().toString());
        }
        if ("elapsedTime".equals(propertyName)) {
            return (BigDecimal) tuningCase.getStatistics().get(ETEnumExecutionMetrics.ELAPSED_TIME);
        }
        return null;
    }

    /**
     * The case's value against its root's on a 0 to 100 scale: 50 is equal to the root, 25 half of
     * it, 100 twice it or more. Null when either value is unknown; 50 when the root's value is 0.
     */
    public static BigDecimal getRelativeValue(ETTuningCase tuningCase, String propertyName) {
        BigDecimal value = getPropertyValue(tuningCase, propertyName);
        BigDecimal rootValue = getPropertyValue(getRoot(tuningCase), propertyName);
        if (value == null || rootValue == null) {
            return null;
        }
        if (rootValue.signum() == 0) {
            return EQUAL;
        }
        return value.multiply(EQUAL).divide(rootValue, 2, RoundingMode.HALF_UP).min(MAX);
    }

    /** The statement the case was generated from; a root case is its own root. */
    public static ETTuningCase getRoot(ETTuningCase tuningCase) {
        while (tuningCase.getParent() != null) {
            tuningCase = tuningCase.getParent();
        }
        return tuningCase;
    }

    /** Every case of the trees, each before its children. */
    public static List<ETTuningCase> getAllCases(List<ETTuningCase> rootCases) {
        List<ETTuningCase> all = new ArrayList<ETTuningCase>();
        for (ETTuningCase tuningCase : rootCases) {
            all.add(tuningCase);
            all.addAll(getAllCases(tuningCase.getChildrenCases()));
        }
        return all;
    }

    public static List<EnumTuningCaseCategory> getCategories(ETTuningCase tuningCase) {
        return tuningCase.getCategories();
    }
}
