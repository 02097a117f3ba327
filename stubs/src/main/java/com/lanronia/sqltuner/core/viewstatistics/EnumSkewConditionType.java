// Stand-in for the workbench that loads this plug-in: the kinds of predicate a skew analysis looks at.
package com.lanronia.sqltuner.core.viewstatistics;

public enum EnumSkewConditionType {
    UNKNOWN, BIND_EQUALITY, BIND_RANGE, LITERAL_EQUALITY, LITERAL_RANGE, JOIN_EQUALITY, JOIN_RANGE, IS_NULL, IS_NOT_NULL,
    EXPRESSION
}
