/*
 * Checks which report sub-sections the factory gives for each server type and version, and in what
 * order it gives them.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.BIND_VARIABLES;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.COLUMN_STATISTICS;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.GENERATED_CASES;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.INDEXES;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.OUTLINES;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.PLAN_GUIDES;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.SQL_TEXT;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.TABLE_STATISTICS;
import static org.junit.Assert.assertEquals;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerVersion;

import java.util.Arrays;

import org.junit.Test;

public class TuningReportSectionFactoryTest {

    @Test
    public void sectionsFollowTheServerTypeAndVersion() {
        // Every list starts with generated cases, bind variables, SQL text and indexes, and DB2
        // 10.5 gets nothing more.
        assertEquals(Arrays.asList(GENERATED_CASES, BIND_VARIABLES, SQL_TEXT, INDEXES), sections(DB2, "10.5"));
        // Oracle 11.2 adds column and table statistics and then outlines.
        assertEquals(Arrays.asList(GENERATED_CASES, BIND_VARIABLES, SQL_TEXT, INDEXES, COLUMN_STATISTICS, TABLE_STATISTICS, OUTLINES),
                sections(ORACLE, "11.2"));
        // SQL Server 8.0 adds column and table statistics, and 9.0 adds plan guides as well;
        // outlines appear only in the Oracle list.
        assertEquals(Arrays.asList(GENERATED_CASES, BIND_VARIABLES, SQL_TEXT, INDEXES, COLUMN_STATISTICS, TABLE_STATISTICS),
                sections(SQLSERVER, "8.0"));
        assertEquals(Arrays.asList(GENERATED_CASES, BIND_VARIABLES, SQL_TEXT, INDEXES, COLUMN_STATISTICS, TABLE_STATISTICS, PLAN_GUIDES),
                sections(SQLSERVER, "9.0"));
    }

    /**
     * The version string is turned into a ServerVersion before the factory gets it.
     */
    private static java.util.List<TuningReportSections> sections(EnumServerType type, String version) {
        return TuningReportSectionFactory.getReportSubSections(type, new ServerVersion(version));
    }
}
