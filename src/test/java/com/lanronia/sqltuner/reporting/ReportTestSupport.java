package com.lanronia.sqltuner.reporting;

import com.lanronia.example.ExampleWorkbench;
import com.lanronia.sqltuner.core.model.ETTuningCase;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.utils.TuningCaseUtils;
import com.lanronia.sqltuner.reporting.data.ITuningSectionData;
import com.lanronia.sqltuner.reporting.data.ITuningTableSectionData;
import com.lanronia.sqltuner.reporting.data.TuningReportSections;
import com.lanronia.sqltuner.reporting.report.TuningSessionBean;
import com.lanronia.sqltuner.reporting.ui.TunerReportSectionsOptions;
import com.lanronia.sqltuner.reporting.ui.TunerWizardInfo;
import com.lanronia.sqltuner.reporting.util.TuningReportsUtil;

import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizard;
import com.lanronia.diagram.ui.editor.GraphicalViewerCreator;
import com.lanronia.sqltuner.reporting.actions.TuningJobReportAction;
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
import java.util.function.BiConsumer;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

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
     * Opens the report wizard through the action, as the workbench does, with the folder typed in
     * as export folder; the step acts on the wizard and its dialog from the UI thread, and ends it.
     */
    public static TuningJobReportWizard open(TuningJobReportAction action, File folder, BiConsumer<TuningJobReportWizard, Shell> step,
            EnumTuningCaseCategory... filters) throws Exception {
        startPlugin();
        Display display = Display.getDefault();
        if (display.getShells().length == 0) {
            new Shell(display);
        }
        Object[] outcome = new Object[1];
        display.asyncExec(() -> {
            for (Shell shell : display.getShells()) {
                if (shell.getData() instanceof WizardDialog) {
                    TuningJobReportWizard wizard = (TuningJobReportWizard) ((WizardDialog) shell.getData()).getCurrentPage().getWizard();
                    outcome[0] = wizard;
                    try {
                        wizard.getDialogSettings().put(AbstractReportWizard.EXPORT_PATH, folder.getPath());
                        controls(shell, Text.class).get(1).setText(folder.getPath());
                        step.accept(wizard, shell);
                    } catch (Throwable failure) {
                        outcome[0] = failure;
                        shell.close();
                    }
                }
            }
        });
        action.run(Arrays.asList(filters), new GraphicalViewerCreator(), "Sample tuning job");
        if (outcome[0] instanceof Throwable) {
            throw new AssertionError(outcome[0]);
        }
        return (TuningJobReportWizard) outcome[0];
    }

    /** The report action of the workbench on the job. */
    public static TuningJobReportAction action(ETTuningJobManager manager) {
        return new TuningJobReportAction(manager, new RunFullJob(manager));
    }

    /** Every control of the type in the control, in order. */
    public static <T extends Control> List<T> controls(Control control, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(control)) {
            found.add(type.cast(control));
        }
        if (control instanceof Composite) {
            for (Control child : ((Composite) control).getChildren()) {
                found.addAll(controls(child, type));
            }
        }
        return found;
    }

    /** The button with the text in the control. */
    public static Button button(Control control, String text) {
        return controls(control, Button.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
    }

    /** Clicks the button as a user does. */
    public static void click(Button button) {
        button.setSelection(!button.getSelection());
        button.notifyListeners(SWT.Selection, null);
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
        List<String> titles = new ArrayList<>();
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

    public static ETTuningCase root(ETTuningJobManager manager, int index) {
        return manager.getRootCases().get(index);
    }

    /** The rows of a table section as lists of cell texts, the header first. */
    public static List<List<String>> rows(ITuningSectionData section) {
        ITuningTableSectionData table = (ITuningTableSectionData) section;
        List<List<String>> rows = new ArrayList<>();
        List<String> header = new ArrayList<>();
        for (int column = 0; column < table.getColumnsCount(); column++) {
            header.add(table.getColumn(column).getColumnName());
        }
        rows.add(header);
        for (int row = 0; row < table.getRowsCount(); row++) {
            List<String> cells = new ArrayList<>();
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
