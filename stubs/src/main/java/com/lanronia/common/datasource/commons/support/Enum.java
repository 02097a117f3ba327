// Stand-in for the workbench that loads this plug-in: name-keyed constants on the Commons Lang enum base.
package com.lanronia.common.datasource.commons.support;

public abstract class Enum extends org.apache.commons.lang.enums.Enum {

    private static final long serialVersionUID = 1L;

    protected Enum(String name) {
        super(name);
    }

    /** The constant of the class with this name, or null when there is none. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Enum getEnum(Class enumClass, String name) {
        return (Enum) org.apache.commons.lang.enums.Enum.getEnum(enumClass, name);
    }
}
