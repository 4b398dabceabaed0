/*
 * Declares the backend calls for orders, billing documents, driving conditions, abnormal reports
 * and driver agreements as Retrofit endpoints. Each is a form-encoded POST to a path relative to
 * the client's base URL. Retrofit builds the implementation at runtime: each @Field argument
 * becomes one form field, and each @FieldMap produces as many fields as the map has entries. Every
 * method returns an RxJava Observable of a ResponseEntity whose type parameter names the bean the
 * response body is decoded into, with Object where no typed payload is read. The interface itself
 * holds no state.
 */
package driver.tom.com.chemabanglogistics.net.ApiService;

import driver.tom.com.chemabanglogistics.bean.AbnormalCommmentBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportDetailBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalReportListBean;
import driver.tom.com.chemabanglogistics.bean.AbnormalTypeBean;
import driver.tom.com.chemabanglogistics.bean.AddProtocolDetailBean;
import driver.tom.com.chemabanglogistics.bean.AnalysisBean;
import driver.tom.com.chemabanglogistics.bean.BillsBean;
import driver.tom.com.chemabanglogistics.bean.CarConditionBean;
import driver.tom.com.chemabanglogistics.bean.CarConditionDetailBean;
import driver.tom.com.chemabanglogistics.bean.ClientBean;
import driver.tom.com.chemabanglogistics.bean.FindCarBean;
import driver.tom.com.chemabanglogistics.bean.LogisticsDetailBean;
import driver.tom.com.chemabanglogistics.bean.OnRouteBean;
import driver.tom.com.chemabanglogistics.bean.OnRouteOrderDetailBean;
import driver.tom.com.chemabanglogistics.bean.OrderBillBean;
import driver.tom.com.chemabanglogistics.bean.OrderListBean;
import driver.tom.com.chemabanglogistics.bean.OrderMsgBean;
import driver.tom.com.chemabanglogistics.bean.OrderPayBean;
import driver.tom.com.chemabanglogistics.bean.ProtocolBean;
import driver.tom.com.chemabanglogistics.bean.ReceiverBean;
import driver.tom.com.chemabanglogistics.bean.TagBean;
import driver.tom.com.chemabanglogistics.bean.VideoBean;
import driver.tom.com.chemabanglogistics.bean.WaitOrderDetailBean;
import driver.tom.com.chemabanglogistics.bean.WechatPayBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderService {


    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("logistics/order/order_list")
    Observable<ResponseEntity<List<OrderListBean>>> order_list(@Field("type") int type,
                                                               @Field("page") int page,
                                                               @Field("count") int count
    );


    /**
     * 创建订单
     * @param params
     */
    @FormUrlEncoded
    @POST("logistics/consignment/order_create")
    Observable<ResponseEntity<Object>> order_create( @FieldMap Map<String, String> params);

    /**
     * 订单详情
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/order_detail")
    Observable<ResponseEntity<WaitOrderDetailBean>> order_detail(@Field("id") int id);

    /**
     * 搜索公司
     * @param keyword
     */
    @FormUrlEncoded
    @POST("logistics/consignment/company_search")
    Observable<ResponseEntity<List<ClientBean>>> company_search(@Field("company_name") String keyword,
                                                                @Field("page") int page,
                                                                @Field("count") int count
    );

    /**
     * 物流公司详情
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/consignment/company_detail")
    Observable<ResponseEntity<LogisticsDetailBean>> logistics_company_detail(@Field("id") int id);


    /**
     * 搜索收货人
     * @param params
     */
    @FormUrlEncoded
    @POST("logistics/consignment/receiver_search")
    Observable<ResponseEntity<List<ReceiverBean>>> logistics_receiver_list(@FieldMap Map<String, String> params);

    /**
     * 在途订单详情
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/condition_detail")
    Observable<ResponseEntity<OnRouteOrderDetailBean>> on_route_order_detail(@Field("id") int id);

    /**
     * 发货
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/order_send")
    Observable<ResponseEntity<Object>> order_send(@Field("id") int id);

    /**
     * 获取评分
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/personal/get_score")
    Observable<ResponseEntity<Object>> get_score(@Field("id") int id,
                                                          @Field("type") int type
    );

    /**
     * 收货
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/order_receive")
    Observable<ResponseEntity<Object>> order_receive(@Field("id") int id);

    /**
     * 我司签收 person
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/statistician_order_receive")
    Observable<ResponseEntity<Object>> statistician_order_receive(@Field("id") int id);

    /**
     * 对方签收 person
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/receiver_order_receive")
    Observable<ResponseEntity<Object>> receiver_order_receive(@Field("id") int id);

    /**
     * @param id
     * @param price
     */
    @FormUrlEncoded
    @POST("logistics/order/order_wechat_pay")
    Observable<ResponseEntity<WechatPayBean>> order_wechat_pay(@Field("id") int id,
                                                               @Field("price") String price
    );

    /**
     * 订单支付
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/order_pay_list")
    Observable<ResponseEntity<OrderPayBean>> order_pay(@Field("id") int id);

    /**
     * 回单签收
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/personal/get_order_bill_sign")
    Observable<ResponseEntity<List<BillsBean>>> order_bill_sign(@Field("id") int id);


    /**
     * 订单路线
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/personal/get_order_route")
    Observable<ResponseEntity<OnRouteBean>> get_order_route(@Field("id") int id);


    /**
     * 贸易单
     * @param page
     * @param count
     */
    @FormUrlEncoded
    @POST("logistics/order/company_order_list")
    Observable<ResponseEntity<List<OrderBillBean>>> order_bill(@Field("page") int page,
                                                                @Field("count") int count,
                                                                @Field("keyword") String keyword,
                                                                @Field("start_time") String start_time,
                                                                @Field("end_time") String end_time
    );

    /**
     * 统计
     */
    @FormUrlEncoded
    @POST("logistics/statistics/order_analysis")
    Observable<ResponseEntity<List<AnalysisBean>>> order_analysis(@Field("token") String token);


    /**
     * 更换司机
     * @param params
     */
    @FormUrlEncoded
    @POST("logistics/order/driver_change")
    Observable<ResponseEntity<Object>> driver_change(@FieldMap Map<String,String> params
    );


    /**
     * 单据列表
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order_bill/order_bill_list")
    Observable<ResponseEntity<List<BillsBean>>> order_bill_list(@Field("id") int id);


    /**
     * 订单标签列表
     * @param type
     */
    @FormUrlEncoded
    @POST("logistics/order/order_tag_list")
    Observable<ResponseEntity<List<TagBean>>> tag_list(@Field("type") int type);


    /**
     * 添加单据
     */
    @FormUrlEncoded
    @POST("logistics/order_bill/order_bill_add")
    Observable<ResponseEntity<Object>> order_bill_add(@Field("id") int id,
                                                      @Field("name") String name,
                                                      @Field("pic") String pic
    );

    /**
     * 修改单据
     */
    @FormUrlEncoded
    @POST("logistics/order_bill/order_bill_update")
    Observable<ResponseEntity<Object>> order_bill_update(@Field("id") int id,
                                                         @Field("name") String name,
                                                         @Field("pic") String pic

    );

    /**
     * order_bill_delete
     */
    @FormUrlEncoded
    @POST("logistics/order_bill/order_bill_delete")
    Observable<ResponseEntity<Object>> order_bill_delete(@Field("id") int id);


    /**
     * order_bill_detail
     */
    @FormUrlEncoded
    @POST("logistics/order_bill/order_bill_detail")
    Observable<ResponseEntity<BillsBean>> order_bill_detail(@Field("id") int id);

    /**
     * 订单申诉
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/order_appeal")
    Observable<ResponseEntity<Object>> order_appeal(@Field("id") int id,
                                                                @Field("pic") String pic,
                                                                @Field("content") String content
    );

    /**
     * 订单视频
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/personal/order_video")
    Observable<ResponseEntity<VideoBean>> order_video(@Field("id") int id);


    /**
     * 行车状况列表
     * @param keyword
     * @param page
     * @param count
     */
    @FormUrlEncoded
    @POST("logistics/driver/car_condition_list")
    Observable<ResponseEntity<List<CarConditionBean>>> car_condition_list(@Field("keyword") String keyword,
                                                                          @Field("page") int page,
                                                                          @Field("count") int count);


    /**
     * 行车状况详情
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/condition_detail")
    Observable<ResponseEntity<CarConditionDetailBean>> condition_detail(@Field("id") int id);

    /**
     * 行车状况审核通过
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/order/condition_pass")
    Observable<ResponseEntity<Object>> condition_pass(@Field("id") int id);

    /**
     * @param form
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_list")
    Observable<ResponseEntity<List<FindCarBean>>> driver_list( @FieldMap Map<String,String> form);


    /**
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/driver/order_msg")
    Observable<ResponseEntity<OrderMsgBean>> order_msg(@Field("id") int id);

    /**
     * @param token
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_type_list")
    Observable<ResponseEntity<List<AbnormalTypeBean>>> abnormal_type_list(@Field("token") String token);

    /**
     * @param form
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_report_add")
    Observable<ResponseEntity<Object>> abnormal_report_add(@FieldMap Map<String,String> form);


    /**
     * Posts a single id field and decodes the reply as a list of AbnormalReportListBean. Unlike
     * abnormal_comment_list, it sends no page or count, so whatever the server returns for that id
     * arrives in one response. Reports are created through abnormal_report_add, whose fields come
     * entirely from the caller's map, and the report types offered to the user come from
     * abnormal_type_list.
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_report_list")
    Observable<ResponseEntity<List<AbnormalReportListBean>>> abnormal_report_list(@Field("id") int id);


    /**
     * Fetches one report by id, decoded into AbnormalReportDetailBean. The list and comment calls
     * use the same form field name, id, so only the path tells the server which kind of record the
     * number refers to.
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_report_detail")
    Observable<ResponseEntity<AbnormalReportDetailBean>> abnormal_report_detail(@Field("id") int id);

    /**
     * Sends the id and the comment text as two form fields and decodes the body as Object, so
     * nothing typed comes back beyond the ResponseEntity wrapper. If content is null, Retrofit
     * leaves that field out of the body entirely. Added comments are read back page by page
     * through abnormal_comment_list, where page and count go out as decimal text, for instance
     * page=1&count=20.
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_comment_add")
    Observable<ResponseEntity<Object>> abnormal_comment_add(@Field("id") int id,@Field("content") String content);

    /**
     * @param id
     * @param page
     * @param count
     */
    @FormUrlEncoded
    @POST("logistics/abnormal_report/abnormal_comment_list")
    Observable<ResponseEntity<List<AbnormalCommmentBean>>> abnormal_comment_list(@Field("id") int id,
                                                                                   @Field("page") int page,
                                                                                   @Field("count") int count
    );

    /**
     * 协议列表
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_list")
    Observable<ResponseEntity<List<ProtocolBean>>> protocol_list(@Field("id") int id);


    /**
     * 删除协议
     * @param id
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_delete")
    Observable<ResponseEntity<Object>> protocol_delete(@Field("id") int id);


    /**
     * 添加协议
     * @param params
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_add")
    Observable<ResponseEntity<Object>> driver_agreement_add(@FieldMap Map<String,String> params);

    /**
     * 编辑协议
     * @param params
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_edit")
    Observable<ResponseEntity<Object>> driver_agreement_edit(@FieldMap Map<String,String> params);

    /**
     * 获取协议
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_detail")
    Observable<ResponseEntity<AddProtocolDetailBean>> driver_agreement_msg(@Field("id") int id);

    /**
     * 签订协议
     * @param driver_agreement_id
     * @param order_id
     */
    @FormUrlEncoded
    @POST("logistics/driver/driver_agreement_complete")
    Observable<ResponseEntity<Object>> confirm_protocol(@Field("id") int driver_agreement_id,
                                                        @Field("order_id") int order_id);

}
