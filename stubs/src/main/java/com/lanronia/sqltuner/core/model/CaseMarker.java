// Stand-in for the workbench that loads this plug-in: a marker on a tuning case; a transformation marker's message is the
// ordinal of its transformation type.
package com.lanronia.sqltuner.core.model;

public class CaseMarker {

    private final ETEnumMarkerType type;
    private final String message;

    public CaseMarker(ETEnumMarkerType type, String message) {
        this.type = type;
        this.message = message;
    }

    public ETEnumMarkerType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
