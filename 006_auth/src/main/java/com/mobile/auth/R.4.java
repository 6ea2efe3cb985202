package com.mobile.auth;

public final class R {
    public final static class styleable {
        public static final int LinearLayoutCompat_android_weightSum = com.umeng.umverify.R.styleable.LinearLayoutCompat_android_weightSum;
        public static final int LinearLayoutCompat_divider = com.umeng.umverify.R.styleable.LinearLayoutCompat_divider;
        public static final int LinearLayoutCompat_dividerPadding = com.umeng.umverify.R.styleable.LinearLayoutCompat_dividerPadding;
        public static final int LinearLayoutCompat_measureWithLargestChild = com.umeng.umverify.R.styleable.LinearLayoutCompat_measureWithLargestChild;
        public static final int LinearLayoutCompat_showDividers = com.umeng.umverify.R.styleable.LinearLayoutCompat_showDividers;

        public static final int[] LinearLayoutCompat_Layout = com.umeng.umverify.R.styleable.LinearLayoutCompat_Layout;
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = com.umeng.umverify.R.styleable.LinearLayoutCompat_Layout_android_layout_gravity;
        public static final int LinearLayoutCompat_Layout_android_layout_height = com.umeng.umverify.R.styleable.LinearLayoutCompat_Layout_android_layout_height;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = com.umeng.umverify.R.styleable.LinearLayoutCompat_Layout_android_layout_weight;
        public static final int LinearLayoutCompat_Layout_android_layout_width = com.umeng.umverify.R.styleable.LinearLayoutCompat_Layout_android_layout_width;

        public static final int[] ListPopupWindow = com.umeng.umverify.R.styleable.ListPopupWindow;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = com.umeng.umverify.R.styleable.ListPopupWindow_android_dropDownHorizontalOffset;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = com.umeng.umverify.R.styleable.ListPopupWindow_android_dropDownVerticalOffset;

        public static final int[] MenuGroup = com.umeng.umverify.R.styleable.MenuGroup;
        public static final int MenuGroup_android_checkableBehavior = com.umeng.umverify.R.styleable.MenuGroup_android_checkableBehavior;
        public static final int MenuGroup_android_enabled = com.umeng.umverify.R.styleable.MenuGroup_android_enabled;
        public static final int MenuGroup_android_id = com.umeng.umverify.R.styleable.MenuGroup_android_id;
        public static final int MenuGroup_android_menuCategory = com.umeng.umverify.R.styleable.MenuGroup_android_menuCategory;
        public static final int MenuGroup_android_orderInCategory = com.umeng.umverify.R.styleable.MenuGroup_android_orderInCategory;
        public static final int MenuGroup_android_visible = com.umeng.umverify.R.styleable.MenuGroup_android_visible;

        public static final int[] MenuItem = com.umeng.umverify.R.styleable.MenuItem;
        public static final int MenuItem_actionLayout = com.umeng.umverify.R.styleable.MenuItem_actionLayout;
        public static final int MenuItem_actionProviderClass = com.umeng.umverify.R.styleable.MenuItem_actionProviderClass;
        public static final int MenuItem_actionViewClass = com.umeng.umverify.R.styleable.MenuItem_actionViewClass;
        public static final int MenuItem_alphabeticModifiers = com.umeng.umverify.R.styleable.MenuItem_alphabeticModifiers;
        public static final int MenuItem_android_alphabeticShortcut = com.umeng.umverify.R.styleable.MenuItem_android_alphabeticShortcut;
        public static final int MenuItem_android_checkable = com.umeng.umverify.R.styleable.MenuItem_android_checkable;
        public static final int MenuItem_android_checked = com.umeng.umverify.R.styleable.MenuItem_android_checked;
        public static final int MenuItem_android_enabled = com.umeng.umverify.R.styleable.MenuItem_android_enabled;
        public static final int MenuItem_android_icon = com.umeng.umverify.R.styleable.MenuItem_android_icon;
        public static final int MenuItem_android_id = com.umeng.umverify.R.styleable.MenuItem_android_id;
        public static final int MenuItem_android_menuCategory = com.umeng.umverify.R.styleable.MenuItem_android_menuCategory;
        public static final int MenuItem_android_numericShortcut = com.umeng.umverify.R.styleable.MenuItem_android_numericShortcut;
        public static final int MenuItem_android_onClick = com.umeng.umverify.R.styleable.MenuItem_android_onClick;
        public static final int MenuItem_android_orderInCategory = com.umeng.umverify.R.styleable.MenuItem_android_orderInCategory;
        public static final int MenuItem_android_title = com.umeng.umverify.R.styleable.MenuItem_android_title;
        public static final int MenuItem_android_titleCondensed = com.umeng.umverify.R.styleable.MenuItem_android_titleCondensed;
        public static final int MenuItem_android_visible = com.umeng.umverify.R.styleable.MenuItem_android_visible;
        public static final int MenuItem_contentDescription = com.umeng.umverify.R.styleable.MenuItem_contentDescription;
        public static final int MenuItem_iconTint = com.umeng.umverify.R.styleable.MenuItem_iconTint;
        public static final int MenuItem_iconTintMode = com.umeng.umverify.R.styleable.MenuItem_iconTintMode;
        public static final int MenuItem_numericModifiers = com.umeng.umverify.R.styleable.MenuItem_numericModifiers;
        public static final int MenuItem_showAsAction = com.umeng.umverify.R.styleable.MenuItem_showAsAction;
        public static final int MenuItem_tooltipText = com.umeng.umverify.R.styleable.MenuItem_tooltipText;

