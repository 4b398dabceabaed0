/*
 * Binds BigPhotoActivity's three views to their fields by id, and clears them again on unbind. By
 * default the views are searched for in the window's decor view.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.tom.com.chemabanglogistics.R;
import driver.tom.com.chemabanglogistics.weight.HackyViewPager;

public class BigPhotoActivity_ViewBinding implements Unbinder {
  private BigPhotoActivity target;

  @UiThread
  public BigPhotoActivity_ViewBinding(BigPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPhotoActivity_ViewBinding(BigPhotoActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not the expected type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", HackyViewPager.class);
    target.min_num = Utils.findRequiredViewAsType(source, R.id.min_num, "field 'min_num'", TextView.class);
    target.max_num = Utils.findRequiredViewAsType(source, R.id.max_num, "field 'max_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPhotoActivity target = this.target;
    // A second unbind fails rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.min_num = null;
    target.max_num = null;
  }
}
