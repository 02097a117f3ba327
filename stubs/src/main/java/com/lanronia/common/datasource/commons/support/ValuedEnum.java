// Stand-in for the workbench that loads this plug-in: name- and value-keyed constants.
package com.lanronia.common.datasource.commons.support;

import java.util.Iterator;

public abstract class ValuedEnum extends Enum {

    private static final long serialVersionUID = 1L;

    private final int value;

    protected ValuedEnum(String name, int value) {
        super(name);
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The constant of the class with this value, or null when there is none. */
    @SuppressWarnings("rawtypes")
    public static Enum getEnum(Class enumClass, int value) {
        for (Iterator it = getEnumList(enumClass).iterator(); it.hasNext();) {
            ValuedEnum constant = (ValuedEnum) it.next();
            if (constant.getValue() == value) {
                return constant;
            }
        }
        return null;
    }
}
