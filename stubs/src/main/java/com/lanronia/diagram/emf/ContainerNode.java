// Stand-in for the workbench that loads this plug-in: a database object of a query diagram.
package com.lanronia.diagram.emf;

public abstract class ContainerNode {

    private final Identifier identifier;

    protected ContainerNode(String schema, String name) {
        identifier = new Identifier(schema, name);
    }

    public Identifier getObjectIdentifier() {
        return identifier;
    }

    /** The schema-qualified name of a database object. */
    public static final class Identifier {
        private final String schema;
        private final String name;

        private Identifier(String schema, String name) {
            this.schema = schema;
            this.name = name;
        }

        public String getSchema() {
            return schema;
        }

        public String getName() {
            return name;
        }
    }
}
