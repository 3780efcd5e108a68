// Stand-in for OkGo's AbsCallback<T>: d = onStart, c = onSuccess, b = onError, onFinish; converts the reply.
package e.i.a.f;

import e.i.a.g.Converter;
import e.i.a.m.f_2;
import e.i.a.n.i.e_2;

public abstract class Callback<T> implements Converter<T> {
    public void d(e_2<T, ? extends e_2> request) {
    }

    public abstract void c(f_2<T> response);

    public void b(f_2<T> response) {
    }

    public void onFinish() {
    }
}
