/*
 * Tests how the report table model readies a string cell for each column type and section. The
 * value helper builds one single-column row and reads it back at row 0, column 0.
 */
package com.lanronia.sqltuner.reporting.report;

import static com.lanronia.sqltuner.reporting.data.TuningReportSections.*;
import static org.junit.Assert.assertEquals;

import com.lanronia.dboptimizer.reporting.report.ColumnType;
import com.lanronia.dboptimizer.reporting.report.table.IReportColumn;
import com.lanronia.sqltuner.reporting.data.ReportColumn;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.data.TuningSectionData;

import java.util.Arrays;

import org.junit.Test;

public class TunerTableModelTest {

    private static final String RAW = "  a\tb  ";

    @Test
    public void valuesAreReadiedPerColumnTypeAndSection() {
        // The raw value is two spaces, a, a tab, b, two spaces. In an index string it is trimmed
        // and the tab is widened to four spaces. Coloured text is left as it is. SQL text is only
        // trimmed. Outlines keep the spaces but widen the tab. An empty string stays empty.
        assertEquals(Arrays.asList("a    b", RAW, "a\tb", "  a    b  ", ""), Arrays.asList(value(ColumnType.STRING, INDEXES, RAW),
                value(ColumnType.COLORED_TEXT, INDEXES, RAW), value(ColumnType.STRING, SQL_TEXT, RAW),
                value(ColumnType.STRING, OUTLINES, RAW), value(ColumnType.STRING, INDEXES, "")));
    }

    private static Object value(ColumnType type, TuningReportSections section, String value) {
        TuningSectionData data = new TuningSectionData(Arrays.<IReportColumn>asList(new ReportColumn("Column", type)));
        data.addRow(Arrays.asList(value));
        return new TunerTableModel(data, section, false).getValueAt(0, 0, 0);
    }
}
