// Stand-in for the workbench that loads this plug-in: the report framework, the data source a report is about.
package com.lanronia.dboptimizer.reporting.report.beans;

public class SessionBean implements ISessionBean {

    private final String dsName;
    private final String platform;

    public SessionBean(String dsName, String platform) {
        this.dsName = dsName;
        this.platform = platform;
    }

    public String getDSName() {
        return dsName;
    }

    public String getPlatform() {
        return platform;
    }
}
