// Stand-in for the workbench that loads this plug-in: picks the statistics fields a server
// version has.
package com.lanronia.sqltuner.core.viewstatistics;

import com.lanronia.dbconnection.ServerVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

final class VersionFilter {

    private VersionFilter() {
    }

    /** The given fields that the version has (null: every version), in the given order, as a new list. */
    @SafeVarargs
    static <E> List<E> since(ServerVersion version, Function<E, String> since, E... fields) {
        List<E> result = new ArrayList<E>();
        for (E field : fields) {
            if (since.apply(field) == null || version.compareTo(new ServerVersion(since.apply(field))) >= 0) {
                result.add(field);
            }
        }
        return result;
    }
}
