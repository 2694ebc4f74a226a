package com.miretec.ils.data.network.graphql.adapter;

import b.e.a.i.b_2;
import b.e.a.i.d;

import j.p.c.j_2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsonAdapter implements b_2<String> {
    @Override // b.e.a.i.b_2
    public String decode(d<?> value) {
        j_2.e(value, "value");
        Object data = value.a;
        // Map payloads become a JSON object string. Anything else goes through String.valueOf, so
        // a null payload yields "null".
        if (data instanceof Map) {
            String json = new JSONObject((Map) data).toString();
            j_2.d(json, "JSONObject(data).toString()");
            return json;
        }
        return String.valueOf(data);
    }

    @Override // b.e.a.i.b_2
    public d<?> encode(String value) {
        j_2.e(value, "value");
        j_2.f(value, "value");
        // A String argument always reaches the final branch and is wrapped via toString().
        return (Object) value instanceof Map ? new d.c((Map) (Object) value) : (Object) value instanceof List ? new d.b_2((List) (Object) value) : (Object) value instanceof Boolean ? new d.a(((Boolean) (Object) value).booleanValue()) : (Object) value instanceof Number ? new d.d_2((Number) (Object) value) : new d.e(value.toString());
    }
}