        public static final int[] MenuView = com.umeng.umverify.R.styleable.MenuView;
        public static final int MenuView_android_headerBackground = com.umeng.umverify.R.styleable.MenuView_android_headerBackground;
        public static final int MenuView_android_horizontalDivider = com.umeng.umverify.R.styleable.MenuView_android_horizontalDivider;
        public static final int MenuView_android_itemBackground = com.umeng.umverify.R.styleable.MenuView_android_itemBackground;
        public static final int MenuView_android_itemIconDisabledAlpha = com.umeng.umverify.R.styleable.MenuView_android_itemIconDisabledAlpha;
        public static final int MenuView_android_itemTextAppearance = com.umeng.umverify.R.styleable.MenuView_android_itemTextAppearance;
        public static final int MenuView_android_verticalDivider = com.umeng.umverify.R.styleable.MenuView_android_verticalDivider;
        public static final int MenuView_android_windowAnimationStyle = com.umeng.umverify.R.styleable.MenuView_android_windowAnimationStyle;
        public static final int MenuView_preserveIconSpacing = com.umeng.umverify.R.styleable.MenuView_preserveIconSpacing;
        public static final int MenuView_subMenuArrow = com.umeng.umverify.R.styleable.MenuView_subMenuArrow;

        public static final int[] PopupWindow = com.umeng.umverify.R.styleable.PopupWindow;
        public static final int PopupWindow_android_popupAnimationStyle = com.umeng.umverify.R.styleable.PopupWindow_android_popupAnimationStyle;
        public static final int PopupWindow_android_popupBackground = com.umeng.umverify.R.styleable.PopupWindow_android_popupBackground;
        public static final int PopupWindow_overlapAnchor = com.umeng.umverify.R.styleable.PopupWindow_overlapAnchor;

        public static final int[] PopupWindowBackgroundState = com.umeng.umverify.R.styleable.PopupWindowBackgroundState;
        public static final int PopupWindowBackgroundState_state_above_anchor = com.umeng.umverify.R.styleable.PopupWindowBackgroundState_state_above_anchor;

        public static final int[] RecycleListView = com.umeng.umverify.R.styleable.RecycleListView;
        public static final int RecycleListView_paddingBottomNoButtons = com.umeng.umverify.R.styleable.RecycleListView_paddingBottomNoButtons;
        public static final int RecycleListView_paddingTopNoTitle = com.umeng.umverify.R.styleable.RecycleListView_paddingTopNoTitle;

