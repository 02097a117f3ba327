// Stand-in for the workbench that loads this plug-in: formats the execution
// statistics of a tuning case.
package com.lanronia.sqltuner.core.execution;

import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.text.DecimalFormat;

public class MetricFormat {

    private final ETTuningCase tuningCase;

    public MetricFormat(ETTuningCase tuningCase) {
        this.tuningCase = tuningCase;
    }

    /** The case's value of the metric with grouping and up to three decimals, or null without one. */
    public String format(ETEnumExecutionMetrics metric) {
        Object value = tuningCase.getStatistics().get(metric);
        return value == null ? null : new DecimalFormat("#,##0.###").format(value);
    }
}
