// Stand-in for OkGo's StringCallback: the reply body as a string.
package e.i.a.f;

import e.i.a.g.d_2;

public abstract class e_2 extends Callback<String> {
    @Override
    public String convert(okhttp3.Response response) throws Exception {
        return new d_2().convert(response);
    }
}
