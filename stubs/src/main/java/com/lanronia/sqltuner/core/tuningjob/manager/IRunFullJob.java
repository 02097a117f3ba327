// Stand-in for the workbench that loads this plug-in: runs the data jobs of a tuning job.
package com.lanronia.sqltuner.core.tuningjob.manager;

import com.lanronia.sqltuner.core.model.ETTuningCase;

import java.util.List;
import java.util.Set;

public interface IRunFullJob {
    void runFullJob(List<ETTuningCase> rootCases, Set<TuningDataJobTypeEnum> jobTypes);
}
