package e.h.c.d;

/**
 * The reply of ShahuniaoApi.requestCity, typed by the parsed response.
 */
public interface ApiCallback<T> {
    void onSuccess(T response);

    void onFailure(int code, String msg);
}
