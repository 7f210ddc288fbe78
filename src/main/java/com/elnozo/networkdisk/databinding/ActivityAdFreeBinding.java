/*
 * Gives typed access to the views of the activity_ad_free layout. inflate builds the layout and
 * hands it to bind, which looks each required child up by id and either builds the binding or
 * throws, naming the first id it could not find.
 */
package com.elnozo.networkdisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnozo.networkdisk.R;

/**
 * Binding for activity_ad_free. The root must be a LinearLayout, and all three child views must be
 * present or bind throws.
 */
public final class ActivityAdFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdFreeGif;

  @NonNull
  public final TextView tvAdFreeColse;

  @NonNull
  public final TextView tvAdFreeTimer;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAdFreeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdFreeGif,
      @NonNull TextView tvAdFreeColse, @NonNull TextView tvAdFreeTimer) {
    this.rootView = rootView;
    this.ivAdFreeGif = ivAdFreeGif;
    this.tvAdFreeColse = tvAdFreeColse;
    this.tvAdFreeTimer = tvAdFreeTimer;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so bind receives the inflated root
    // itself and not the parent that inflating with true would return.
    View root = inflater.inflate(R.layout.activity_ad_free, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFreeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the lookup that failed; for example, with tv_ad_free_colse
    // absent, id is R.id.tv_ad_free_colse and the message names it.
    missingId: {
      id = R.id.iv_ad_free_gif;
      ImageView ivAdFreeGif = ViewBindings.findChildViewById(rootView, id);
      if (ivAdFreeGif == null) {
        break missingId;
      }

      id = R.id.tv_ad_free_colse;
      TextView tvAdFreeColse = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFreeColse == null) {
        break missingId;
      }

      id = R.id.tv_ad_free_timer;
      TextView tvAdFreeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFreeTimer == null) {
        break missingId;
      }

      // The root is cast without a check, so a different root type throws ClassCastException here.
      return new ActivityAdFreeBinding((LinearLayout) rootView, ivAdFreeGif, tvAdFreeColse,
          tvAdFreeTimer);
    }
    // getResourceName gives the full package:type/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
