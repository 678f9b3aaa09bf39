/*
 * Binds PlayVideoHTMLActivity's fields to its layout's views and releases them. The constructor
 * finds each required view by id under the source root, stores it in the activity, and wires the
 * pause button to clickPause through a debounced listener. unbind nulls those fields, detaches
 * that listener, and throws if it is called again.
 */
package code.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import code.R;
import code.view.VideoEnabledWebView;
import code.view.modelview.PanelActionView;

public class PlayVideoHTMLActivity_ViewBinding implements Unbinder {
   private PlayVideoHTMLActivity target;
   private View viewPause;

   @UiThread
   public PlayVideoHTMLActivity_ViewBinding(PlayVideoHTMLActivity target) {
      // Searching the window decor view requires the activity's content view to be set before
      // binding.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PlayVideoHTMLActivity_ViewBinding(final PlayVideoHTMLActivity target, View source) {
      this.target = target;
      target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", VideoEnabledWebView.class);
      // nonVideoLayout is fetched with no type check, so any View under that id is accepted.
      target.nonVideoLayout = Utils.findRequiredView(source, R.id.nonVideoLayout, "field 'nonVideoLayout'");
      target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", ViewGroup.class);
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      View view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'clickPause'");
      target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", AppCompatImageButton.class);
      // The pause view is also held here so unbind can clear its listener, which otherwise keeps a
      // reference to the activity.
      this.viewPause = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.clickPause();
         }
      });
      target.panelActionView = Utils.findRequiredViewAsType(source, R.id.panel_action_view, "field 'panelActionView'", PanelActionView.class);
      target.rlRequestAdultAccess = Utils.findRequiredViewAsType(source, R.id.rlRequestAdultAccess, "field 'rlRequestAdultAccess'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // A null target means unbind already ran. Clearing this.target first makes every later call
      // fail the same way.
      PlayVideoHTMLActivity target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.webView = null;
         target.nonVideoLayout = null;
         target.videoLayout = null;
         target.toolbar = null;
         target.tvTitle = null;
         target.btnPause = null;
         target.panelActionView = null;
         target.rlRequestAdultAccess = null;
         this.viewPause.setOnClickListener(null);
         this.viewPause = null;
      }
   }
}
