/*
 * Connects WaitOrderDetailActivity to its layout: it looks up each annotated view by id under a
 * root view, assigns it to the matching field, and routes taps on the accept, copy and phone views
 * to onViewClicked. The required lookups fail with an exception naming the field or method from
 * the description text when an id is missing or the view has a different type. unbind reverses the
 * work, clearing every field and removing the three click listeners, and may run only once per
 * instance.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;

public class WaitOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to detect a second call.
   */
  private WaitOrderDetailActivity target;

  /**
   * The three clicked views are kept here so unbind can detach their listeners; copy_tv and
   * mobile_iv have no field on the activity, so this is the only reference to them.
   */
  private View confirmReceiveView;

  private View copyView;

  private View mobileView;

  @UiThread
  public WaitOrderDetailActivity_ViewBinding(WaitOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitOrderDetailActivity_ViewBinding(final WaitOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", CircleImageView.class);
    target.logisticsNameTv = Utils.findRequiredViewAsType(source, R.id.logistics_name_tv, "field 'logisticsNameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.startAddressTv = Utils.findRequiredViewAsType(source, R.id.start_address_tv, "field 'startAddressTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endAddressTv = Utils.findRequiredViewAsType(source, R.id.end_address_tv, "field 'endAddressTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.volumeTv = Utils.findRequiredViewAsType(source, R.id.volume_tv, "field 'volumeTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.cargoTypeTv = Utils.findRequiredViewAsType(source, R.id.cargo_type_tv, "field 'cargoTypeTv'", TextView.class);
    target.packingTypeTv = Utils.findRequiredViewAsType(source, R.id.packing_type_tv, "field 'packingTypeTv'", TextView.class);
    target.transportTypeTv = Utils.findRequiredViewAsType(source, R.id.transport_type_tv, "field 'transportTypeTv'", TextView.class);
    target.loadingTabooTv = Utils.findRequiredViewAsType(source, R.id.loading_taboo_tv, "field 'loadingTabooTv'", TextView.class);
    target.carLengthTv = Utils.findRequiredViewAsType(source, R.id.car_length_tv, "field 'carLengthTv'", TextView.class);
    target.receiveNameTv = Utils.findRequiredViewAsType(source, R.id.receive_name_tv, "field 'receiveNameTv'", TextView.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.receiveLl = Utils.findRequiredViewAsType(source, R.id.receive_ll, "field 'receiveLl'", LinearLayout.class);
    // confirm_receive_tv is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.confirm_receive_tv, "field 'confirmReceiveTv' and method 'onViewClicked'");
    target.confirmReceiveTv = Utils.castView(view, R.id.confirm_receive_tv, "field 'confirmReceiveTv'", TextView.class);
    confirmReceiveView = view;
    // The debouncing wrapper ignores a second tap that lands before the first has been handled, so
    // a double tap does not send two accept requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startLittleTimeTv = Utils.findRequiredViewAsType(source, R.id.start_little_time_tv, "field 'startLittleTimeTv'", TextView.class);
    target.startLittleEndTimeTv = Utils.findRequiredViewAsType(source, R.id.start_little_end_time_tv, "field 'startLittleEndTimeTv'", TextView.class);
    target.endLittleTimeTv = Utils.findRequiredViewAsType(source, R.id.end_little_time_tv, "field 'endLittleTimeTv'", TextView.class);
    target.endLittleEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_little_end_time_tv, "field 'endLittleEndTimeTv'", TextView.class);
    // Found only for its click listener; onViewClicked tells the three sources apart by view id.
    view = Utils.findRequiredView(source, R.id.copy_tv, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_iv, "method 'onViewClicked'");
    mobileView = view;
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
    WaitOrderDetailActivity target = this.target;
    // A second unbind throws instead of failing later on the already cleared listener references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbind; any later
    // access through them fails on null.
    target.toolbar = null;
    target.tv = null;
    target.orderNumTv = null;
    target.mapView = null;
    target.headIv = null;
    target.logisticsNameTv = null;
    target.distanceTv = null;
    target.startAddressTv = null;
    target.startTimeTv = null;
    target.endAddressTv = null;
    target.endTimeTv = null;
    target.volumeTv = null;
    target.weightTv = null;
    target.amountTv = null;
    target.carTypeTv = null;
    target.cargoTypeTv = null;
    target.packingTypeTv = null;
    target.transportTypeTv = null;
    target.loadingTabooTv = null;
    target.carLengthTv = null;
    target.receiveNameTv = null;
    target.receiverNameTv = null;
    target.receiveLl = null;
    target.confirmReceiveTv = null;
    target.startLittleTimeTv = null;
    target.startLittleEndTimeTv = null;
    target.endLittleTimeTv = null;
    target.endLittleEndTimeTv = null;

    // Removing the listeners stops the views from calling back into an activity that has already
    // been unbound.
    confirmReceiveView.setOnClickListener(null);
    confirmReceiveView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
  }
}
