/*
 * Tests how TuningSessionBean, built by the shared helper bean(...) from a sample tuning job and a
 * list of report sections, sets up its section handlers and decides which cases are selected. The
 * first test runs every handler against the first root statement and checks the values in the rows
 * it returns against the sample data. The others check the order of the handlers, when an overview
 * handler exists, and that selection matches the qualified case names held in a TunerWizardInfo.
 */
package com.lanronia.sqltuner.reporting.report;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.*;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.*;
import static org.junit.Assert.*;

import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.data.BindVariablesHandler;
import com.lanronia.sqltuner.reporting.data.CasesTableHandler;
import com.lanronia.sqltuner.reporting.data.ITuningSectionData;
import com.lanronia.sqltuner.reporting.data.ITuningSectionHandler;
import com.lanronia.sqltuner.reporting.data.SQLTextAreaHandler;
import com.lanronia.sqltuner.reporting.data.TuningReportSectionFactory;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TunerWizardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TuningSessionBeanTest {

    /** The job: the bean hands the statement and its cases to each section's handler. */
    @Test
    public void handlersGiveTheValuesOfTheModel() {
        // Each section maps to the data array its handler returned, and the checks read the rows
        // of the first block.
        Map<TuningReportSections, ITuningSectionData[]> oracle = sectionsOfFirstStatement(create(ORACLE, "11.2"));
        assertEquals("Case 1", cell(rows(oracle.get(GENERATED_CASES)[0]), 2, "Name"));
        assertEquals("PK_ORDERS-USED_INDEX", rows(oracle.get(INDEXES)[0]).get(4).get(1));
        assertEquals("ORDERS", cell(rows(oracle.get(TABLE_STATISTICS)[0]), 1, "Table Name"));
        assertEquals("ID", cell(rows(oracle.get(COLUMN_STATISTICS)[0]), 1, "Column Name"));
        assertTrue(rows(oracle.get(SQL_TEXT)[0]).get(1).get(0).contains("AND cu.region <> :region"));
        assertTrue(rows(oracle.get(OUTLINES)[0]).get(1).contains("OL_ORDERS_BY_REGION"));
        // The Oracle 11.2 sections offered in TuningJobReportWizardTest include outlines but no
        // plan guides, so plan guides are read from a SQL Server 9.0 job.
        Map<TuningReportSections, ITuningSectionData[]> sqlServer = sectionsOfFirstStatement(create(SQLSERVER, "9.0"));
        assertTrue(rows(sqlServer.get(PLAN_GUIDES)[0]).get(1).contains("PG_ORDERS_REGION"));
    }

    /**
     * Takes every sub-section the factory lists for the data source's server type and version,
     * builds the bean, and feeds each handler the first root statement with its direct children as
     * the selected cases. The results are gathered by section type in an EnumMap, so a later
     * handler with the same type would replace an earlier one.
     */
    private static Map<TuningReportSections, ITuningSectionData[]> sectionsOfFirstStatement(ETTuningJobManager manager) {
        List<TuningReportSections> sections = new ArrayList<>(TuningReportSectionFactory.getReportSubSections(
                manager.getDatasource().getServerType(), manager.getDatasource().getServerVersionNumber()));
        // The bean adds the bind variables handler by itself, just ahead of SQL text (see the next
        // test), so the section is left out of the requested list.
        sections.remove(BIND_VARIABLES);
        TuningSessionBean bean = bean(manager, sections);
        ETTuningCase statement = root(manager, 0);
        Map<TuningReportSections, ITuningSectionData[]> data = new EnumMap<>(TuningReportSections.class);
        for (ITuningSectionHandler handler : bean.getSubSectionsHandlers()) {
            handler.setCurrentTuningCase(statement);
            // The handler gets a new list, so changes it makes stay off the statement's own
            // children list, and the list holds direct children only.
            handler.setSelectedCases(new ArrayList<>(statement.getChildrenCases()));
            data.put(handler.getSectionType(), handler.getReportData());
        }
        return data;
    }

    @Test
    public void bindVariablesComeRightBeforeSqlTextAndTheOverviewOnlyWithTuningCases() {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        // Three sections are requested and three handlers are expected. TUNING_CASES becomes the
        // overview handler rather than a sub-section, and bind variables are inserted, so the
        // handler order is indexes, bind variables, SQL text.
        TuningSessionBean bean = bean(manager, Arrays.asList(TUNING_CASES, INDEXES,
                SQL_TEXT));
        List<ITuningSectionHandler> handlers = bean.getSubSectionsHandlers();
        assertEquals(3, handlers.size());
        assertTrue(handlers.get(1) instanceof BindVariablesHandler);
        assertTrue(handlers.get(2) instanceof SQLTextAreaHandler);
        assertTrue(bean.getOverviewSectionHandler() instanceof CasesTableHandler);
        // Without TUNING_CASES in the list there is no overview handler.
        assertNull(bean(manager, Arrays.asList(INDEXES)).getOverviewSectionHandler());
    }

    @Test
    public void aCaseIsSelectedByItsFullyQualifiedName() {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        TuningSessionBean bean = bean(manager, Arrays.asList(INDEXES));
        ETTuningCase first = root(manager, 0);
        ETTuningCase second = root(manager, 1);
        TunerWizardInfo info = new TunerWizardInfo();
        // A qualified name joins a case's name to its parent's with no separator, so this is Case
        // 1 under Statement 2.
        info.getSelectedCases().add("Case 1Statement 2");
        info.getSelectedCases().add("Statement 2");
        bean.setSpecificInfo(info);
        assertTrue(bean.isCaseSelected(second.getChildrenCases().get(0)));
        // The first statement's child is also named "Case 1", but its qualified name "Case
        // 1Statement 1" is not listed, so it stays unselected.
        assertFalse(bean.isCaseSelected(first.getChildrenCases().get(0)));
        // Only "Statement 2" is listed among the root names, so the first statement is not a
        // selected root.
        assertEquals(Arrays.asList(second), bean.getSelectedRootCases());
    }
}
