// Stand-in for OkGo's CallAdapter<T, R>: turns a request into another form (an Observable).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T, ?> request);
}
