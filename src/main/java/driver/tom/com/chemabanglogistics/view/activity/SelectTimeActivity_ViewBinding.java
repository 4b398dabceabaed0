/*
 * Connects SelectTimeActivity's five view fields to views found by id under a root view, and later
 * clears them. The one-argument constructor uses the activity window's decor view as that root.
 * unbind nulls every field and the stored target, so calling it twice throws.
 */
package driver.tom.com.chemabanglogistics.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;

import driver.tom.com.chemabanglogistics.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
    private SelectTimeActivity target;

    @UiThread
    public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectTimeActivity_ViewBinding(SelectTimeActivity target, View source) {
        this.target = target;

        // Throws if a view with this id is missing or has another type, naming the field in the
        // message, so a layout mismatch fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mouthWv = Utils.findRequiredViewAsType(source, R.id.mouth_wv, "field 'mouthWv'", WheelView.class);
        target.hourWv = Utils.findRequiredViewAsType(source, R.id.hour_wv, "field 'hourWv'", WheelView.class);
        target.mouthTv = Utils.findRequiredViewAsType(source, R.id.mouth_tv, "field 'mouthTv'", TextView.class);
        target.hourTv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hourTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the wheel listeners' null checks skip any late text updates.
        target.toolbar = null;
        target.mouthWv = null;
        target.hourWv = null;
        target.mouthTv = null;
        target.hourTv = null;
    }
}
