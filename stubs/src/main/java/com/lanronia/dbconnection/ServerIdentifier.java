// Stand-in for the workbench that loads this plug-in: a server's name, type and version.
package com.lanronia.dbconnection;

public class ServerIdentifier {

    private final EnumServerType serverType;

    public ServerIdentifier(String name, EnumServerType serverType, ServerVersion version) {
        this.serverType = serverType;
    }

    public EnumServerType getServerType() {
        return serverType;
    }
}
