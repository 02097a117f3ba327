// Stand-in for the workbench that loads this plug-in: the kinds of marker set on a tuning case.
package com.lanronia.sqltuner.core.model;

public enum ETEnumMarkerType {
    APPLICABLE_TRANSFORMATION, NOT_APPLICABLE_TRANSFORMATION, ERROR
}
