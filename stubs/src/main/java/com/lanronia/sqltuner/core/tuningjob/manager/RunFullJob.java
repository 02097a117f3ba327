// Stand-in for the workbench that loads this plug-in: the tuning job editor page that runs the data jobs.
// The tuning engine is not here, so each data job only reports that it started and finished.
package com.lanronia.sqltuner.core.tuningjob.manager;

import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class RunFullJob implements IRunFullJob {

    private final TuningDataJobsManager dataJobsManager;

    public RunFullJob(ETTuningJobManager manager) {
        dataJobsManager = manager.getTuningDataJobsManager();
    }

    /** Schedules one job per requested type; the given set is copied, so the caller may change it. */
    public void runFullJob(List<ETTuningCase> rootCases, Set<TuningDataJobTypeEnum> jobTypes) {
        dataJobsManager.startRun();
        for (final TuningDataJobTypeEnum type : new ArrayList<TuningDataJobTypeEnum>(jobTypes)) {
            new Job(type.name()) {
                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    dataJobsManager.fireJobStarted(type);
                    dataJobsManager.fireJobDone(type);
                    return Status.OK_STATUS;
                }
            }.schedule();
        }
    }
}
