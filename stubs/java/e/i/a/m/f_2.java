// Stand-in for OkGo's Response<T>: a = body(), d = getException().
package e.i.a.m;

public class f_2<T> {
    private final T body;
    private final Throwable exception;

    private f_2(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> f_2<T> success(T body) {
        return new f_2<>(body, null);
    }

    public static <T> f_2<T> error(Throwable exception) {
        return new f_2<>(null, exception);
    }

    public T a() {
        return body;
    }

    public Throwable d() {
        return exception;
    }
}
