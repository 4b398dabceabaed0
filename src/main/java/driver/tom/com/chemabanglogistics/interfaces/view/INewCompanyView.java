/*
 * Supplies all fields of a company form as Strings, including province and city ids, bank details,
 * business license, address, mobile and invite code. It gets a success callback.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

public interface INewCompanyView extends IBaseView {
    String getIdNum();

    String getBankName();

    String getBankIdCardNum();

    String getOpenBankName();

    String getBusinessLicense();

    String getCompanyAddress();

    String getMobile();

    String getInviteCode();

    String getProvinceId();

    String cityId();

    String getCompanyName();

    void success();
}
