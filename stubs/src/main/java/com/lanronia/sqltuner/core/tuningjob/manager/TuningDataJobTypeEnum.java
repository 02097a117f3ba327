// Stand-in for the workbench that loads this plug-in: the data jobs of a full tuning run.
package com.lanronia.sqltuner.core.tuningjob.manager;

public enum TuningDataJobTypeEnum {
    CASE_GENERATION, CASE_EXECUTION, ANALYSIS
}
