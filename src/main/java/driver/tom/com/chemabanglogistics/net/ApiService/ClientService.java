/*
 * Declares the Retrofit form-POST endpoints for searching customers a page at a time and for
 * loading one customer's detail. Each call yields an Observable of the server's ResponseEntity
 * wrapper.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClientService {

    @FormUrlEncoded
    @POST("logistics/customer/customer_list")
    Observable<ResponseEntity<List<ClientBean>>> client_list(@Field("keyword")String keyword,
                                                                             @Field("page")int page,
                                                                             @Field("count")int count);
    /**
     * The detail is decoded into LogisticsDetailBean, not a client-specific bean.
     */
    @FormUrlEncoded
    @POST("logistics/customer/customer_detail")
    Observable<ResponseEntity<LogisticsDetailBean>> client_detail(@Field("id")int id);
}
