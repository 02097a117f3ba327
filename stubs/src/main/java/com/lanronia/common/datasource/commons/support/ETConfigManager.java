// Stand-in for the workbench that loads this plug-in: loads a config file with Commons Digester rules.
package com.lanronia.common.datasource.commons.support;

import java.net.URL;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;

public final class ETConfigManager {

    private ETConfigManager() {
    }

    /**
     * Builds a Digester from the XML rules resource and parses the config resource with it, both
     * found through the class loader. Returns the root object the rules build.
     */
    public static Object digestInternalXMLFile(ClassLoader loader, String rulesResource, String configResource) {
        URL rules = loader.getResource(rulesResource);
        URL config = loader.getResource(configResource);
        if (rules == null || config == null) {
            throw new IllegalArgumentException("Config resource not found: " + (rules == null ? rulesResource : configResource));
        }
        Digester digester = DigesterLoader.createDigester(rules);
        digester.setClassLoader(loader);
        try {
            return digester.parse(config);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + configResource, e);
        }
    }
}
