/*
 * Drives the report wizard through the shared helper open(...), which opens it for a
 * TuningJobReportAction and runs a lambda given the opened wizard and its dialog, where buttons
 * are found and clicked by their labels. The tests cover the cases, sections and options the page
 * offers, and check that choices stored at Finish come back when the same action opens again. They
 * also cover the transformation labels in the case tree, an export held back behind data jobs when
 * the full run is chosen, and the numbering of report names. Each export is awaited, by a join of
 * up to 60 seconds or by a latch, before its result is checked.
 */
package com.lanronia.sqltuner.reporting.ui;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.*;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.*;
import static com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions.*;
import static org.eclipse.jface.dialogs.IDialogConstants.*;
import static org.junit.Assert.*;

import com.lanronia.sqleditor.core.transformations.EnumTransformationType;
import com.lanronia.common.datasource.core.support.ETDatasource;
import com.lanronia.sqltuner.core.model.CaseMarker;
import com.lanronia.sqltuner.core.model.ETEnumMarkerType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.actions.TuningJobReportAction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TuningJobReportWizardTest {

    /**
     * The label of the check box that asks for the full job before the export, and the text used
     * to find it.
     */
    private static final String RUN_FULL_JOB = "Run the full tuning job before the report";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page: filtered valid cases checked, the server's sections and options, choices kept by Finish. */
    @Test
    public void pageOffersTheCasesAndSectionsAndKeepsTheChoices() throws Exception {
        // The same action is opened twice, so the second wizard shows what the first one stored at
        // Finish.
        TuningJobReportAction action = action(create(ORACLE, "11.2"));
        TuningJobReportWizard wizard = open(action, folder.getRoot(), (opened, dialog) -> {
            TuningJobReportWizardPage page = (TuningJobReportWizardPage) opened.getExportPage();
            TunerWizardInfo info = (TunerWizardInfo) page.getSpecificPageInfo().get(0);
            // Qualified names run from the case to its root, nearest first: "Case 1.1Case
            // 1Statement 1" is Case 1.1 under Case 1 under Statement 1.
            assertEquals(new HashSet<>(Arrays.asList("Statement 1", "Case 1Statement 1", "Case 1.1Case 1Statement 1", "Case 2Statement 1",
                    "Case 3Statement 1", "Statement 2", "Case 1Statement 2", "Case 1.1Case 1Statement 2")), new HashSet<>(info.getSelectedCases()));
            // These are the Oracle 11.2 sections in the order the page gives them; they include
            // outlines but not plan guides.
            assertEquals(Arrays.asList(TUNING_CASES, GENERATED_CASES, SQL_TEXT, INDEXES, TABLE_STATISTICS, COLUMN_STATISTICS, OUTLINES),
                    info.getSelectedSections());
            assertFalse(page.getVST());
            // These options start excluded, so only the remaining options of each section are on
            // by default.
            assertEquals(Arrays.asList(GENERATED_CASES_OTHER, TABLE_STAT_MONITORING, TABLE_STAT_ATTRIBUTES, COLUMN_STAT_HISTOGRAMS,
                    COLUMN_STAT_ATTRIBUTES), info.getSectionsOptionsToExclude());

            // Unchecking "Generated cases" disables its "Cost" option, and that option then
            // appears among the exclusions.
            click(button(dialog, "Generated cases"));
            click(button(dialog, "Indexes"));
            assertFalse(button(dialog, "Cost").isEnabled());
            // The info is read again after the clicks, so the assertions see the page's current
            // choices.
            info = (TunerWizardInfo) page.getSpecificPageInfo().get(0);
            assertFalse(info.getSelectedSections().contains(INDEXES));
            assertTrue(info.getSectionsOptionsToExclude().contains(GENERATED_CASES_COST));
            click(button(dialog, FINISH_LABEL));
        }, FILTERED);
        assertTrue(wizard.getExportJob().join(60000, null));

        // No category filter is passed this time. Indexes is expected to still be unchecked and
        // Cost still disabled, and both are checked again before Finish.
        wizard = open(action, folder.getRoot(), (opened, dialog) -> {
            assertFalse(button(dialog, "Indexes").getSelection());
            assertFalse(button(dialog, "Cost").isEnabled());
            click(button(dialog, "Generated cases"));
            click(button(dialog, "Indexes"));
            click(button(dialog, FINISH_LABEL));
        });
        assertTrue(wizard.getExportJob().join(60000, null));
    }

    /** A transformation repeated among a case's markers is listed once, with no separator left behind. */
    @Test
    public void transformationLabelListsEachNameOnce() throws Exception {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        // These are the markers of the first child case of the first statement.
        List<CaseMarker> markers = manager.getRootCases().get(0).getChildrenCases().get(0).getMarkers();
        // A marker's value is the transformation type's ordinal written as text.
        for (EnumTransformationType type : Arrays.asList(EnumTransformationType.PREDICATE_PUSH, EnumTransformationType.SUBQUERY_TO_JOIN)) {
            markers.add(new CaseMarker(ETEnumMarkerType.APPLICABLE_TRANSFORMATION, Integer.toString(type.ordinal())));
        }
        List<String> labels = new ArrayList<>();
        open(action(manager), folder.getRoot(), (opened, dialog) -> {
            // The first tree has one item for each statement, and only the labels of their direct
            // children are collected.
            for (TreeItem statement : controls(dialog, Tree.class).get(0).getItems()) {
                for (TreeItem item : statement.getItems()) {
                    labels.add(item.getText());
                }
            }
            // Cancel closes the wizard without starting an export.
            click(button(dialog, CANCEL_LABEL));
        });
        assertTrue(labels.toString(), labels.contains("[Subquery to join, Predicate push] transformation"));
    }

    /** Finish with "run full job": the export waits until every requested data job is done; the choice is kept. */
    @Test
    public void fullRunExportsOnceTheDataJobsAreDone() throws Exception {
        TuningJobReportAction action = action(create(SQLSERVER, "9.0"));
        CountDownLatch exported = new CountDownLatch(1);
        // With the job manager suspended, no job can run, so the export can only wait for the data
        // jobs.
        Job.getJobManager().suspend();
        TuningJobReportWizard wizard;
        try {
            wizard = open(action, folder.getRoot(), (opened, dialog) -> {
                click(button(dialog, RUN_FULL_JOB));
                click(button(dialog, FINISH_LABEL));
            });
            // Job.NONE means the export job is not yet scheduled: it waits on the data jobs
            // instead of being queued straight away.
            assertEquals(Job.NONE, wizard.getExportJob().getState());
            // The listener is added while jobs are still suspended, so the export cannot finish
            // before the latch is listening.
            wizard.getExportJob().addJobChangeListener(new JobChangeAdapter() {
                @Override
                public void done(IJobChangeEvent event) {
                    exported.countDown();
                }
            });
        } finally {
            // Resuming inside finally keeps a failed assertion from leaving the job manager
            // suspended for later tests.
            Job.getJobManager().resume();
        }
        assertTrue(exported.await(1, TimeUnit.MINUTES));
        assertTrue(wizard.getExportJob().getResult().isOK());

        // The check box comes back checked, and unchecking it lets this Finish export directly,
        // awaited by the join.
        wizard = open(action, folder.getRoot(), (opened, dialog) -> {
            assertTrue(button(dialog, RUN_FULL_JOB).getSelection());
            click(button(dialog, RUN_FULL_JOB));
            click(button(dialog, FINISH_LABEL));
        });
        assertTrue(wizard.getExportJob().join(60000, null));
    }

    /**
     * A second run of the action gives the data source's next name, past a PDF already in the
     * folder; cancel gives the name back, so the third run counts again from the plain title.
     */
    @Test
    public void reportNamesFollowEachOther() throws Exception {
        // A fresh DB2 9.7 job on data source "DS", so no earlier report names from other tests get
        // in the way.
        TuningJobReportAction action = action(new ETTuningJobManager(new ETDatasource("DS", DB2, "9.7"), null, "S"));
        String title = Messages.TuningReportWizardPage_ReportTitle;
        String[] names = new String[3];
        for (int run = 0; run < 3; run++) {
            // The lambda needs an effectively final copy of the loop counter.
            int index = run;
            TuningJobReportWizard wizard = open(action, folder.getRoot(), (opened, dialog) -> {
                names[index] = opened.getExportPage().getReportName();
                // Only the first run exports; the other two cancel after reading the suggested
                // name.
                click(button(dialog, index == 0 ? FINISH_LABEL : CANCEL_LABEL));
            });
            if (index == 0) {
                assertTrue(wizard.getExportJob().join(60000, null));
                // With title_2.pdf already in the folder, the next suggestion has to skip to _3.
                assertTrue(new File(folder.getRoot(), title + "_2.pdf").createNewFile());
            }
        }
        // Run 2 is offered _3. Its cancel gives that name back, so run 3 is offered _3 again
        // rather than _4.
        assertEquals(Arrays.asList(title, title + "_3", title + "_3"), Arrays.asList(names));
    }
}
