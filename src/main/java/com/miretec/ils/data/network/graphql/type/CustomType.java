/*
 * Maps the GraphQL custom scalars ID and JSON to Kotlin's String class, so both arrive as plain
 * strings. typeName gives the schema name and className gives the mapped class.
 */
package com.miretec.ils.data.network.graphql.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override
    public String className() {
      return "kotlin.String";
    }

    @Override
    public String typeName() {
      return "ID";
    }
  },

  JSON {
    @Override
    public String className() {
      return "kotlin.String";
    }

    @Override
    public String typeName() {
      return "JSON";
    }
  };

  @Override
  public abstract String className();

  @Override
  public abstract String typeName();
}
