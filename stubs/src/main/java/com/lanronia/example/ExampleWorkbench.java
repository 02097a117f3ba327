// Example of the workbench's part, and no more: starts the plug-in as an OSGi bundle in a real
// Equinox framework, opens a main window over a sample tuning job and runs the report action.
// Arguments: server type (ORACLE, SQLSERVER, SYBASE, DB2; default ORACLE) and server version.
package com.lanronia.example;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.diagram.ui.editor.GraphicalViewerCreator;
import com.lanronia.sqltuner.core.tuningjob.manager.ETTuningJobManager;
import com.lanronia.sqltuner.core.tuningjob.manager.RunFullJob;
import com.lanronia.sqltuner.core.utils.EnumTuningCaseCategory;
import com.lanronia.sqltuner.reporting.TunerReportingPlugin;
import com.lanronia.sqltuner.reporting.actions.TuningJobReportAction;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;

public final class ExampleWorkbench {

    private ExampleWorkbench() {
    }

    public static void main(String[] args) throws Exception {
        EnumServerType type = EnumServerType.valueOf(args.length > 0 ? args[0] : "ORACLE");
        String version = args.length > 1 ? args[1] : SampleTuningJob.defaultVersion(type);
        Framework framework = startFramework();
        try {
            run(framework, type, version);
        } finally {
            framework.stop();
            framework.waitForStop(10000);
        }
    }

    private static void run(Framework framework, EnumServerType type, String version) throws Exception {
        Bundle plugin = installPlugin(framework);
        Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
            @Override
            public void done(IJobChangeEvent event) {
                System.out.println("Job '" + event.getJob().getName() + "' ended: " + event.getResult().getMessage());
            }
        });

        Display display = new Display();
        Shell window = new Shell(display);
        window.setText("SQL Tuner workbench (example): " + type.getName() + " " + version);
        window.setLayout(new RowLayout());
        window.setSize(900, 700);
        final ETTuningJobManager manager = SampleTuningJob.create(type, version);
        final TuningJobReportAction action = new TuningJobReportAction(manager, new RunFullJob(manager));
        final List<EnumTuningCaseCategory> filters = Collections.singletonList(SampleTuningJob.FILTERED);
        Button report = new Button(window, SWT.PUSH);
        report.setText("Tuning Job Report...");
        report.addListener(SWT.Selection, e -> action.run(filters, new GraphicalViewerCreator(), "Sample tuning job"));
        window.open();
        display.asyncExec(() -> action.run(filters, new GraphicalViewerCreator(), "Sample tuning job"));
        while (!window.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        Job.getJobManager().join(null, null);
        display.dispose();
        plugin.stop();
    }

    /**
     * An Equinox framework whose bundles load their classes from the class path, with the Eclipse
     * platform started in it.
     */
    public static Framework startFramework() throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put("org.osgi.framework.storage", Files.createTempDirectory("example-osgi").toString());
        config.put("org.osgi.framework.bootdelegation", "*");
        config.put("osgi.parentClassloader", "fwk");
        Framework framework = new EquinoxFactory().newFramework(config);
        framework.start();
        // The workbench's runtime bundle would start the platform; its services need a context.
        InternalPlatform.getDefault().start(framework.getBundleContext());
        return framework;
    }

    /** Installs and starts the built plug-in (its classes folder or jar) as a bundle. */
    public static Bundle installPlugin(Framework framework) throws Exception {
        File location = new File(TunerReportingPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Bundle bundle = framework.getBundleContext().installBundle("reference:" + location.toURI());
        bundle.start();
        return bundle;
    }
}
