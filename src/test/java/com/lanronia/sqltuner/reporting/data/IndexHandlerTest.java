/*
 * Tests the index section for the first root case of a SQL Server sample job, reading each index
 * row's status together with its name cell, which carries the colour.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IndexHandlerTest {

    /** Status and colour come from the resolution, then the used, candidate and suggested flags. */
    @Test
    public void statusAndColourPerResolutionAndFlags() {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.SQLSERVER, "10.50");
        IndexHandler handler = new IndexHandler(manager);
        handler.setCurrentTuningCase(manager.getRootCases().get(0));
        List<List<String>> rows = rows(handler.getReportData()[0]);
        List<String> cells = new ArrayList<>();
        // Each entry joins column 0, the status, with column 1, the name cell that ends in its
        // colour.
        for (List<String> row : rows.subList(1, rows.size())) {
            cells.add(row.get(0) + " " + row.get(1));
        }
        // A redundant index gets no colour, so its cell ends in null, and a suggested index takes
        // the colour of a new one.
        assertEquals(Arrays.asList("UNUSED_INDEX IX_CUSTOMERS_NAME-UNUSED_INDEX", "CANDIDATE_INDEX IX_ORDERS_CREATED-CANDIDATE_INDEX",
                "SUGGESTED_INDEX IX_ORDERS_TOTAL-NEW_INDEX", "USED_INDEX PK_ORDERS-USED_INDEX", "NEW_INDEX IX_CUSTOMERS_REGION_ID-NEW_INDEX",
                "REDUNDANT_INDEX IX_ORDERS_CUSTOMER-null"), cells);
        // Row 5, the new index, then shows schema, table, its two key columns joined by a comma,
        // and the index type.
        assertEquals(Arrays.asList("SALES", "CUSTOMERS", "REGION, ID", "NONCLUSTERED"), rows.get(5).subList(2, 6));
    }
}
