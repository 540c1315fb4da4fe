/*
 * Wraps the main screen's inflated view tree in typed, non-null references so callers can reach
 * its views without doing their own lookups. Both inflate methods load R.layout.activity_main and
 * pass the result to bind. bind can also be called on a tree that was already inflated elsewhere.
 * bind resolves every required view by id and only then builds the object through the private
 * constructor. Because of that order, a binding exists only when every listed view was found, so
 * no field ever holds null, and the object keeps no other state.
 */
package com.jalletia.musicEdit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

/**
 * Instances come only from bind, since the constructor is private. getRoot is the view a caller
 * attaches, and each public field points into that same tree.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose override narrows the return type to
   * ConstraintLayout instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accompanyExtractBg;

  @NonNull
  public final ConstraintLayout audioEffectsBg;

  @NonNull
  public final ConstraintLayout blankAudioBg;

  @NonNull
  public final ConstraintLayout changeAudioBg;

  @NonNull
  public final ConstraintLayout denoiseBg;

  @NonNull
  public final ConstraintLayout fadeBg;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout musicClipBg;

  @NonNull
  public final ConstraintLayout musicExtractBg;

  @NonNull
  public final ConstraintLayout musicIRingBg;

  @NonNull
  public final ConstraintLayout musicMixBg;

  @NonNull
  public final ConstraintLayout musicRingBg;

  @NonNull
  public final ConstraintLayout musicSpeedBg;

  @NonNull
  public final ConstraintLayout musicSpliceBg;

  @NonNull
  public final ConstraintLayout musicStereoBg;

  @NonNull
  public final ConstraintLayout myMusicBg;

  @NonNull
  public final ConstraintLayout recorderBg;

  @NonNull
  public final ConstraintLayout reverseBg;

  @NonNull
  public final ConstraintLayout separationBg;

  @NonNull
  public final ConstraintLayout startBg;

  @NonNull
  public final ConstraintLayout synthesisBg;

  @NonNull
  public final ConstraintLayout textDubbingBg;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout typeChangeBg;

  @NonNull
  public final TextView vipTip;

  @NonNull
  public final ConstraintLayout volControlBg;

  /**
   * Only stores references and checks nothing, because bind has already rejected any null before
   * calling it.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accompanyExtractBg, @NonNull ConstraintLayout audioEffectsBg,
      @NonNull ConstraintLayout blankAudioBg, @NonNull ConstraintLayout changeAudioBg,
      @NonNull ConstraintLayout denoiseBg, @NonNull ConstraintLayout fadeBg,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout musicClipBg, @NonNull ConstraintLayout musicExtractBg,
      @NonNull ConstraintLayout musicIRingBg, @NonNull ConstraintLayout musicMixBg,
      @NonNull ConstraintLayout musicRingBg, @NonNull ConstraintLayout musicSpeedBg,
      @NonNull ConstraintLayout musicSpliceBg, @NonNull ConstraintLayout musicStereoBg,
      @NonNull ConstraintLayout myMusicBg, @NonNull ConstraintLayout recorderBg,
      @NonNull ConstraintLayout reverseBg, @NonNull ConstraintLayout separationBg,
      @NonNull ConstraintLayout startBg, @NonNull ConstraintLayout synthesisBg,
      @NonNull ConstraintLayout textDubbingBg, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull ConstraintLayout typeChangeBg, @NonNull TextView vipTip,
      @NonNull ConstraintLayout volControlBg) {
    this.rootView = rootView;
    this.accompanyExtractBg = accompanyExtractBg;
    this.audioEffectsBg = audioEffectsBg;
    this.blankAudioBg = blankAudioBg;
    this.changeAudioBg = changeAudioBg;
    this.denoiseBg = denoiseBg;
    this.fadeBg = fadeBg;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.musicClipBg = musicClipBg;
    this.musicExtractBg = musicExtractBg;
    this.musicIRingBg = musicIRingBg;
    this.musicMixBg = musicMixBg;
    this.musicRingBg = musicRingBg;
    this.musicSpeedBg = musicSpeedBg;
    this.musicSpliceBg = musicSpliceBg;
    this.musicStereoBg = musicStereoBg;
    this.myMusicBg = myMusicBg;
    this.recorderBg = recorderBg;
    this.reverseBg = reverseBg;
    this.separationBg = separationBg;
    this.startBg = startBg;
    this.synthesisBg = synthesisBg;
    this.textDubbingBg = textDubbingBg;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.typeChangeBg = typeChangeBg;
    this.vipTip = vipTip;
    this.volControlBg = volControlBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build params from, and nothing
   * is attached, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. Passing parent still
    // lets the inflater create layout params from it, and the addView below does the attaching, so
    // this method returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null whenever attachToParent is true; a null parent here throws
    // NullPointerException after inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree still goes through bind, so a layout lacking a required id fails at
    // inflation time rather than at first use.
    return bind(root);
  }

  /**
   * Resolves each required id in a fixed order with findViewById, which searches rootView and its
   * descendants; if two views share an id, the first one found is used. rootView itself must be a
   * ConstraintLayout, because it is cast when the binding is built.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Only the first missing view is reported. For example, if both iv_vip and vip_tip are absent,
    // the message names iv_vip because its lookup runs first.
    missingId: {
      id = R.id.accompanyExtractBg;
      ConstraintLayout accompanyExtractBg = rootView.findViewById(id);
      if (accompanyExtractBg == null) {
        break missingId;
      }

      id = R.id.audioEffectsBg;
      ConstraintLayout audioEffectsBg = rootView.findViewById(id);
      if (audioEffectsBg == null) {
        break missingId;
      }

      id = R.id.blankAudioBg;
      ConstraintLayout blankAudioBg = rootView.findViewById(id);
      if (blankAudioBg == null) {
        break missingId;
      }

      id = R.id.changeAudioBg;
      ConstraintLayout changeAudioBg = rootView.findViewById(id);
      if (changeAudioBg == null) {
        break missingId;
      }

      id = R.id.denoiseBg;
      ConstraintLayout denoiseBg = rootView.findViewById(id);
      if (denoiseBg == null) {
        break missingId;
      }

      id = R.id.fadeBg;
      ConstraintLayout fadeBg = rootView.findViewById(id);
      if (fadeBg == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      // findViewById is generic, so the assignment casts implicitly. If the view with this id is
      // not an ImageView, bind throws ClassCastException instead of the missing-view error.
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.musicClipBg;
      ConstraintLayout musicClipBg = rootView.findViewById(id);
      if (musicClipBg == null) {
        break missingId;
      }

      id = R.id.musicExtractBg;
      ConstraintLayout musicExtractBg = rootView.findViewById(id);
      if (musicExtractBg == null) {
        break missingId;
      }

      id = R.id.musicIRingBg;
      ConstraintLayout musicIRingBg = rootView.findViewById(id);
      if (musicIRingBg == null) {
        break missingId;
      }

      id = R.id.musicMixBg;
      ConstraintLayout musicMixBg = rootView.findViewById(id);
      if (musicMixBg == null) {
        break missingId;
      }

      id = R.id.musicRingBg;
      ConstraintLayout musicRingBg = rootView.findViewById(id);
      if (musicRingBg == null) {
        break missingId;
      }

      id = R.id.musicSpeedBg;
      ConstraintLayout musicSpeedBg = rootView.findViewById(id);
      if (musicSpeedBg == null) {
        break missingId;
      }

      id = R.id.musicSpliceBg;
      ConstraintLayout musicSpliceBg = rootView.findViewById(id);
      if (musicSpliceBg == null) {
        break missingId;
      }

      id = R.id.musicStereoBg;
      ConstraintLayout musicStereoBg = rootView.findViewById(id);
      if (musicStereoBg == null) {
        break missingId;
      }

      id = R.id.myMusicBg;
      ConstraintLayout myMusicBg = rootView.findViewById(id);
      if (myMusicBg == null) {
        break missingId;
      }

      id = R.id.recorderBg;
      ConstraintLayout recorderBg = rootView.findViewById(id);
      if (recorderBg == null) {
        break missingId;
      }

      id = R.id.reverseBg;
      ConstraintLayout reverseBg = rootView.findViewById(id);
      if (reverseBg == null) {
        break missingId;
      }

      id = R.id.separationBg;
      ConstraintLayout separationBg = rootView.findViewById(id);
      if (separationBg == null) {
        break missingId;
      }

      id = R.id.startBg;
      ConstraintLayout startBg = rootView.findViewById(id);
      if (startBg == null) {
        break missingId;
      }

      id = R.id.synthesisBg;
      ConstraintLayout synthesisBg = rootView.findViewById(id);
      if (synthesisBg == null) {
        break missingId;
      }

      id = R.id.textDubbingBg;
      ConstraintLayout textDubbingBg = rootView.findViewById(id);
      if (textDubbingBg == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.typeChangeBg;
      ConstraintLayout typeChangeBg = rootView.findViewById(id);
      if (typeChangeBg == null) {
        break missingId;
      }

      id = R.id.vip_tip;
      TextView vipTip = rootView.findViewById(id);
      if (vipTip == null) {
        break missingId;
      }

      id = R.id.volControlBg;
      ConstraintLayout volControlBg = rootView.findViewById(id);
      if (volControlBg == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast still throws ClassCastException
      // if rootView is not a ConstraintLayout, even when all child ids are present.
      return new ActivityMainBinding((ConstraintLayout) rootView, accompanyExtractBg,
          audioEffectsBg, blankAudioBg, changeAudioBg, denoiseBg, fadeBg, ivSetting, ivVip,
          musicClipBg, musicExtractBg, musicIRingBg, musicMixBg, musicRingBg, musicSpeedBg,
          musicSpliceBg, musicStereoBg, myMusicBg, recorderBg, reverseBg, separationBg, startBg,
          synthesisBg, textDubbingBg, tvSubTitle, tvTitle, typeChangeBg, vipTip, volControlBg);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing iv_vip
    // gives a message ending in id/iv_vip.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, in keeping with the @NonNull promise on
    // every field; callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
