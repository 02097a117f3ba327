/*
 * Builds the generated-cases table section of a tuning report, with one column per enabled field
 * and one row per tuning case. The constructor decides which section options apply, using the
 * datasource's server type and version and the bean's exclusion list, and turns each option into
 * one or more column fields; these are fixed once the handler is built. getReportData takes the
 * column headers from those fields, writes one row for the current case, and then one row for each
 * selected case in cost order. Colored cells hold the formatted value, a hyphen and a color name.
 * The color comes from the case's relative cost or elapsed time, clamped to 5..100 and banded at
 * 40 and 60. setCurrentTuningCase and setSelectedCases must be called before getReportData.
 */
package com.lanronia.sqltuner.reporting.data;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;
import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.style.ReportTableColors;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.core.execution.MetricFormat;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.utils.TuningCaseUtils;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.util.TuningMetricsReportUtil;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratedCasesTableHandler implements ITuningSectionHandler{
    private TuningSessionBean bean;
    private List<ETTuningCase> selectedCases;
    private ETTuningCase currentCase;
    /**
     * getColor clamps relative values into the range MIN_LIMIT..MAX_LIMIT before choosing a color
     * band.
     */
    private final static int MIN_LIMIT = 5;
    private final static int MAX_LIMIT = 100;
    /* The middle value of the color spectrum */
    private final static int COLOR_MIDLE_VALUE = 50;

    /**
     * Property names passed to TuningCaseUtils to read a case's cost or elapsed time and its
     * relative value.
     */
    protected static final String REL_COST_STRING = "Cost";
    protected static final String REL_ELAPSED_TIME_STRING = "elapsedTime";

    /**
     * Shown in a colored column when the case has no cost or no statistics; the plain numeric
     * columns show an empty string instead.
     */
    protected static final String SEPARATOR = " - ";
    
    private final static String TITLE = Messages.GeneratedCasesTableHandler_5;
    /**
     * The order of this list is the column order and also the cell order of every row.
     */
    private List<GeneratedCasesTableField> fields;

    public GeneratedCasesTableHandler(TuningSessionBean bean) {
        super();
        this.bean = bean;
        fields = new ArrayList<>();
        // Must run after bean is assigned, since getSectionOptions reads the bean's datasource and
        // exclusion list.
        initFields();
    }

    private void initFields() {
        // Options add columns in list order: OBJECT adds two, COST one, EXEC_DETAILS two, and
        // OTHER one per execution metric for the server type.
        for (TunerReportSectionsOptions  option : getSectionOptions()) {
            switch (option) {
            case GENERATED_CASES_OBJECT: {
                fields.add (new GeneratedCasesTableField(
                        Messages.GeneratedCasesTableHandler_0, 
                        ColumnType.STRING) {
                    @Override
                    public String getValue(ETTuningCase tuningCase) {
                        return tuningCase.getName();
                    }
                });
                // The display-text column has no fixed width and a weight of 1.
                fields.add (new GeneratedCasesTableField(
                        Messages.GeneratedCasesTableHandler_1, 
                        ColumnType.STRING, null, 1) {
                    @Override
                    public String getValue(ETTuningCase tuningCase) {
                        String value = null;
                        // Only a root case that has a statement gets its display text; child cases
                        // and cases without a statement get an empty cell.
                        if (tuningCase.getStatement() != null && tuningCase.getParent() == null) {
                            value = tuningCase.getDisplayText();                        
                        }
                        return value != null ? value : ""; // $NON-NLS-1$
                    }
                });
                break;
            }
            case GENERATED_CASES_COST: {
                fields.add (new GeneratedCasesTableField(
                		TuningReportsUtil.getTitleOnTwoRows(Messages.GeneratedCasesTableHandler_3),
                        ColumnType.COLORED_TEXT) {
                    @Override
                    public String getValue(ETTuningCase tuningCase) {
                        Float cost = tuningCase.getCost();
                        // A cost of 12.5 yields "12.5-" followed by the color name from getColor;
                        // a null cost yields SEPARATOR.
                        return cost != null ? cost.toString().concat("-" + getColor(tuningCase, REL_COST_STRING)) : SEPARATOR ; //$NON-NLS-1$
                    }
                });
                break;
            }
            case GENERATED_CASES_EXEC_DETAILS: {
                fields.add (new GeneratedCasesTableField(
                		ETEnumExecutionMetrics.ELAPSED_TIME,
                        ColumnType.COLORED_TEXT) {
                    @Override
                    public String getValue(ETTuningCase tuningCase) {
                        String value = null;
                        // A case with empty statistics has nothing to format, so the cell falls
                        // back to SEPARATOR.
                        if (!tuningCase.getStatistics().isEmpty()) {
                            MetricFormat metricFormat = new MetricFormat(tuningCase);
                            value = metricFormat.format(getMetric());
                        }
                        return value != null ? (value + "-" + getColor(tuningCase, REL_ELAPSED_TIME_STRING)) : SEPARATOR; //$NON-NLS-1$
                    }
                });
                fields.add (new GeneratedCasesTableField(
                        ETEnumExecutionMetrics.ROWS_RETURNED, 
                        ColumnType.DOUBLE) {
                    @Override
                    public String getValue(ETTuningCase tuningCase) {
                        String value = null;
                        if (!tuningCase.getStatistics().isEmpty()) {
                            MetricFormat metricFormat = new MetricFormat(tuningCase);
                            value = metricFormat.format(getMetric());
                        }
                        return value != null ? value : ""; //$NON-NLS-1$
                    }
                });
                break;
            }
            case GENERATED_CASES_OTHER: {
                // Each metric gets its own column, titled by its description, in the order the
                // utility returns for this server type.
                for (final ETEnumExecutionMetrics metric : TuningMetricsReportUtil.getOrderedExecutionMetrics(getServerType())) { 
                    fields.add (new GeneratedCasesTableField(
                            metric, 
                            ColumnType.DOUBLE) {
                        @Override
                        public String getValue(ETTuningCase tuningCase) {
                            String value = null;
                            if (!tuningCase.getStatistics().isEmpty()) {
                                MetricFormat metricFormat = new MetricFormat(tuningCase);
                                value = metricFormat.format(getMetric());
                            }
                            return value != null ? value : ""; //$NON-NLS-1$
                        }
                    });
                }
                break;
            }
            // Options with no column definition add nothing.
            default:
                continue;
            }            
        }
    }

    @Override
    public TuningReportSections getSectionType() {
        return TuningReportSections.GENERATED_CASES;
    }

    @Override
    public String getSectionTitle() {
        return TITLE;
    }

    @Override
    public void setSelectedCases(List<ETTuningCase> selectedCases) {
        this.selectedCases = selectedCases;
    }

    @Override
    public void setCurrentTuningCase(ETTuningCase tcase) {
        currentCase = tcase;
    }

    /**
     * The first row is always the current case; the selected cases follow it, so the row count is
     * one more than the selected list size.
     */
    @Override
    public ITuningSectionData[] getReportData() {
        List<IReportColumn> columns = new ArrayList<>();
        for (GeneratedCasesTableField field : fields) {
            columns.add(field.getColumnInfo());
        }
        
        TuningSectionData reportData = new TuningSectionData(columns);
        
        List<String> row = new ArrayList<>();
        
        for (GeneratedCasesTableField field : fields) {
            row.add(field.getValue(currentCase));
        }
        reportData.addRow (row);
        
        // Sorts in place, which reorders the same list object passed to setSelectedCases.
        Collections.sort(selectedCases, TuningReportsUtil.COST_RESULT_ORDER);
        for (ETTuningCase tcase : selectedCases) {
            List<String> childRow = new ArrayList<>();
            for (GeneratedCasesTableField field : fields) {
                childRow.add(field.getValue(tcase));
            }
            reportData.addRow (childRow);
        }
        
        return new ITuningSectionData[] { reportData };
    }
    
    /**
     * The three base options are always offered before exclusions are applied;
     * GENERATED_CASES_OTHER is added only for the supported server types and versions.
     */
    private List<TunerReportSectionsOptions> getSectionOptions() {
        List<TunerReportSectionsOptions> options = new ArrayList<>();
        options.add(TunerReportSectionsOptions.GENERATED_CASES_OBJECT);
        options.add(TunerReportSectionsOptions.GENERATED_CASES_COST);
        options.add(TunerReportSectionsOptions.GENERATED_CASES_EXEC_DETAILS);
        
        IETDatasource datasource = bean.getTuningManager().getDatasource();

        // The extra metric columns are offered only for Oracle, SQL Server 9.0 or later, and DB2
        // 9.7 or later.
        if (datasource.getServerType().equals(EnumServerType.ORACLE) || 
                (datasource.getServerType().equals(EnumServerType.SQLSERVER) && datasource.getServerVersionNumber().compareTo(ServerVersion.V9_0) >= 0) ||
                (datasource.getServerType().equals(EnumServerType.DB2) && ServerVersion.V9_7.compareTo(datasource.getServerVersionNumber()) <= 0)) {
            options.add(TunerReportSectionsOptions.GENERATED_CASES_OTHER);
        }
        
        // Any option listed in the bean's exclusions is removed, so an excluded option adds no
        // columns at all.
        for (TunerReportSectionsOptions option : bean.getSectionOptionsToExclude()) {
            if (options.contains(option)) {
                options.remove(option);
            }
        }
        return options;
    }

    private EnumServerType getServerType() {
        return bean.getTuningManager().getDatasource().getServerType();
    }

    /**
     * Binds one report column, and for metric columns the metric itself, to a formatter that
     * renders that column's cell for a given case.
     */
    abstract private class GeneratedCasesTableField {

        private GeneratedCasesTableField(String columnName, ColumnType type, Integer width, Integer weight) {
            this.column = new ReportColumn(columnName, type, width, weight);
        }
        
        private GeneratedCasesTableField(String columnName, ColumnType type) {
            this(columnName, type, null, null);
        }
        
        /**
         * The column title comes from the metric description; getMetric later supplies the same
         * metric to MetricFormat.
         */
        private GeneratedCasesTableField(ETEnumExecutionMetrics metric, ColumnType type) {
            this (TuningMetricsReportUtil.getMetricDescription(metric), type);
            this.metric = metric;
        }
        
        private ReportColumn column;
        private ETEnumExecutionMetrics metric;
        
        private IReportColumn getColumnInfo() {
            return column;
        }
        
        public ETEnumExecutionMetrics getMetric() {
            return metric;
        }
        
        public abstract String getValue(ETTuningCase nextCase);
        
        /**
         * Returns the color name for a case's property. A null relative value gives UNFINISHED.
         * Otherwise the value is clamped to 5..100, forced to 100 when the root case's value is
         * zero and this case's value is not, and then banded. For example, 3 becomes 5 and gives
         * IMPROVEMENT, 50 gives BASELINE, and 150 becomes 100 and gives DEGRADATION.
         */
        protected String getColor(ETTuningCase tuningCase, String propertyName) {
            BigDecimal relValue = TuningCaseUtils.getRelativeValue(tuningCase, propertyName);
            
            if (relValue == null) {
                return ReportTableColors.UNFINISHED.toString();
            }
            double percent = relValue.doubleValue();
            // put everything into the correct spectrum
            if (percent < GeneratedCasesTableHandler.MIN_LIMIT) {
                percent = GeneratedCasesTableHandler.MIN_LIMIT;
            }
            if (percent >= GeneratedCasesTableHandler.MAX_LIMIT) {
                percent = GeneratedCasesTableHandler.MAX_LIMIT;
            }

            BigDecimal value = TuningCaseUtils.getPropertyValue(tuningCase, propertyName);
            // The comparison uses the root of the case's tree, not its direct parent.
            ETTuningCase parentCase = TuningCaseUtils.getRoot(tuningCase);
            if (parentCase != null) {
                BigDecimal parentValue = TuningCaseUtils.getPropertyValue(parentCase, propertyName);
                // A relative value measured against a zero root value is not meaningful, so any
                // nonzero value against a zero root is shown as the worst case.
                if (parentValue != null && parentValue.doubleValue() == 0 && value.doubleValue() != 0) {
                    percent = GeneratedCasesTableHandler.MAX_LIMIT;
                }
            }

            ReportTableColors color = ReportTableColors.BASELINE; 
            // Values below 40 count as an improvement, values above 60 as a degradation, and
            // values from 40 to 60 inclusive stay at baseline.
            if (percent < 40) {
                color = ReportTableColors.IMPROVEMENT;
            }
            else if (percent > 60) {
                color = ReportTableColors.DEGRADATION;
            }
            else {
                color = ReportTableColors.BASELINE;
            }
            return color.toString();
        }
    }
}
