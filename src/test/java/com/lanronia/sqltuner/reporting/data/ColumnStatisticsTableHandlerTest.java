/*
 * Tests the column statistics section for the first root case of a sample job. The data helper
 * builds a session bean that selects every case but only the column statistics section, with the
 * given options excluded. It returns every section the handler makes for that case. SQL Server is
 * checked for how histograms split the output, and Oracle for the buckets, indexed, skew and
 * day-count columns.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.sqltuner.reporting.ReportTestSupport.cell;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.core.model.TableColumnInfoElement;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.viewstatistics.EnumHistogramType;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableColumnInfo;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ColumnStatisticsTableHandlerTest {

    /** SQL Server with histograms: a one-row table per column, then one with a row per histogram step. */
    @Test
    public void sqlServerSplitsTheHistograms() {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.SQLSERVER, "10.50");
        ITuningSectionData[] data = data(manager);
        // With histograms, each column gives two sections, so eight sections stand for four
        // columns: data[0] is a header plus one column row, and data[1] is a header plus three
        // histogram steps.
        assertEquals(8, data.length);
        assertEquals(2, rows(data[0]).size());
        assertEquals(4, rows(data[1]).size());
        // Excluding the histogram option folds everything into one table: the header plus the four
        // column rows.
        ITuningSectionData[] plain = data(manager, TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS);
        assertEquals(1, plain.length);
        assertEquals(5, rows(plain[0]).size());
    }

    /** Buckets bring the indexed flag and the skew; last analyzed shows as days since. */
    @Test
    public void bucketsAndDayCounts() {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.ORACLE, "11.2");
        // The second column loses its last-analyzed date and bucket count and gets no histogram
        // type, so row 2 shows the fallback cells checked below.
        TableColumnInfoElement created = manager.getRootCases().get(0).getColumnStats().get(1);
        created.getInfoMap().remove(EnumTableColumnInfo.LAST_ANALYZED);
        created.getInfoMap().remove(EnumTableColumnInfo.NUM_BUCKETS);
        created.setColumnHistogramType(EnumHistogramType.NONE);
        List<List<String>> rows = rows(data(manager)[0]);
        List<String> header = rows.get(0);
        int buckets = header.indexOf("Buckets");
        // Indexed and Skew Scale come straight after Buckets in the header.
        assertEquals(Arrays.asList("Indexed", "Skew<br/>Scale"), header.subList(buckets + 1, buckets + 3));
        // Row 1 keeps its data: indexed is Yes, the skew is 5, 3, 1, and 12 is shown as the days
        // since it was analyzed.
        assertEquals(Arrays.asList("Yes", "5, 3, 1", "12"), Arrays.asList(cell(rows, 1, "Indexed"), cell(rows, 1, "Skew<br/>Scale"),
                cell(rows, 1, "Days Since<br/>Analyzed")));
        // With those values removed, row 2 reads None buckets and No indexed, with empty skew and
        // day cells.
        assertEquals(Arrays.asList("None", "No", "", ""), Arrays.asList(cell(rows, 2, "Buckets"), cell(rows, 2, "Indexed"),
                cell(rows, 2, "Skew<br/>Scale"), cell(rows, 2, "Days Since<br/>Analyzed")));
    }

    private static ITuningSectionData[] data(ETTuningJobManager manager, TunerReportSectionsOptions... excluded) {
        ColumnStatisticsTableHandler handler = new ColumnStatisticsTableHandler(ReportTestSupport.bean(manager,
                Arrays.asList(TuningReportSections.COLUMN_STATISTICS), excluded));
        handler.setCurrentTuningCase(manager.getRootCases().get(0));
        return handler.getReportData();
    }
}
