/*
 * Tests the generated-cases table of one statement: how cost cells are coloured against the root,
 * which server versions add the other-metrics columns, which excluded options drop columns, and
 * the order of the rows. The data helper selects every child of the given case and builds a bean
 * with only the generated cases section and the given exclusions. It returns header-first rows.
 * The costs helper builds a one-statement DB2 job and reads column 2 of each row.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions.*;
import static org.junit.Assert.*;

import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GeneratedCasesTableHandlerTest {

    /** Relative to the root: below 40 improves, 40 to 60 is the baseline, above 60 degrades; a zero root degrades any nonzero value. */
    @Test
    public void colourFollowsTheValueAgainstTheRoot() {
        // Each cell reads as value-colour, and the first entry is the root's own row. With a root
        // cost of 100, the child at 79.9 improves, 80 and 120 stay baseline, 122 degrades, and a
        // null child cost shows as a dash.
        assertEquals(Arrays.asList("100.0-BASELINE", "79.9-IMPROVEMENT", "80.0-BASELINE", "120.0-BASELINE", "122.0-DEGRADATION", " - "),
                costs(100f, 79.9f, 80f, 120f, 122f, null));
        // With a root cost of zero, a zero child stays baseline and the nonzero 5 is marked as a
        // degradation.
        assertEquals(Arrays.asList("0.0-BASELINE", "0.0-BASELINE", "5.0-DEGRADATION"), costs(0f, 0f, 5f));
        // Without a root cost, the root shows a dash and a child that has a cost is marked
        // unfinished.
        assertEquals(Arrays.asList(" - ", "5.0-UNFINISHED"), costs(null, 5f));
    }

    private static List<String> costs(Float root, Float... children) {
        ETTuningJobManager manager = new ETTuningJobManager(new ETDatasource("DS", DB2, "9.7"), null, "S");
        ETTuningCase statement = new ETTuningCase("Statement", ETTuningCaseType.SIMPLE, "SELECT 1");
        statement.setCost(root);
        manager.getRootCases().add(statement);
        for (int i = 0; i < children.length; i++) {
            statement.addChild(new ETTuningCase("Case " + i, ETTuningCaseType.SIMPLE, null)).setCost(children[i]);
        }
        List<String> costs = new ArrayList<>();
        // Row 1 is the current statement and the children follow it, so sublist 1 to
        // children.length + 2 takes the root and every child; with five children that is rows 1 to
        // 6.
        for (List<String> row : data(manager, statement).subList(1, children.length + 2)) {
            costs.add(row.get(2));
        }
        return costs;
    }

    @Test
    public void otherMetricsOnlyForOracleSqlServerFrom9AndDb2From97() {
        // Other metrics appear for Oracle 9.2, SQL Server 9.0 and DB2 9.7, but not for SQL Server
        // 8.0, DB2 9.5 or Sybase 15.7. Whether they appear is detected by the physical reads
        // header.
        assertEquals(Arrays.asList(true, false, true, true, false, false), Arrays.asList(hasOtherMetrics(ORACLE, "9.2"),
                hasOtherMetrics(SQLSERVER, "8.0"), hasOtherMetrics(SQLSERVER, "9.0"), hasOtherMetrics(DB2, "9.7"),
                hasOtherMetrics(DB2, "9.5"), hasOtherMetrics(SYBASE, "15.7")));
    }

    private static boolean hasOtherMetrics(EnumServerType type, String version) {
        ETTuningJobManager manager = create(type, version);
        return data(manager, manager.getRootCases().get(0)).get(0).contains("Physical<br/>Reads");
    }

    @Test
    public void excludedOptionsRemoveTheirColumns() {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        // Excluding the cost and other-metrics options leaves four columns, and excluding
        // execution details drops elapsed time.
        List<String> header = data(manager, manager.getRootCases().get(0), GENERATED_CASES_COST,
                GENERATED_CASES_OTHER).get(0);
        assertEquals(Arrays.asList("Name", "SQL Text", "Elapsed<br/>Time", "Rows<br/>Returned"), header);
        assertFalse(data(manager, manager.getRootCases().get(0), GENERATED_CASES_EXEC_DETAILS).get(0)
                .contains("Elapsed<br/>Time"));
    }

    @Test
    public void currentCaseComesFirstThenTheSelectedCasesByCost() {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        List<String> names = new ArrayList<>();
        for (List<String> row : data(manager, manager.getRootCases().get(0))) {
            names.add(row.get(0));
        }
        // After the header and the current statement, the selected children follow in cost order:
        // Case 1, 4, 5, 2, 3.
        assertEquals(Arrays.asList("Name", "Statement 1", "Case 1", "Case 4", "Case 5", "Case 2", "Case 3"), names);
        // Column 1 of the statement's own row holds its SQL text.
        assertTrue(data(manager, manager.getRootCases().get(0)).get(1).get(1).startsWith("SELECT o.order_id"));
    }

    private static List<List<String>> data(ETTuningJobManager manager, ETTuningCase current, TunerReportSectionsOptions... excluded) {
        GeneratedCasesTableHandler handler = new GeneratedCasesTableHandler(ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.GENERATED_CASES),
                excluded));
        handler.setCurrentTuningCase(current);
        handler.setSelectedCases(new ArrayList<>(current.getChildrenCases()));
        return rows(handler.getReportData()[0]);
    }
}
