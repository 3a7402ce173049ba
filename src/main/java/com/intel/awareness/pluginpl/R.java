package com.intel.awareness.pluginpl;

public final class R {
    public static final class anim {
        public static final int push_down_in=0x7f040000;
        public static final int push_down_out=0x7f040001;
    }
    public static final class array {
        public static final int screen_lock_filter_type=0x7f050001;
        public static final int screen_lock_filter_type_title=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int none_pop_down_color=0x7f060004;
        public static final int pop_down_color=0x7f060003;
        public static final int selector_button_action_bar_font=0x7f060005;
        public static final int text_grey=0x7f060002;
        public static final int title_black=0x7f060001;
        public static final int title_white=0x7f060000;
    }
    public static final class drawable {
        public static final int bg_action_item_normal=0x7f020000;
        public static final int bg_action_item_pressed=0x7f020001;
        public static final int bg_activity_item_normal=0x7f020002;
        public static final int bg_activity_item_pressed=0x7f020003;
        public static final int bg_arciton_bar_action_plugin=0x7f020004;
        public static final int bg_arciton_bar_condition_plugin=0x7f020005;
        public static final int bg_helper_panel=0x7f020006;
        public static final int bg_plugin_item=0x7f020007;
        public static final int bg_warning=0x7f020008;
        public static final int button_action_bar_left_normal=0x7f020009;
        public static final int button_action_bar_left_pressed=0x7f02000a;
        public static final int button_action_bar_right_normal=0x7f02000b;
        public static final int button_action_bar_right_pressed=0x7f02000c;
        public static final int ic_action_security_controller=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int ic_menu_help=0x7f02000f;
        public static final int ic_plugin=0x7f020010;
        public static final int ic_plugin_error=0x7f020011;
        public static final int ic_scene_home=0x7f020012;
        public static final int ic_scene_office=0x7f020013;
        public static final int ic_scene_outside=0x7f020014;
        public static final int ic_separater_h=0x7f020015;
        public static final int selector_action_bar_left=0x7f020016;
        public static final int selector_action_bar_right=0x7f020017;
        public static final int selector_bg_action_item=0x7f020018;
        public static final int selector_button_action_bar_left=0x7f020019;
        public static final int selector_button_action_bar_right=0x7f02001a;
    }
    public static final class id {
        public static final int action_bar=0x7f0a0008;
        public static final int action_icon=0x7f0a0009;
        public static final int action_title=0x7f0a000b;
        public static final int action_title_mode_choose=0x7f0a000e;
        public static final int action_title_specific_mode=0x7f0a0011;
        public static final int add_action_security_controller=0x7f0a0023;
        public static final int add_warning=0x7f0a0021;
        public static final int bg_helper=0x7f0a0000;
        public static final int cancel_action_security_controller=0x7f0a0024;
        public static final int description=0x7f0a0003;
        public static final int home_add_separater=0x7f0a0016;
        public static final int ic_logo=0x7f0a0006;
        public static final int ic_mode_home=0x7f0a0013;
        public static final int ic_mode_office=0x7f0a0018;
        public static final int ic_mode_outside=0x7f0a001d;
        public static final int ic_vibrate=0x7f0a000a;
        public static final int list_plugins=0x7f0a0005;
        public static final int ll_button_security_controller=0x7f0a0022;
        public static final int menu_helper=0x7f0a0025;
        public static final int mode_home=0x7f0a0012;
        public static final int mode_office=0x7f0a0017;
        public static final int mode_outside=0x7f0a001c;
        public static final int name=0x7f0a0001;
        public static final int note=0x7f0a0004;
        public static final int office_add_separater=0x7f0a001b;
        public static final int outside_add_separater=0x7f0a0020;
        public static final int sp_choose_state=0x7f0a0010;
        public static final int sp_mode_home=0x7f0a0015;
        public static final int sp_mode_office=0x7f0a001a;
        public static final int sp_mode_outside=0x7f0a001f;
        public static final int txt_action_description=0x7f0a000d;
        public static final int txt_action_mode_choose=0x7f0a000f;
        public static final int txt_action_mode_home=0x7f0a0014;
        public static final int txt_action_mode_office=0x7f0a0019;
        public static final int txt_action_mode_outside=0x7f0a001e;
        public static final int txt_action_title=0x7f0a000c;
        public static final int txtv_name=0x7f0a0007;
        public static final int type=0x7f0a0002;
    }
    public static final class layout {
        public static final int activity_plugin_helper=0x7f030000;
        public static final int main=0x7f030001;
        public static final int plugin_list_item=0x7f030002;
        public static final int security_controller_plugin=0x7f030003;
    }
    public static final class menu {
        public static final int menu_plugin_helper=0x7f090000;
    }
    public static final class string {
        public static final int add_action=0x7f07001b;
        public static final int add_condition=0x7f07001d;
        public static final int app_name=0x7f070001;
        public static final int cancel=0x7f07001e;
        public static final int description_security_controller=0x7f07000a;
        public static final int description_securitycontroller_for_helper=0x7f070019;
        public static final int disable_lock=0x7f070006;
        public static final int enable_lock=0x7f070005;
        public static final int hello=0x7f070000;
        public static final int helper=0x7f070017;
        public static final int label_add_action=0x7f07000f;
        public static final int label_cancel_action=0x7f070011;
        public static final int label_worning_action=0x7f070010;
        public static final int menu_helper=0x7f070018;
        public static final int mode_choose_home=0x7f07000c;
        public static final int mode_choose_office=0x7f07000d;
        public static final int mode_choose_outside=0x7f07000e;
        public static final int mode_choose_str=0x7f07000b;
        public static final int no_lock=0x7f070007;
        public static final int note_securitycontroller_for_helper=0x7f07001a;
        public static final int plugin_security_controller=0x7f070008;
        public static final int screen_lock_filter_type_none=0x7f070012;
        public static final int screen_lock_filter_type_pattern=0x7f070014;
        public static final int screen_lock_filter_type_slide=0x7f070013;
        public static final int screen_lock_filter_type_with_scene=0x7f070015;
        public static final int text_content_presentation=0x7f070009;
        public static final int title_activity_plugin_helper=0x7f07001c;
        public static final int type_Condition=0x7f070016;
        public static final int use_camera=0x7f070004;
        public static final int use_pattern=0x7f070002;
        public static final int use_slide=0x7f070003;
    }
    public static final class style {
        public static final int ActionButton=0x7f080007;
        public static final int ActivityActionBarTheme=0x7f08000a;
        public static final int ConditionButton=0x7f080009;
        public static final int CustomActivityTheme=0x7f080008;
        public static final int Theme_Transparent=0x7f08000d;
        public static final int action_bar_style=0x7f080005;
        public static final int action_bar_theme=0x7f080004;
        public static final int action_item_description=0x7f080002;
        public static final int action_item_title=0x7f080001;
        public static final int button_bottom=0x7f080003;
        public static final int button_bottom_theme=0x7f080006;
        public static final int text_plugin_description=0x7f08000c;
        public static final int text_plugin_title=0x7f08000b;
        public static final int top_bar_white_title=0x7f080000;
    }
}
