/*
 * Retrofit calls responseBodyConverter once per service method return type. The returned converter
 * then parses each response body to a JsonObject, checks code, and feeds data through the Gson
 * adapter for that type. Error codes become exceptions here, so callers see either the bare data
 * or a GalroVioException.
 */
package com.galrovio.canboss.io;

import com.galrovio.canboss.exception.GalroVioException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion of the server's envelope {"code": 0, "msg": "...", "data": ...}: code 0 yields
 * data as the type the service method declares, any other code is thrown as
 * GalroVioException(code, msg). Request bodies are plain Gson.
 */
public final class ResultConverterFactory extends Converter.Factory {

    private final Gson gson;

    private final GsonConverterFactory requestFactory;

    private ResultConverterFactory(Gson gson) {
        this.gson = gson;
        this.requestFactory = GsonConverterFactory.create(gson);
    }

    public static ResultConverterFactory create(Gson gson) {
        return new ResultConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once per method type, outside the lambda, so each response only needs parsing.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                JsonObject envelope = gson.fromJson(body.charStream(), JsonObject.class);
                int code = envelope.get("code").getAsInt();
                if (code != 0) {
                    JsonElement msg = envelope.get("msg");
                    // GalroVioException is unchecked, so it leaves convert unwrapped. For example,
                    // code 1002 with msg "x" becomes GalroVioException(1002, "x"), and a missing
                    // or null msg becomes an empty message.
                    throw new GalroVioException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                }
                JsonElement data = envelope.get("data");
                // A missing data field is read as JSON null.
                return adapter.fromJsonTree(data == null ? JsonNull.INSTANCE : data);
            } finally {
                // Closed in every case, including when an exception is thrown.
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requestFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
