// Stand-in for okrx2's ObservableBody<T>: an Observable that runs the request on subscribe and emits its body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;
import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {
    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.fromCallable(request::executeBody);
    }
}
