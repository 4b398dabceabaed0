/*
 * Root model contract, which each model interface shown extends directly or indirectly.
 */
package driver.tom.com.chemabanglogistics.interfaces.model;

public interface IBaseModel {
    void initData();
}
