/*
 * Builds one OkHttp and Retrofit stack and puts one proxy per service interface into package-wide
 * static fields. It then turns Retrofit responses into streams of results. initService must run
 * before any of those static fields is read, because they stay null until then, and each call
 * replaces them all. Callers pass a Flowable of raw responses to flatMapResult, which subscribes
 * it on the io scheduler. Each response then goes through toObservable and comes out as either the
 * unwrapped Result or an ApiException that carries the HTTP status and the error body.
 */
package com.welrovo.ouchef.api;

import okhttp3.OkHttpClient;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.api2.DeviceApi;
import com.welrovo.ouchef.api2.DishApi;
import com.welrovo.ouchef.api2.FriendshipApi;
import com.welrovo.ouchef.api2.HomeApi;
import com.welrovo.ouchef.api2.MessageApi;
import com.welrovo.ouchef.api2.OrderApi;
import com.welrovo.ouchef.api2.RatingApi;
import com.welrovo.ouchef.api2.UserApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static final String TAG = DataRepository.class.getSimpleName();
    private Retrofit retrofit;
    static DeviceApi DeviceService;
    static DishApi DishService;
    static UserApi UserService;
    static HomeApi HomeService;
    static FriendshipApi FriendshipService;
    static MessageApi MessageService;
    static OrderApi OrderService;
    static RatingApi RatingService;
    /**
     * Package-private, so only code in this package can create a client.
     */
    ApiClient() {

    }

    <T> Flowable<T> flatMapResult(Flowable<Response<ApiResponse<T>>> source){
        // The upstream call runs on the io scheduler, and flatMap lets each response become zero
        // or one item followed by completion or an error.
        return source.subscribeOn(Schedulers.io()).flatMap(new Function<Response<ApiResponse<T>>, Publisher<T>>() {
            @Override
            public Publisher<T> apply(Response<ApiResponse<T>> response) throws Exception {
                return toObservable(response);
            }
        });
    }
    <T> Flowable<T> toObservable(final Response<ApiResponse<T>> response) {

        // BUFFER holds the single result, if any, until the subscriber requests it.
        return Flowable.create(new FlowableOnSubscribe<T>() {
            @Override
            public void subscribe(FlowableEmitter<T> e) throws Exception {

                // isSuccessful covers HTTP statuses 200 to 299. EmptyAsNullConverterFactory turns
                // a zero-length body into a null body, which ends here as completion with no item.
                if (response.isSuccessful()) {
                    if (!e.isCancelled()) {
                        ApiResponse<T> body = response.body();
                        // A successful response without a body or result emits nothing and only completes.
                        T result = body != null ? body.getResult() : null;
                        if (result != null) {
                            e.onNext(result);
                        }
                    } else {
                        Logger.t(TAG).e("e.isCancelled (200)");
                    }
                } else {
                    if (!e.isCancelled()) {
                        try {
                            String errorBody = response.errorBody().string();
                            // The error body is parsed with a plain Gson, so the empty-string rule
                            // of StringAdapterFactory does not apply and a missing Message stays
                            // null. Example: a 404 whose body is
                            // {"Error":{"ErrorCode":3,"Message":"x"}} reaches the subscriber as
                            // ApiException(404, that body, ErrorBean with 3 and x).
                            ApiResponse<T> errResponse = new Gson().fromJson(errorBody, ApiResponse.class);
                            // Gson returns null for an empty error body, which falls through to
                            // the exception that carries only the message.
                            if(errResponse != null) {
                                Logger.t(TAG).e("e.onError1=" + errResponse.getError().toString());
                                e.onError(new ApiException(response.code(), errorBody, errResponse.getError()));
                            } else {
                                Logger.t(TAG).e("e.onError2=" + errorBody);
                                e.onError(new ApiException(response.code(), errorBody));
                            }
                        } catch (Exception ex) {
                            // A failure while reading the body, or error text that is not JSON,
                            // reaches the subscriber as that exception rather than as an
                            // ApiException.
                            e.onError(ex);
                        }


                    } else {
                        Logger.t(TAG).e("e.isCancelled (" + response.code() + ")");
                        // tryOnError delivers only if the stream can still take the error, so a
                        // cancelled stream does not send this error to the global RxJava error
                        // handler.
                        e.tryOnError(new ApiException(response.code(), ""));
                    }
                }

                // After onError the emitter counts as cancelled, so this completion goes out only
                // on the success path.
                if (!e.isCancelled()) {
                    e.onComplete();
                }

            }
        }, BackpressureStrategy.BUFFER);
    }

    protected void initService(boolean debugHttpLog) {

        // Every call retries on connection failure and allows 5 s to connect, 5 s between reads
        // and 10 s between writes.
        OkHttpClient.Builder builder =  new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5 , TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new ConnectionCloseInterceptor())
                .authenticator(new JsonHeaderAuthenticator());

        if(debugHttpLog) {
            // This is added as an application interceptor, so it sees each call once: before
            // retries and redirects, and before the network interceptor adds its headers.
            builder.addInterceptor(new HttpLogInterceptor());
        }
        OkHttpClient client = builder.build();

        // With this Gson, every String field in a parsed response reads a JSON null as an empty
        // string.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new StringAdapterFactory())
                .create();

        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl())
                .client(client)
                .addConverterFactory(new EmptyAsNullConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        DeviceService = retrofit.create(DeviceApi.class);

        DishService = retrofit.create(DishApi.class);

        UserService = retrofit.create(UserApi.class);

        HomeService = retrofit.create(HomeApi.class);

        FriendshipService = retrofit.create(FriendshipApi.class);

        MessageService = retrofit.create(MessageApi.class);

        OrderService = retrofit.create(OrderApi.class);

        RatingService = retrofit.create(RatingApi.class);
    }
}
