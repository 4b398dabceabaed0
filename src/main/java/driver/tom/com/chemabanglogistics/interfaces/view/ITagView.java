/*
 * Takes TagBean lists through tagList and twoTagList, exposes two int types through getType and
 * getTwoType, and offers a loading state.
 */
package driver.tom.com.chemabanglogistics.interfaces.view;

import driver.tom.com.chemabanglogistics.bean.TagBean;

import java.util.List;

public interface ITagView extends IBaseView {
    void showStateLoading();

    void tagList(List<TagBean> tagBeans);

    int getType();

    void twoTagList(List<TagBean> tagBeans);

    int getTwoType();
}
