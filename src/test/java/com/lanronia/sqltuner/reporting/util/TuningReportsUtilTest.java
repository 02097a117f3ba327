package com.lanronia.sqltuner.reporting.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.model.ETTuningCaseType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TuningReportsUtilTest {

    private final ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.ORACLE, "11.2");
    private final ETTuningCase statement = manager.getRootCases().get(0);
    private final ETTuningCase transformed = statement.getChildrenCases().get(0);

    @Test
    public void fullyQualifiedNameAppendsTheAncestors() {
        assertEquals("Case 1.1Case 1Statement 1", TuningReportsUtil.getFullyQualifiedName(transformed.getChildrenCases().get(0)));
    }

    @Test
    public void costOrderPutsMissingCostsLast() {
        List<ETTuningCase> cases = new ArrayList<ETTuningCase>(statement.getChildrenCases());
        Collections.sort(cases, TuningReportsUtil.COST_RESULT_ORDER);
        List<Float> costs = new ArrayList<Float>();
        for (ETTuningCase tuningCase : cases) {
            costs.add(tuningCase.getCost());
        }
        assertEquals(Arrays.asList(80f, 118f, 119f, 150f, null), costs);
        assertEquals(0, TuningReportsUtil.COST_RESULT_ORDER.compare(new ETTuningCase("A", ETTuningCaseType.SIMPLE, null),
                new ETTuningCase("B", ETTuningCaseType.SIMPLE, null)));
    }

    /** Categories filter SIMPLE cases only; cases named null or "..." are always left out. */
    @Test
    public void filteredCasesAndTheirCounts() {
        transformed.getCategories().add(SampleTuningJob.FILTERED);
        ETTuningCase unnamed = statement.addChild(new ETTuningCase(null, ETTuningCaseType.TRANSFORMATION, null));
        TuningReportsUtil.updateFilteredCases(manager, Arrays.asList(SampleTuningJob.FILTERED));
        List<ETTuningCase> filtered = TuningReportsUtil.getFilteredCases();
        assertTrue(filtered.contains(transformed));
        assertFalse(filtered.contains(statement.getChildrenCases().get(3)));
        assertFalse(filtered.contains(transformed.getChildrenCases().get(1)));
        assertFalse(filtered.contains(unnamed));
        assertEquals(Integer.valueOf(8), TuningReportsUtil.countAllChildren(statement));
        assertEquals(Integer.valueOf(3), TuningReportsUtil.countFiltered(statement));
        assertEquals(Integer.valueOf(0), TuningReportsUtil.countFiltered(manager.getRootCases().get(1)));
    }

    @Test
    public void twoRowTitlesBreakAtTheMarker() {
        assertEquals("Elapsed<br/>Time", TuningReportsUtil.getTitleOnTwoRows("Elapsed{0}Time"));
    }
}
