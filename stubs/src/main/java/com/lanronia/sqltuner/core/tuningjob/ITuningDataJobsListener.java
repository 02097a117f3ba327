// Stand-in for the workbench that loads this plug-in: hears when the tuning data jobs start and finish.
package com.lanronia.sqltuner.core.tuningjob;

import com.lanronia.sqltuner.core.tuningjob.manager.TuningDataJobTypeEnum;

public interface ITuningDataJobsListener {
    void notifyJobStarted(TuningDataJobTypeEnum jobType);

    void notifyJobDone(TuningDataJobTypeEnum jobType);
}
