/*
 * Synchronously downloads the resource at a RecordPathModel's record path and wraps the outcome in
 * a BaseMsg, so the repository can apply its usual status check.
 */
package com.alsalor.misio.nhome;

import com.alsalor.misio.community.model.BaseMsg;
import com.alsalor.misio.model.RecordPathModel;
import com.alsalor.misio.net.RetrofitHelper;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

final class RecordPathCallable implements Callable {
    private final RecordPathModel model;

    private RecordPathCallable(RecordPathModel model) {
        this.model = model;
    }

    public static Callable create(RecordPathModel model) {
        return new RecordPathCallable(model);
    }

    @Override
    public Object call() throws Exception {
        Call<ResponseBody> call = RetrofitHelper.getDirectApi().getHttpResponse(model.record);
        BaseMsg<byte[]> baseMsg = new BaseMsg<>();
        try {
            // execute blocks the calling thread until the response arrives.
            Response<ResponseBody> r = call.execute();
            ResponseBody body = r.body();
            baseMsg.data = body != null ? body.bytes() : null;
            // The HTTP code becomes the status string, so 200 gives "200". A null body leaves data
            // null rather than failing.
            baseMsg.status = (r.code() + "");
            baseMsg.message = r.message();
            return baseMsg;
        } catch (IOException e) {
            // IOException is wrapped in an unchecked exception so that it propagates as onError.
            throw new RuntimeException(e);
        }
    }
}
