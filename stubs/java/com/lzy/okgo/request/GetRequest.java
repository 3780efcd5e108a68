// Stand-in for OkGo's GetRequest<T>: a GET with the parameters in the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;
import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (String[] param : params) query.addQueryParameter(param[0], param[1]);
        return new okhttp3.Request.Builder().url(query.build()).get();
    }
}
