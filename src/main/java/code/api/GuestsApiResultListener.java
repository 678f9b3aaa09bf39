/*
 * Callback pair that delivers either a parsed result or a GuestsApiException.
 */
package code.api;

public interface GuestsApiResultListener<T> {
    void onResult(T pojo);

    void onFailure(GuestsApiException e);
}
