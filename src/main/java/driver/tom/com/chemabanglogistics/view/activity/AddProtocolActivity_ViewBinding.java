/*
 * Connects AddProtocolActivity's annotated fields to views found under a root view. It also routes
 * clicks on six rows to its onViewClicked, which switches on the view id. unbind reverses both
 * steps.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.tom.com.chemabanglogistics.R;

public class AddProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the bindings were already
   * released.
   */
  private AddProtocolActivity target;

  /**
   * Each clickable row is kept so unbind can remove its listener later.
   */
  private View view2131230915;

  private View view2131231224;

  private View view2131230923;

  private View view2131230913;

  private View view2131230903;

  private View view2131231154;

  @UiThread
  public AddProtocolActivity_ViewBinding(AddProtocolActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProtocolActivity_ViewBinding(final AddProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the id is not found under
    // the root or the view is not of the expected type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.driverTv = Utils.findRequiredViewAsType(source, R.id.driver_tv, "field 'driverTv'", TextView.class);
    target.amountEd = Utils.findRequiredViewAsType(source, R.id.amount_ed, "field 'amountEd'", EditText.class);
    target.weightEd = Utils.findRequiredViewAsType(source, R.id.weight_ed, "field 'weightEd'", EditText.class);
    target.volumeEd = Utils.findRequiredViewAsType(source, R.id.volume_ed, "field 'volumeEd'", EditText.class);
    target.stackingEd = Utils.findRequiredViewAsType(source, R.id.stacking_ed, "field 'stackingEd'", EditText.class);
    target.valueEd = Utils.findRequiredViewAsType(source, R.id.value_ed, "field 'valueEd'", EditText.class);
    target.startAddressTv = Utils.findRequiredViewAsType(source, R.id.start_address_tv, "field 'startAddressTv'", TextView.class);
    target.endAddressTv = Utils.findRequiredViewAsType(source, R.id.end_address_tv, "field 'endAddressTv'", TextView.class);
    target.driverReceiveTimeTv = Utils.findRequiredViewAsType(source, R.id.driver_receive_time_tv, "field 'driverReceiveTimeTv'", TextView.class);
    target.dischargeCargoTimeTv = Utils.findRequiredViewAsType(source, R.id.discharge_cargo_time_tv, "field 'dischargeCargoTimeTv'", TextView.class);
    target.receiverTv = Utils.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiverTv'", TextView.class);
    target.freightBillEd = Utils.findRequiredViewAsType(source, R.id.freight_bill_ed, "field 'freightBillEd'", EditText.class);
    target.signBillEd = Utils.findRequiredViewAsType(source, R.id.sign_bill_ed, "field 'signBillEd'", EditText.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'priceEd'", EditText.class);
    target.advancePriceEd = Utils.findRequiredViewAsType(source, R.id.advance_price_ed, "field 'advancePriceEd'", EditText.class);
    target.receiptCheckBox = Utils.findRequiredViewAsType(source, R.id.receipt_check_box, "field 'receiptCheckBox'", CheckBox.class);
    target.videoCheckBox = Utils.findRequiredViewAsType(source, R.id.video_check_box, "field 'videoCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.driver_rl, "method 'onViewClicked'");
    view2131230915 = view;
    // The debouncing listener drops repeated clicks that arrive before the previous one has been
    // handled, so a double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_address_rl, "method 'onViewClicked'");
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_address_rl, "method 'onViewClicked'");
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_receive_time_rl, "method 'onViewClicked'");
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discharge_cargo_time_rl, "method 'onViewClicked'");
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_rl, "method 'onViewClicked'");
    view2131231154 = view;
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
    // Calling unbind a second time throws instead of failing silently, because target is cleared
    // on the first call.
    AddProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the views once the bindings are
    // released.
    target.toolbar = null;
    target.driverTv = null;
    target.amountEd = null;
    target.weightEd = null;
    target.volumeEd = null;
    target.stackingEd = null;
    target.valueEd = null;
    target.startAddressTv = null;
    target.endAddressTv = null;
    target.driverReceiveTimeTv = null;
    target.dischargeCargoTimeTv = null;
    target.receiverTv = null;
    target.freightBillEd = null;
    target.signBillEd = null;
    target.priceEd = null;
    target.advancePriceEd = null;
    target.receiptCheckBox = null;
    target.videoCheckBox = null;

    // Removing each listener drops the reference from the row back to the target's click handler
    // before the row reference itself is cleared.
    view2131230915.setOnClickListener(null);
    view2131230915 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131230923.setOnClickListener(null);
    view2131230923 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131231154.setOnClickListener(null);
    view2131231154 = null;
  }
}
