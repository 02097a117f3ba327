/*
 * Tests the bind variables section of one tuning case: each value is formatted by its type, and
 * the section is filled only for a root statement, not for a case generated beneath it.
 */
package com.lanronia.sqltuner.reporting.data;

import static com.lanronia.sqltuner.reporting.ReportTestSupport.rows;
import static org.junit.Assert.*;

import com.lanronia.sqltuner.core.model.ETBindVariable;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.utils.TunerDatatypeUtils;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class BindVariablesHandlerTest {

    @Test
    public void valuesByTypeAndOnlyForRootCases() {
        ETTuningCase statement = new ETTuningCase("Statement", ETTuningCaseType.SIMPLE, "SELECT 1");
        Date date = new Date(0);
        // The three variables cover three kinds of value: a DATE formatted with the datatype
        // utility's date format, RAW bytes shown as their text, and a null shown as an empty cell.
        statement.getBindVariables().add(new ETBindVariable(":d", "DATE", date));
        statement.getBindVariables().add(new ETBindVariable(":b", "RAW", "abc".getBytes()));
        statement.getBindVariables().add(new ETBindVariable(":n", "VARCHAR", null));
        BindVariablesHandler handler = new BindVariablesHandler();
        handler.setCurrentTuningCase(statement);
        ITuningSectionData data = handler.getReportData()[0];
        assertTrue(data.isPopulated());
        // Column 2 holds the value, and rows 1 to 3 follow the order in which the variables were
        // added, because row 0 is the header that rows puts first.
        assertEquals(Arrays.asList(TunerDatatypeUtils.DATEFORMAT.format(date), "abc", ""),
                Arrays.asList(rows(data).get(1).get(2), rows(data).get(2).get(2), rows(data).get(3).get(2)));

        // The child gets the very same variables, so its empty section comes from its place below
        // a root, not from a lack of variables.
        ETTuningCase generated = statement.addChild(new ETTuningCase("Case", ETTuningCaseType.SIMPLE, null));
        generated.getBindVariables().addAll(statement.getBindVariables());
        handler.setCurrentTuningCase(generated);
        assertFalse(handler.getReportData()[0].isPopulated());
    }
}
