/*
 * View binding for share_qrcode: a LinearLayout root holding a QR image, a file-type image and
 * three text views for file name, size and validity period. bind looks up the five ids in a fixed
 * order and throws at the first one missing, naming it, so a layout lacking any of them never
 * yields a binding. Both inflate overloads route their root through bind.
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

public final class ShareQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final TextView shareFileNameTextView;

  @NonNull
  public final TextView shareFileSizeTextView;

  @NonNull
  public final ImageView shareFileTypeImageView;

  @NonNull
  public final TextView sharePeriodValidity;

  private ShareQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrcodeImage,
      @NonNull TextView shareFileNameTextView, @NonNull TextView shareFileSizeTextView,
      @NonNull ImageView shareFileTypeImageView, @NonNull TextView sharePeriodValidity) {
    this.rootView = rootView;
    this.qrcodeImage = qrcodeImage;
    this.shareFileNameTextView = shareFileNameTextView;
    this.shareFileSizeTextView = shareFileSizeTextView;
    this.shareFileTypeImageView = shareFileTypeImageView;
    this.sharePeriodValidity = sharePeriodValidity;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.share_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.qrcode_image;
      // Each lookup searches the root's descendants. The order decides which id is reported when
      // several are absent.
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.share_file_name_textView;
      TextView shareFileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareFileNameTextView == null) {
        break missingId;
      }

      id = R.id.share_file_size_textView;
      TextView shareFileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareFileSizeTextView == null) {
        break missingId;
      }

      // marker_layout binds the same id name; each binding resolves it within its own root.
      id = R.id.share_file_type_imageView;
      ImageView shareFileTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareFileTypeImageView == null) {
        break missingId;
      }

      id = R.id.share_period_validity;
      TextView sharePeriodValidity = ViewBindings.findChildViewById(rootView, id);
      if (sharePeriodValidity == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout for the cast.
      return new ShareQrcodeBinding((LinearLayout) rootView, qrcodeImage, shareFileNameTextView,
          shareFileSizeTextView, shareFileTypeImageView, sharePeriodValidity);
    }
    // If only share_period_validity is missing, the four earlier lookups pass and id holds that
    // last one, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
