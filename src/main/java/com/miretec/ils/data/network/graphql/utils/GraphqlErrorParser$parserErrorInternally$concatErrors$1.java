/*
 * Element formatter for joining GraphQL errors. invoke turns each Error into its message with a
 * leading space, and the single shared INSTANCE is created once in the static initializer and
 * reused by GraphqlErrorParser.
 */
package com.miretec.ils.data.network.graphql.utils;

import com.apollographql.apollo.api.Error;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GraphqlErrorParser$parserErrorInternally$concatErrors$1 extends Lambda<CharSequence>
      implements Function1<Error, CharSequence> {
   public static final GraphqlErrorParser$parserErrorInternally$concatErrors$1 INSTANCE;

   @Override
   public final CharSequence invoke(Error it) {
      return " " + it.getMessage();
   }

   public GraphqlErrorParser$parserErrorInternally$concatErrors$1() {
      super(1);
   }

   static {
      GraphqlErrorParser$parserErrorInternally$concatErrors$1 instance = new GraphqlErrorParser$parserErrorInternally$concatErrors$1();
      INSTANCE = instance;
   }
}
