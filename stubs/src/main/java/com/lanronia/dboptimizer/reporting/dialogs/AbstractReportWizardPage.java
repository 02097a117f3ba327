// Stand-in for the workbench that loads this plug-in: the report framework, the base of the report wizard pages:
// report name and export folder, then the report's own options.
package com.lanronia.dboptimizer.reporting.dialogs;

import java.io.File;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Lays out name and folder fields, a Browse button and a full-width area that the subclass fills,
 * then restores the folder from the shared dialog settings or falls back to the home folder.
 * Validation runs on each edit and keeps the page incomplete while the trimmed name is empty or
 * the folder is not an existing directory.
 */
public abstract class AbstractReportWizardPage extends WizardPage {

    private final String reportName;
    private Text nameText;
    private Text folderText;

    protected AbstractReportWizardPage(String title, String description, String reportName) {
        super(title);
        setTitle(title);
        setDescription(description);
        this.reportName = reportName;
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        new Label(composite, SWT.NONE).setText("Report name:");
        nameText = new Text(composite, SWT.BORDER);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        nameText.setText(reportName);
        new Label(composite, SWT.NONE).setText("Export folder:");
        folderText = new Text(composite, SWT.BORDER);
        folderText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button browse = new Button(composite, SWT.PUSH);
        browse.setText("Browse...");
        browse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DirectoryDialog dialog = new DirectoryDialog(getShell());
                dialog.setFilterPath(getExportFolder());
                String folder = dialog.open();
                if (folder != null) {
                    folderText.setText(folder);
                }
            }
        });
        Composite specific = new Composite(composite, SWT.NONE);
        specific.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        specific.setLayout(new GridLayout());
        createSpecificReportOption(specific);
        loadSettings();
        nameText.addModifyListener(e -> validate());
        folderText.addModifyListener(e -> validate());
        validate();
        setControl(composite);
    }

    /** Adds the report's own options below the name and folder. */
    public abstract void createSpecificReportOption(Composite composite);

    /** Keeps the export folder for the next wizard. */
    public void saveSettings() {
        getDialogSettings().put(AbstractReportWizard.EXPORT_PATH, getExportFolder());
    }

    /** Restores the export folder; the user's home folder the first time. */
    protected void loadSettings() {
        String folder = getDialogSettings().get(AbstractReportWizard.EXPORT_PATH);
        folderText.setText(folder != null ? folder : System.getProperty("user.home"));
    }

    public String getReportName() {
        return nameText.getText().trim();
    }

    public String getExportFolder() {
        return folderText.getText().trim();
    }

    private void validate() {
        String error = null;
        if (getReportName().isEmpty()) {
            error = "Enter a report name.";
        } else if (!new File(getExportFolder()).isDirectory()) {
            error = "Choose an existing export folder.";
        }
        setErrorMessage(error);
        setPageComplete(error == null);
    }
}
