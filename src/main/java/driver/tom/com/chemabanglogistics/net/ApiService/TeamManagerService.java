/*
 * Declares the team-administration calls of the logistics backend as Retrofit form-encoded POST
 * endpoints relative to the client's base URL. They cover permission groups, member lists, review
 * of pending members, and adding, editing and deleting members. Each method returns an RxJava
 * Observable of ResponseEntity, typed with the bean the body is decoded into, or Object when no
 * payload is read. The interface keeps no state, and each call carries everything it sends in its
 * own fields.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.AuthGroupBean;
import driver.tom.com.chemabanglogistics.bean.UserCheckBean;
import driver.tom.com.chemabanglogistics.bean.UserListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paged calls send page and count as decimal text. team_user_list and user_list also send keyword,
 * which Retrofit drops from the body when it is null instead of sending an empty value.
 * user_check_pass posts both the member id and a group_id, while user_check_refuse posts only the
 * id. Nothing is sent until the returned Observable is subscribed, and each subscription repeats
 * the POST.
 */
public interface TeamManagerService {

    /**
     * 权限组列表
     */
    @FormUrlEncoded
    @POST("logistics/team/auth_group_list")
    Observable<ResponseEntity<List<AuthGroupBean>>> auth_group_list(@Field("token") String token);

    /**
     * 团队成员列表
     */
    @FormUrlEncoded
    @POST("logistics/team/team_user_list")
    Observable<ResponseEntity<List<UserListBean>>> team_user_list(@Field("page") int page,
                                                                   @Field("count") int count,
                                                                   @Field("keyword") String keyword);


    /**
     * 成员审核
     * @param page
     * @param count
     */
    @FormUrlEncoded
    @POST("logistics/team/user_check_list")
    Observable<ResponseEntity<List<UserCheckBean>>> user_check_list(@Field("page") int page,
                                                                  @Field("count") int count);

    /**
     * 成员审核通过
     * @param id
     * @param group_id
     */
    @FormUrlEncoded
    @POST("logistics/team/user_check_pass")
    Observable<ResponseEntity<Object>> user_check_pass(@Field("id") int id,
                                                                    @Field("group_id") int group_id);

    /**
     * 成员审核拒绝
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/team/user_check_refuse")
    Observable<ResponseEntity<Object>> user_check_refuse(@Field("id") int id);

    /**
     * 邀请成员
     * @param group_id
     * @param nickname
     * @param mobile
     */
    @FormUrlEncoded
    @POST("logistics/team/user_add")
    Observable<ResponseEntity<Object>> user_add(@Field("group_id") int group_id,
                                                          @Field("nickname") String nickname,
                                                          @Field("mobile") String mobile);

    /**
     * 成员修改
     * @param group_id
     * @param id
     * @param nickname
     */
    @FormUrlEncoded
    @POST("logistics/team/user_update")
    Observable<ResponseEntity<Object>> user_edit(@Field("group_id") int group_id,
                                                           @Field("id") int id,
                                                           @Field("nickname") String nickname);

    /**
     * 删除成员
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/team/user_delete")
    Observable<ResponseEntity<Object>> user_delete(@Field("id") int id);

    /**
     * 成员列表
     * @param page
     * @param count
     * @param keyword
     */
    @FormUrlEncoded
    @POST("logistics/team/user_list")
    Observable<ResponseEntity<List<UserListBean>>> user_list(@Field("page") int page,
                                                                  @Field("count") int count,
                                                                  @Field("keyword") String keyword);


}
