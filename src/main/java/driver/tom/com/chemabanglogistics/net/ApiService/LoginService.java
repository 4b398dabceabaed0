/*
 * Declares the Retrofit endpoints used around sign-in. They cover code requests, login by
 * password, by code or by token, password reset, company search, application and creation, logout,
 * the home data, the token from get_qn_token, and region lists. All but get_qn_token are
 * form-encoded POSTs, and every login variant returns a UserBean.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.CompanyListBean;
import driver.tom.com.chemabanglogistics.bean.HomeBean;
import driver.tom.com.chemabanglogistics.bean.ProvinceBean;
import driver.tom.com.chemabanglogistics.bean.QnBean;
import driver.tom.com.chemabanglogistics.bean.UserBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * login_verify takes only the mobile, and verify_login then posts the same mobile with a
     * verify value; both login forms also send registration and type.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/login_verify")
    Observable<ResponseEntity<Object>> login_verify(@Field("mobile")String mobile);

    @FormUrlEncoded
    @POST("logistics/logistics_user/login")
    Observable<ResponseEntity<UserBean>> login(@Field("mobile")String mobile,
                                                            @Field("password")String password,
                                                            @Field("registration")String registration,
                                                            @Field("type")String type);

    @FormUrlEncoded
    @POST("logistics/logistics_user/verify_login")
    Observable<ResponseEntity<UserBean>> verify_login(@Field("mobile")String mobile,
                                                                  @Field("verify")String verify,
                                                                  @Field("registration")String registration,
                                                                  @Field("type")String type);

    /**
     * password_verify posts only the mobile, and password_edit then posts mobile, password and
     * verify together.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/password_verify")
    Observable<ResponseEntity<Object>> password_verify(@Field("mobile")String mobile);

    @FormUrlEncoded
    @POST("logistics/logistics_user/password_edit")
    Observable<ResponseEntity<Object>> password_edit(@Field("mobile")String mobile,
                                                              @Field("password")String password,
                                                              @Field("verify")String verify);
    /**
     * auto_login exchanges a token for a UserBean, the same result type as both credential logins.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/auto_login")
    Observable<ResponseEntity<UserBean>> auto_login(@Field("token")String token);
    @FormUrlEncoded
    @POST("logistics/logistics_user/company_apply")
    Observable<ResponseEntity<Object>> company_apply(@Field("id")String id);
    @FormUrlEncoded
    @POST("logistics/logistics_user/logout")
    Observable<ResponseEntity<Object>> exit(@Field("token")String token);
    /**
     * The search field is named keywords here, while ClientService uses keyword.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/company_search")
    Observable<ResponseEntity<List<CompanyListBean>>> company_search(@Field("keywords")String keywords,
                                                                     @Field("page")int page,
                                                                     @Field("count")int count);
    @FormUrlEncoded
    @POST("logistics/personal/home")
    Observable<ResponseEntity<HomeBean>> home(@Field("token")String token);
    /**
     * Without FormUrlEncoded or any parameters, this POST carries no form fields, and its path
     * sits under user/user rather than logistics.
     */
    @POST("user/user/qi_niu_token")
    Observable<ResponseEntity<QnBean>> get_qn_token();
    /**
     * get_district and get_district_route share the id parameter and the ProvinceBean list result
     * but post to different paths, consignment versus route, so they are not interchangeable.
     */
    @FormUrlEncoded
    @POST("logistics/consignment/get_district")
    Observable<ResponseEntity<List<ProvinceBean>>> get_district(@Field("id")String id);
    /**
     * FieldMap sends each map entry as a form field, and Retrofit rejects a null map, key or value
     * with an IllegalArgumentException, so every entry must be filled.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/company_create")
    Observable<ResponseEntity<UserBean>> company_create(@FieldMap Map<String, String> data);
    @FormUrlEncoded
    @POST("logistics/route/get_district")
    Observable<ResponseEntity<List<ProvinceBean>>> get_district_route(@Field("id")String id);
    /**
     * update_msg is bound to the password_set path and returns a UserBean.
     */
    @FormUrlEncoded
    @POST("logistics/logistics_user/password_set")
    Observable<ResponseEntity<UserBean>> update_msg(@FieldMap Map<String, String> data);

}
