/*
 * Gives typed, null-checked access to the views of the activity_change_speed layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by ID
 * and builds the binding only if every lookup succeeds. The first missing child ends the lookups
 * and raises a NullPointerException naming its ID, so a constructed binding never holds a null
 * view. The root must be a LinearLayout because bind casts it to one.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.jalletia.musicEdit.R;
import com.jalletia.musicEdit.view.HmsPlayAudioView;

public final class ActivityChangeSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final HmsPlayAudioView hmsPlayAudioView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPitchAdd;

  @NonNull
  public final ImageView ivPitchReduce;

  @NonNull
  public final ImageView ivSpeedAdd;

  @NonNull
  public final ImageView ivSpeedReduce;

  @NonNull
  public final LinearLayout llPitch;

  @NonNull
  public final LinearLayout llSpeed;

  /**
   * Both sliders use RangeSeekBar from the com.jaygoo.widget library, so their value and listener
   * APIs come from that library rather than from the platform SeekBar.
   */
  @NonNull
  public final RangeSeekBar sbPitch;

  @NonNull
  public final RangeSeekBar sbSpeed;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvPitch;

  @NonNull
  public final TextView tvPitchTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityChangeSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull HmsPlayAudioView hmsPlayAudioView,
      @NonNull ImageView ivBack, @NonNull ImageView ivPitchAdd, @NonNull ImageView ivPitchReduce,
      @NonNull ImageView ivSpeedAdd, @NonNull ImageView ivSpeedReduce,
      @NonNull LinearLayout llPitch, @NonNull LinearLayout llSpeed,
      @NonNull RangeSeekBar sbPitch, @NonNull RangeSeekBar sbSpeed,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvPitch, @NonNull TextView tvPitchTitle,
      @NonNull TextView tvRight, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.hmsPlayAudioView = hmsPlayAudioView;
    this.ivBack = ivBack;
    this.ivPitchAdd = ivPitchAdd;
    this.ivPitchReduce = ivPitchReduce;
    this.ivSpeedAdd = ivSpeedAdd;
    this.ivSpeedReduce = ivSpeedReduce;
    this.llPitch = llPitch;
    this.llSpeed = llSpeed;
    this.sbPitch = sbPitch;
    this.sbSpeed = sbSpeed;
    this.toolbar = toolbar;
    this.tvPitch = tvPitch;
    this.tvPitchTitle = tvPitchTitle;
    this.tvRight = tvRight;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can build layout params for the root; attaching
   * is done separately below.
   */
  @NonNull
  public static ActivityChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_speed, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps the returned root as
    // the layout itself, since LayoutInflater returns the parent when it attaches. A true flag
    // with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeSpeedBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still names the ID that failed.
    int id;
    // Breaking out of this labeled block skips construction and lands on the error path; the block
    // itself can only end by returning.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = rootView.findViewById(id);
      // Lookups stop at the first null, so only the earliest missing view in this order is
      // reported, even if several are absent.
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.hmsPlayAudioView;
      // findViewById is generic, so a view with this ID but the wrong class fails here with
      // ClassCastException instead of being reported as missing.
      HmsPlayAudioView hmsPlayAudioView = rootView.findViewById(id);
      if (hmsPlayAudioView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pitch_add;
      ImageView ivPitchAdd = rootView.findViewById(id);
      if (ivPitchAdd == null) {
        break missingId;
      }

      id = R.id.iv_pitch_reduce;
      ImageView ivPitchReduce = rootView.findViewById(id);
      if (ivPitchReduce == null) {
        break missingId;
      }

      id = R.id.iv_speed_add;
      ImageView ivSpeedAdd = rootView.findViewById(id);
      if (ivSpeedAdd == null) {
        break missingId;
      }

      id = R.id.iv_speed_reduce;
      ImageView ivSpeedReduce = rootView.findViewById(id);
      if (ivSpeedReduce == null) {
        break missingId;
      }

      id = R.id.ll_pitch;
      LinearLayout llPitch = rootView.findViewById(id);
      if (llPitch == null) {
        break missingId;
      }

      id = R.id.ll_speed;
      LinearLayout llSpeed = rootView.findViewById(id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.sb_pitch;
      // Example: if sb_pitch is absent, the nine lookups before it succeed, id stays
      // R.id.sb_pitch, and the message ends with that ID's resource name, in the form
      // package:id/sb_pitch.
      RangeSeekBar sbPitch = rootView.findViewById(id);
      if (sbPitch == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      RangeSeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pitch;
      TextView tvPitch = rootView.findViewById(id);
      if (tvPitch == null) {
        break missingId;
      }

      id = R.id.tv_pitch_title;
      TextView tvPitchTitle = rootView.findViewById(id);
      if (tvPitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_title;
      TextView tvSpeedTitle = rootView.findViewById(id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even though every
      // child was found.
      return new ActivityChangeSpeedBinding((LinearLayout) rootView, bannerContainer,
          hmsPlayAudioView, ivBack, ivPitchAdd, ivPitchReduce, ivSpeedAdd, ivSpeedReduce, llPitch,
          llSpeed, sbPitch, sbSpeed, toolbar, tvPitch, tvPitchTitle, tvRight, tvSpeed, tvSpeedTitle,
          tvTitle);
    }
    // getResourceName gives the package:type/entry form for the message, and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
