/*
 * Resolves which generated data binding class to construct for an inflated Android layout, as an
 * implementation of the AndroidX DataBinderMapper. A static SparseIntArray turns each layout
 * resource id into a dense index from 1 to 69. getDataBinder then checks the root view's tag,
 * picks one of two switch methods by index range, and builds the binding whose expected tag string
 * matches exactly. getLayoutId does the reverse lookup, from a tag string back to a resource id
 * through reflection on R.layout. convertBrIdToString names the three BR ids it knows, and
 * collectDependencies hands the framework the AndroidX base adapter mapper as an extra mapper.
 */
package com.veldaren.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AccountDetailsBinding;
import app.databinding.ActivityJsonBindingImpl;
import app.databinding.AppIconBindingImpl;
import app.databinding.AppInfoBinding;
import app.databinding.AppsBindingImpl;
import app.databinding.BadgeCategoryBindingImpl;
import app.databinding.BadgeItemBinding;
import app.databinding.BottomSheetBindingImpl;
import app.databinding.BottomSheetGuideBinding;
import app.databinding.CallVideoTileBinding;
import app.databinding.CameraOverlayBinding;
import app.databinding.CollagesCarouselFragmentBindingImpl;
import app.databinding.ContestBottomSheetBindingImpl;
import app.databinding.DescribeYourselfBindingImpl;
import app.databinding.DescribeYourselfScrollBindingImpl;
import app.databinding.DialogAchievementBadgeUnlockedBindingImpl;
import app.databinding.DialogScratchCardBindingImpl;
import app.databinding.DividerBinding;
import app.databinding.DomainTabBindingImpl;
import app.databinding.EmojiButtonsBinding;
import app.databinding.GalleryEmptyStateCarouselPageBindingImpl;
import app.databinding.GuideAppGridBindingImpl;
import app.databinding.GuideAppsListBinding;
import app.databinding.GuideScreenActionItemBindingImpl;
import app.databinding.GuideScreenActionsListBindingImpl;
import app.databinding.GuideScreenDialogBinding;
import app.databinding.ItemDomainAllTabBindingImpl;
import app.databinding.ItemGuideScreenAppsGridBindingImpl;
import app.databinding.ItemRemoteCarouselHtmlBindingImpl;
import app.databinding.ItemRemoteSectionGridCardBindingImpl;
import app.databinding.LinkDetailsBindingImpl;
import app.databinding.LinkLevelAnalyticsFragmentBindingImpl;
import app.databinding.MainScreenBindingImpl;
import app.databinding.MedalCategoryBindingImpl;
import app.databinding.MedalPerksBindingImpl;
import app.databinding.MobileLoginBindingImpl;
import app.databinding.NavGuideBindingImpl;
import app.databinding.OnboardingSlideBindingImpl;
import app.databinding.OtpVerificationBinding;
import app.databinding.ReactedVideoBindingImpl;
import app.databinding.ReactionFeedBindingImpl;
import app.databinding.ReactionPlayerBinding;
import app.databinding.ReactionTabsBindingImpl;
import app.databinding.ReactionsBindingImpl;
import app.databinding.ReactionsFragmentBindingImpl;
import app.databinding.RemoteCardsBinding;
import app.databinding.RemoteCarouselItemBindingImpl;
import app.databinding.RemoteCategoryBindingImpl;
import app.databinding.RemoteGridCardHtmlBindingImpl;
import app.databinding.RemoteHorizontalCardHtmlBindingImpl;
import app.databinding.RemoteHorizontalCardItemBindingImpl;
import app.databinding.RemoteSectionCarouselBindingImpl;
import app.databinding.RewardCardBinding;
import app.databinding.ScratchCardBindingImpl;
import app.databinding.ScratchCardExplainerBinding;
import app.databinding.TelvoRioBindingImpl;
import app.databinding.SectionCarouselBinding;
import app.databinding.ShareAuthBinding;
import app.databinding.ShareBottomSheetBinding;
import app.databinding.ShareLinkFragmentBindingImpl;
import app.databinding.ShareStatsCardBindingImpl;
import app.databinding.SharefyLinksFragmentBindingImpl;
import app.databinding.TitleTextBindingImpl;
import app.databinding.UserMedalsBinding;
import app.databinding.UserProfileBindingImpl;
import app.databinding.VideoReactionBinding;
import app.databinding.VideoReactionBindingImpl;
import app.databinding.VideoReactionsShareBinding;
import app.databinding.WatchReactPermissionBinding;
import app.databinding.YoutubeCategoriesBindingImpl;

