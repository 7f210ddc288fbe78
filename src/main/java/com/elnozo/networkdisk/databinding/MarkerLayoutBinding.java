/*
 * View binding for marker_layout: a LinearLayout root with one required ImageView,
 * share_file_type_imageView. bind finds it among the root's descendants and throws
 * NullPointerException naming the id if it is absent. Both inflate overloads route through bind.
 */
package com.elnozo.networkdisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnozo.networkdisk.R;

public final class MarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareFileTypeImageView;

  private MarkerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareFileTypeImageView) {
    this.rootView = rootView;
    this.shareFileTypeImageView = shareFileTypeImageView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.share_file_type_imageView;
      ImageView shareFileTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareFileTypeImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new MarkerLayoutBinding((LinearLayout) rootView, shareFileTypeImageView);
    }
    // share_file_type_imageView is the only lookup, so a failure always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
