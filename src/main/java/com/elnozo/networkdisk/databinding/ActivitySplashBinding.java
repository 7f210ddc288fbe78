/*
 * Gives typed access to the views of the activity_splash layout. inflate builds the layout and
 * passes it to bind, which looks up ad_splash, frame_ad_splash_container, frame_ad_splash_logo and
 * iv_splash_bg in that order. The first one missing stops the lookups, and its resource name is
 * reported in the exception.
 */
package com.elnozo.networkdisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnozo.networkdisk.R;

/**
 * Binding for activity_splash, shared by LauncherActivity and SplashActivity. The root must be a
 * FrameLayout, and all four child views must be present or bind throws.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adSplash;

  @NonNull
  public final FrameLayout frameAdSplashContainer;

  @NonNull
  public final FrameLayout frameAdSplashLogo;

  @NonNull
  public final ImageView ivSplashBg;

  /**
   * Private: only bind builds an instance, once all four views have been found.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adSplash,
      @NonNull FrameLayout frameAdSplashContainer, @NonNull FrameLayout frameAdSplashLogo,
      @NonNull ImageView ivSplashBg) {
    this.rootView = rootView;
    this.adSplash = adSplash;
    this.frameAdSplashContainer = frameAdSplashContainer;
    this.frameAdSplashLogo = frameAdSplashLogo;
    this.ivSplashBg = ivSplashBg;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays unattached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the view given to bind is the layout's own root whatever
    // attachToParent is.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Adding by hand requires a non-null parent; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves id set to that view's id; if frame_ad_splash_logo is
    // missing, iv_splash_bg is never looked up and the message names frame_ad_splash_logo.
    missingId: {
      id = R.id.ad_splash;
      FrameLayout adSplash = ViewBindings.findChildViewById(rootView, id);
      if (adSplash == null) {
        break missingId;
      }

      id = R.id.frame_ad_splash_container;
      FrameLayout frameAdSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameAdSplashContainer == null) {
        break missingId;
      }

      id = R.id.frame_ad_splash_logo;
      FrameLayout frameAdSplashLogo = ViewBindings.findChildViewById(rootView, id);
      if (frameAdSplashLogo == null) {
        break missingId;
      }

      id = R.id.iv_splash_bg;
      ImageView ivSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBg == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, adSplash, frameAdSplashContainer,
          frameAdSplashLogo, ivSplashBg);
    }
    // Turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
