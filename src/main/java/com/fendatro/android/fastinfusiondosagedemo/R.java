package com.fendatro.android.fastinfusiondosagedemo;

public final class R {
    public static final class attr {
    }
    public static final class button {
        public static final int close=0x7f0a0001;
        public static final int close_btn=0x7f0a0003;
        public static final int close_btn_en=0x7f0a0002;
        public static final int download=0x7f0a0000;
        public static final int weight_picker_minus=0x7f0a0004;
        public static final int weight_picker_minus_2=0x7f0a0006;
        public static final int weight_picker_plus=0x7f0a0005;
        public static final int weight_picker_plus_2=0x7f0a0007;
    }
    public static final class color {
        public static final int bg_white=0x7f050001;
        public static final int black=0x7f050003;
        public static final int divider_white=0x7f050002;
        public static final int gold=0x7f050010;
        public static final int gradient_end=0x7f050012;
        public static final int gradient_start=0x7f050011;
        public static final int green=0x7f050006;
        public static final int header_gray=0x7f05000b;
        public static final int heavy_gray=0x7f050007;
        public static final int input_gray=0x7f05000a;
        public static final int light_blue=0x7f05000e;
        public static final int light_gray=0x7f050008;
        public static final int line_blue=0x7f05000f;
        public static final int list_item_txt=0x7f050013;
        public static final int locked_gray=0x7f05000c;
        public static final int name_black=0x7f050004;
        public static final int picker_gray=0x7f050009;
        public static final int picker_item_txt=0x7f050014;
        public static final int red=0x7f050005;
        public static final int search_gray=0x7f05000d;
        public static final int white=0x7f050000;
    }
    public static final class drawable {
        public static final int alert=0x7f020000;
        public static final int alert_close_btn=0x7f020001;
        public static final int alert_download_btn=0x7f020002;
        public static final int background=0x7f020003;
        public static final int bolus_infusion_label=0x7f020004;
        public static final int caduceus=0x7f020005;
        public static final int calculus_border=0x7f020006;
        public static final int demo_alert_bg=0x7f020007;
        public static final int divider=0x7f020008;
        public static final int dosage_item_bg=0x7f020009;
        public static final int down_arrow=0x7f02000a;
        public static final int down_arrow_2=0x7f02000b;
        public static final int exit=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int info=0x7f02000e;
        public static final int infusion_bg=0x7f02000f;
        public static final int list_item_bg=0x7f020010;
        public static final int logo=0x7f020011;
        public static final int minus=0x7f020012;
        public static final int notification_bg=0x7f020013;
        public static final int picker_bg_1=0x7f020014;
        public static final int picker_bg_2=0x7f020015;
        public static final int picker_item_bg=0x7f020016;
        public static final int picker_sel_1=0x7f020017;
        public static final int picker_sel_2=0x7f020018;
        public static final int picker_unsel_1=0x7f020019;
        public static final int picker_unsel_2=0x7f02001a;
        public static final int plus=0x7f02001b;
        public static final int right_arrow=0x7f02001c;
        public static final int search_field_bg=0x7f02001d;
        public static final int section_bg=0x7f02001e;
        public static final int section_bg_2=0x7f02001f;
        public static final int settings=0x7f020020;
        public static final int star_gold=0x7f020021;
        public static final int star_silver=0x7f020022;
        public static final int tab_left_bg=0x7f020023;
        public static final int tab_left_sel=0x7f020024;
        public static final int tab_left_unsel=0x7f020025;
        public static final int tab_right_bg=0x7f020026;
        public static final int tab_right_sel=0x7f020027;
        public static final int tab_right_unsel=0x7f020028;
        public static final int underline_bg=0x7f020029;
        public static final int weight_bg=0x7f02002a;
    }
    public static final class edittext {
        public static final int field1_infusion_value=0x7f0d0001;
        public static final int field2_dosage_value=0x7f0d0003;
        public static final int field2_infusion_value=0x7f0d0004;
        public static final int field3_infusion_value=0x7f0d0005;
        public static final int search_key=0x7f0d0006;
        public static final int weight_picker_value=0x7f0d0000;
        public static final int weight_picker_value_2=0x7f0d0002;
    }
    public static final class imageview {
        public static final int alert_icon=0x7f080000;
        public static final int favorite=0x7f080001;
        public static final int pick_dosage=0x7f080003;
        public static final int pick_dosage_2=0x7f080005;
        public static final int pick_dosage_3=0x7f080004;
        public static final int pick_event=0x7f080002;
    }
    public static final class layout {
        public static final int demo_alert=0x7f030000;
        public static final int dosage_item=0x7f030001;
        public static final int dosage_list=0x7f030002;
        public static final int dosage_list_head=0x7f030003;
        public static final int dosage_picker=0x7f030016;
        public static final int dosage_picker_2=0x7f03001d;
        public static final int dosage_picker_3=0x7f030019;
        public static final int event_item=0x7f030004;
        public static final int event_list=0x7f030005;
        public static final int event_picker=0x7f030015;
        public static final int field1_result=0x7f03001b;
        public static final int field2_result=0x7f03001f;
        public static final int field3_result=0x7f030021;
        public static final int field_1=0x7f030018;
        public static final int field_2=0x7f03001c;
        public static final int field_3=0x7f030020;
        public static final int form=0x7f030013;
        public static final int info_en=0x7f030006;
        public static final int info_it=0x7f030007;
        public static final int list_header=0x7f030008;
        public static final int list_item=0x7f030009;
        public static final int lists=0x7f03000a;
        public static final int main=0x7f03000b;
        public static final int main_root=0x7f030012;
        public static final int med_list=0x7f03000c;
        public static final int med_note=0x7f030014;
        public static final int notification=0x7f03000d;
        public static final int picker_list=0x7f03000e;
        public static final int picker_list_head=0x7f03000f;
        public static final int settings=0x7f030010;
        public static final int tab=0x7f030011;
        public static final int vials=0x7f03001a;
        public static final int weight=0x7f030017;
        public static final int weight_2=0x7f03001e;
    }
    public static final class listview {
        public static final int dosage_list=0x7f0b0000;
        public static final int event_list=0x7f0b0001;
        public static final int med_list=0x7f0b0002;
        public static final int picker_list=0x7f0b0003;
    }
    public static final class menu {
        public static final int options=0x7f070000;
    }
    public static final class menuitem {
        public static final int exit=0x7f110002;
        public static final int info=0x7f110001;
        public static final int settings=0x7f110000;
    }
    public static final class radiobutton {
        public static final int unit_1=0x7f100000;
        public static final int unit_2=0x7f100001;
    }
    public static final class radiogroup {
        public static final int select_unit=0x7f0f0000;
    }
    public static final class string {
        public static final int abciximab_note=0x7f040022;
        public static final int acid_subtitle=0x7f040012;
        public static final int adjustment_label=0x7f040053;
        public static final int adjustment_temp=0x7f040054;
        public static final int alteplasi_event1=0x7f040066;
        public static final int alteplasi_event1_text1=0x7f040068;
        public static final int alteplasi_event1_text2=0x7f040069;
        public static final int alteplasi_event2=0x7f040067;
        public static final int alteplasi_event2_text1=0x7f04006a;
        public static final int alteplasi_event2_text2=0x7f04006b;
        public static final int alteplasi_event3_text2=0x7f04006c;
        public static final int antidote_dosage=0x7f04005b;
        public static final int antidote_event=0x7f040058;
        public static final int antidote_event1=0x7f040064;
        public static final int antidote_event2=0x7f040065;
        public static final int antidote_name=0x7f040055;
        public static final int antidote_subtitle=0x7f040057;
        public static final int antidote_title=0x7f040056;
        public static final int antidote_ui_1=0x7f040059;
        public static final int antidote_ui_2=0x7f04005a;
        public static final int app_name=0x7f040001;
        public static final int aptt=0x7f040050;
        public static final int aptt_label=0x7f040051;
        public static final int bolus_label=0x7f040020;
        public static final int bolus_text_temp=0x7f040026;
        public static final int close_button=0x7f040049;
        public static final int contact=0x7f040004;
        public static final int control_value_label=0x7f040052;
        public static final int creatinina_label=0x7f04001e;
        public static final int db_copy_error=0x7f040010;
        public static final int db_create_error=0x7f04000f;
        public static final int demo_alert=0x7f040061;
        public static final int disclaimer_subtitle1=0x7f040006;
        public static final int disclaimer_subtitle2=0x7f040007;
        public static final int disclaimer_subtitle3=0x7f040008;
        public static final int disclaimer_subtitle4=0x7f040009;
        public static final int disclaimer_subtitle5=0x7f04000a;
        public static final int disclaimer_subtitle6=0x7f04000b;
        public static final int disclaimer_title=0x7f040005;
        public static final int dosage_label=0x7f040019;
        public static final int dosage_warning=0x7f040044;
        public static final int download_button=0x7f040062;
        public static final int download_link=0x7f040063;
        public static final int effect_label=0x7f04001f;
        public static final int eparina_event1_text1=0x7f040071;
        public static final int eparina_event2_text1=0x7f040072;
        public static final int eparina_event2_text2=0x7f040073;
        public static final int eparina_event3_text1=0x7f040074;
        public static final int eparina_event3_text2=0x7f040075;
        public static final int eptifibatide_note=0x7f040025;
        public static final int esmololo_event1_text2=0x7f04006d;
        public static final int esmololo_event2_text2=0x7f04006e;
        public static final int esmololo_event3_text2=0x7f04006f;
        public static final int esmololo_event4_text2=0x7f040070;
        public static final int event_label=0x7f04001a;
        public static final int exit_item=0x7f04004f;
        public static final int extra_label=0x7f04005c;
        public static final int favorite_alert1=0x7f04004b;
        public static final int favorite_alert2=0x7f04004c;
        public static final int form_label=0x7f040015;
        public static final int form_temp=0x7f040017;
        public static final int function_label=0x7f04001d;
        public static final int ibutilide_note=0x7f040023;
        public static final int info_item=0x7f04004e;
        public static final int infoact_title=0x7f040003;
        public static final int infusion_dosage_label=0x7f040030;
        public static final int infusion_extra_1=0x7f040028;
        public static final int infusion_extra_2=0x7f040029;
        public static final int infusion_extra_3=0x7f04002a;
        public static final int infusion_extra_4=0x7f04002b;
        public static final int infusion_label=0x7f040027;
        public static final int infusion_speed_label=0x7f040031;
        public static final int linkedin=0x7f04000c;
        public static final int list_head=0x7f04000d;
        public static final int med_name_label=0x7f040011;
        public static final int mg=0x7f040041;
        public static final int mg_h=0x7f04003f;
        public static final int ml=0x7f040040;
        public static final int ml_h=0x7f04003e;
        public static final int no=0x7f04005e;
        public static final int note_label=0x7f040016;
        public static final int note_value=0x7f040018;
        public static final int ok_button=0x7f040048;
        public static final int overflow_warning=0x7f040047;
        public static final int preparation_label=0x7f040013;
        public static final int preparation_temp=0x7f040014;
        public static final int public_key=0x7f040000;
        public static final int repeat_label=0x7f04001b;
        public static final int search_hint=0x7f04000e;
        public static final int select_aptt=0x7f04003a;
        public static final int select_creatinina=0x7f04003d;
        public static final int select_dosage=0x7f040037;
        public static final int select_event=0x7f040038;
        public static final int select_function=0x7f04003c;
        public static final int select_hint=0x7f040036;
        public static final int select_preparation=0x7f040039;
        public static final int select_ui=0x7f04003b;
        public static final int settings_header=0x7f040032;
        public static final int settings_item=0x7f04004d;
        public static final int standby_value=0x7f04004a;
        public static final int tab_1=0x7f04005f;
        public static final int tab_2=0x7f040060;
        public static final int tenecteplase_note=0x7f040024;
        public static final int therapy_label=0x7f04001c;
        public static final int ui=0x7f040042;
        public static final int underflow_warning=0x7f040046;
        public static final int unit_1=0x7f040034;
        public static final int unit_2=0x7f040035;
        public static final int unit_label=0x7f040033;
        public static final int version=0x7f040002;
        public static final int vials_label=0x7f040021;
        public static final int warning_title=0x7f040043;
        public static final int weight_default_kg=0x7f04002e;
        public static final int weight_default_lb=0x7f04002f;
        public static final int weight_hint=0x7f04002d;
        public static final int weight_label=0x7f04002c;
        public static final int weight_warning=0x7f040045;
        public static final int yes=0x7f04005d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class textview {
        public static final int alert_message=0x7f090001;
        public static final int app_title=0x7f09000e;
        public static final int app_title_en=0x7f090007;
        public static final int contact_text=0x7f090010;
        public static final int contact_text_en=0x7f090009;
        public static final int demo_title=0x7f090000;
        public static final int disclaimer_subtitle1=0x7f090012;
        public static final int disclaimer_subtitle1_en=0x7f09000b;
        public static final int disclaimer_subtitle2=0x7f090013;
        public static final int disclaimer_subtitle2_en=0x7f09000c;
        public static final int disclaimer_subtitle3=0x7f090014;
        public static final int disclaimer_subtitle3_en=0x7f09000d;
        public static final int disclaimer_subtitle4=0x7f090015;
        public static final int disclaimer_subtitle5=0x7f090016;
        public static final int disclaimer_subtitle6=0x7f090017;
        public static final int disclaimer_title=0x7f090011;
        public static final int disclaimer_title_en=0x7f09000a;
        public static final int dosage_item=0x7f090002;
        public static final int dosage_label=0x7f090022;
        public static final int dosage_label_2=0x7f090030;
        public static final int dosage_label_3=0x7f090029;
        public static final int dosage_list_head=0x7f090004;
        public static final int dosage_note=0x7f090003;
        public static final int dosage_value=0x7f090023;
        public static final int dosage_value_2=0x7f090031;
        public static final int dosage_value_3=0x7f09002a;
        public static final int event_item=0x7f090005;
        public static final int event_label=0x7f090020;
        public static final int event_note=0x7f090006;
        public static final int event_value=0x7f090021;
        public static final int field1_infusion_speed_label=0x7f09002d;
        public static final int field1_label=0x7f090027;
        public static final int field1_text=0x7f090028;
        public static final int field2_dosage_label=0x7f090035;
        public static final int field2_infusion_speed_label=0x7f090036;
        public static final int field2_label=0x7f09002e;
        public static final int field2_text=0x7f09002f;
        public static final int field3_infusion_speed_label=0x7f090039;
        public static final int field3_label=0x7f090037;
        public static final int field3_text=0x7f090038;
        public static final int form_label=0x7f09001c;
        public static final int form_value=0x7f09001d;
        public static final int header=0x7f09001a;
        public static final int list_head=0x7f090018;
        public static final int list_med_name=0x7f090019;
        public static final int med_name=0x7f09001b;
        public static final int note_label=0x7f09001e;
        public static final int note_value=0x7f09001f;
        public static final int notification=0x7f09003a;
        public static final int picker_list_head=0x7f09003b;
        public static final int tab=0x7f09003d;
        public static final int unit_label=0x7f09003c;
        public static final int version=0x7f09000f;
        public static final int version_en=0x7f090008;
        public static final int vials_label=0x7f09002b;
        public static final int vials_value=0x7f09002c;
        public static final int weight_hint=0x7f090025;
        public static final int weight_hint_2=0x7f090033;
        public static final int weight_label=0x7f090024;
        public static final int weight_label_2=0x7f090032;
        public static final int weight_unit=0x7f090026;
        public static final int weight_unit_2=0x7f090034;
    }
    public static final class view {
        public static final int invisible=0x7f0e0001;
        public static final int joke_view=0x7f0e0000;
        public static final int tab_underline=0x7f0e0002;
    }
    public static final class webview {
        public static final int disclaimer_advice=0x7f0c0001;
        public static final int disclaimer_copyright=0x7f0c0004;
        public static final int disclaimer_data=0x7f0c0008;
        public static final int disclaimer_interaction=0x7f0c0007;
        public static final int disclaimer_intro=0x7f0c0003;
        public static final int disclaimer_references=0x7f0c0002;
        public static final int disclaimer_responsability=0x7f0c0006;
        public static final int disclaimer_source=0x7f0c0005;
        public static final int disclaimer_terms=0x7f0c0000;
    }
}
