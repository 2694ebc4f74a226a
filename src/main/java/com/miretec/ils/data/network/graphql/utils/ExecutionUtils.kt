/*
 * Runs Apollo GraphQL calls as suspend functions and turns each one into an Outcome. request maps
 * a finished response to Success or to the error parser's result. tryRequest awaits the call and
 * maps each caught exception type to a KeyedRequest or CallbackRequest with a numeric code. Before
 * the outcome is returned, failures are reported to Timber and Crashlytics through two private
 * helpers. The extension form lets services start from the call itself.
 */
package com.miretec.ils.data.network.graphql.utils

import app.analytics.CallbackRequest
import app.analytics.KeyedRequest
import app.analytics.Outcome
import app.analytics.Success
import app.network.auth.ErrorParser
import app.di.DaggerAppComponent
import app.util.Converter
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.api.Response
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.apollographql.apollo.ApolloCall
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
import timber.log.Timber

/**
 * HTTP codes at or above this count as server failures and get the full request and response
 * report.
 */
private const val INTERNAL_SERVER_ERROR = 500

const val DATABASE_ERROR = -2
/**
 * These local codes are negative, so a KeyedRequest key can be told apart from the positive HTTP
 * statuses that tryRequest also uses as keys.
 */
const val CONNECTION_ERROR = -1
const val PARSE_ERROR = -33

private const val URL = "url"
private const val RESPONSE_CODE = "response_code"
private const val REQUEST_BODY = "request_body"
private const val RESPONSE_BODY = "response_body"

/**
 * A response without GraphQL errors becomes Success of the converted data. The raw data is used
 * when no converter is given or the converter returns null. A response with errors goes to
 * errorParser instead.
 */
suspend fun <T> request(
    call: ApolloCall<T>,
    errorParser: ErrorParser = GraphqlErrorParser(),
    converter: Converter<T, *>? = null
): Outcome<*> {
    return tryRequest(call) { response ->
        if (!response.hasErrors()) {
            val model = converter?.convert(response.data) ?: response.data
            Success(model)
        } else {
            errorParser.parseError(response)
        }
    }
}

suspend fun <T> tryRequest(
    call: ApolloCall<T>,
    block: (Response<T>) -> Outcome<*>
): Outcome<*> {
    // Only the four caught types are turned into outcomes; any other exception from the call or
    // from block reaches the caller.
    return try {
        val response = call.toDeferred().await()
        block(response)
    } catch (e: ApolloHttpException) {
        Timber.e(e)
        // Server-side failures are reported with the raw request and response
        if (e.code() >= INTERNAL_SERVER_ERROR) {
            e.logHttpError()
        } else {
            e.logError(false)
        }

        // The HTTP status itself becomes the key. For example, a 503 is reported through
        // logHttpError and yields KeyedRequest(503, message), while a 404 goes through logError
        // and yields KeyedRequest(404, message).
        KeyedRequest(e.code(), e.message)
    } catch (e: IOException) {
        e.logError(true)
        Timber.e(e)
        KeyedRequest(CONNECTION_ERROR, e.message)
    } catch (e: ApolloParseException) {
        e.logError(false)
        Timber.e(e)
        KeyedRequest(PARSE_ERROR, e.message)
    } catch (e: ApolloNetworkException) {
        e.logError(true)
        Timber.e(e)
        // An unresolved host keeps the call so that it can be sent again
        if (e.cause is UnknownHostException) {
            CallbackRequest(CONNECTION_ERROR, e.message, call)
        } else {
            KeyedRequest(CONNECTION_ERROR, e.message)
        }
    }
}

private fun ApolloHttpException.logHttpError() {
    // A failure while building the report is only logged, so reporting never changes the outcome
    // tryRequest returns.
    try {
        val httpResponse = rawResponse()
        val httpRequest = httpResponse?.request

        val url = httpRequest?.url?.toString()

        val errorJsonObject = JSONObject().apply {
            put(URL, url)
            put(RESPONSE_CODE, code())
            put(REQUEST_BODY, httpRequest?.toString())
            put(RESPONSE_BODY, httpResponse.toString())
        }

        val exception = InternalServerException(errorJsonObject.toString())

        FirebaseCrashlytics.getInstance().recordException(exception)
    } catch (ex: Exception) {
        Timber.e(ex)
    }
}

private fun Exception.logError(isNetworkError: Boolean) {
    val currentUser = (MiretecApp.getApplicationComponent() as DaggerAppComponent)
        .userPreferencesDataSourceProvider.get().currentUser

    // Nothing is reported when there is no current user; such errors reach only the Timber calls
    // in tryRequest.
    currentUser?.let {
        val userJson = JSONObject().apply {
            put("userId", currentUser.id)
            put("userEmail", currentUser.email)
        }

        val errorJson = JSONObject().apply {
            put("user", userJson)
            put("error", message)

            // A missing cause is stored as placeholder text rather than left out of the JSON.
            val cause = cause?.message ?: "UNKNOWN CAUSE"
            put("cause", cause)
        }

        // Network errors go only to Timber, as a ConnectException carrying the user and error
        // JSON; other errors go to Crashlytics wrapped in ParseServerResponseException.
        if (isNetworkError) {
            Timber.e(ConnectException(errorJson.toString()))
        } else {
            FirebaseCrashlytics.getInstance().recordException(ParseServerResponseException(this))
        }
    }
}

/**
 * [request] in the form the services call it: as an extension of the call.
 */
@JvmName("requestCall")
suspend fun <T> ApolloCall<T>.request(
    errorParser: ErrorParser = GraphqlErrorParser(),
    converter: Converter<T, *>? = null
): Outcome<*> = request(this, errorParser, converter)
