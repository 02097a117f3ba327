package com.lanronia.sqltuner.reporting.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dboptimizer.reporting.dialogs.WizardInfo;
import com.lanronia.dboptimizer.reporting.report.style.OutputType;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.ReportTestSupport;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TuningJobReportWizard;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfIndirectReference;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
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
                "PK_ORDERS", "3.8. Tuning Case: Case 1", "3.8.3. Tuning Case: Case 1.1", "4. Tuning Case: Statement 2", "IX_LINES_PRODUCT" }) {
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
        File pdf = build(SampleTuningJob.create(EnumServerType.ORACLE, "11.2"), TuningReportSections.INDEXES);
        List<String> chapters = Arrays.asList("1. Data Source", "2. Tuning Cases", "3. Tuning Case: Statement 1", "3.1. Indexes",
                "4. Tuning Case: Statement 2", "4.1. Indexes");
        assertEquals(chapters, ReportTestSupport.bookmarks(pdf));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(Arrays.asList(chapter(reader, 2), chapter(reader, 3)), overviewLinks(reader));
    }

    /** A root case without content keeps its overview row, so the next row links to its own chapter. */
    @Test
    public void rowAfterACaseWithoutContentLinksToItsOwnChapter() throws Exception {
        ETTuningJobManager manager = SampleTuningJob.create(EnumServerType.ORACLE, "11.2");
        ReportTestSupport.root(manager, 1).getOutlines().addAll(ReportTestSupport.root(manager, 0).getOutlines());
        ReportTestSupport.root(manager, 0).getOutlines().clear();
        PdfReader reader = new PdfReader(build(manager, TuningReportSections.OUTLINES).getPath());
        assertEquals(chapter(reader, 2), overviewLinks(reader).get(1));
    }

    /** Children of a case whose generated cases table is left out claim no overview row. */
    @Test
    public void childrenWithoutTheirParentsTableLeaveTheOverviewRows() throws Exception {
        PdfReader reader = new PdfReader(build(SampleTuningJob.create(EnumServerType.ORACLE, "11.2"), TuningReportSections.SQL_TEXT).getPath());
        assertEquals(Arrays.asList(chapter(reader, 2), chapter(reader, 3)), overviewLinks(reader));
    }

    private File build(ETTuningJobManager manager, TuningReportSections section) throws Exception {
        TuningSessionBean bean = ReportTestSupport.bean(manager, Arrays.asList(TuningReportSections.TUNING_CASES, section));
        return new TuningReportBuilder().build(new WizardInfo(section.name(), folder.getRoot().getPath(), OutputType.PDF, null), bean);
    }

    /** The page and height each overview row links to, or the name of a missing target. */
    private static List<String> overviewLinks(PdfReader reader) {
        List<String> targets = new ArrayList<String>();
        PdfArray links = reader.getPageN(1).getAsArray(PdfName.ANNOTS);
        for (int i = 0; i < links.size(); i++) {
            PdfObject destination = PdfReader.getPdfObject(links.getAsDict(i).getAsDict(PdfName.A).get(PdfName.D));
            if (!destination.isArray()) {
                targets.add(destination.toString());
                continue;
            }
            int page = 1;
            while (reader.getPageOrigRef(page).getNumber() != ((PdfIndirectReference) ((PdfArray) destination).getPdfObject(0)).getNumber()) {
                page++;
            }
            targets.add(page + " " + (int) ((PdfArray) destination).getAsNumber(3).floatValue());
        }
        return targets;
    }

    /** The page and height of the top level chapter. */
    private static String chapter(PdfReader reader, int index) {
        String[] page = ((String) ((Map<?, ?>) SimpleBookmark.getBookmark(reader).get(index)).get("Page")).split(" ");
        return page[0] + " " + (int) Float.parseFloat(page[3]);
    }
}
