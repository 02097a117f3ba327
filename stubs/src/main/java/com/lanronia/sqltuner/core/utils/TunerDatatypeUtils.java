// Stand-in for the workbench that loads this plug-in: data type helpers of the tuner.
package com.lanronia.sqltuner.core.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class TunerDatatypeUtils {

    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private TunerDatatypeUtils() {
    }
}