        public static final int[] SearchView = com.umeng.umverify.R.styleable.SearchView;
        public static final int SearchView_android_focusable = com.umeng.umverify.R.styleable.SearchView_android_focusable;
        public static final int SearchView_android_imeOptions = com.umeng.umverify.R.styleable.SearchView_android_imeOptions;
        public static final int SearchView_android_inputType = com.umeng.umverify.R.styleable.SearchView_android_inputType;
        public static final int SearchView_android_maxWidth = com.umeng.umverify.R.styleable.SearchView_android_maxWidth;
        public static final int SearchView_closeIcon = com.umeng.umverify.R.styleable.SearchView_closeIcon;
        public static final int SearchView_commitIcon = com.umeng.umverify.R.styleable.SearchView_commitIcon;
        public static final int SearchView_defaultQueryHint = com.umeng.umverify.R.styleable.SearchView_defaultQueryHint;
        public static final int SearchView_goIcon = com.umeng.umverify.R.styleable.SearchView_goIcon;
        public static final int SearchView_iconifiedByDefault = com.umeng.umverify.R.styleable.SearchView_iconifiedByDefault;
        public static final int SearchView_layout = com.umeng.umverify.R.styleable.SearchView_layout;
        public static final int SearchView_queryBackground = com.umeng.umverify.R.styleable.SearchView_queryBackground;
        public static final int SearchView_queryHint = com.umeng.umverify.R.styleable.SearchView_queryHint;
        public static final int SearchView_searchHintIcon = com.umeng.umverify.R.styleable.SearchView_searchHintIcon;
        public static final int SearchView_searchIcon = com.umeng.umverify.R.styleable.SearchView_searchIcon;
        public static final int SearchView_submitBackground = com.umeng.umverify.R.styleable.SearchView_submitBackground;
        public static final int SearchView_suggestionRowLayout = com.umeng.umverify.R.styleable.SearchView_suggestionRowLayout;
        public static final int SearchView_voiceIcon = com.umeng.umverify.R.styleable.SearchView_voiceIcon;

        public static final int[] Spinner = com.umeng.umverify.R.styleable.Spinner;
        public static final int Spinner_android_dropDownWidth = com.umeng.umverify.R.styleable.Spinner_android_dropDownWidth;
        public static final int Spinner_android_entries = com.umeng.umverify.R.styleable.Spinner_android_entries;
        public static final int Spinner_android_popupBackground = com.umeng.umverify.R.styleable.Spinner_android_popupBackground;
        public static final int Spinner_android_prompt = com.umeng.umverify.R.styleable.Spinner_android_prompt;
        public static final int Spinner_popupTheme = com.umeng.umverify.R.styleable.Spinner_popupTheme;

        public static final int[] StateListDrawable = com.umeng.umverify.R.styleable.StateListDrawable;
        public static final int StateListDrawable_android_constantSize = com.umeng.umverify.R.styleable.StateListDrawable_android_constantSize;
        public static final int StateListDrawable_android_dither = com.umeng.umverify.R.styleable.StateListDrawable_android_dither;
        public static final int StateListDrawable_android_enterFadeDuration = com.umeng.umverify.R.styleable.StateListDrawable_android_enterFadeDuration;
        public static final int StateListDrawable_android_exitFadeDuration = com.umeng.umverify.R.styleable.StateListDrawable_android_exitFadeDuration;
        public static final int StateListDrawable_android_variablePadding = com.umeng.umverify.R.styleable.StateListDrawable_android_variablePadding;
        public static final int StateListDrawable_android_visible = com.umeng.umverify.R.styleable.StateListDrawable_android_visible;

        public static final int[] StateListDrawableItem = com.umeng.umverify.R.styleable.StateListDrawableItem;
        public static final int StateListDrawableItem_android_drawable = com.umeng.umverify.R.styleable.StateListDrawableItem_android_drawable;

