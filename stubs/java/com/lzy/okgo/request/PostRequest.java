// Stand-in for OkGo's PostRequest<T>: a form POST, multipart once addFileParams adds files.
package com.lzy.okgo.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.request.base.Request;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final List<Object[]> files = new ArrayList<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (files != null) for (File file : files) this.files.add(new Object[]{key, file});
        return this;
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : params) form.add(param[0], param[1]);
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) multipart.addFormDataPart(param[0], param[1]);
            for (Object[] part : files) {
                File file = (File) part[1];
                // Every file part goes as application/octet-stream, while OkGo guesses each file's
                // content type from its name.
                multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(file, OCTET_STREAM));
            }
            body = multipart.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
