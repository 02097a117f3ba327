/*
 * Tests the overview table of tuning cases built from a sample job: which server types add a
 * catalog column, and how each row sums up elapsed and improved times and case and index counts.
 * Both tests go through overview. It hands the handler every root case of the manager as its
 * selection and turns the first section into header-first string rows, so that cell can find
 * columns by header text.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.cell;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqltuner.core.model.ETEnumExecutionMetrics;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CasesTableHandlerTest {

    @Test
    public void onlySqlServerAndSybaseHaveTheCatalogColumn() {
        // The expected flags are in the order Oracle, SQL Server, Sybase, DB2, and each job is
        // built with its type's default version.
        assertEquals(Arrays.asList(false, true, true, false), Arrays.asList(hasCatalog(ORACLE), hasCatalog(SQLSERVER),
                hasCatalog(SYBASE), hasCatalog(DB2)));
    }

    private static boolean hasCatalog(EnumServerType type) {
        return overview(create(type, defaultVersion(type))).get(0).contains("Catalog");
    }

    /** Improved time is the least elapsed time below the case, also under a case without one; index counts read suggested-used-inactive-existing. */
    @Test
    public void rowsSummariseTheCases() {
        ETTuningJobManager manager = create(SQLSERVER, "10.50");
        // Statement 3 has no statistics and no children, and it lands in row 3 after the sample's
        // statements, so its time and count cells are empty.
        ETTuningCase unexplained = new ETTuningCase("Statement 3", ETTuningCaseType.SIMPLE, "SELECT 1");
        unexplained.setSource(new File("other.sql"));
        manager.getRootCases().add(unexplained);
        ETTuningCase untimed = new ETTuningCase("Statement 4", ETTuningCaseType.SIMPLE, "SELECT 2");
        untimed.setSource(new File("other.sql"));
        // Statement 4 has only CPU time and no elapsed time of its own, yet its improved time is
        // read from its child's elapsed time of 0.7.
        untimed.getStatistics().put(ETEnumExecutionMetrics.CPU_TIME, BigDecimal.ONE);
        untimed.addChild(new ETTuningCase("Case 1", ETTuningCaseType.SIMPLE, null)).getStatistics().put(ETEnumExecutionMetrics.ELAPSED_TIME, new BigDecimal("0.7"));
        manager.getRootCases().add(untimed);
        // Filtering by the sample's FILTERED category runs before overview, so the handler reads
        // the cases already filtered.
        TuningReportsUtil.updateFilteredCases(manager, Arrays.asList(FILTERED));
        List<List<String>> rows = overview(manager);
        // For the first sample statement, elapsed time is 1.25 and improved time is 0.5, the least
        // elapsed time below it. The index count 1-1-1-2 reads as 1 suggested, 1 used, 1 inactive
        // and 2 existing, and the catalog cell holds the sample's database name.
        assertEquals(Arrays.asList("1.25", "0.5", "5", "1-1-1-2", "salesdb"), Arrays.asList(cell(rows, 1, "Elapsed<br/>Time"),
                cell(rows, 1, "Improved<br/>Time"), cell(rows, 1, "Cases<br/>Analyzed"), cell(rows, 1, "Indexes<br/>Analyzed"), cell(rows, 1, "Catalog")));
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(cell(rows, 3, "Elapsed<br/>Time"), cell(rows, 3, "Cases<br/>Analyzed"),
                cell(rows, 3, "Indexes<br/>Analyzed"), cell(rows, 3, "Tables")));
        assertEquals("0.7", cell(rows, 4, "Improved<br/>Time"));
    }

    private static List<List<String>> overview(ETTuningJobManager manager) {
        CasesTableHandler handler = new CasesTableHandler(manager);
        handler.setSelectedCases(manager.getRootCases());
        return rows(handler.getReportData()[0]);
    }
}
