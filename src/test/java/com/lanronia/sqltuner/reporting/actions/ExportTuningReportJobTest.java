package com.lanronia.sqltuner.reporting.actions;

import static org.junit.Assert.assertEquals;

import com.lanronia.sqltuner.core.tuningjob.manager.TuningDataJobTypeEnum;

import java.util.EnumSet;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.Test;

public class ExportTuningReportJobTest {

    /** The export waits while a requested data job is not done; other data jobs change nothing. */
    @Test
    public void waitsForEveryRequestedType() {
        ExportTuningReportJob job = new ExportTuningReportJob(null, null, EnumSet.of(TuningDataJobTypeEnum.CASE_GENERATION,
                TuningDataJobTypeEnum.ANALYSIS));
        job.notifyJobDone(TuningDataJobTypeEnum.CASE_EXECUTION);
        job.notifyJobDone(TuningDataJobTypeEnum.ANALYSIS);
        assertEquals(Job.NONE, job.getState());
    }
}
