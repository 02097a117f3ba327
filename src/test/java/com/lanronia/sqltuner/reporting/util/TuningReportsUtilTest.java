/*
 * Tests static helpers of TuningReportsUtil on the sample Oracle 11.2 job: the cost order, the
 * category filter with its counts, and the markup for two-row titles. The filtered cases are
 * static state in TuningReportsUtil, filled by updateFilteredCases and read back by
 * getFilteredCases.
 */
package com.lanronia.sqltuner.reporting.util;

import static com.lanronia.example.SampleTuningJob.*;
import static org.junit.Assert.*;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TuningReportsUtilTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own job and a category added
     * in one test does not carry over.
     */
    private final ETTuningJobManager manager = create(EnumServerType.ORACLE, "11.2");
    private final ETTuningCase statement = manager.getRootCases().get(0);
    private final ETTuningCase transformed = statement.getChildrenCases().get(0);

    /** Cases without a cost sort after those with one and compare equal among themselves. */
    @Test
    public void costOrderPutsMissingCostsLast() {
        ETTuningCase noCost = new ETTuningCase("A", ETTuningCaseType.SIMPLE, null);
        // A case without a cost sorts after one with a cost (1), one with a cost sorts before it
        // (-1), and two cases without cost compare equal (0).
        assertEquals(Arrays.asList(1, -1, 0), Arrays.asList(TuningReportsUtil.COST_RESULT_ORDER.compare(noCost, transformed),
                TuningReportsUtil.COST_RESULT_ORDER.compare(transformed, noCost), TuningReportsUtil.COST_RESULT_ORDER.compare(noCost, noCost)));
    }

    /** Categories filter SIMPLE cases only; cases named null or "..." are always left out. */
    @Test
    public void filteredCasesAndTheirCounts() {
        transformed.getCategories().add(FILTERED);
        // A transformation child with a null name is added to check that it is left out of the
        // filtered cases.
        ETTuningCase unnamed = statement.addChild(new ETTuningCase(null, ETTuningCaseType.TRANSFORMATION, null));
        TuningReportsUtil.updateFilteredCases(manager, Arrays.asList(FILTERED));
        List<ETTuningCase> filtered = TuningReportsUtil.getFilteredCases();
        assertTrue(filtered.contains(transformed));
        assertFalse(filtered.contains(statement.getChildrenCases().get(3)));
        assertFalse(filtered.contains(transformed.getChildrenCases().get(1)));
        assertFalse(filtered.contains(unnamed));
        // Of the statement's 8 counted children, 3 pass the filter, while the second statement has
        // none.
        assertEquals(Integer.valueOf(8), TuningReportsUtil.countAllChildren(statement));
        assertEquals(Integer.valueOf(3), TuningReportsUtil.countFiltered(statement));
        assertEquals(Integer.valueOf(0), TuningReportsUtil.countFiltered(manager.getRootCases().get(1)));
    }

    @Test
    public void twoRowTitlesBreakAtTheMarker() {
        // The {0} marker becomes a line break tag, so the title prints on two rows.
        assertEquals("Elapsed<br/>Time", TuningReportsUtil.getTitleOnTwoRows("Elapsed{0}Time"));
    }
}
