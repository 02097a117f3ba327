package com.lanronia.sqltuner.reporting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqleditor.core.transformations.EnumTransformationType;
import com.lanronia.sqltuner.core.model.CaseMarker;
import com.lanronia.sqltuner.core.model.ETEnumMarkerType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TuningJobReportWizardTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The page: filtered valid cases checked, the server's sections and options, settings kept. */
    @Test
    public void pageOffersTheCasesAndSectionsAndKeepsTheChoices() throws Exception {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.ORACLE, "11.2");
        TuningJobReportWizardPage page = (TuningJobReportWizardPage) ReportTestSupport.wizard(manager, folder.getRoot(), SampleTuningJob.FILTERED)
                .getExportPage();
        TunerWizardInfo info = (TunerWizardInfo) page.getSpecificPageInfo().get(0);
        assertEquals(new HashSet<String>(Arrays.asList("Statement 1", "Case 1Statement 1", "Case 1.1Case 1Statement 1", "Case 2Statement 1",
                "Case 3Statement 1", "Statement 2", "Case 1Statement 2", "Case 1.1Case 1Statement 2")), new HashSet<String>(info.getSelectedCases()));
        assertEquals(Arrays.asList(TuningReportSections.TUNING_CASES, TuningReportSections.GENERATED_CASES, TuningReportSections.SQL_TEXT,
                TuningReportSections.INDEXES, TuningReportSections.TABLE_STATISTICS, TuningReportSections.COLUMN_STATISTICS, TuningReportSections.OUTLINES),
                info.getSelectedSections());
        assertEquals(Arrays.asList(TunerReportSectionsOptions.GENERATED_CASES_OTHER, TunerReportSectionsOptions.TABLE_STAT_MONITORING,
                TunerReportSectionsOptions.TABLE_STAT_ATTRIBUTES, TunerReportSectionsOptions.COLUMN_STAT_HISTOGRAMS,
                TunerReportSectionsOptions.COLUMN_STAT_ATTRIBUTES), info.getSectionsOptionsToExclude());

        click(button(page.getControl(), "Generated cases"));
        click(button(page.getControl(), "Indexes"));
        assertFalse(button(page.getControl(), "Cost").isEnabled());
        info = (TunerWizardInfo) page.getSpecificPageInfo().get(0);
        assertFalse(info.getSelectedSections().contains(TuningReportSections.INDEXES));
        assertTrue(info.getSectionsOptionsToExclude().contains(TunerReportSectionsOptions.GENERATED_CASES_COST));
        page.saveSettings();

        TuningJobReportWizardPage next = (TuningJobReportWizardPage) ReportTestSupport.wizard(manager, folder.getRoot()).getExportPage();
        assertFalse(button(next.getControl(), "Indexes").getSelection());
        assertFalse(button(next.getControl(), "Cost").isEnabled());
        click(button(next.getControl(), "Generated cases"));
        click(button(next.getControl(), "Indexes"));
        next.saveSettings();
    }

    /** A transformation repeated among a case's markers is listed once, with no separator left behind. */
    @Test
    public void transformationLabelListsEachNameOnce() throws Exception {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.ORACLE, "11.2");
        List<CaseMarker> markers = manager.getRootCases().get(0).getChildrenCases().get(0).getMarkers();
        for (EnumTransformationType type : new EnumTransformationType[] { EnumTransformationType.PREDICATE_PUSH, EnumTransformationType.SUBQUERY_TO_JOIN }) {
            markers.add(new CaseMarker(ETEnumMarkerType.APPLICABLE_TRANSFORMATION, Integer.toString(type.ordinal())));
        }
        Tree tree = (Tree) find(ReportTestSupport.wizard(manager, folder.getRoot()).getExportPage().getControl(), Tree.class, null);
        TreeItem statement = tree.getItem(0).getText().equals("Statement 1") ? tree.getItem(0) : tree.getItem(1);
        List<String> labels = new ArrayList<String>();
        for (TreeItem item : statement.getItems()) {
            labels.add(item.getText());
        }
        assertTrue(labels.toString(), labels.contains("[Subquery to join, Predicate push] transformation"));
    }

    /** Finish with "run full job": the export waits until every requested data job is done. */
    @Test
    public void fullRunExportsOnceTheDataJobsAreDone() throws Exception {
        TuningJobReportWizard wizard = ReportTestSupport.wizard(SampleTuningJob.create(EnumServerType.SQLSERVER, "9.0"), folder.getRoot());
        Button runFullJob = button(wizard.getExportPage().getControl(), "Run the full tuning job before the report");
        runFullJob.setSelection(true);
        File pdf = new File(folder.getRoot(), wizard.getExportPage().getReportName() + ".pdf");
        Job.getJobManager().suspend();
        try {
            assertTrue(wizard.performFinish());
            Thread.sleep(200);
            assertEquals(Job.NONE, wizard.getExportJob().getState());
        } finally {
            Job.getJobManager().resume();
        }
        Thread.sleep(500);
        wizard.getExportJob().join();
        assertTrue(wizard.getExportJob().getResult().isOK());
        assertTrue(pdf.isFile());
        runFullJob.setSelection(false);
        wizard.getExportPage().saveSettings();
    }

    /** Names go per data source, skip a PDF already in the folder, and cancel gives the name back. */
    @Test
    public void reportNamesFollowEachOther() throws Exception {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.DB2, "9.7");
        String title = Messages.TuningReportWizardPage_ReportTitle;
        String first = ReportTestSupport.wizard(manager, folder.getRoot()).getExportPage().getReportName();
        int number = first.equals(title) ? 1 : Integer.parseInt(first.substring(title.length() + 1));
        assertTrue(new File(folder.getRoot(), title + "_" + (number + 1) + ".pdf").createNewFile());
        TuningJobReportWizard wizard = ReportTestSupport.wizard(manager, folder.getRoot());
        assertEquals(title + "_" + (number + 2), wizard.getExportPage().getReportName());
        assertTrue(wizard.performCancel());
        assertEquals(title, ReportTestSupport.wizard(manager, folder.getRoot()).getExportPage().getReportName());
    }

    private static Button button(Control control, String text) {
        return (Button) find(control, Button.class, text);
    }

    /** The first control of the type, with the text unless that is null. */
    private static Control find(Control control, Class<? extends Control> type, String text) {
        if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText()))) {
            return control;
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                Control found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(Button button) {
        button.setSelection(!button.getSelection());
        button.notifyListeners(SWT.Selection, null);
    }
}
