/*
 * Tests the table statistics sections for the first root case: a status column that only Oracle
 * has and, for SQL Server, the partition and allocation tables. The data helper selects only the
 * table statistics section, with the given options excluded, and returns every section the handler
 * makes. The second section is read as partitions and the third as allocation units.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.lanronia.sqltuner.core.model.TableModificationElement;
import com.lanronia.sqltuner.core.model.TableStatisticsElement;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.viewstatistics.EnumTableModification;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TableStatisticsHandlerTest {

    @Test
    public void oracleStatusComesRightBeforeLastAnalyzed() {
        List<String> header = rows(data(create(ORACLE, "11.2"))[0]).get(0);
        // The status column sits right before last analyzed for Oracle and is absent for SQL
        // Server.
        assertEquals(header.indexOf("Last<br/>Analyzed") - 1, header.indexOf("Statistics<br/>Status"));
        assertEquals(-1, rows(data(create(SQLSERVER, "10.50"))[0]).get(0).indexOf("Statistics<br/>Status"));
    }

    /** A partition with only owner and name is left out; allocation rows come from each partition's units. */
    @Test
    public void partitionAndAllocationRows() {
        ETTuningJobManager manager = create(SQLSERVER, "10.50");
        TableStatisticsElement orders = manager.getRootCases().get(0).getTableStats().get(0);
        // A bare partition element is added. The handler leaves it out, so the partition table
        // still has its header plus four rows.
        orders.getModificationMapList().add(new TableModificationElement());
        ITuningSectionData[] data = data(manager);
        assertEquals(5, rows(data[1]).size());
        List<List<String>> allocations = rows(data[2]);
        // Nine rows mean eight allocation units plus the header.
        assertEquals(9, allocations.size());
        TableModificationElement unit = orders.getModificationMapList().get(0).getSubElements().get(1);
        // Row 2 is the second unit of the first partition, shown by schema, table and the unit's
        // allocation id.
        assertEquals(Arrays.asList("SALES", "ORDERS", unit.getModification().get(EnumTableModification.ALLOCATION_UNIT_ID)),
                allocations.get(2).subList(0, 3));
        // With the allocation option excluded, the third section keeps only its header.
        assertEquals(1, rows(data(manager, TunerReportSectionsOptions.TABLE_STAT_ALLOCATION)[2]).size());
    }

    private static ITuningSectionData[] data(ETTuningJobManager manager, TunerReportSectionsOptions... excluded) {
        TableStatisticsHandler handler = new TableStatisticsHandler(ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.TABLE_STATISTICS),
                excluded));
        handler.setCurrentTuningCase(manager.getRootCases().get(0));
        return handler.getReportData();
    }
}