        public static final int[] SwitchCompat = com.umeng.umverify.R.styleable.SwitchCompat;
        public static final int SwitchCompat_android_textOff = com.umeng.umverify.R.styleable.SwitchCompat_android_textOff;
        public static final int SwitchCompat_android_textOn = com.umeng.umverify.R.styleable.SwitchCompat_android_textOn;
        public static final int SwitchCompat_android_thumb = com.umeng.umverify.R.styleable.SwitchCompat_android_thumb;
        public static final int SwitchCompat_showText = com.umeng.umverify.R.styleable.SwitchCompat_showText;
        public static final int SwitchCompat_splitTrack = com.umeng.umverify.R.styleable.SwitchCompat_splitTrack;
        public static final int SwitchCompat_switchMinWidth = com.umeng.umverify.R.styleable.SwitchCompat_switchMinWidth;
        public static final int SwitchCompat_switchPadding = com.umeng.umverify.R.styleable.SwitchCompat_switchPadding;
        public static final int SwitchCompat_switchTextAppearance = com.umeng.umverify.R.styleable.SwitchCompat_switchTextAppearance;
        public static final int SwitchCompat_thumbTextPadding = com.umeng.umverify.R.styleable.SwitchCompat_thumbTextPadding;
        public static final int SwitchCompat_thumbTint = com.umeng.umverify.R.styleable.SwitchCompat_thumbTint;
        public static final int SwitchCompat_thumbTintMode = com.umeng.umverify.R.styleable.SwitchCompat_thumbTintMode;
        public static final int SwitchCompat_track = com.umeng.umverify.R.styleable.SwitchCompat_track;
        public static final int SwitchCompat_trackTint = com.umeng.umverify.R.styleable.SwitchCompat_trackTint;
        public static final int SwitchCompat_trackTintMode = com.umeng.umverify.R.styleable.SwitchCompat_trackTintMode;

        public static final int[] TextAppearance = com.umeng.umverify.R.styleable.TextAppearance;
        public static final int TextAppearance_android_fontFamily = com.umeng.umverify.R.styleable.TextAppearance_android_fontFamily;
        public static final int TextAppearance_android_shadowColor = com.umeng.umverify.R.styleable.TextAppearance_android_shadowColor;
        public static final int TextAppearance_android_shadowDx = com.umeng.umverify.R.styleable.TextAppearance_android_shadowDx;
        public static final int TextAppearance_android_shadowDy = com.umeng.umverify.R.styleable.TextAppearance_android_shadowDy;
        public static final int TextAppearance_android_shadowRadius = com.umeng.umverify.R.styleable.TextAppearance_android_shadowRadius;
        public static final int TextAppearance_android_textColor = com.umeng.umverify.R.styleable.TextAppearance_android_textColor;
        public static final int TextAppearance_android_textColorHint = com.umeng.umverify.R.styleable.TextAppearance_android_textColorHint;
        public static final int TextAppearance_android_textColorLink = com.umeng.umverify.R.styleable.TextAppearance_android_textColorLink;
        public static final int TextAppearance_android_textSize = com.umeng.umverify.R.styleable.TextAppearance_android_textSize;
        public static final int TextAppearance_android_textStyle = com.umeng.umverify.R.styleable.TextAppearance_android_textStyle;
        public static final int TextAppearance_android_typeface = com.umeng.umverify.R.styleable.TextAppearance_android_typeface;
        public static final int TextAppearance_fontFamily = com.umeng.umverify.R.styleable.TextAppearance_fontFamily;
        public static final int TextAppearance_textAllCaps = com.umeng.umverify.R.styleable.TextAppearance_textAllCaps;

