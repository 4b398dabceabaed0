package driver.tom.com.chemabanglogistics.interfaces.model;

import driver.tom.com.chemabanglogistics.net.Retrofit.Observer;

import java.util.Map;

/**
 * Types are fetched with the login token; the report itself goes as a string map.
 */
public interface IAddAbnormalReportModel extends IBaseModel {
    void abnormal_type_list(String token, Observer observer);

    void abnormal_report_add(Map<String,String> params, Observer observer);
}
