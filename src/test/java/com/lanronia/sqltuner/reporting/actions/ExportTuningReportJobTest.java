package com.lanronia.sqltuner.reporting.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.lanronia.sqltuner.core.tuningjob.manager.TuningDataJobTypeEnum;

import java.util.EnumSet;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class ExportTuningReportJobTest {

    /** The export is scheduled when the last requested data job is done, not before. */
    @Test
    public void schedulesOnceEveryRequestedTypeIsDone() {
        ExportTuningReportJob job = new ExportTuningReportJob(null, null, EnumSet.of(TuningDataJobTypeEnum.CASE_GENERATION,
                TuningDataJobTypeEnum.ANALYSIS));
        Job.getJobManager().suspend();
        try {
            job.notifyJobStarted(TuningDataJobTypeEnum.ANALYSIS);
            job.notifyJobDone(TuningDataJobTypeEnum.CASE_EXECUTION);
            job.notifyJobDone(TuningDataJobTypeEnum.ANALYSIS);
            assertEquals(Job.NONE, job.getState());
            job.notifyJobDone(TuningDataJobTypeEnum.CASE_GENERATION);
            assertNotEquals(Job.NONE, job.getState());
            job.cancel();
        } finally {
            Job.getJobManager().resume();
        }
    }
}
