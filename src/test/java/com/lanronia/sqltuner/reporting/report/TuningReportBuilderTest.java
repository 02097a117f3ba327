package com.lanronia.sqltuner.reporting.report;

import static com.lanronia.dbconnection.EnumServerType.*;
import static com.lanronia.example.SampleTuningJob.*;
import static com.lanronia.sqltuner.reporting.ReportTestSupport.*;
import static com.lanronia.sqltuner.reporting.data.TuningReportSections.*;
import static org.junit.Assert.*;

import com.lanronia.dboptimizer.reporting.dialogs.WizardInfo;
import com.lanronia.dboptimizer.reporting.report.style.OutputType;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.ui.TuningJobReportWizard;

import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TuningReportBuilderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The job: Finish in the wizard the report action opens writes the PDF with the action's data
     * source, platform and job name, and every chapter of the selected cases.
     */
    @Test
    public void finishWritesTheNumberedBookmarkedReport() throws Exception {
        TuningJobReportWizard wizard = open(action(create(ORACLE, "11.2.0.4")), folder.getRoot(),
                (opened, dialog) -> click(button(dialog, IDialogConstants.FINISH_LABEL)), FILTERED);
        assertTrue(wizard.getExportJob().join(60000, null));
        assertTrue(wizard.getExportJob().getResult().isOK());
        File pdf = folder.getRoot().listFiles()[0];
        String text = pdfText(pdf);
        for (String expected : new String[] { "SALES_DB", "Oracle 11.2.0.4", "Sample tuning job", "3.2. Bind Variables", "250.50", "3.3. SQL Text",
                "AND cu.region <> :region", "PK_ORDERS", "3.8. Tuning Case: Case 1", "3.8.3. Tuning Case: Case 1.1", "4. Tuning Case: Statement 2",
                "IX_LINES_PRODUCT" }) {
            assertTrue(expected + " missing in:\n" + text, text.contains(expected));
        }
        assertEquals(Arrays.asList("1. Data Source", "2. Tuning Cases", "3. Tuning Case: Statement 1", "3.1. Generated Cases"),
                bookmarks(pdf).subList(0, 4));
    }

    /** Cases with nothing in the chosen sections get no chapter and leave no gap in the numbers. */
    @Test
    public void chaptersOfCasesWithContentOnly() throws Exception {
        assertEquals(Arrays.asList("1. Data Source", "2. Tuning Cases", "3. Tuning Case: Statement 1", "3.1. Indexes", "4. Tuning Case: Statement 2",
                "4.1. Indexes"), bookmarks(build(create(ORACLE, "11.2"), INDEXES)));
    }

    /** A root case without content keeps its overview row, which links nowhere; the next row links to its own chapter. */
    @Test
    public void rowAfterACaseWithoutContentLinksToItsOwnChapter() throws Exception {
        ETTuningJobManager manager = create(ORACLE, "11.2");
        Collections.reverse(manager.getRootCases());
        PdfReader reader = new PdfReader(build(manager, OUTLINES).getPath());
        assertEquals(Arrays.asList(chapter(reader, 2)), overviewLinks(reader));
    }

    /** Each overview row links to its case's chapter; children without their parent's generated cases table claim no row. */
    @Test
    public void childrenWithoutTheirParentsTableLeaveTheOverviewRows() throws Exception {
        PdfReader reader = new PdfReader(build(create(ORACLE, "11.2"), SQL_TEXT).getPath());
        assertEquals(Arrays.asList(chapter(reader, 2), chapter(reader, 3)), overviewLinks(reader));
    }

    /** Numbers in tables narrowed to the page keep every digit. */
    @Test
    public void numbersStayWhole() throws Exception {
        assertTrue(pdfText(build(create(DB2, "9.7"), GENERATED_CASES)).contains("100.8"));
        assertTrue(pdfText(build(create(ORACLE, "11.2"), GENERATED_CASES)).contains("367.5"));
    }

    private File build(ETTuningJobManager manager, TuningReportSections section) throws Exception {
        TuningSessionBean bean = bean(manager, Arrays.asList(TUNING_CASES, section));
        return new TuningReportBuilder().build(new WizardInfo(section.name(), folder.getRoot().getPath(), OutputType.PDF), bean);
    }

    /** The page and height each overview link goes to, or "nowhere" where its target is not in the report. */
    private static List<String> overviewLinks(PdfReader reader) {
        List<String> targets = new ArrayList<>();
        PdfArray links = reader.getPageN(1).getAsArray(PdfName.ANNOTS);
        for (int i = 0; i < links.size(); i++) {
            PdfObject destination = PdfReader.getPdfObject(links.getAsDict(i).getAsDict(PdfName.A).get(PdfName.D));
            String target = "nowhere";
            for (int page = 1; destination.isArray() && page <= reader.getNumberOfPages(); page++) {
                if (reader.getPageN(page).equals(PdfReader.getPdfObject(((PdfArray) destination).getPdfObject(0)))) {
                    target = page + " " + ((PdfArray) destination).getAsNumber(3).intValue();
                }
            }
            targets.add(target);
        }
        return targets;
    }

    /** The page and height of the top level chapter. */
    private static String chapter(PdfReader reader, int index) {
        String[] page = ((String) ((Map<?, ?>) SimpleBookmark.getBookmark(reader).get(index)).get("Page")).split(" ");
        return page[0] + " " + (int) Float.parseFloat(page[3]);
    }
}
