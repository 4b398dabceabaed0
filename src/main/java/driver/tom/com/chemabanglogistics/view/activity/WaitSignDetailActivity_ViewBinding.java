/*
 * Wires WaitSignDetailActivity's @BindView fields to views looked up under a layout root, and
 * routes clicks on seven views to the activity's onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. Each required lookup throws, naming the field or method in
 * the description string, if the view is absent or of the wrong type. Views that receive listeners
 * are kept in fields so that unbind can detach them later. unbind nulls every bound field and may
 * run only once.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;

public class WaitSignDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared by unbind, where a null value marks
   * that the bindings are already gone.
   */
  private WaitSignDetailActivity target;

  /**
   * This and the six fields below hold the clickable views so unbind can remove their listeners
   * without looking them up again.
   */
  private View view2131230861;

  private View view2131231104;

  private View view2131230874;

  private View view2131230892;

  private View view2131231069;

  private View view2131230912;

  private View view2131231208;

  @UiThread
  public WaitSignDetailActivity_ViewBinding(WaitSignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitSignDetailActivity_ViewBinding(final WaitSignDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: first found, then optionally cast into a field, then given a
    // listener.
    View view;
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
    target.carConditionTv = Utils.findRequiredViewAsType(source, R.id.car_condition_tv, "field 'carConditionTv'", TextView.class);
    // confirm_tv is both a bound field and a click target, so the found view is cast and assigned
    // as well as kept for its listener.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131230861 = view;
    // A debouncing listener ignores a further click that arrives before the previous one has been
    // handled. The click is passed straight to onViewClicked, which selects the branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // order_manager_tv, like confirm_tv, is bound to a field and also given a listener.
    view = Utils.findRequiredView(source, R.id.order_manager_tv, "field 'orderManagerTv' and method 'onViewClicked'");
    target.orderManagerTv = Utils.castView(view, R.id.order_manager_tv, "field 'orderManagerTv'", TextView.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // copy_tv and the views below are click targets only, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_ll, "method 'onViewClicked'");
    view2131230892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_iv, "method 'onViewClicked'");
    view2131231069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_protocol_tv, "method 'onViewClicked'");
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sign_tv gets the same forwarding listener as the other clickable views.
    view = Utils.findRequiredView(source, R.id.sign_tv, "method 'onViewClicked'");
    view2131231208 = view;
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
    WaitSignDetailActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call to unbind hits the check above.
    this.target = null;

    // Clears every field set in the constructor so the activity no longer refers to its views.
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
    target.carConditionTv = null;
    target.confirmTv = null;
    target.orderManagerTv = null;

    // Listeners are removed because each anonymous listener holds the activity as target, and a
    // view that outlives the binding would otherwise keep the activity reachable.
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131231069.setOnClickListener(null);
    view2131231069 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
  }
}
