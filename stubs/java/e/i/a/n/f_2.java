// Stand-in for OkGo's PostRequest<T>: a form POST, multipart once d (addFileParams) adds files.
package e.i.a.n;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import e.i.a.n.i.e_2;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class f_2<T> extends e_2<T, f_2<T>> {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final List<Object[]> files = new ArrayList<>();

    public f_2(String url) {
        super(url);
    }

    public f_2<T> d(String key, List<File> files) {
        if (files != null) for (File file : files) this.files.add(new Object[]{key, file});
        return this;
    }

    @Override
    protected Request.Builder build() {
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
                multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(file, OCTET_STREAM));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
