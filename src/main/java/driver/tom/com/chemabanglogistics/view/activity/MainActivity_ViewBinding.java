/*
 * Binds MainActivity's layout views to its fields and routes clicks on the four bottom-bar entries
 * and the drawer's btn to onViewClicked. The constructor looks up every view under a root, fails
 * if one is missing or of the wrong type, and keeps each clickable view in its own field. unbind
 * nulls the activity's view fields and detaches the stored listeners so the activity and views can
 * be released; a second call throws.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.tom.com.chemabanglogistics.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners: home_rl, shipments_ll,
   * find_car_ll, my_ll and btn, in declaration order.
   */
  private View view2131230971;

  private View view2131231199;

  private View view2131230947;

  private View view2131231078;

  private View view2131230801;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.homeNameTv = Utils.findRequiredViewAsType(source, R.id.home_name_tv, "field 'homeNameTv'", TextView.class);
    target.homeBgRl = Utils.findRequiredViewAsType(source, R.id.home_bg_rl, "field 'homeBgRl'", RelativeLayout.class);
    target.homeIv = Utils.findRequiredViewAsType(source, R.id.home_iv, "field 'homeIv'", ImageView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.homeLl = Utils.findRequiredViewAsType(source, R.id.home_ll, "field 'homeLl'", LinearLayout.class);
    target.shipmentsIv = Utils.findRequiredViewAsType(source, R.id.shipments_iv, "field 'shipmentsIv'", ImageView.class);
    target.shipmentsTv = Utils.findRequiredViewAsType(source, R.id.shipments_tv, "field 'shipmentsTv'", TextView.class);
    target.findCarIv = Utils.findRequiredViewAsType(source, R.id.find_car_iv, "field 'findCarIv'", ImageView.class);
    target.findCarTv = Utils.findRequiredViewAsType(source, R.id.find_car_tv, "field 'findCarTv'", TextView.class);
    target.myIv = Utils.findRequiredViewAsType(source, R.id.my_iv, "field 'myIv'", ImageView.class);
    target.myTv = Utils.findRequiredViewAsType(source, R.id.my_tv, "field 'myTv'", TextView.class);
    target.carLengthRecycler = Utils.findRequiredViewAsType(source, R.id.car_length_recycler, "field 'carLengthRecycler'", RecyclerView.class);
    target.drawEd = Utils.findRequiredViewAsType(source, R.id.draw_ed, "field 'drawEd'", EditText.class);
    target.carTypeRecycler = Utils.findRequiredViewAsType(source, R.id.car_type_recycler, "field 'carTypeRecycler'", RecyclerView.class);
    target.drawLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'drawLayout'", DrawerLayout.class);
    // Each clickable view is looked up once, then cast for the field, so the same instance gets
    // the listener and is stored for unbinding.
    view = Utils.findRequiredView(source, R.id.home_rl, "field 'homeRl' and method 'onViewClicked'");
    target.homeRl = Utils.castView(view, R.id.home_rl, "field 'homeRl'", RelativeLayout.class);
    view2131230971 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // so a double tap does not switch pages or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipments_ll, "field 'shipmentsLl' and method 'onViewClicked'");
    target.shipmentsLl = Utils.castView(view, R.id.shipments_ll, "field 'shipmentsLl'", LinearLayout.class);
    view2131231199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_car_ll, "field 'findCarLl' and method 'onViewClicked'");
    target.findCarLl = Utils.castView(view, R.id.find_car_ll, "field 'findCarLl'", LinearLayout.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_ll, "field 'myLl' and method 'onViewClicked'");
    target.myLl = Utils.castView(view, R.id.my_ll, "field 'myLl'", LinearLayout.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeLogoIv = Utils.findRequiredViewAsType(source, R.id.home_logo_iv, "field 'homeLogoIv'", CircleImageView.class);
    // The activity has no field for btn; it is kept here only to attach its listener and clear it
    // later.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view2131230801 = view;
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
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to its views.
    target.vp = null;
    target.homeNameTv = null;
    target.homeBgRl = null;
    target.homeIv = null;
    target.homeTv = null;
    target.homeLl = null;
    target.shipmentsIv = null;
    target.shipmentsTv = null;
    target.findCarIv = null;
    target.findCarTv = null;
    target.myIv = null;
    target.myTv = null;
    target.carLengthRecycler = null;
    target.drawEd = null;
    target.carTypeRecycler = null;
    target.drawLayout = null;
    target.homeRl = null;
    target.shipmentsLl = null;
    target.findCarLl = null;
    target.myLl = null;
    target.homeLogoIv = null;

    // Removing the listeners drops their references back to the activity through target.
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
    view2131231199.setOnClickListener(null);
    view2131231199 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
