package app.analytics;

public final class CallbackRequest<T> extends KeyedRequest {

    public final b.e.a.a<T> callback;

    /**
     * Adds a typed callback to the code and label kept by KeyedRequest.
     */
    public CallbackRequest(int code, String label, b.e.a.a<T> callback) {
        super(code, label);
        this.callback = callback;
    }
}
