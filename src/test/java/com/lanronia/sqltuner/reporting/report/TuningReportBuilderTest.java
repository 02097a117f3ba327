package com.lanronia.sqltuner.reporting.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.dialogs.WizardInfo;
import com.lanronia.dboptimizer.reporting.report.style.OutputType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TuningJobReportWizard;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TuningReportBuilderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The job: Finish in the report wizard writes the PDF with every chapter of the selected cases. */
    @Test
    public void finishWritesTheNumberedBookmarkedReport() throws Exception {
        TuningJobReportWizard wizard = ReportTestSupport.wizard(SampleTuningJob.create(EnumServerType.ORACLE, "11.2.0.4"), folder.getRoot(),
                SampleTuningJob.FILTERED);
        File pdf = new File(folder.getRoot(), wizard.getExportPage().getReportName() + ".pdf");
        assertTrue(wizard.performFinish());
        wizard.getExportJob().join();
        assertTrue(wizard.getExportJob().getResult().isOK());

        String text = ReportTestSupport.pdfText(pdf);
        for (String expected : new String[] { "1. Data Source", "SALES_DB", "Oracle 11.2.0.4", "Sample tuning job", "2. Tuning Cases",
                "3. Tuning Case: Statement 1", "3.2. Bind Variables", "250.50", "3.3. SQL Text", "AND cu.region <> :region", "USED_INDEX",
                "PK_ORDERS", "3.8. Tuning Case: Case 1", "3.8.3. Tuning Case: Case 1.1", "4. Tuning Case: Statement 2", "ORDER_LINES" }) {
            assertTrue(expected + " missing in:\n" + text, text.contains(expected));
        }
        List<String> outline = ReportTestSupport.bookmarks(pdf);
        assertEquals(Arrays.asList("1. Data Source", "2. Tuning Cases", "3. Tuning Case: Statement 1", "3.1. Generated Cases"), outline.subList(0, 4));
        assertTrue(outline.contains("4.6.3. Tuning Case: Case 1.1"));
    }

    /** Cases with nothing in the chosen sections get no chapter and leave no gap in the numbers. */
    @Test
    public void casesWithoutContentAreLeftOutOfTheNumbering() throws Exception {
        TuningSessionBean bean = ReportTestSupport.bean(SampleTuningJob.create(EnumServerType.ORACLE, "11.2"), Arrays.asList(TuningReportSections.INDEXES));
        File pdf = new TuningReportBuilder().build(new WizardInfo("indexes", folder.getRoot().getPath(), OutputType.PDF, null), bean);
        assertEquals(Arrays.asList("1. Data Source", "2. Tuning Case: Statement 1", "2.1. Indexes", "3. Tuning Case: Statement 2", "3.1. Indexes"),
                ReportTestSupport.bookmarks(pdf));
    }
}
