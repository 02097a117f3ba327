// Stand-in for the workbench that loads this plug-in: the execution state of a tuning case.
package com.lanronia.sqltuner.core.model;

public enum ETEnumCaseExecution {
    NOT_EXECUTED(0), EXECUTING(1), EXECUTED(2), NOT_EXECUTABLE(3);

    private final int value;

    ETEnumCaseExecution(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
