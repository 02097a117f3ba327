// Stand-in for the workbench that loads this plug-in: a tuning job: the server its statements are tuned for.
package com.lanronia.sqltuner.core.model;

import com.lanronia.dbconnection.EnumServerType;

public class ETTuningJob {

    private final EnumServerType serverType;
    private final String serverVersion;

    public ETTuningJob(EnumServerType serverType, String serverVersion) {
        this.serverType = serverType;
        this.serverVersion = serverVersion;
    }

    public EnumServerType getServerType() {
        return serverType;
    }

    public String getServerVersion() {
        return serverVersion;
    }
}