/**
 * The only state is the static layoutCodes table. It is filled once during class initialization
 * and only read afterwards, so instances carry no fields of their own and every override depends
 * on that table alone.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the internal binding indexes 1..69.
  private static final SparseIntArray layoutCodes = new SparseIntArray(69);

  static {
    // Keys are generated R.layout ids and values are the indexes the switch cases below dispatch
    // on. Values must stay unique, positive and inside the ranges the group methods cover, because
    // SparseIntArray.get returns 0 for an absent key and getDataBinder treats 0 as a layout it
    // does not handle. Adding a layout needs three edits: an entry here, a matching case in the
    // group method its index selects, and a new group in getDataBinder if the index goes past 100.
    layoutCodes.put(R.layout.activity_auth, 1);
    layoutCodes.put(R.layout.activity_camera_preview, 2);
    layoutCodes.put(R.layout.activity_link_converter, 3);
    layoutCodes.put(R.layout.activity_link_details, 4);
    layoutCodes.put(R.layout.activity_mock_reward_testing, 5);
    layoutCodes.put(R.layout.activity_scratch_cards, 6);
    layoutCodes.put(R.layout.activity_super_share, 7);
    layoutCodes.put(R.layout.activity_super_share_guide, 8);
    layoutCodes.put(R.layout.bottom_sheet_guide_first, 9);
    layoutCodes.put(R.layout.bottom_sheet_guide_second, 10);
    layoutCodes.put(R.layout.contest_entry_submission_bottom_sheet, 11);
    layoutCodes.put(R.layout.dialog_achievement_badge_unlocked, 12);
    layoutCodes.put(R.layout.dialog_scratch_card, 13);
    layoutCodes.put(R.layout.dialog_scratch_card_explainer, 14);
    layoutCodes.put(R.layout.fragment_collages_list, 15);
    layoutCodes.put(R.layout.fragment_gallery_empty_state_carousel_page, 16);
    layoutCodes.put(R.layout.fragment_guide_screen_four, 17);
    layoutCodes.put(R.layout.fragment_guide_screen_one, 18);
    layoutCodes.put(R.layout.fragment_guide_screen_three, 19);
    layoutCodes.put(R.layout.fragment_guide_screen_two, 20);
    layoutCodes.put(R.layout.fragment_link_level_analytics, 21);
    layoutCodes.put(R.layout.fragment_otp, 22);
    layoutCodes.put(R.layout.fragment_reaction_recording, 23);
    layoutCodes.put(R.layout.fragment_reaction_videos, 24);
    layoutCodes.put(R.layout.fragment_reactions_gallery, 25);
    layoutCodes.put(R.layout.fragment_reactions_list, 26);
    layoutCodes.put(R.layout.fragment_rewards_screen, 27);
    layoutCodes.put(R.layout.fragment_session_youtube, 28);
    layoutCodes.put(R.layout.fragment_shared_links_gallery, 29);
    layoutCodes.put(R.layout.fragment_sign_up, 30);
    layoutCodes.put(R.layout.fragment_user_category_chooser, 31);
    layoutCodes.put(R.layout.fragment_user_name, 32);
    layoutCodes.put(R.layout.fragment_user_profile, 33);
    layoutCodes.put(R.layout.item_badge_category, 34);
    layoutCodes.put(R.layout.item_carousel_indicator, 35);
    layoutCodes.put(R.layout.item_collages_list, 36);
    layoutCodes.put(R.layout.item_domain_all_tab, 37);
    layoutCodes.put(R.layout.item_domain_tab, 38);
    layoutCodes.put(R.layout.item_emoji_buttons, 39);
    layoutCodes.put(R.layout.item_guide_screen_action, 40);
    layoutCodes.put(R.layout.item_guide_screen_actions_list, 41);
    layoutCodes.put(R.layout.item_guide_screen_app, 42);
    layoutCodes.put(R.layout.item_guide_screen_app_grid, 43);
    layoutCodes.put(R.layout.item_guide_screen_apps_grid, 44);
    layoutCodes.put(R.layout.item_guide_screen_apps_list, 45);
    layoutCodes.put(R.layout.item_medal_category, 46);
    layoutCodes.put(R.layout.item_reaction_gallery, 47);
    layoutCodes.put(R.layout.item_reaction_gallery_reactions, 48);
    layoutCodes.put(R.layout.item_remote_carousel, 49);
    layoutCodes.put(R.layout.item_remote_carousel_html, 50);
    layoutCodes.put(R.layout.item_remote_grid_card, 51);
    layoutCodes.put(R.layout.item_remote_grid_card_html, 52);
    layoutCodes.put(R.layout.item_remote_horizontal_card, 53);
    layoutCodes.put(R.layout.item_remote_horizontal_card_html, 54);
    layoutCodes.put(R.layout.item_remote_links, 55);
    layoutCodes.put(R.layout.item_remote_section_carousel, 56);
    layoutCodes.put(R.layout.item_remote_section_grid_card, 57);
    layoutCodes.put(R.layout.item_remote_section_horizontal_card, 58);
    layoutCodes.put(R.layout.item_rv_share_sheet, 59);
    layoutCodes.put(R.layout.item_scratch_card, 60);
    layoutCodes.put(R.layout.item_share_banner_app, 61);
    layoutCodes.put(R.layout.item_shared_links_gallery, 62);
    layoutCodes.put(R.layout.item_title_share_sheet, 63);
    layoutCodes.put(R.layout.item_user_badges, 64);
    layoutCodes.put(R.layout.item_user_medals, 65);
    layoutCodes.put(R.layout.onboarding_permissions_bottom_sheet, 66);
    layoutCodes.put(R.layout.share_collage_bottom_sheet, 67);
    layoutCodes.put(R.layout.submit_collage_bottom_sheet, 68);
    // 69 is the highest index, and (69 - 1) / 50 = 1 puts it in the second group. The initial
    // capacity of 69 given to the SparseIntArray equals the number of entries, so the table does
    // not need to grow while this block fills it.
    layoutCodes.put(R.layout.youtube_video_categories_bottom_sheet, 69);
  }

  /**
   * Returns a new list on every call holding one mapper from the androidx baseAdapters package, so
   * the framework can consult that mapper alongside this one. The capacity of 1 matches the single
   * entry, and callers may keep or change the returned list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Unknown layout ids return null without reading the
   * view at all. Known ids must come with a view whose tag equals one of the exact strings listed
   * for that index; otherwise an exception is thrown rather than null returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_otp gives index 22, so the tag check runs and (22 - 1) / 50 = 0
    // selects bindLayoutsGroupOne. An id absent from the table gives 0, the if is skipped, and the
    // method falls to the final null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down to the group methods, so they compare the very
      // object this null check saw and can assume it is non-null.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is an unchecked RuntimeException, not the IllegalArgumentException the group
        // methods throw for a wrong tag. A caller that catches only IllegalArgumentException will
        // therefore not intercept a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      // Indexes 1..50 are handled by the first group, 51..69 by the second.
      int group = (localizedLayoutId - 1) / 50;
      // Worked split: index 50 gives 49 / 50 = 0 and stays in group one, while index 51 gives 50 /
      // 50 = 1 and moves to group two. Any other group value falls out of this switch to the final
      // null, which the current table of 1 to 69 cannot produce.
      switch(group) {
        case 0: {
          return bindLayoutsGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindLayoutsGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layout ids missing from layoutCodes, and for any index whose group has no case
    // in the switch above.
    return null;
  }

  /**
   * Handles indexes 1 to 50. Every case in this range either returns a new binding built from the
   * component and the root view or throws. The trailing null is therefore reached only for an
   * index outside 1 to 50, which getDataBinder does not pass here.
   */
  private final ViewDataBinding bindLayoutsGroupOne(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      // Each case follows one pattern. The tag must equal the exact string for that layout, built
      // from the resource folder, the layout name and a trailing _0. Any other value ends in an
      // IllegalArgumentException that quotes the received tag, so a view inflated from another
      // layout is never paired with this binding class.
      case 1: {
        // The string literal sits on the left of equals, so the comparison works for a tag of any
        // type. A tag object that is not a String simply fails to match and reaches the throw
        // below.
        if ("layout/activity_auth_0".equals(tag)) {
          return new ShareAuthBinding(component, view);
        }
        // String concatenation calls toString on the tag, so the message shows whatever that
        // object reports, which helps trace which layout a mismatched view came from.
        throw new IllegalArgumentException("The tag for activity_auth is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_camera_preview_0".equals(tag)) {
          return new CameraOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera_preview is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_link_converter_0".equals(tag)) {
          return new ShareLinkFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_link_converter is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_link_details_0".equals(tag)) {
          return new LinkDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_link_details is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_mock_reward_testing_0".equals(tag)) {
          return new ActivityJsonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mock_reward_testing is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_scratch_cards_0".equals(tag)) {
          // The binding class for each index is fixed only by these cases and does not have to
          // echo the layout name. Here activity_scratch_cards yields TelvoRioBindingImpl, so
          // changing the class for a layout means editing the case, not the table.
          return new TelvoRioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scratch_cards is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_super_share_0".equals(tag)) {
          return new MainScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_super_share is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_super_share_guide_0".equals(tag)) {
          return new NavGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_super_share_guide is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/bottom_sheet_guide_first_0".equals(tag)) {
          return new BottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_guide_first is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/bottom_sheet_guide_second_0".equals(tag)) {
          return new ShareBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_guide_second is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/contest_entry_submission_bottom_sheet_0".equals(tag)) {
          return new ContestBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for contest_entry_submission_bottom_sheet is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dialog_achievement_badge_unlocked_0".equals(tag)) {
          return new DialogAchievementBadgeUnlockedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_achievement_badge_unlocked is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_scratch_card_0".equals(tag)) {
          return new DialogScratchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scratch_card is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_scratch_card_explainer_0".equals(tag)) {
          return new ScratchCardExplainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scratch_card_explainer is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_collages_list_0".equals(tag)) {
          return new CollagesCarouselFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_collages_list is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_gallery_empty_state_carousel_page_0".equals(tag)) {
          return new GalleryEmptyStateCarouselPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gallery_empty_state_carousel_page is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_guide_screen_four_0".equals(tag)) {
          return new MedalPerksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_screen_four is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_guide_screen_one_0".equals(tag)) {
          return new OnboardingSlideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_screen_one is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_guide_screen_three_0".equals(tag)) {
          return new GuideScreenDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_screen_three is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_guide_screen_two_0".equals(tag)) {
          return new BottomSheetGuideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_screen_two is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_link_level_analytics_0".equals(tag)) {
          return new LinkLevelAnalyticsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_link_level_analytics is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_otp_0".equals(tag)) {
          return new OtpVerificationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_otp is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_reaction_recording_0".equals(tag)) {
          return new CallVideoTileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reaction_recording is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_reaction_videos_0".equals(tag)) {
          return new ReactionFeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reaction_videos is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_reactions_gallery_0".equals(tag)) {
          return new ReactionTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reactions_gallery is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_reactions_list_0".equals(tag)) {
          return new ReactionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reactions_list is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_rewards_screen_0".equals(tag)) {
          return new RemoteCardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rewards_screen is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_session_youtube_0".equals(tag)) {
          return new ReactionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_session_youtube is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_shared_links_gallery_0".equals(tag)) {
          return new SharefyLinksFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shared_links_gallery is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_sign_up_0".equals(tag)) {
          return new MobileLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
      }
      // fragment_user_category_chooser is the one layout here with two resource variants. Both
      // share index 31 because they share one R.layout id. The default folder's tag yields
      // DescribeYourselfScrollBindingImpl, while the tag from the layout-h690dp folder (the
      // Android qualifier for at least 690dp of available height) yields
      // DescribeYourselfBindingImpl.
      case 31: {
        if ("layout/fragment_user_category_chooser_0".equals(tag)) {
          return new DescribeYourselfScrollBindingImpl(component, view);
        }
        // A tag from any other folder variant of this layout matches neither string and reaches
        // the exception below. Adding a further resource variant therefore needs its own branch
        // here as well.
        if ("layout-h690dp/fragment_user_category_chooser_0".equals(tag)) {
          return new DescribeYourselfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_category_chooser is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_user_name_0".equals(tag)) {
          return new AccountDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_name is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new UserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/item_badge_category_0".equals(tag)) {
          return new BadgeCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_badge_category is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/item_carousel_indicator_0".equals(tag)) {
          return new DividerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_carousel_indicator is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/item_collages_list_0".equals(tag)) {
          return new ReactedVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collages_list is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/item_domain_all_tab_0".equals(tag)) {
          return new ItemDomainAllTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_domain_all_tab is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/item_domain_tab_0".equals(tag)) {
          return new DomainTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_domain_tab is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/item_emoji_buttons_0".equals(tag)) {
          return new EmojiButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_emoji_buttons is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/item_guide_screen_action_0".equals(tag)) {
          return new GuideScreenActionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_action is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/item_guide_screen_actions_list_0".equals(tag)) {
          return new GuideScreenActionsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_actions_list is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/item_guide_screen_app_0".equals(tag)) {
          return new AppIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_app is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/item_guide_screen_app_grid_0".equals(tag)) {
          return new GuideAppGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_app_grid is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/item_guide_screen_apps_grid_0".equals(tag)) {
          return new ItemGuideScreenAppsGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_apps_grid is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/item_guide_screen_apps_list_0".equals(tag)) {
          return new GuideAppsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_screen_apps_list is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/item_medal_category_0".equals(tag)) {
          return new MedalCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_medal_category is invalid. Received: " + tag);
      }
      // VideoReactionBinding here and VideoReactionBindingImpl at index 68 are two separate
      // imported classes. Each one is reached only through its own layout's tag, so the two cannot
      // stand in for each other.
      case 47: {
        if ("layout/item_reaction_gallery_0".equals(tag)) {
          return new VideoReactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reaction_gallery is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/item_reaction_gallery_reactions_0".equals(tag)) {
          return new ReactionPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reaction_gallery_reactions is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/item_remote_carousel_0".equals(tag)) {
          return new RemoteCarouselItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_carousel is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/item_remote_carousel_html_0".equals(tag)) {
          return new ItemRemoteCarouselHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_carousel_html is invalid. Received: " + tag);
      }
    }
    // Falls through only for an index with no case above.
    return null;
  }

  /**
   * Same contract as bindLayoutsGroupOne for indexes 51 to 69. Each case returns a new binding or
   * throws IllegalArgumentException on a tag mismatch, so the trailing null is reached only for an
   * index outside that range.
   */
  private final ViewDataBinding bindLayoutsGroupTwo(DataBindingComponent component, View view, int localizedLayoutId,
      Object tag) {
    switch(localizedLayoutId) {
      case 51: {
        if ("layout/item_remote_grid_card_0".equals(tag)) {
          return new RewardCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_grid_card is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/item_remote_grid_card_html_0".equals(tag)) {
          return new RemoteGridCardHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_grid_card_html is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_remote_horizontal_card_0".equals(tag)) {
          return new RemoteHorizontalCardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_horizontal_card is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_remote_horizontal_card_html_0".equals(tag)) {
          return new RemoteHorizontalCardHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_horizontal_card_html is invalid. Received: " + tag);
      }
      // As in the first group, the layout name and the binding class need not correspond.
      // item_remote_links builds RemoteCategoryBindingImpl, so the switch, not naming, decides
      // which class a layout gets.
      case 55: {
        if ("layout/item_remote_links_0".equals(tag)) {
          return new RemoteCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_links is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_remote_section_carousel_0".equals(tag)) {
          return new RemoteSectionCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_section_carousel is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_remote_section_grid_card_0".equals(tag)) {
          return new ItemRemoteSectionGridCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_section_grid_card is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_remote_section_horizontal_card_0".equals(tag)) {
          return new SectionCarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_section_horizontal_card is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_rv_share_sheet_0".equals(tag)) {
          return new AppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_share_sheet is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_scratch_card_0".equals(tag)) {
          return new ScratchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scratch_card is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_share_banner_app_0".equals(tag)) {
          return new AppInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_banner_app is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_shared_links_gallery_0".equals(tag)) {
          return new ShareStatsCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shared_links_gallery is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_title_share_sheet_0".equals(tag)) {
          return new TitleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_share_sheet is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_user_badges_0".equals(tag)) {
          return new BadgeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_badges is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_user_medals_0".equals(tag)) {
          return new UserMedalsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_medals is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/onboarding_permissions_bottom_sheet_0".equals(tag)) {
          return new WatchReactPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_permissions_bottom_sheet is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/share_collage_bottom_sheet_0".equals(tag)) {
          return new VideoReactionsShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_collage_bottom_sheet is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/submit_collage_bottom_sheet_0".equals(tag)) {
          return new VideoReactionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_collage_bottom_sheet is invalid. Received: " + tag);
      }
      // Last index in the table. A layout appended as index 70 would also belong in this method,
      // because (70 - 1) / 50 = 1; index 101 would need a third group.
      case 69: {
        if ("layout/youtube_video_categories_bottom_sheet_0".equals(tag)) {
          return new YoutubeCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for youtube_video_categories_bottom_sheet is invalid. Received: " + tag);
      }
    }
    // Falls through only for an index with no case above.
    return null;
  }

  /**
   * Null or empty arrays return null at once. For a known layout, only the first view's tag is
   * checked, and a missing tag throws. Every path that does not throw returns null, so this mapper
   * builds no binding from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // views[0] is read only after the length check above, so an empty array cannot reach this
    // index. The first element itself must be non-null for getTag to be called on it.
    if(layoutCodes.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag strings used above: it strips the folder prefix and the trailing index to
   * recover the layout name, then reads the static int of that name on R.layout. Returns 0 for a
   * null tag, for a tag not starting with "layout", and when no such field exists or it cannot be
   * read.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null || !tag.startsWith("layout")) {
      return 0;
    }
    // For "layout/fragment_otp_0" the '/' is at index 6, so the name starts at 7 and ends at the
    // last '_', giving "fragment_otp". For "layout-h690dp/fragment_user_category_chooser_0" the
    // qualifier is dropped too, so both variants resolve to the same id. lastIndexOf keeps the
    // underscores inside the name intact.
    String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
    try {
      // getInt(null) is valid because R.layout fields are static, as the direct R.layout
      // references in the table show. NoSuchFieldException for an unknown name and
      // IllegalAccessException are both ReflectiveOperationException subclasses, so either one
      // lands in the catch and yields 0.
      return R.layout.class.getField(name).getInt(null);
    } catch (ReflectiveOperationException e) {
      return 0;
    }
  }

  /**
   * Turns the three BR ids named below into their variable names and returns null for any other
   * id. BR fields can serve as case labels only because they are compile-time int constants. If
   * two of them shared a value, the switch would not compile.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all:
        return "_all";
      case BR.presenter:
        return "presenter";
      case BR.viewModel:
        return "viewModel";
    }
    return null;
  }
}
