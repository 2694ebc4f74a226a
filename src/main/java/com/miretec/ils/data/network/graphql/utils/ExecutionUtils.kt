package com.miretec.ils.data.network.graphql.utils

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.network.auth.ErrorParser
import app.di.DaggerAppComponent
import app.util.Converter
import app.dialog.X
import b.e.a.i.q
import b.g.c.k.e
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.exception.ApolloParseException
import com.miretec.ils.MiretecApp
import com.miretec.ils.data.utils.excepions.InternalServerException
import com.miretec.ils.data.utils.excepions.ParseServerResponseException
import org.json.JSONObject
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

private const val INTERNAL_SERVER_ERROR = 500

/**
 * Failure codes are negative so they never collide with HTTP status codes, which also travel as
 * the KeyedRequest code.
 */
const val DATABASE_ERROR = -2
const val CONNECTION_ERROR = -1
const val PARSE_ERROR = -33

private const val URL = "url"
private const val RESPONSE_CODE = "response_code"
private const val REQUEST_BODY = "request_body"
private const val RESPONSE_BODY = "response_body"

/**
 * When response.b() is false, the body becomes a Success, converted only if a converter is given;
 * otherwise errorParser builds the Outcome.
 */
suspend fun <T> request(
    call: b.e.a.a<T>,
    errorParser: ErrorParser = GraphqlErrorParser(),
    converter: Converter<T, *>? = null
): Outcome {
    return tryRequest(call) { response ->
        if (!response.b()) {
            val model = converter?.convert(response.b_4) ?: response.b_4
            Success(model)
        } else {
            errorParser.parseError(response)
        }
    }
}

suspend fun <T> tryRequest(
    call: b.e.a.a<T>,
    block: (q<T>) -> Outcome
): Outcome {
    // Every caught failure becomes a KeyedRequest or CallbackRequest instead of propagating, so
    // callers only branch on the Outcome.
    return try {
        val response = call.X().await()
        block(response)
    } catch (e: ApolloHttpException) {
        p.a.a.a(e)
        // Server-side failures are reported with the raw request and response
        if (e.a_4 >= INTERNAL_SERVER_ERROR) {
            e.logHttpError()
        } else {
            e.logError(false)
        }

        KeyedRequest(e.a_4, e.message)
    } catch (e: IOException) {
        e.logError(true)
        p.a.a.a(e)
        KeyedRequest(CONNECTION_ERROR, e.message)
    } catch (e: ApolloParseException) {
        e.logError(false)
        p.a.a.a(e)
        KeyedRequest(PARSE_ERROR, e.message)
    } catch (e: ApolloNetworkException) {
        e.logError(true)
        p.a.a.a(e)
        // An unresolved host keeps the call so that it can be sent again
        if (e.cause is UnknownHostException) {
            CallbackRequest(CONNECTION_ERROR, e.message, call)
        } else {
            KeyedRequest(CONNECTION_ERROR, e.message)
        }
    }
}

private fun ApolloHttpException.logHttpError() {
    // Any failure while building the report is caught so the caller still gets its KeyedRequest.
    try {
        val httpResponse = b_4
        val httpRequest = httpResponse?.a_4

        val url = httpRequest?.b_4?.l

        val errorJsonObject = JSONObject().apply {
            put(URL, url)
            put(RESPONSE_CODE, a_4)
            put(REQUEST_BODY, httpRequest?.toString())
            put(RESPONSE_BODY, httpResponse.toString())
        }

        val exception = InternalServerException(errorJsonObject.toString())

        e.a().b(exception)
    } catch (ex: Exception) {
        p.a.a.a(ex)
    }
}

/**
 * Nothing is reported when there is no current user; the user JSON only reaches the network
 * branch.
 */
private fun Exception.logError(isNetworkError: Boolean) {
    val currentUser = (MiretecApp.getApplicationComponent() as DaggerAppComponent)
        .userPreferencesDataSourceProvider.get().currentUser

    currentUser?.let {
        val userJson = JSONObject().apply {
            put("userId", currentUser.id)
            put("userEmail", currentUser.email)
        }

        val errorJson = JSONObject().apply {
            put("user", userJson)
            put("error", message)

            // Falls back to a fixed text when there is no cause or it has no message.
            val cause = cause?.message ?: "UNKNOWN CAUSE"
            put("cause", cause)
        }

        if (isNetworkError) {
            p.a.a.a(ConnectException(errorJson.toString()))
        } else {
            e.a().b(ParseServerResponseException(this))
        }
    }
}
