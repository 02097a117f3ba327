// Stand-in for the workbench that loads this plug-in: the SQL rewrites the tuner can apply.
package com.lanronia.sqleditor.core.transformations;

/** Marker messages store the ordinal, so the order of the constants is fixed. */
public enum EnumTransformationType {
    NONE, SUBQUERY_TO_JOIN, JOIN_TO_SUBQUERY, OR_TO_UNION, IN_TO_EXISTS, EXISTS_TO_IN, PREDICATE_PUSH
}
