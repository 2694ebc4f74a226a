// Part of the stand-in for the app's GraphQL backend, which can't be had here.
package stubs.server;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphQLError;
import graphql.GraphqlErrorBuilder;
import graphql.GraphqlErrorException;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherExceptionHandlerResult;
import graphql.language.ArrayValue;
import graphql.language.BooleanValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.NullValue;
import graphql.language.ObjectField;
import graphql.language.ObjectValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.IntFunction;

/**
 * Builds the executable schema from {@code schema.graphqls} with resolvers over the {@link Store}, and runs
 * requests with graphql-java. The signed-in user's id travels in the GraphQL context under "userId".
 */
public final class GraphQlApi {
  private final GraphQL graphQL;

  /**
   * @param contentUrl maps a product id to its content zip URL (answer of getDownloadContentUrl)
   */
  /**
   * The backend scopes getUsers by the caller: a provider sees its own clients only, a user with the role
   * provider_all_clients sees everyone (the app sends no provider id itself).
   */
  @SuppressWarnings("unchecked")
  static Map<String, Object> scoped(Map<String, Object> me, Map<String, Object> filter) {
    List<Object> roles = me == null || me.get("roles") == null ? List.of() : (List<Object>) me.get("roles");
    if (!roles.contains("provider") || roles.contains("provider_all_clients")) return filter;
    Map<String, Object> out = filter == null ? new java.util.HashMap<>() : new java.util.HashMap<>(filter);
    out.put("providerId", me.get("id"));
    return out;
  }

