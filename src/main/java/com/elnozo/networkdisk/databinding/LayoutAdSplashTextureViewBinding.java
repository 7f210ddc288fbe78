/*
 * View binding for layout_ad_splash_texture_view: a RelativeLayout root holding two FrameLayouts
 * and one ImageView. inflate creates the layout and hands its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all three are found; otherwise it
 * throws, naming the missing id.
 */
package com.elnozo.networkdisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnozo.networkdisk.R;

public final class LayoutAdSplashTextureViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameAdSplashLayout;

  @NonNull
  public final FrameLayout frameAdSplashLogo;

  @NonNull
  public final ImageView ivAdSplashBg;

  private LayoutAdSplashTextureViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameAdSplashLayout, @NonNull FrameLayout frameAdSplashLogo,
      @NonNull ImageView ivAdSplashBg) {
    this.rootView = rootView;
    this.frameAdSplashLayout = frameAdSplashLayout;
    this.frameAdSplashLogo = frameAdSplashLogo;
    this.ivAdSplashBg = ivAdSplashBg;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdSplashTextureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdSplashTextureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied later by addView, so it needs a non-null parent; the one-argument
    // overload passes null and false.
    View root = inflater.inflate(R.layout.layout_ad_splash_texture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdSplashTextureViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_ad_splash_layout;
      // findChildViewById searches the views below rootView, not rootView itself.
      FrameLayout frameAdSplashLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameAdSplashLayout == null) {
        break missingId;
      }

      id = R.id.frame_ad_splash_logo;
      FrameLayout frameAdSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (frameAdSplashLogo == null) {
        break missingId;
      }

      id = R.id.iv_ad_splash_bg;
      ImageView ivAdSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAdSplashBg == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast needs a RelativeLayout.
      return new LayoutAdSplashTextureViewBinding((RelativeLayout) rootView, frameAdSplashLayout,
          frameAdSplashLogo, ivAdSplashBg);
    }
    // id still holds the lookup that failed, so a missing frame_ad_splash_logo gives a message
    // ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
