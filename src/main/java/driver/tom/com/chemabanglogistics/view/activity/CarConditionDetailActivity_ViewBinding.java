/*
 * Connects CarConditionDetailActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each view under a root view. It assigns the display views to
 * the activity's fields and keeps the five clickable views in its own fields, each with a
 * debounced listener that forwards to onViewClicked. unbind reverses both steps by nulling the
 * activity's fields and removing the listeners, and it may succeed only once per binding.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;

public class CarConditionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CarConditionDetailActivity target;

  /**
   * Clickable views are held here only so that unbind can detach their listeners.
   */
  private View copyTv;

  private View detailLl;

  private View mobileIv;

  private View changeCarTv;

  private View confirmCarTv;

  /**
   * Binds against the window's decor view, so the lookups cover the whole activity layout, toolbar
   * included.
   */
  @UiThread
  public CarConditionDetailActivity_ViewBinding(CarConditionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarConditionDetailActivity_ViewBinding(final CarConditionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.startNameTv = Utils.findRequiredViewAsType(source, R.id.start_name_tv, "field 'startNameTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.endNameTv = Utils.findRequiredViewAsType(source, R.id.end_name_tv, "field 'endNameTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.volumeTv = Utils.findRequiredViewAsType(source, R.id.volume_tv, "field 'volumeTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.packingTypeTv = Utils.findRequiredViewAsType(source, R.id.packing_type_tv, "field 'packingTypeTv'", TextView.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", CircleImageView.class);
    target.plateNumTv = Utils.findRequiredViewAsType(source, R.id.plate_num_tv, "field 'plateNumTv'", TextView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.carLengthTv = Utils.findRequiredViewAsType(source, R.id.car_length_tv, "field 'carLengthTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.startLittleTimeTv = Utils.findRequiredViewAsType(source, R.id.start_little_time_tv, "field 'startLittleTimeTv'", TextView.class);
    target.startLittleEndTimeTv = Utils.findRequiredViewAsType(source, R.id.start_little_end_time_tv, "field 'startLittleEndTimeTv'", TextView.class);
    target.endLittleTimeTv = Utils.findRequiredViewAsType(source, R.id.end_little_time_tv, "field 'endLittleTimeTv'", TextView.class);
    target.endLittleEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_little_end_time_tv, "field 'endLittleEndTimeTv'", TextView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.carConditionTv = Utils.findRequiredViewAsType(source, R.id.car_condition_tv, "field 'carConditionTv'", TextView.class);
    // Click-only views are fetched without a type check, since only setOnClickListener is needed
    // on them.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    copyTv = view;
    // The debouncing listener ignores clicks that come right after an accepted one until the main
    // thread re-enables clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the five clickable views repeats this pattern and routes to the single
    // onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.detail_ll, "method 'onViewClicked'");
    detailLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_iv, "method 'onViewClicked'");
    mobileIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_car_tv, "method 'onViewClicked'");
    changeCarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_car_tv, "method 'onViewClicked'");
    confirmCarTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarConditionDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use of them after
    // unbind sees null.
    target.toolbar = null;
    target.orderNumTv = null;
    target.startNameTv = null;
    target.startTimeTv = null;
    target.distanceTv = null;
    target.endNameTv = null;
    target.endTimeTv = null;
    target.volumeTv = null;
    target.amountTv = null;
    target.weightTv = null;
    target.packingTypeTv = null;
    target.iconIv = null;
    target.plateNumTv = null;
    target.nickNameTv = null;
    target.carLengthTv = null;
    target.carTypeTv = null;
    target.startLittleTimeTv = null;
    target.startLittleEndTimeTv = null;
    target.endLittleTimeTv = null;
    target.endLittleEndTimeTv = null;
    target.bottomRl = null;
    target.carConditionTv = null;

    // Listeners are removed because each one refers to the activity, which would otherwise stay
    // reachable through these views.
    copyTv.setOnClickListener(null);
    copyTv = null;
    detailLl.setOnClickListener(null);
    detailLl = null;
    mobileIv.setOnClickListener(null);
    mobileIv = null;
    changeCarTv.setOnClickListener(null);
    changeCarTv = null;
    confirmCarTv.setOnClickListener(null);
    confirmCarTv = null;
  }
}
