// Stand-in for okrx2's ObservableBody<T>: an Observable that runs the request on subscribe and emits its body.
package e.i.b.c;

import e.i.a.c.CallAdapter;
import e.i.a.n.i.e_2;
import io.reactivex.Observable;

public class c_2<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final e_2<T, ?> request) {
        return Observable.fromCallable(request::executeBody);
    }
}
