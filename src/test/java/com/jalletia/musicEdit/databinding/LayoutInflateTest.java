/*
 * Runs one Robolectric test for each row of the bindings() table, where a row holds a display name
 * and an Inflate callback. Rows for ordinary layouts cast the binding's one-argument inflate to
 * InflateNoParent, whose default method drops the parent. That lets every row be called the same
 * way, with a themed inflater and a throwaway FrameLayout. The runner builds the table once and
 * then constructs a test instance for each row. The one layout without a generated binding is
 * checked by hand in inflateVipGoods and wrapped so it also yields a ViewBinding.
 */
package com.jalletia.musicEdit.databinding;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.jalletia.musicEdit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;

/**
 * Inflates every layout through its binding class with the app theme. A binding's bind() throws
 * when a view it looks up is missing or of another type, so each row checks that the layout holds
 * the views, ids and types its binding expects. Add a row when a binding class joins the build;
 * a merge layout's binding (inflate(inflater, parent)) goes in as {"Name", (Inflate) NameBinding::inflate}.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutInflateTest {

    /**
     * The common shape every row is adapted to. It matches a merge layout binding's two-argument
     * inflate, which needs a real parent to hold the merged children.
     */
    interface Inflate {
        ViewBinding inflate(LayoutInflater inflater, ViewGroup parent);
    }

    /**
     * It has one abstract method because the two-argument one is a default, so a one-argument
     * method reference can target it and still be used as an Inflate.
     */
    interface InflateNoParent extends Inflate {
        ViewBinding inflate(LayoutInflater inflater);

        @Override
        default ViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
            // Drops the FrameLayout the test passes, so these bindings inflate their layout
            // without a parent to attach to.
            return inflate(inflater);
        }
    }

    /**
     * The name pattern labels each run with the row's first element, so a failing run names the
     * binding whose layout broke.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> bindings() {
        // Each row must have exactly two elements, matching the constructor's (String, Inflate).
        // The cast is required because a bare method reference has no target type inside an
        // Object[] initializer and would not compile.
        return Arrays.asList(new Object[][]{
                {"ActAudioShowBinding", (InflateNoParent) ActAudioShowBinding::inflate},
                {"ActCompleteBinding", (InflateNoParent) ActCompleteBinding::inflate},
                {"ActMineBinding", (InflateNoParent) ActMineBinding::inflate},
                {"ActRingSettingBinding", (InflateNoParent) ActRingSettingBinding::inflate},
                {"ActSettingBinding", (InflateNoParent) ActSettingBinding::inflate},
                {"ActSplashBinding", (InflateNoParent) ActSplashBinding::inflate},
                {"ActTypeChangeBinding", (InflateNoParent) ActTypeChangeBinding::inflate},
                {"ActivityAudioMixBinding", (InflateNoParent) ActivityAudioMixBinding::inflate},
                {"ActivityAudioSpliceBinding", (InflateNoParent) ActivityAudioSpliceBinding::inflate},
                {"ActivityFeedbackBinding", (InflateNoParent) ActivityFeedbackBinding::inflate},
                {"ActivityIringWebBinding", (InflateNoParent) ActivityIringWebBinding::inflate},
                {"ActivityMainBinding", (InflateNoParent) ActivityMainBinding::inflate},
                {"ActivityMoreSettingBinding", (InflateNoParent) ActivityMoreSettingBinding::inflate},
                {"ActivityPlayAudioBinding", (InflateNoParent) ActivityPlayAudioBinding::inflate},
                {"ActivityRecorderBinding", (InflateNoParent) ActivityRecorderBinding::inflate},
                {"ActivitySearchAppMusicBinding", (InflateNoParent) ActivitySearchAppMusicBinding::inflate},
                {"ActivityShareOutSideBinding", (InflateNoParent) ActivityShareOutSideBinding::inflate},
                {"ActivityVideoListBinding", (InflateNoParent) ActivityVideoListBinding::inflate},
                {"ActivityVipCentreBinding", (InflateNoParent) ActivityVipCentreBinding::inflate},
                {"ActivityVipClauseBinding", (InflateNoParent) ActivityVipClauseBinding::inflate},
                {"AtyWxLoginBinding", (InflateNoParent) AtyWxLoginBinding::inflate},
                {"AtyWxPayBinding", (InflateNoParent) AtyWxPayBinding::inflate},
                {"DefSectionHeadBinding", (InflateNoParent) DefSectionHeadBinding::inflate},
                {"DialogCommentSaveBinding", (InflateNoParent) DialogCommentSaveBinding::inflate},
                {"DialogCustomLoadingBinding", (InflateNoParent) DialogCustomLoadingBinding::inflate},
                {"DialogCustomProgressBinding", (InflateNoParent) DialogCustomProgressBinding::inflate},
                {"FragmentDownloadBinding", (InflateNoParent) FragmentDownloadBinding::inflate},
                {"FragmentMusicAppBinding", (InflateNoParent) FragmentMusicAppBinding::inflate},
                {"FragmentMyAudioBinding", (InflateNoParent) FragmentMyAudioBinding::inflate},
                {"FragmentMyVideoBinding", (InflateNoParent) FragmentMyVideoBinding::inflate},
                {"FragmentOnlineMusicBinding", (InflateNoParent) FragmentOnlineMusicBinding::inflate},
                {"FrgAudioBinding", (InflateNoParent) FrgAudioBinding::inflate},
                {"FrgCompleteBinding", (InflateNoParent) FrgCompleteBinding::inflate},
                {"FrgMusicAlbumBinding", (InflateNoParent) FrgMusicAlbumBinding::inflate},
                {"FrgMusicLibBinding", (InflateNoParent) FrgMusicLibBinding::inflate},
                {"ItemChangeVoiceBinding", (InflateNoParent) ItemChangeVoiceBinding::inflate},
                {"ItemChooseAlbumAudioBinding", (InflateNoParent) ItemChooseAlbumAudioBinding::inflate},
                {"ItemChooseAudioBinding", (InflateNoParent) ItemChooseAudioBinding::inflate},
                {"ItemEffectBalanceBinding", (InflateNoParent) ItemEffectBalanceBinding::inflate},
                {"ItemEffectBinding", (InflateNoParent) ItemEffectBinding::inflate},
                {"ItemMineAudioBinding", (InflateNoParent) ItemMineAudioBinding::inflate},
                {"ItemSearchAudioBinding", (InflateNoParent) ItemSearchAudioBinding::inflate},
                {"ItemShareAppBinding", (InflateNoParent) ItemShareAppBinding::inflate},
                {"ItemSpeakerBinding", (InflateNoParent) ItemSpeakerBinding::inflate},
                {"ItemVideoListBinding", (InflateNoParent) ItemVideoListBinding::inflate},
                {"LayoutVideoBinding", (InflateNoParent) LayoutVideoBinding::inflate},
                {"PopupContactServiceBinding", (InflateNoParent) PopupContactServiceBinding::inflate},
                {"PopupEffectMusicStyleBinding", (InflateNoParent) PopupEffectMusicStyleBinding::inflate},
                {"PopupLastLoginBinding", (InflateNoParent) PopupLastLoginBinding::inflate},
                {"PopupLoginBinding", (InflateNoParent) PopupLoginBinding::inflate},
                {"PopupPayDetainBinding", (InflateNoParent) PopupPayDetainBinding::inflate},
                {"ViewAudioSettingBinding", (InflateNoParent) ViewAudioSettingBinding::inflate},
                {"ViewEmptyBinding", (InflateNoParent) ViewEmptyBinding::inflate},
                {"ViewHmsPlayAudioBinding", (InflateNoParent) ViewHmsPlayAudioBinding::inflate},
                {"ViewLoadingBinding", (InflateNoParent) ViewLoadingBinding::inflate},
                {"ActAudioClipBinding", (InflateNoParent) ActAudioClipBinding::inflate},
                {"ActivityAudioEffectsBinding", (InflateNoParent) ActivityAudioEffectsBinding::inflate},
                {"ActivityAudioSeparationBinding", (InflateNoParent) ActivityAudioSeparationBinding::inflate},
                {"ActivityBlankAudioBinding", (InflateNoParent) ActivityBlankAudioBinding::inflate},
                {"ActivityChangeSpeedBinding", (InflateNoParent) ActivityChangeSpeedBinding::inflate},
                {"ActivityChangeVoiceBinding", (InflateNoParent) ActivityChangeVoiceBinding::inflate},
                {"ActivityFadeInOutBinding", (InflateNoParent) ActivityFadeInOutBinding::inflate},
                {"ActivityPlayVideoBinding", (InflateNoParent) ActivityPlayVideoBinding::inflate},
                {"ActivitySynthesisBinding", (InflateNoParent) ActivitySynthesisBinding::inflate},
                {"ActivityTextDubbingBinding", (InflateNoParent) ActivityTextDubbingBinding::inflate},
                {"ActivityVolumeControlBinding", (InflateNoParent) ActivityVolumeControlBinding::inflate},
                {"ItemMultAudioBinding", (InflateNoParent) ItemMultAudioBinding::inflate},
                {"ItemRingOnlineBinding", (InflateNoParent) ItemRingOnlineBinding::inflate},
                {"MergeTitleviewBinding", (Inflate) MergeTitleviewBinding::inflate},
                {"PopupEffectBalanceBinding", (InflateNoParent) PopupEffectBalanceBinding::inflate},
                {"PopupEffectChangeSpeedBinding", (InflateNoParent) PopupEffectChangeSpeedBinding::inflate},
                {"PopupShareFileBinding", (InflateNoParent) PopupShareFileBinding::inflate},
                {"PopupSpeakersBinding", (InflateNoParent) PopupSpeakersBinding::inflate},
                {"PopupStereoComposeBinding", (InflateNoParent) PopupStereoComposeBinding::inflate},
                {"ViewAudioRangeBinding", (InflateNoParent) ViewAudioRangeBinding::inflate},
                {"ViewHmsAudioRangeBinding", (InflateNoParent) ViewHmsAudioRangeBinding::inflate},
                // No binding class: adapter/VipGoodsAdapter finds these ids itself.
                {"item_vip_goods", (InflateNoParent) LayoutInflateTest::inflateVipGoods},
        });
    }

    /**
     * Plays the part of a generated binding for a layout that has none: it inflates the layout,
     * asserts that every listed id is present, and hands back the root.
     */
    private static ViewBinding inflateVipGoods(LayoutInflater inflater) {
        // A null parent means the root is not attached anywhere; the inflater already carries the
        // app theme set up in the test.
        View root = inflater.inflate(R.layout.item_vip_goods, null);
        // This id list has to follow the ids the adapter looks up for this layout. An id added
        // there but missing from the layout is only caught if it is also added here.
        for (int id : new int[]{R.id.iv_hot, R.id.tv_name, R.id.tv_fee, R.id.tv_old_fee, R.id.tv_tehui, R.id.tv_fee_price}) {
            // findViewById returns null when no view in the tree has the id. The assertion message
            // is the id's full resource name, so a failure says which id is missing.
            assertNotNull(root.getResources().getResourceName(id), root.findViewById(id));
        }
        // ViewBinding declares only getRoot, so a lambda returning the inflated view is enough to
        // satisfy it.
        return () -> root;
    }

    /**
     * The callback for the row this instance was built with; the runner creates a new instance for
     * each row.
     */
    private final Inflate inflate;

    /**
     * The runner passes a row's elements in order, so the parameter list must match the table's
     * two columns; the name serves as the run's label.
     */
    public LayoutInflateTest(String name, Inflate inflate) {
        this.inflate = inflate;
    }

    @Test
    public void inflatesWithAllBoundViews() {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation. Views that need those attributes could fail to inflate against the
        // bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Only the merge binding uses this FrameLayout, adding its children to it; the
        // InflateNoParent rows ignore it.
        ViewBinding binding = inflate.inflate(LayoutInflater.from(context), new FrameLayout(context));
        // Most failures surface before this line, as an exception thrown by inflation or by the
        // binding's lookup of its views. This assertion only catches a binding that returns a null
        // root.
        assertNotNull(binding.getRoot());
    }
}
