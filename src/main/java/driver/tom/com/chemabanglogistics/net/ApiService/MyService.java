/*
 * Declares the Retrofit endpoints for the user's own settings and messages: changing the login
 * password, changing the mobile in two steps, paging and deleting notices, and sending feedback.
 * It also covers updating head and nickname and reading or collecting a driver by id. All are
 * form-encoded POSTs returning an Observable of ResponseEntity.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.DriverBean;
import driver.tom.com.chemabanglogistics.bean.MessageBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyService {

    /**
     * The new password is sent twice, as new_password and new_password_confirm, with no comparison
     * made here.
     */
    @FormUrlEncoded
    @POST("logistics/personal/login_password_edit")
    Observable<ResponseEntity<Object>> password_edit(@Field("old_password")String old_password,
                                                       @Field("new_password")String new_password,
                                                       @Field("new_password_confirm")String new_password_confirm);

    @FormUrlEncoded
    @POST("logistics/personal/mobile_update_verify")
    Observable<ResponseEntity<Object>> mobile_update_verify(@Field("mobile")String mobile);

    /**
     * mobile_update posts the mobile again together with the verify value that follows
     * mobile_update_verify.
     */
    @FormUrlEncoded
    @POST("logistics/personal/mobile_update")
    Observable<ResponseEntity<Object>> mobile_update(@Field("mobile")String mobile,
                                                          @Field("verify")String verify);

    @FormUrlEncoded
    @POST("logistics/logistics_notice/notice_list")
    Observable<ResponseEntity<List<MessageBean>>> message_list(@Field("page")int page,
                                                                @Field("count")int count);

    @FormUrlEncoded
    @POST("logistics/logistics_notice/notice_delete")
    Observable<ResponseEntity<Object>> notice_delete(@Field("id")int id);

    @FormUrlEncoded
    @POST("logistics/personal/suggest")
    Observable<ResponseEntity<Object>> suggest(@Field("content")String content);

    /**
     * This nickname parameter is posted under the form field nickname, which UserMsgUpdateModel
     * fills from its nickName argument.
     */
    @FormUrlEncoded
    @POST("logistics/personal/user_msg_update")
    Observable<ResponseEntity<Object>> user_msg_update(@Field("head")String head,
                                                        @Field("nickname")String nickname);

    @FormUrlEncoded
    @POST("logistics/driver/driver_msg")
    Observable<ResponseEntity<DriverBean>> driver_msg(@Field("id")int id);

    @FormUrlEncoded
    @POST("logistics/driver/driver_collect")
    Observable<ResponseEntity<Object>> driver_collect(@Field("id")int id);
}
