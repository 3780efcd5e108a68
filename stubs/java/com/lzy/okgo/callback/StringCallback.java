// Stand-in for OkGo's StringCallback: the reply body as a string.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.StringConvert;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String convert(okhttp3.Response response) throws Exception {
        return new StringConvert().convert(response);
    }
}
