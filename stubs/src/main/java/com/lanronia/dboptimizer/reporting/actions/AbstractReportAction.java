// Stand-in for the workbench that loads this plug-in: the report framework, an action that opens a report wizard.
package com.lanronia.dboptimizer.reporting.actions;

import com.lanronia.dboptimizer.reporting.dialogs.AbstractReportWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public abstract class AbstractReportAction extends Action {

    public abstract AbstractReportWizard getReportWizard();

    /** Opens the wizard in a dialog over the active window. */
    @Override
    public void run() {
        Display display = Display.getDefault();
        Shell shell = display.getActiveShell() != null ? display.getActiveShell() : display.getShells()[0];
        new WizardDialog(shell, getReportWizard()).open();
    }
}
