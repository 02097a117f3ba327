// Stand-in for the workbench that loads this plug-in: the categories a generated case can fall in; the
// tuning job view filters cases by them.
package com.lanronia.sqltuner.core.utils;

public enum EnumTuningCaseCategory {
    HINTED, TRANSFORMED, NOT_EXECUTABLE, DUPLICATE_PLAN
}
