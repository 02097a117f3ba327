package com.lanronia.sqltuner.reporting;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.example.ExampleWorkbench;
import com.lanronia.example.SampleTuningJob;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.TuningCaseUtils;
import com.lanronia.sqltuner.reporting.data.ITuningSectionData;
import com.lanronia.sqltuner.reporting.data.ITuningTableSectionData;
import com.lanronia.sqltuner.reporting.data.TuningReportSectionFactory;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.ui.TunerWizardInfo;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import com.lanronia.common.datasource.core.support.IETDatasource;
import com.lanronia.sqltuner.core.tuningjob.manager.RunFullJob;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.reporting.ui.TuningJobReportWizard;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.SimpleBookmark;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

/** Builds what the tests share: the sample tuning job, a session bean over it, the started plug-in. */
public final class ReportTestSupport {

    private static Framework framework;
    private static Bundle plugin;

    private ReportTestSupport() {
    }

    /** Starts the plug-in as a bundle, as the workbench does, once for all tests. */
    public static synchronized Bundle startPlugin() throws Exception {
        if (framework == null) {
            framework = ExampleWorkbench.startFramework();
            plugin = ExampleWorkbench.installPlugin(framework);
        }
        if (plugin.getState() != Bundle.ACTIVE) {
            plugin.start();
        }
        return plugin;
    }

    /**
     * The report wizard over the job, its dialog created but not opened, as the report action
     * builds it; reports go to the folder.
     */
    public static TuningJobReportWizard wizard(ETTuningJobManager manager, File folder, EnumTuningCaseCategory... filters) throws Exception {
        startPlugin();
        Display display = Display.getDefault();
        IDialogSettings settings = new TuningJobReportWizard(manager, new TuningSessionBean(manager, "none", ""), Arrays.asList(filters),
                new RunFullJob(manager)).getDialogSettings();
        settings.put("EXPORT_PATH", folder.getPath());
        IETDatasource datasource = manager.getDatasource();
        TuningSessionBean bean = new TuningSessionBean(manager, datasource.getAlias(), datasource.getServerType().getName() + ' ' + datasource.getServerVersion());
        bean.setTuningJobName("Sample tuning job");
        TuningJobReportWizard wizard = new TuningJobReportWizard(manager, bean, Arrays.asList(filters), new RunFullJob(manager));
        new WizardDialog(new Shell(display), wizard).create();
        return wizard;
    }

    /** The text of every page of the PDF. */
    public static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    /** The titles of the PDF outline, depth first. */
    public static List<String> bookmarks(File pdf) throws Exception {
        List<String> titles = new ArrayList<String>();
        addTitles(SimpleBookmark.getBookmark(new PdfReader(pdf.getPath())), titles);
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static void addTitles(List<?> bookmarks, List<String> titles) {
        for (Object bookmark : bookmarks) {
            Map<String, Object> entry = (Map<String, Object>) bookmark;
            titles.add((String) entry.get("Title"));
            if (entry.get("Kids") != null) {
                addTitles((List<?>) entry.get("Kids"), titles);
            }
        }
    }

    public static ETTuningJobManager job(EnumServerType type, String version) {
        return SampleTuningJob.create(type, version);
    }

    /** A bean that selects every case of the job, the sections given and none of the options given. */
    public static TuningSessionBean bean(ETTuningJobManager manager, List<TuningReportSections> sections, TunerReportSectionsOptions... excluded) {
        TunerWizardInfo info = new TunerWizardInfo();
        for (ETTuningCase tuningCase : TuningCaseUtils.getAllCases(manager.getRootCases())) {
            info.getSelectedCases().add(TuningReportsUtil.getFullyQualifiedName(tuningCase));
        }
        info.getSelectedSections().addAll(sections);
        info.getSectionsOptionsToExclude().addAll(Arrays.asList(excluded));
        TuningSessionBean bean = new TuningSessionBean(manager, manager.getDatasource().getAlias(), "platform");
        bean.setTuningJobName("Sample tuning job");
        bean.setSpecificInfo(info);
        return bean;
    }

    /** A bean with every section the job's server offers, and the overview. */
    public static TuningSessionBean fullBean(ETTuningJobManager manager, TunerReportSectionsOptions... excluded) {
        List<TuningReportSections> sections = new ArrayList<TuningReportSections>();
        sections.add(TuningReportSections.TUNING_CASES);
        sections.addAll(TuningReportSectionFactory.getReportSubSections(manager.getDatasource().getServerType(),
                manager.getDatasource().getServerVersionNumber()));
        sections.remove(TuningReportSections.BIND_VARIABLES);
        return bean(manager, sections, excluded);
    }

    public static ETTuningCase root(ETTuningJobManager manager, int index) {
        return manager.getRootCases().get(index);
    }

    /** The rows of a table section as lists of cell texts, the header first. */
    public static List<List<String>> rows(ITuningSectionData section) {
        ITuningTableSectionData table = (ITuningTableSectionData) section;
        List<List<String>> rows = new ArrayList<List<String>>();
        List<String> header = new ArrayList<String>();
        for (int column = 0; column < table.getColumnsCount(); column++) {
            header.add(table.getColumn(column).getColumnName());
        }
        rows.add(header);
        for (int row = 0; row < table.getRowsCount(); row++) {
            List<String> cells = new ArrayList<String>();
            for (int column = 0; column < table.getColumnsCount(); column++) {
                cells.add((String) table.getValue(row, column));
            }
            rows.add(cells);
        }
        return rows;
    }

    /** The cell of the column with that header in the row. */
    public static String cell(List<List<String>> rows, int row, String header) {
        int column = rows.get(0).indexOf(header);
        if (column < 0) {
            throw new AssertionError("No column " + header + " in " + rows.get(0));
        }
        return rows.get(row).get(column);
    }
}
