/*
 * Apollo custom scalar adapter that turns a GraphQL JSON value into a Java String and back. decode
 * writes map and list payloads as JSON text through org.json and uses String.valueOf for anything
 * else. encode wraps the given string as a GraphQL value.
 */
package com.miretec.ils.data.network.graphql.adapter;

import com.apollographql.apollo.api.CustomTypeAdapter;
import com.apollographql.apollo.api.CustomTypeValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonAdapter implements CustomTypeAdapter<String> {
    @Override // b.e.a.i.b_2
    public String decode(CustomTypeValue<?> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Object data = value.value;
        if (data instanceof Map) {
            // For example, a map with key a and value 1 decodes to the text {"a":1}.
            String json = new JSONObject((Map) data).toString();
            Intrinsics.checkNotNullExpressionValue(json, "JSONObject(data).toString()");
            return json;
        }
        // Lists become a JSON array string, as maps become a JSON object string.
        if (data instanceof List) {
            return new JSONArray((List) data).toString();
        }
        // Scalars and null reach this line. A null payload becomes the text null, and the number 5
        // becomes 5.
        return String.valueOf(data);
    }

    @Override // b.e.a.i.b_2
    public CustomTypeValue<?> encode(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(value, "value");
        return (Object) value instanceof Map ? new CustomTypeValue.GraphQLJsonObject((Map) (Object) value) : (Object) value instanceof List ? new CustomTypeValue.GraphQLJsonList((List) (Object) value) : (Object) value instanceof Boolean ? new CustomTypeValue.GraphQLBoolean(((Boolean) (Object) value).booleanValue()) : (Object) value instanceof Number ? new CustomTypeValue.GraphQLNumber((Number) (Object) value) : new CustomTypeValue.GraphQLString(value.toString());
    }
}
