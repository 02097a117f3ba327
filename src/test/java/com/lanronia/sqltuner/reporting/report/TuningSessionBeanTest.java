package com.lanronia.sqltuner.reporting.report;

import static com.lanronia.sqltuner.reporting.ReportTestSupport.cell;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.data.BindVariablesHandler;
import com.lanronia.sqltuner.reporting.data.CasesTableHandler;
import com.lanronia.sqltuner.reporting.data.ITuningSectionData;
import com.lanronia.sqltuner.reporting.data.ITuningSectionHandler;
import com.lanronia.sqltuner.reporting.data.SQLTextAreaHandler;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TunerWizardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TuningSessionBeanTest {

    /** The job: every section's handler gives the model's values for a statement and its cases. */
    @Test
    public void handlersGiveTheValuesOfTheModel() {
        Map<TuningReportSections, ITuningSectionData[]> oracle = sectionsOfFirstStatement(ReportTestSupport.job(EnumServerType.ORACLE, "11.2"));
        List<List<String>> cases = rows(oracle.get(TuningReportSections.GENERATED_CASES)[0]);
        assertEquals(Arrays.asList("Statement 1", "120.0-BASELINE"), Arrays.asList(cell(cases, 1, "Name"), cell(cases, 1, "Estimated<br/>Cost")));
        assertEquals("Case 1", cell(cases, 2, "Name"));
        assertEquals("80.0-IMPROVEMENT", cell(cases, 2, "Estimated<br/>Cost"));
        assertEquals("0.9-IMPROVEMENT", cell(cases, 2, "Elapsed<br/>Time"));
        assertEquals("150.0-DEGRADATION", cell(cases, cases.size() - 2, "Estimated<br/>Cost"));
        List<List<String>> indexes = rows(oracle.get(TuningReportSections.INDEXES)[0]);
        assertEquals(Arrays.asList("USED_INDEX", "PK_ORDERS-USED_INDEX", "SALES", "ORDERS", "ORDER_ID", "UNIQUE CLUSTER"), indexes.get(4));
        List<List<String>> tables = rows(oracle.get(TuningReportSections.TABLE_STATISTICS)[0]);
        assertEquals("ORDERS", cell(tables, 1, "Table Name"));
        assertEquals("CURRENT", cell(tables, 1, "Statistics<br/>Status"));
        List<List<String>> columns = rows(oracle.get(TuningReportSections.COLUMN_STATISTICS)[0]);
        assertEquals(Arrays.asList("ID", "Yes", "5, 3, 1", "12"), Arrays.asList(cell(columns, 1, "Column Name"), cell(columns, 1, "Indexed"),
                cell(columns, 1, "Skew<br/>Scale"), cell(columns, 1, "Days Since<br/>Analyzed")));
        String sql = (String) rows(oracle.get(TuningReportSections.SQL_TEXT)[0]).get(1).get(0);
        assertTrue(sql, sql.contains("WHERE\n    o.total >= :min_total\n    AND o.created < :since\n    AND cu.region <> :region"));

        Map<TuningReportSections, ITuningSectionData[]> sqlServer = sectionsOfFirstStatement(ReportTestSupport.job(EnumServerType.SQLSERVER, "9.0"));
        assertEquals("UNIQUE CLUSTERED", rows(sqlServer.get(TuningReportSections.INDEXES)[0]).get(4).get(5));
        List<List<String>> sqlServerTables = rows(sqlServer.get(TuningReportSections.TABLE_STATISTICS)[0]);
        assertEquals("salesdb", cell(sqlServerTables, 1, "Qualifier"));
        assertFalse(sqlServerTables.get(0).contains("Unfiltered<br/>Rows"));
        ITuningSectionData[] columnSections = sqlServer.get(TuningReportSections.COLUMN_STATISTICS);
        assertEquals(8, columnSections.length);
        assertEquals("CREATED", cell(rows(columnSections[2]), 1, "Column Name"));
        assertEquals(4, rows(columnSections[3]).size());
        assertTrue(rows(sqlServer.get(TuningReportSections.SQL_TEXT)[0]).get(1).get(0).contains("AND cu.region <> @region"));
        assertTrue(sqlServer.containsKey(TuningReportSections.PLAN_GUIDES));
    }

    private static Map<TuningReportSections, ITuningSectionData[]> sectionsOfFirstStatement(ETTuningJobManager manager) {
        TuningSessionBean bean = ReportTestSupport.fullBean(manager);
        ETTuningCase statement = ReportTestSupport.root(manager, 0);
        Map<TuningReportSections, ITuningSectionData[]> sections = new EnumMap<TuningReportSections, ITuningSectionData[]>(TuningReportSections.class);
        for (ITuningSectionHandler handler : bean.getSubSectionsHandlers()) {
            handler.setCurrentTuningCase(statement);
            handler.setSelectedCases(new ArrayList<ETTuningCase>(statement.getChildrenCases()));
            sections.put(handler.getSectionType(), handler.getReportData());
        }
        return sections;
    }

    @Test
    public void bindVariablesComeRightBeforeSqlTextAndTheOverviewOnlyWithTuningCases() {
        ETTuningJobManager manager = ReportTestSupport.job(EnumServerType.ORACLE, "11.2");
        TuningSessionBean bean = ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.TUNING_CASES, TuningReportSections.INDEXES,
                TuningReportSections.SQL_TEXT));
        List<ITuningSectionHandler> handlers = bean.getSubSectionsHandlers();
        assertEquals(3, handlers.size());
        assertTrue(handlers.get(1) instanceof BindVariablesHandler);
        assertTrue(handlers.get(2) instanceof SQLTextAreaHandler);
        assertTrue(bean.getOverviewSectionHandler() instanceof CasesTableHandler);
        assertNull(ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.INDEXES)).getOverviewSectionHandler());
    }

    @Test
    public void aCaseIsSelectedByItsFullyQualifiedName() {
        ETTuningJobManager manager = ReportTestSupport.job(EnumServerType.ORACLE, "11.2");
        TuningSessionBean bean = ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.INDEXES));
        ETTuningCase first = ReportTestSupport.root(manager, 0);
        ETTuningCase second = ReportTestSupport.root(manager, 1);
        TunerWizardInfo info = new TunerWizardInfo();
        info.getSelectedCases().add("Case 1Statement 2");
        info.getSelectedCases().add("Statement 2");
        bean.setSpecificInfo(info);
        assertTrue(bean.isCaseSelected(second.getChildrenCases().get(0)));
        assertFalse(bean.isCaseSelected(first.getChildrenCases().get(0)));
        assertEquals(Arrays.asList(second), bean.getSelectedRootCases());
    }
}