  public GraphQlApi(Store store, IntFunction<String> contentUrl) throws IOException {
    TypeDefinitionRegistry registry;
    try (InputStream in = GraphQlApi.class.getResourceAsStream("/schema.graphqls")) {
      if (in == null) throw new IOException("schema.graphqls not on the class path");
      registry = new SchemaParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
        .scalar(JSON_SCALAR)
        .type("Query", b -> b
            .dataFetcher("getMe", env -> store.user(userId(env)))
            .dataFetcher("getUsers", env -> store.users(scoped(store.user(userId(env)), map(env, "filter")), env.getArgument("sort"),
                env.getArgument("offset"), env.getArgument("limit")))
            .dataFetcher("getProducts", env -> store.products(map(env, "filter"), env.getArgument("sort")))
            .dataFetcher("getProductEvents", env -> store.productEvents(map(env, "filter")))
            .dataFetcher("getSessions", env -> store.sessions(map(env, "filter"), env.getArgument("sort"),
                env.getArgument("offset"), env.getArgument("limit")))
            .dataFetcher("getSeats", env -> store.seats(map(env, "filter")))
            .dataFetcher("getLicenses", env -> {
              Map<String, Object> me = store.user(userId(env));
              Object org = me == null ? null : me.get("organizationId");
              return store.licenses(map(env, "filter"), org == null ? null : Store.intOf(org));
            })
            .dataFetcher("getDownloadContentUrl", env -> {
              int productId = env.<Integer>getArgument("productId");
              if (store.content(productId) == null) throw error("Product " + productId + " not found", "NotFound");
              return contentUrl.apply(productId);
            }))
        .type("Mutation", b -> b.dataFetcher("createSession", env -> {
          try {
            return store.createSession(map(env, "session"));
          } catch (IllegalArgumentException e) {
            throw error(e.getMessage(), "BadRequest");
          }
        }))
        .type("User", b -> b.dataFetcher("organization",
            env -> store.organization(((Map<?, ?>) env.getSource()).get("organizationId"))))
        .type("Session", b -> b.dataFetcher("productEvent",
            env -> store.productEvent(((Map<?, ?>) env.getSource()).get("productEventId"))))
        .type("License", b -> b.dataFetcher("product",
            env -> store.product(((Map<?, ?>) env.getSource()).get("productId"))))
        .build();
    GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(registry, wiring);
    graphQL = GraphQL.newGraphQL(schema).defaultDataFetcherExceptionHandler(params -> {
      // Keep the resolver's own message (AppSync style) instead of "Exception while fetching data ...".
      Throwable t = params.getException();
      if (t instanceof CompletionException && t.getCause() != null) t = t.getCause();
      Map<String, Object> ext = t instanceof GraphqlErrorException g && g.getExtensions() != null
          ? g.getExtensions() : Map.of("errorType", "InternalFailure");
      GraphQLError err = GraphqlErrorBuilder.newError().message(String.valueOf(t.getMessage()))
          .path(params.getPath()).location(params.getSourceLocation()).extensions(ext).build();
      return CompletableFuture.completedFuture(DataFetcherExceptionHandlerResult.newResult(err).build());
    }).build();
  }

  private static int userId(DataFetchingEnvironment env) {
    Integer id = env.getGraphQlContext().get("userId");
    if (id == null) throw error("Unauthorized", "UnauthorizedException");
    return id;
  }

  private static Map<String, Object> map(DataFetchingEnvironment env, String name) {
    return env.getArgument(name);
  }

  private static GraphqlErrorException error(String message, String errorType) {
    return GraphqlErrorException.newErrorException().message(message)
        .extensions(Map.of("errorType", errorType)).build();
  }

  /**
   * Runs one request. Answers the spec-shaped result: {"data": ...} and, on failure, "errors" whose entries
   * also carry AppSync's "errorType". "data" is always present (null when the request did not validate).
   */
  public Map<String, Object> execute(String query, String operationName, Map<String, Object> variables,
      Integer userId) {
    ExecutionInput.Builder in = ExecutionInput.newExecutionInput()
        .query(query == null ? "" : query)
        .operationName(operationName)
        .variables(variables == null ? Map.of() : variables);
    if (userId != null) in.graphQLContext(Map.of("userId", userId));
    ExecutionResult result = graphQL.execute(in.build());
    Map<String, Object> spec = new LinkedHashMap<>(result.toSpecification());
    spec.putIfAbsent("data", null);
    if (spec.get("errors") instanceof List<?> errors) {
      List<Map<String, Object>> out = new ArrayList<>();
      for (Object o : errors) {
        @SuppressWarnings("unchecked")
        Map<String, Object> e = new LinkedHashMap<>((Map<String, Object>) o);
        Object ext = e.get("extensions");
        Object type = ext instanceof Map<?, ?> m ? (m.get("errorType") != null ? m.get("errorType") : m.get("classification")) : null;
        e.put("errorType", type == null ? "ExecutionError" : type.toString());
        out.add(e);
      }
      spec.put("errors", out);
    }
    return spec;
  }

  // ---------------------------------------------------------------- JSON scalar

  /**
   * The app's JSON scalar (CustomType.JSON, read as a String). Output: JSON text as a string (AppSync's
   * AWSJSON style), except that a plain string value (the download URL) is answered as it is. Input: a string
   * holding JSON text is kept as it is; any other value is turned into JSON text.
   */
  static final GraphQLScalarType JSON_SCALAR = GraphQLScalarType.newScalar()
      .name("JSON")
      .description("JSON value, carried as JSON text")
      .coercing(new Coercing<Object, Object>() {
        @Override
        public Object serialize(Object value, GraphQLContext ctx, Locale locale) {
          return value instanceof String ? value : Store.GSON.toJson(value);
        }

        @Override
        public Object parseValue(Object input, GraphQLContext ctx, Locale locale) {
          return input instanceof String ? input : Store.GSON.toJson(input);
        }

        @Override
        public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext ctx, Locale locale) {
          Object v = literal(input, variables);
          return v instanceof String ? v : Store.GSON.toJson(v);
        }

        @Override
        public Value<?> valueToLiteral(Object input, GraphQLContext ctx, Locale locale) {
          return StringValue.of(input instanceof String s ? s : Store.GSON.toJson(input));
        }
      })
      .build();

  private static Object literal(Value<?> v, CoercedVariables vars) {
    if (v instanceof StringValue s) return s.getValue();
    if (v instanceof IntValue i) return i.getValue();
    if (v instanceof FloatValue f) return f.getValue();
    if (v instanceof BooleanValue b) return b.isValue();
    if (v instanceof NullValue) return null;
    if (v instanceof VariableReference r) return vars == null ? null : vars.get(r.getName());
    if (v instanceof ArrayValue a) {
      List<Object> out = new ArrayList<>();
      for (Value<?> x : a.getValues()) out.add(literal(x, vars));
      return out;
    }
    if (v instanceof ObjectValue o) {
      Map<String, Object> out = new LinkedHashMap<>();
      for (ObjectField f : o.getObjectFields()) out.put(f.getName(), literal(f.getValue(), vars));
      return out;
    }
    throw new CoercingParseLiteralException("Unsupported JSON literal: " + v);
  }
}
