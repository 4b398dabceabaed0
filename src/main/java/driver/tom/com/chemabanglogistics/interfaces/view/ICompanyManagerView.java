/*
 * Supplies logo, background and introduction Strings and receives the mobile list. It is told of
 * an image upload through a url plus a flag saying whether the image was the logo.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.CompanyMobileListBean;

import java.util.List;

public interface ICompanyManagerView extends IBaseView {
    void up_img_succeed(String url, boolean isLogo);

    String getLogo();

    String getBg();

    String getIntroduction();

    void mobile_list(List<CompanyMobileListBean> list);
}
