/*
 * Binds the activity_audio_separation layout to final fields. The children form two parallel sets
 * suffixed 1 and 2 (save button, listen icon, seek bar, and name, title, time and duration text),
 * plus a shared back icon, title and save-all button. Either inflate overload creates the tree and
 * forwards it to bind, which resolves all seventeen children by id in a fixed order and stops at
 * the first missing one. Only a complete set reaches the private constructor, so every public
 * field of a returned binding is non-null.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;
import com.mivetec.jar.view.widget.RoundButton;

public final class ActivityAudioSeparationBinding implements ViewBinding {
  /**
   * The root is private and returned through getRoot, while the children are public fields for
   * direct access.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * RoundButton comes from an external widget library; bind only requires the view under
   * btn_save_1 to be assignable to it.
   */
  @NonNull
  public final RoundButton btnSave1;

  @NonNull
  public final RoundButton btnSave2;

  @NonNull
  public final RoundButton btnSaveAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivListen1;

  @NonNull
  public final ImageView ivListen2;

  @NonNull
  public final AppCompatSeekBar seekbar1;

  @NonNull
  public final AppCompatSeekBar seekbar2;

  @NonNull
  public final TextView tvDuration1;

  @NonNull
  public final TextView tvDuration2;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvTime2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  /**
   * Takes eighteen views, root first, in the same order bind finds them; code outside the class
   * cannot call it.
   */
  private ActivityAudioSeparationBinding(@NonNull LinearLayout rootView,
      @NonNull RoundButton btnSave1, @NonNull RoundButton btnSave2, @NonNull RoundButton btnSaveAll,
      @NonNull ImageView ivBack, @NonNull ImageView ivListen1, @NonNull ImageView ivListen2,
      @NonNull AppCompatSeekBar seekbar1, @NonNull AppCompatSeekBar seekbar2,
      @NonNull TextView tvDuration1, @NonNull TextView tvDuration2, @NonNull TextView tvName1,
      @NonNull TextView tvName2, @NonNull TextView tvTime1, @NonNull TextView tvTime2,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.btnSave1 = btnSave1;
    this.btnSave2 = btnSave2;
    this.btnSaveAll = btnSaveAll;
    this.ivBack = ivBack;
    this.ivListen1 = ivListen1;
    this.ivListen2 = ivListen2;
    this.seekbar1 = seekbar1;
    this.seekbar2 = seekbar2;
    this.tvDuration1 = tvDuration1;
    this.tvDuration2 = tvDuration2;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvTime1 = tvTime1;
    this.tvTime2 = tvTime2;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSeparationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSeparationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root parent's kind of
    // layout parameters, while attaching stays under the caller's control below.
    View root = inflater.inflate(R.layout.activity_audio_separation, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so the two arguments must be supplied
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioSeparationBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    // The seventeen lookups run in declaration order, and any null breaks out of the block with id
    // still set. With btn_save_2 and tv_title_2 both absent, the message names btn_save_2 and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.btn_save_1;
      RoundButton btnSave1 = rootView.findViewById(id);
      if (btnSave1 == null) {
        break missingId;
      }

      id = R.id.btn_save_2;
      RoundButton btnSave2 = rootView.findViewById(id);
      if (btnSave2 == null) {
        break missingId;
      }

      id = R.id.btn_save_all;
      RoundButton btnSaveAll = rootView.findViewById(id);
      if (btnSaveAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_listen_1;
      ImageView ivListen1 = rootView.findViewById(id);
      if (ivListen1 == null) {
        break missingId;
      }

      id = R.id.iv_listen_2;
      ImageView ivListen2 = rootView.findViewById(id);
      if (ivListen2 == null) {
        break missingId;
      }

      id = R.id.seekbar_1;
      AppCompatSeekBar seekbar1 = rootView.findViewById(id);
      if (seekbar1 == null) {
        break missingId;
      }

      id = R.id.seekbar_2;
      AppCompatSeekBar seekbar2 = rootView.findViewById(id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.tv_duration_1;
      TextView tvDuration1 = rootView.findViewById(id);
      if (tvDuration1 == null) {
        break missingId;
      }

      id = R.id.tv_duration_2;
      TextView tvDuration2 = rootView.findViewById(id);
      if (tvDuration2 == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      TextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      TextView tvName2 = rootView.findViewById(id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_time_1;
      TextView tvTime1 = rootView.findViewById(id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_time_2;
      TextView tvTime2 = rootView.findViewById(id);
      if (tvTime2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a view of any other type throws ClassCastException
      // after all children were already found.
      return new ActivityAudioSeparationBinding((LinearLayout) rootView, btnSave1, btnSave2,
          btnSaveAll, ivBack, ivListen1, ivListen2, seekbar1, seekbar2, tvDuration1, tvDuration2,
          tvName1, tvName2, tvTime1, tvTime2, tvTitle, tvTitle1, tvTitle2);
    }
    // Only reached by a break, so id names the first view that was not found; getResourceName
    // renders it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
