// Stand-in for OkGo's CallAdapter<T, R>: turns a request into another form (an Observable).
package e.i.a.c;

import e.i.a.n.i.e_2;

public interface CallAdapter<T, R> {
    R adapt(e_2<T, ?> request);
}
