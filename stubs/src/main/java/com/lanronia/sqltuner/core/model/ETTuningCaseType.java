// Stand-in for the workbench that loads this plug-in: the kinds of tuning case.
package com.lanronia.sqltuner.core.model;

public enum ETTuningCaseType {
    SIMPLE, TRANSFORMATION, CHAINED_STATEMENT
}
