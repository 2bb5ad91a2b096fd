package com.welrovo.ouchef.api;

import d.x;

import com.welrovo.ouchef.AppConfig;
import com.welrovo.ouchef.api2.DeviceApi;
import com.welrovo.ouchef.api2.DishApi;
import com.welrovo.ouchef.api2.FriendshipApi;
import com.welrovo.ouchef.api2.HomeApi;
import com.welrovo.ouchef.api2.MessageApi;
import com.welrovo.ouchef.api2.OrderApi;
import com.welrovo.ouchef.api2.RatingApi;
import com.welrovo.ouchef.api2.UserApi;
import com.google.a.f_2;

import g.m;
import g.n;

import java.util.concurrent.TimeUnit;

/**
 * The static service fields stay null until initService runs. Each holds the API type it is
 * declared with, whatever its name says.
 */
public class ApiClient {

    private static final String TAG = DataRepository.class.getSimpleName();
    private n retrofit;
    static DeviceApi commonService;
    static DishApi searchService;
    static UserApi orderService;
    static HomeApi userService;
    static FriendshipApi cartService;
    static MessageApi addressService;
    static OrderApi restaurantService;
    static RatingApi paymentService;
    ApiClient() {

    }

    <T> b.b.d_2<T> flatMapResult(b.b.d_2<m<ApiResponse<T>>> source){
        return source.b(b.b.h.a_2.b()).a(new b.b.d.f_2<m<ApiResponse<T>>, org.a.a_2<T>>() {
            @Override
            public org.a.a_2<T> a(m<ApiResponse<T>> response) throws Exception {
                return toObservable(response);
            }
        });
    }
    <T> b.b.d_2<T> toObservable(final m<ApiResponse<T>> response) {

        // Emits the result and completes on success. On failure it emits an ApiException carrying
        // the raw error body, and a cancelled emitter gets no result.
        return b.b.d_2.a(new b.b.f_2<T>() {
            @Override
            public void a(b.b.e_2<T> e) throws Exception {

                if (response.c()) {
                    if (!e.b()) {
                        ApiResponse<T> body = response.d();
                        // A successful response without a body passes null on.
                        e.a(body != null ? body.getResult() : null);
                    } else {
                        com.c.b.f_2.a(TAG).b("e.isCancelled (200)");
                    }
                } else {
                    if (!e.b()) {
                        try {
                            String errorBody = response.e().e();
                            // The body is parsed as an untyped envelope, so only its error part is
                            // used.
                            ApiResponse<T> errResponse = new f_2().a(errorBody, ApiResponse.class);
                            if(errResponse != null) {
                                com.c.b.f_2.a(TAG).b("e.onError1=" + errResponse.getError().toString());
                                e.a(new ApiException(response.a(), errorBody, errResponse.getError()));
                            } else {
                                com.c.b.f_2.a(TAG).b("e.onError2=" + errorBody);
                                e.a(new ApiException(response.a(), errorBody));
                            }
                        } catch (Exception ex) {
                            // Any exception while reading or parsing the error body, including a
                            // missing error part, is forwarded as the error instead.
                            e.a(ex);
                        }


                    } else {
                        com.c.b.f_2.a(TAG).b("e.isCancelled (" + response.a() + ")");
                        e.a(new ApiException(response.a(), ""));
                    }
                }

                if (!e.b()) {
                    e.a();
                }

            }
        }, b.b.a_2.BUFFER);
    }

    /**
     * Builds one client and one retrofit instance shared by all services. Run it before any
     * service field is used, and note that running it again replaces every service.
     */
    protected void initService(boolean debugHttpLog) {

        x.a_2 builder =  new x.a_2().a(true)
                .a(5, TimeUnit.SECONDS)
                .b(5 , TimeUnit.SECONDS)
                .c(10, TimeUnit.SECONDS)
                .b(new ConnectionCloseInterceptor())
                .a(new JsonHeaderAuthenticator());

        if(debugHttpLog) {
            builder.a(new HttpLogInterceptor());
        }
        x client = builder.a();

        // With this adapter, JSON nulls in String fields arrive as empty strings.
        final f_2 gson = new com.google.a.g_2()
                .a(new StringAdapterFactory())
                .a();

        // Converter order matters: the empty-body wrapper is registered before the JSON converter
        // so it sees each body first.
        retrofit = new n.a_2()
                .a(AppConfig.getBaseUrl())
                .a(client)
                .a(new EmptyAsNullConverterFactory())
                .a(g.b.a.a_2.a(gson))
                .a(g.a.a.h_2.a())
                .a();

        commonService = retrofit.a(DeviceApi.class);

        searchService = retrofit.a(DishApi.class);

        orderService = retrofit.a(UserApi.class);

        userService = retrofit.a(HomeApi.class);

        cartService = retrofit.a(FriendshipApi.class);

        addressService = retrofit.a(MessageApi.class);

        restaurantService = retrofit.a(OrderApi.class);

        paymentService = retrofit.a(RatingApi.class);
    }
}
