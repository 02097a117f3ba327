// Stand-in for the workbench that loads this plug-in: the names the UI shows for the rewrites.
package com.lanronia.sqleditor.core.transformations;

public enum EnumUITransformationType {
    NONE("No transformation"), SUBQUERY_TO_JOIN("Subquery to join"), JOIN_TO_SUBQUERY("Join to subquery"),
    OR_TO_UNION("OR to UNION"), IN_TO_EXISTS("IN to EXISTS"), EXISTS_TO_IN("EXISTS to IN"),
    PREDICATE_PUSH("Predicate push");

    private final String displayName;

    EnumUITransformationType(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return displayName;
    }

    /** The UI type of the same name as the transformation. */
    public static EnumUITransformationType getTransformationUIType(EnumTransformationType type) {
        return valueOf(type.name());
    }
}
