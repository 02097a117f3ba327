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

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

    /**
     * Cases with nothing in the chosen sections get no chapter and leave no gap in the numbers; the
     * overview rows link to the chapters of their cases.
     */
    @Test
    public void chaptersOfCasesWithContentAndOverviewLinks() throws Exception {
        TuningSessionBean bean = ReportTestSupport.bean(SampleTuningJob.create(EnumServerType.ORACLE, "11.2"),
                Arrays.asList(TuningReportSections.TUNING_CASES, TuningReportSections.INDEXES));
        File pdf = new TuningReportBuilder().build(new WizardInfo("indexes", folder.getRoot().getPath(), OutputType.PDF, null), bean);
        List<String> chapters = Arrays.asList("1. Data Source", "2. Tuning Cases", "3. Tuning Case: Statement 1", "3.1. Indexes",
                "4. Tuning Case: Statement 2", "4.1. Indexes");
        assertEquals(chapters, ReportTestSupport.bookmarks(pdf));
        PdfReader reader = new PdfReader(pdf.getPath());
        PdfArray links = reader.getPageN(1).getAsArray(PdfName.ANNOTS);
        List<String> targets = new ArrayList<String>();
        for (int i = 0; i < links.size(); i++) {
            PdfArray destination = (PdfArray) PdfReader.getPdfObject(links.getAsDict(i).getAsDict(PdfName.A).get(PdfName.D));
            targets.add(reader.getPageN(1).equals(PdfReader.getPdfObject(destination.getPdfObject(0))) + " " + (int) ((PdfNumber) destination.getPdfObject(3)).floatValue());
        }
        List<?> outline = SimpleBookmark.getBookmark(reader);
        assertEquals(Arrays.asList(position(outline.get(2)), position(outline.get(3))), targets);
    }

    /** Whether a bookmark goes to page 1, and its height there. */
    private static String position(Object bookmark) {
        String[] page = ((String) ((Map<?, ?>) bookmark).get("Page")).split(" ");
        return page[0].equals("1") + " " + page[3];
    }
}
