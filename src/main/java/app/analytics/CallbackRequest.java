/*
 * KeyedRequest outcome that carries an Apollo call in addition to its code and label.
 */
package app.analytics;

public final class CallbackRequest<T> extends KeyedRequest {

    public final com.apollographql.apollo.ApolloCall<T> callback;

    public CallbackRequest(int code, String label, com.apollographql.apollo.ApolloCall<T> callback) {
        super(code, label);
        this.callback = callback;
    }
}
