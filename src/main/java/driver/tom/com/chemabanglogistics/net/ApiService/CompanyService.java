/*
 * Declares the Retrofit endpoints for company administration: the company's contact phone list,
 * its profile text and images, its routes, and the packages with their Alipay and WeChat payment
 * requests. Every method is a form-encoded POST whose relative path resolves against the Retrofit
 * base URL. Each returns an Observable wrapping the server's ResponseEntity.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.AlipayBean;
import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;
import driver.tom.com.chemabanglogistics.bean.RouteListBean;
import driver.tom.com.chemabanglogistics.bean.SetMealBean;
import driver.tom.com.chemabanglogistics.bean.SetMealOrderListBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CompanyService {

    /**
     * Adding and editing send the same name, mobile and service fields, and edit also sends the id
     * of the entry to change.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_company/company_mobile_add")
    Observable<ResponseEntity<Object>> mobile_add(@Field("name")String name,
                                                                  @Field("mobile")String mobile,
                                                                  @Field("service")String service);
    @FormUrlEncoded
    @POST("logistics/logistics_company/company_mobile_edit")
    Observable<ResponseEntity<Object>> mobile_edit( @Field("name")String name,
                                                                    @Field("mobile")String mobile,
                                                                    @Field("service")String service,
                                                                    @Field("id")String id);
    /**
     * Delete takes the id as a String, whereas route_delete takes an int, so callers convert
     * accordingly.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_company/company_mobile_delete")
    Observable<ResponseEntity<Object>> mobile_delete(@Field("id")String id);
    @FormUrlEncoded
    @POST("logistics/logistics_company/company_mobile_list")
    Observable<ResponseEntity<List<CompanyMobileListBean>>> company_mobile_list( @Field("token")String token);
    /**
     * logo and poster go as plain form strings, not multipart parts, so only a text value for each
     * image is sent.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_company/company_msg_update")
    Observable<ResponseEntity<Object>> company_msg_update( @Field("logo")String logo,
                                                                                @Field("poster")String poster,
                                                                                @Field("introduction")String introduction);
    /**
     * route_add posts only start and end, and the payload is typed Object, so the created route is
     * not returned as a typed bean.
     */
    @FormUrlEncoded
    @POST("logistics/route/route_add")
    Observable<ResponseEntity<Object>> route_add(@Field("start")String start,
                                                              @Field("end")String end);
    @FormUrlEncoded
    @POST("logistics/route/route_list")
    Observable<ResponseEntity<List<RouteListBean>>> route_list( @Field("token")String token);

    /**
     * route_delete sends the token field alongside the route id.
     */
    @FormUrlEncoded
    @POST("logistics/route/route_delete")
    Observable<ResponseEntity<Object>> route_delete(@Field("token")String token,
                                                                 @Field("id")int id);


    /* * * 套餐 * * */
    @FormUrlEncoded
    @POST("logistics/order_package/package_list")
    Observable<ResponseEntity<SetMealBean>> package_list(@Field("token")String token);
    /**
     * Package orders are paged by page and count, with no token field.
     */
    @FormUrlEncoded
    @POST("logistics/order_package/order_package_list")
    Observable<ResponseEntity<List<SetMealOrderListBean>>> package_order_list( @Field("page")int page,
                                                                              @Field("count")int count);
    /**
     * Both pay calls take the package order id as a String and return payment data typed for their
     * provider, AlipayBean or WechatPayBean.
     */
    @FormUrlEncoded
    @POST("logistics/order_package/ali_pay")
    Observable<ResponseEntity<AlipayBean>> ali_pay(@Field("id")String id);
    @FormUrlEncoded
    @POST("logistics/order_package/wechat_pay")
    Observable<ResponseEntity<WechatPayBean>> wechat_pay(@Field("id")String id);
}
