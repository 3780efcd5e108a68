// Stand-in for OkGo's GetRequest<T>: a GET with the parameters in the query.
package e.i.a.n;

import e.i.a.n.i.e_2;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> extends e_2<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (String[] param : params) query.addQueryParameter(param[0], param[1]);
        return new Request.Builder().url(query.build()).get();
    }
}