        public static final int[] Toolbar = com.umeng.umverify.R.styleable.Toolbar;
        public static final int Toolbar_android_gravity = com.umeng.umverify.R.styleable.Toolbar_android_gravity;
        public static final int Toolbar_android_minHeight = com.umeng.umverify.R.styleable.Toolbar_android_minHeight;
        public static final int Toolbar_buttonGravity = com.umeng.umverify.R.styleable.Toolbar_buttonGravity;
        public static final int Toolbar_collapseContentDescription = com.umeng.umverify.R.styleable.Toolbar_collapseContentDescription;
        public static final int Toolbar_collapseIcon = com.umeng.umverify.R.styleable.Toolbar_collapseIcon;
        public static final int Toolbar_contentInsetEnd = com.umeng.umverify.R.styleable.Toolbar_contentInsetEnd;
        public static final int Toolbar_contentInsetEndWithActions = com.umeng.umverify.R.styleable.Toolbar_contentInsetEndWithActions;
        public static final int Toolbar_contentInsetLeft = com.umeng.umverify.R.styleable.Toolbar_contentInsetLeft;
        public static final int Toolbar_contentInsetRight = com.umeng.umverify.R.styleable.Toolbar_contentInsetRight;
        public static final int Toolbar_contentInsetStart = com.umeng.umverify.R.styleable.Toolbar_contentInsetStart;
        public static final int Toolbar_contentInsetStartWithNavigation = com.umeng.umverify.R.styleable.Toolbar_contentInsetStartWithNavigation;
        public static final int Toolbar_logo = com.umeng.umverify.R.styleable.Toolbar_logo;
        public static final int Toolbar_logoDescription = com.umeng.umverify.R.styleable.Toolbar_logoDescription;
        public static final int Toolbar_maxButtonHeight = com.umeng.umverify.R.styleable.Toolbar_maxButtonHeight;
        public static final int Toolbar_navigationContentDescription = com.umeng.umverify.R.styleable.Toolbar_navigationContentDescription;
        public static final int Toolbar_navigationIcon = com.umeng.umverify.R.styleable.Toolbar_navigationIcon;
        public static final int Toolbar_popupTheme = com.umeng.umverify.R.styleable.Toolbar_popupTheme;
        public static final int Toolbar_subtitle = com.umeng.umverify.R.styleable.Toolbar_subtitle;
        public static final int Toolbar_subtitleTextAppearance = com.umeng.umverify.R.styleable.Toolbar_subtitleTextAppearance;
        public static final int Toolbar_subtitleTextColor = com.umeng.umverify.R.styleable.Toolbar_subtitleTextColor;
        public static final int Toolbar_title = com.umeng.umverify.R.styleable.Toolbar_title;
        public static final int Toolbar_titleMargin = com.umeng.umverify.R.styleable.Toolbar_titleMargin;
        public static final int Toolbar_titleMarginBottom = com.umeng.umverify.R.styleable.Toolbar_titleMarginBottom;
        public static final int Toolbar_titleMarginEnd = com.umeng.umverify.R.styleable.Toolbar_titleMarginEnd;
        public static final int Toolbar_titleMarginStart = com.umeng.umverify.R.styleable.Toolbar_titleMarginStart;
        public static final int Toolbar_titleMarginTop = com.umeng.umverify.R.styleable.Toolbar_titleMarginTop;
        public static final int Toolbar_titleMargins = com.umeng.umverify.R.styleable.Toolbar_titleMargins;
        public static final int Toolbar_titleTextAppearance = com.umeng.umverify.R.styleable.Toolbar_titleTextAppearance;
        public static final int Toolbar_titleTextColor = com.umeng.umverify.R.styleable.Toolbar_titleTextColor;

        public static final int[] View = com.umeng.umverify.R.styleable.View;
        public static final int View_android_focusable = com.umeng.umverify.R.styleable.View_android_focusable;
        public static final int View_android_theme = com.umeng.umverify.R.styleable.View_android_theme;
        public static final int View_paddingEnd = com.umeng.umverify.R.styleable.View_paddingEnd;
        public static final int View_paddingStart = com.umeng.umverify.R.styleable.View_paddingStart;
        public static final int View_theme = com.umeng.umverify.R.styleable.View_theme;

        public static final int[] ViewBackgroundHelper = com.umeng.umverify.R.styleable.ViewBackgroundHelper;
        public static final int ViewBackgroundHelper_android_background = com.umeng.umverify.R.styleable.ViewBackgroundHelper_android_background;
        public static final int ViewBackgroundHelper_backgroundTint = com.umeng.umverify.R.styleable.ViewBackgroundHelper_backgroundTint;
        public static final int ViewBackgroundHelper_backgroundTintMode = com.umeng.umverify.R.styleable.ViewBackgroundHelper_backgroundTintMode;

        public static final int[] ViewStubCompat = com.umeng.umverify.R.styleable.ViewStubCompat;
        public static final int ViewStubCompat_android_id = com.umeng.umverify.R.styleable.ViewStubCompat_android_id;
        public static final int ViewStubCompat_android_inflatedId = com.umeng.umverify.R.styleable.ViewStubCompat_android_inflatedId;
        public static final int ViewStubCompat_android_layout = com.umeng.umverify.R.styleable.ViewStubCompat_android_layout;
    }
}
