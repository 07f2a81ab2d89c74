package com.norrerix.cheweishi;

/*
 * 存放在res文件夹下所有资源文件的引用类，只能在Android环境下使用
 * 		drawable为存放在drawable文件夹下的引用
 * 		layout为存放在layout文件夹下布局文件的引用
 * 		dimen为values文件夹下dimen.xml中定义的像素引用
 */
public final class R {
	public static final class anim {
		public static final int progress_round = 0x7f040000;
		/** 底部窗口从下到上弹出动画 */
		public static final int push_bottom_in = 0x7f040001;
		/** 底部窗口从下到上弹出动画 */
		public static final int push_bottom_in2 = 0x7f040002;
		/** 底部窗口从上到下消失动画 */
		public static final int push_bottom_out = 0x7f040003;
 }
	
	
	public static final class array {
		/** 指令时间 */
		public static final int instruction_time = 0x7f080000;
		/** 参数类型 */
		public static final int instruction_type = 0x7f080001;
		/** 全局指令 */
		public static final int instruction_value = 0x7f080002;
		/** gps指令 */
		public static final int instruction_value_gps = 0x7f080003;
	}

	public static final class attr {
		/** RayMenu属性：子菜单大小 */
		public static final int childSize = 0x7f010000;
		/** RayMenu属性：菜单准备张开时与正X轴形成的弧度 */
		public static final int fromDegrees = 0x7f010001;
		/** RayMenu属性：菜单张开后与正X轴形成的弧度 */
		public static final int toDegrees = 0x7f010002;
		public static final int leftHolderWidth = 0x7f010003;
	}

	public static final class color {
		public static final int bg_color = 0x7f090000; // 背景色
		public static final int bg_color_deep = 0x7f090001; // 背景深色
		public static final int black = 0x7f090002; // 黑
		public static final int black_half = 0x7f090003; // 黑，透明度50% 
		public static final int blue = 0x7f090004; // 浅蓝
		public static final int btn_blue = 0x7f090005; // 蓝色,用于按钮
		public static final int c1 = 0x7f090006; // main中重要按钮的背景颜色
		public static final int c2 = 0x7f090007; // main中普通按钮的背景颜色
		public static final int font_normal= 0x7f090008; // 普通文字颜色
		public static final int gray_3 = 0x7F090009;
		public static final int gray_4 = 0x7f09000a;
		public static final int gray_5 = 0x7f09000b;
		public static final int gray_6 = 0x7f09000c;
		public static final int gray_7 = 0x7f09000d;
		public static final int gray_8 = 0x7f09000e;
		public static final int gray_9 = 0x7f09000f;
		public static final int gray_A = 0x7f090010;
		public static final int gray_B = 0x7f090011;
		public static final int gray_C = 0x7f090012;
		public static final int gray_D = 0x7f090013;
		public static final int gray_E = 0x7f090014;
		public static final int item_select = 0x7f090015;
		public static final int ivory = 0x7f090016;
		public static final int lightgrey = 0x7f090017;
		public static final int no_color = 0x7f090018;
		public static final int test = 0x7f090019;
		public static final int text_blue = 0x7f09001a; // 蓝色
		public static final int text_color = 0x7f09001b; // 黑色,通用文字颜色
		public static final int white = 0x7f09001c;// 白色
		public static final int font_blue_white=0x7f09001e;//蓝白渐变
		public static final int font_blue_gray = 0x7f09001d;//蓝灰渐变
		public static final int font_white_gray=0x7f09001f;//白灰渐变
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
		/** 底部tab字体大小 */
		public static final int bottom_tab_font_size = 0x7f060002;
		/** 底部tab图标与字体间距 */
		public static final int bottom_tab_padding_drawable = 0x7f060003;
		/** 底部tab图标距离顶部大小 */
		public static final int bottom_tab_padding_up = 0x7f060004;
		public static final int emotion_item_view_height = 0x7f060005;
		public static final int large_padding_length = 0x7f060006;
		/** 菜单大小 */
		public static final int menuChildSize = 0x7f060007;
		/** 菜单准备张开时与正X轴形成的弧度 */
		public static final int menuFromDegrees = 0x7f060008;
		/** 菜单张开后与正X轴形成的弧度 */
		public static final int menuToDegrees = 0x7f060009;
		public static final int new_blog_size = 0x7f06000a;
		public static final int no_result_padding_length = 0x7f06000b;
		public static final int normal_padding_length = 0x7f06000c;
		public static final int option_height = 0x7f06000d;
		/** 欢迎页面 广告图片距离右侧大小 */
		public static final int splash_test_center_margin_right = 0x7f06000e;
		/** 欢迎页面 广告图片距离顶部大小 */
		public static final int splash_test_top_margin_top = 0x7f06000f;
		/** 顶部tab图标大小 */
		public static final int sta_height = 0x7f060010;
		/** 切换用户页面 logo底部padding */
		public static final int switch_logo_bottom_padding = 0x7f060011;
		/** 标题栏高度 */
		public static final int title_height = 0x7f060012;
		/** 标题字体大小 */
		public static final int title_text_size = 0x7f060013;
		public static final int widget_content_margin_left = 0x7f060014;
		public static final int widget_content_margin_top = 0x7f060015;
		public static final int widget_height = 0x7f060016;
		public static final int widget_logo_size = 0x7f060017;
		public static final int widget_write_margin_left = 0x7f060018;
		public static final int widget_write_margin_top = 0x7f060019;
	}

	public static final class drawable {
		public static final int account_current = 0x7f020000;
		public static final int add = 0x7f020001;
		public static final int arrow_left = 0x7f020002;
		public static final int arrowleft = 0x7f020003;
		public static final int arrowleft1 = 0x7f020004;
		public static final int background_input_user_info = 0x7f020005;
		public static final int bg_bottom_press = 0x7f020006;
		public static final int bg_btn_normal = 0x7f020007;
		public static final int bg_btn_press = 0x7f020008;
		public static final int bg_circle = 0x7f020009;
		public static final int bg_edit_mormal = 0x7f02000a;
		public static final int bg_login = 0x7f02000b;
		public static final int bg_notice_item = 0x7f02000c;
		public static final int bg_title_iv = 0x7f02000d;
		public static final int btn_style_alert_dialog_background = 0x7f02000e;
		public static final int buttom = 0x7f02000f;
		public static final int buttom_blue = 0x7f020010;
		public static final int buttom_blue_normal = 0x7f020011;
		public static final int buttom_blut_press = 0x7f020012;
		public static final int buttom_green = 0x7f020013;
		public static final int buttom_green_normal = 0x7f020014;
		public static final int buttom_green_press = 0x7f020015;
		public static final int button_white_bottom = 0x7f020016;
		public static final int button_white_bottom_normal = 0x7f020017;
		public static final int button_white_bottom_press = 0x7f020018;
		public static final int button_white_center = 0x7f020019;
		public static final int button_white_center_normal = 0x7f02001a;
		public static final int button_white_center_press = 0x7f02001b;
		public static final int button_white_top = 0x7f02001c;
		public static final int button_white_top_normal = 0x7f02001d;
		public static final int button_white_top_press = 0x7f02001e;
		public static final int car_0 = 0x7f02001f;
		public static final int car_layer = 0x7f020020;
		public static final int checkbox_setting = 0x7f020021;
		public static final int chinamobile = 0x7f020022;
		public static final int circle_button_white = 0x7f020023;
		public static final int circle_button_white_normal = 0x7f020024;
		public static final int circle_button_white_press = 0x7f020025;
		public static final int composer_button = 0x7f020026;
		public static final int composer_button_normal = 0x7f020027;
		public static final int composer_button_pressed = 0x7f020028;
		public static final int composer_icn_plus = 0x7f020029;
		public static final int composer_icn_plus_normal = 0x7f02002a;
		public static final int composer_icn_plus_pressed = 0x7f02002b;
		public static final int end = 0x7f02002c;
		public static final int font_color = 0x7f02002d;
		public static final int frame_rectangle = 0x7f02002e;
		public static final int frame_rectangle_normal = 0x7f02002f;
		public static final int frame_rectangle_pressed = 0x7f020030;
		public static final int head_default = 0x7f020031;
		public static final int history_direction = 0x7f020032;
		public static final int history_play = 0x7f020033;
		public static final int history_stop = 0x7f020034;
		public static final int historyplay = 0x7f020035;
		public static final int historyplay1 = 0x7f020036;
		public static final int home_btn_bg = 0x7f020037;
		public static final int home_sign = 0x7f020038;
		/**
		 * 分享图标
		 */
		public static final int ic_baidu = 0x7f020039;
		public static final int ic_launcher = 0x7f02003a;
		public static final int ic_preference_one_normal = 0x7f02003b;
		public static final int ic_sina_weibo = 0x7f02003c;
		public static final int ic_weixin = 0x7f02003d;
		public static final int ic_weixin_timeline = 0x7f02003e;
		public static final int icon = 0x7f02003f;
		/**
		 * 防盗
		 * */
		public static final int icon_cf = 0x7f020040;
		public static final int icon_cf_n = 0x7f020041;
		/**
		 * 车辆位置
		 * */
		public static final int icon_clwz = 0x7f020042;
		public static final int icon_clwz_n = 0x7f020043;
		public static final int icon_qhdt = 0x7f020044;
		public static final int icon_qhdt_n = 0x7f020045;
		
		public static final int icon_refresh = 0x7f020046;
		public static final int icon_sf = 0x7f020047;
		public static final int icon_sf_n = 0x7f020048;
		public static final int icon_sjwz = 0x7f020049;
		public static final int icon_sjwz_n = 0x7f02004a;
		public static final int layer = 0x7f02004b;
		public static final int layer1 = 0x7f02004c;
		public static final int line1 = 0x7f02004d;
		public static final int line2 = 0x7f02004e;
		public static final int line_diviver = 0x7f02004f;
		public static final int login = 0x7f020050;
		public static final int login1 = 0x7f020051;
		public static final int login_button_bg = 0x7f020052;
		public static final int logo = 0x7f020053;
		public static final int logo_cheweishi = 0x7f020054;
		public static final int logo_chinamobile = 0x7f020055;
		public static final int message = 0x7f020056;
		public static final int name = 0x7f020057;
		public static final int off = 0x7f020058;
		public static final int on = 0x7f020059;
		public static final int play_history = 0x7f02005a;
		public static final int plugin_open = 0x7f02005b;
		public static final int poi_location_icon = 0x7f02005c;
		/** 动画旋转点 */
		public static final int progress_1 = 0x7f02005d;
		public static final int progress_2 = 0x7f02005e;
		public static final int progress_3 = 0x7f02005f;
		public static final int progress_4 = 0x7f020060;
		public static final int progress_5 = 0x7f020061;
		public static final int progress_6 = 0x7f020062;
		public static final int progress_7 = 0x7f020063;
		public static final int progress_8 = 0x7f020064;
		public static final int psw = 0x7f020065;
		public static final int qz_bg_skin_toolbar_btn_pressed = 0x7f020066;
		public static final int qz_bg_skin_toolbar_btn_pressed_new = 0x7f020067;
		public static final int qz_bg_toolbar_btn_normal = 0x7f020068;
		public static final int qz_bg_toolbar_btn_normal_new = 0x7f020069;
		public static final int qz_bg_toolbar_new = 0x7f02006a;
		public static final int qz_bg_toolbar_normal = 0x7f02006b;
		public static final int qz_bg_toolbar_pressed = 0x7f02006c;
		public static final int qz_icon_toolbar_friendfeed_normal = 0x7f02006d;
		public static final int qz_icon_toolbar_friendfeed_pressed = 0x7f02006e;
		public static final int qz_icon_toolbar_home_normal = 0x7f02006f;
		public static final int qz_icon_toolbar_home_pressed = 0x7f020070;
		public static final int qz_icon_toolbar_more_normal = 0x7f020071;
		public static final int qz_icon_toolbar_more_pressed = 0x7f020072;
		public static final int qz_icon_toolbar_myfeed_normal = 0x7f020073;
		public static final int qz_icon_toolbar_myfeed_pressed = 0x7f020074;
		public static final int qz_icon_toolbar_plus = 0x7f020075;
		public static final int qz_icon_toolbar_plusback = 0x7f020076;
		public static final int qzone_btn_copy_point = 0x7f020077;
		public static final int rec_button_white_bottom_normal = 0x7f020078;
		public static final int rec_button_white_center_normal = 0x7f020079;
		public static final int rec_button_white_top_normal = 0x7f02007a;
		public static final int remove = 0x7f02007b;
		public static final int search_history = 0x7f02007c;
		public static final int selector_spinner = 0x7f02007d;
		public static final int shade_bg = 0x7f02007e;
		public static final int sign = 0x7f02007f;
		public static final int sign1 = 0x7f020080;
		public static final int solid_divider_ccc = 0x7f020081;
		public static final int solid_divider_fff = 0x7f020082;
		/** 下拉背景 */
		public static final int spinner_normal = 0x7f020083;
		public static final int spinner_pressed = 0x7f020084;
		public static final int start = 0x7f020085;
		public static final int stop_history = 0x7f020086;
		public static final int tab_1 = 0x7f020087;
		public static final int tab_2 = 0x7f020088;
		public static final int tab_3 = 0x7f020089;
		public static final int tab_4 = 0x7f02008a;
		public static final int tab_font_bg = 0x7f02008b;
		public static final int tab_unread_bg = 0x7f02008c;
		public static final int tip_bg = 0x7f02008d;
		public static final int tip_setting = 0x7f02008e;
		public static final int title_bg = 0x7f02008f;
		public static final int title_icon_notice = 0x7F020090;
		public static final int toolbar_left = 0x7f020091;
		public static final int user_login = 0x7f020092;
		public static final int wheel_bg = 0x7f020093;
		public static final int wheel_val = 0x7f020094;
		public static final int white_arrow_left = 0x7f020095;
		public static final int white_arrow_left_normal = 0x7f020096;
		public static final int white_arrow_left_press = 0x7f020097;
		public static final int white_arrow_right = 0x7f020098;
		public static final int xcws_historical_trajectory_button_next_grayx = 0x7f020099;
		public static final int xcws_historical_trajectory_button_prev_grayx = 0x7f02009a;
		public static final int xcws_navi_list = 0x7f02009b;
		public static final int xcws_navi_share = 0x7f02009c;
		public static final int xcws_tab_guard_against = 0x7f02009d;
		public static final int xcws_tab_guard_against_selected = 0x7f02009e;
		public static final int xcws_tab_info = 0x7f02009f;
		public static final int xcws_tab_info_selected = 0x7f0200a0;
		public static final int xcws_tab_location = 0x7f0200a1;
		public static final int xcws_tab_location_selected = 0x7f0200a2;
		public static final int xcws_tab_setting = 0x7f0200a3;
		public static final int xcws_tab_setting_selected = 0x7f0200a4;
	}

	public static final class id {
		public static final int ImageButtonHistoryPlay = 0x7f0c0089;
		public static final int ImageButtonHistorySearch = 0x7f0c0088;
		public static final int ImageButtonHistoryStop = 0x7f0c008a;
		public static final int ProgressBar01 = 0x7f0c0102;
		public static final int a = 0x7f0c00f5;
		public static final int aboutButton = 0x7f0c012c;
		public static final int aboutButtonText = 0x7f0c012d;
		public static final int action_settings = 0x7f0c0138;
		public static final int active_date = 0x7f0c0043;
		public static final int activity_instruction_record = 0x7f0c0001;
		public static final int activity_offline_instructions = 0x7f0c0005;
		/** 菜单相关 */
		public static final int arc_menu = 0x7f0c00db;
		public static final int backButton = 0x7f0c00f7;
		public static final int baidu = 0x7f0c002b;
		public static final int balance = 0x7f0c0041;
		public static final int bottom = 0x7f0c00d2;
		public static final int btn_afterSales_setting = 0x7f0c0127;
		/** 取消按钮 */
		public static final int btn_cancel = 0x7f0c0079;
		/** 确定按钮 */
		public static final int btn_ok = 0x7f0c0078;
		public static final int btn_toget_login = 0x7f0c00e2;
		public static final int btn_tourist_login = 0x7f0c00e3;
		public static final int button_text = 0x7f0c0025;
		public static final int button_text_Exit = 0x7f0c00cc;
		public static final int carBrand = 0x7f0c0053;
		public static final int carColor = 0x7f0c0055;
		public static final int carNOText = 0x7f0c0034;
		public static final int carType = 0x7f0c0057;
		public static final int car_info = 0x7f0c00a7;
		public static final int car_info_carBrand = 0x7f0c00a8;
		public static final int car_info_carColor = 0x7f0c00ae;
		public static final int car_info_carType = 0x7f0c00ab;
		public static final int center_frame = 0x7f0c0065;
		public static final int code_text = 0x7f0c0022;
		public static final int content = 0x7f0c0066;
		public static final int control_hint = 0x7f0c002e;
		public static final int control_layout = 0x7f0c002d;
		public static final int day = 0x7f0c0132;
		public static final int driverAdd = 0x7f0c0050;
		public static final int driverName = 0x7f0c004c;
		public static final int driverTel = 0x7f0c004e;
		public static final int endDate = 0x7f0c005f;
		public static final int endTime_new = 0x7f0c0087;
		public static final int et_paramName = 0x7f0c0074;
		public static final int et_paramValue = 0x7f0c0076;
		public static final int et_password_login = 0x7f0c00e1;
		public static final int et_username_login = 0x7f0c00df;
		public static final int frameLayout1 = 0x7f0c00e7;
		public static final int frame_content11 = 0x7f0c00e6;
		public static final int grade_textview = 0x7F0c00d0;
		public static final int headLoading = 0x7f0c0100;
		public static final int headText = 0x7f0c0101;
		public static final int head_view = 0x7F0c00ce;
		public static final int hour = 0x7f0c0133;
		public static final int ib_refresh_carInfo = 0x7f0c0030;
		public static final int id_tv_loadingmsg = 0x7f0c0071;
		public static final int imageView1 = 0x7f0c00ca;
		public static final int image_friendfeed = 0x7f0c00e9;
		public static final int image_home = 0x7f0c00ed;
		public static final int image_more = 0x7f0c00ef;
		public static final int image_myfeed = 0x7f0c00eb;
		public static final int image_right = 0x7f0c008c;
		public static final int info_button_text = 0x7f0c00b6;
		public static final int info_button_text1 = 0x7f0c00b8;
		public static final int info_button_text2 = 0x7f0c00ba;
		public static final int isRead_notice = 0x7f0c00fb;
		public static final int item_layout = 0x7f0c002c;
		public static final int iv_icon_carInfo = 0x7f0c0062;
		public static final int iv_login_login = 0x7f0c00e4;
		public static final int iv_title_back = 0x7f0c0136;
		/** 车辆信息页面布局信息 */
		public static final int joinTimeText = 0x7f0c003a;
		public static final int layout01 = 0x7f0c0081;
		public static final int layout02 = 0x7f0c011a;
		public static final int layout03 = 0x7f0c011e;
		public static final int layout04 = 0x7f0c0122;
		public static final int layout1 = 0x7f0c0105;
		public static final int layout2 = 0x7f0c0109;
		public static final int layout3 = 0x7f0c010d;
		public static final int layout4 = 0x7f0c0111;
		public static final int layout5 = 0x7f0c0115;
		public static final int layout_carRemark = 0x7f0c00b1;
		public static final int layout_driverAddress = 0x7f0c00a3;
		public static final int layout_friendfeed = 0x7f0c00e8;
		public static final int layout_home = 0x7f0c00ec;
		public static final int layout_input_code = 0x7f0c0021;
		public static final int layout_input_phone = 0x7f0c001d;
		public static final int layout_line = 0x7f0c001c;
		public static final int layout_more = 0x7f0c00ee;
		public static final int layout_myfeed = 0x7f0c00ea;
		public static final int layout_scroll = 0x7f0c008e;
		public static final int layout_tip = 0x7f0c001b;
		public static final int layout_title = 0x7f0c0019;
		public static final int layout_title_line0 = 0x7f0c002f;
		public static final int left_frame = 0x7f0c00d3;
		public static final int line = 0x7f0c00fc;
		public static final int list = 0x7f0c00d5;
		public static final int listView = 0x7f0c00fd;
		public static final int ll_car_carInfo = 0x7f0c0052;
		public static final int ll_controlTrackLine_location = 0x7f0c00d9;
		public static final int ll_driver_carInfo = 0x7f0c004b;
		public static final int ll_k5 = 0x7f0c000c;
		public static final int ll_locationTitle_location = 0x7f0c00d4;
		public static final int ll_machine_carInfo = 0x7f0c0033;
		public static final int ll_main_title = 0x7f0c0002;
		public static final int ll_normal = 0x7f0c0006;
		public static final int ll_policy_carInfo = 0x7f0c005a;
		public static final int ll_root = 0x7f0c00bb;
		public static final int ll_sim = 0x7f0c0040;
		public static final int loadingImageView = 0x7f0c0070;
		public static final int loadingText = 0x7f0c0103;
		public static final int logoutButton = 0x7f0c0128;
		public static final int lowOff = 0x7f0c0110;
		public static final int lowOn = 0x7f0c010f;
		public static final int lowText = 0x7f0c010e;
		public static final int lv_carList_left = 0x7f0c00d1;
		public static final int lv_fares = 0x7f0c0000;
		public static final int lv_message_message = 0x7f0c00f4;
		public static final int lv_noticeList_notice = 0x7f0c00f8;
		public static final int lv_record = 0x7f0c0004;
		public static final int machineNOText = 0x7f0c0036;
		public static final int map = 0x7f0c00da;
		public static final int mapOff = 0x7f0c0119;
		public static final int mapOn = 0x7f0c0118;
		public static final int mapOnText = 0x7f0c0117;
		public static final int map_history11 = 0x7f0c0085;
		public static final int message = 0x7f0c0067;
		public static final int min = 0x7f0c0134;
		public static final int mlist = 0x7f0c00cd;
		public static final int month = 0x7f0c0131;
		public static final int nameImg = 0x7f0c00de;
		public static final int name_textview = 0x7f0c00cf;
		public static final int negativeButton = 0x7f0c0069;
		public static final int net_data = 0x7f0c0045;
		public static final int noMessage = 0x7f0c00f3;
		public static final int notice = 0x7f0c00d6;
		public static final int offLineMapButtonText = 0x7f0c0129;
		public static final int outageOff = 0x7f0c010c;
		public static final int outageOn = 0x7f0c010b;
		public static final int outageText = 0x7f0c010a;
		public static final int overspeedOff = 0x7f0c0114;
		public static final int overspeedOn = 0x7f0c0113;
		public static final int overspeedText = 0x7f0c0112;
		public static final int pay_type = 0x7f0c0047;
		public static final int phone_text = 0x7f0c001e;
		public static final int playRate = 0x7f0c008b;
		public static final int plus_btn = 0x7f0c00f1;
		public static final int policyNo = 0x7f0c005b;
		public static final int pop_layout = 0x7f0c0026;
		public static final int positiveButton = 0x7f0c0068;
		public static final int pswImg = 0x7f0c00e0;
		public static final int pulsatorOff = 0x7f0c0108;
		public static final int pulsatorOn = 0x7f0c0107;
		public static final int pulsatorText = 0x7f0c0106;
		public static final int pushOff = 0x7f0c0126;
		public static final int pushOn = 0x7f0c0125;
		public static final int pushProgress = 0x7f0c0124;
		/** 设置相关 */
		public static final int pushText = 0x7f0c0123;
		public static final int reload = 0x7f0c0104;
		public static final int right_frame = 0x7f0c00fe;
		public static final int rl_historyTitle_location = 0x7f0c00d7;
		public static final int rl_noPolicy_carInfo = 0x7f0c0059;
		public static final int rl_setHistoryTime_location = 0x7f0c00d8;
		public static final int sec = 0x7f0c0135;
		public static final int selectDate = 0x7f0c0083;
		public static final int serviceStateText = 0x7f0c003e;
		public static final int serviceTimeText = 0x7f0c003c;
		public static final int share = 0x7f0c0139;
		public static final int signin_image_refresh = 0x7f0c0031;
		public static final int simNOText = 0x7f0c0038;
		public static final int sim_status = 0x7f0c0049;
		public static final int slidingMenu = 0x7f0c00f2;
		public static final int spinner_time = 0x7f0c007d;
		public static final int spinner_type = 0x7f0c007b;
		public static final int spinner_value = 0x7f0c0077;
		public static final int startDate = 0x7f0c005d;
		public static final int startTime_new = 0x7f0c0086;
		public static final int strackOff = 0x7f0c011d;
		public static final int strackOn = 0x7f0c011c;
		public static final int strackText = 0x7f0c011b;
		public static final int tableRow1 = 0x7f0c0027;
		public static final int textView1 = 0x7f0c00c7;
		public static final int textView2 = 0x7f0c00c9;
		public static final int text_carBrand = 0x7f0c00a9;
		public static final int text_carColor = 0x7f0c00af;
		public static final int text_carRemark = 0x7f0c00b3;
		public static final int text_carType = 0x7f0c00ac;
		public static final int text_check_info = 0x7f0c008d;
		public static final int text_completed = 0x7f0c00c4;
		public static final int text_ddkj = 0x7f0c000f;
		public static final int text_driver = 0x7f0c0091;
		public static final int text_driverAddress = 0x7f0c00a5;
		public static final int text_empty = 0x7f0c0003;
		public static final int text_gpskg = 0x7f0c0016;
		public static final int text_kqtrace = 0x7f0c0015;
		public static final int text_ksmode = 0x7f0c0012;
		public static final int text_machineNO = 0x7f0c009d;
		public static final int text_more = 0x7f0c0017;
		public static final int text_more_settings = 0x7f0c0116;
		public static final int text_name = 0x7f0c0073;
		public static final int text_nologsms = 0x7f0c0010;
		public static final int text_outreboottimes = 0x7f0c0013;
		public static final int text_ownerMobile1 = 0x7f0c0095;
		public static final int text_paramName = 0x7f0c00c0;
		public static final int text_paramValue = 0x7f0c00c2;
		public static final int text_phone = 0x7f0c0008;
		public static final int text_pof = 0x7f0c000b;
		public static final int text_reboottimes = 0x7f0c0014;
		public static final int text_record = 0x7f0c0018;
		public static final int text_result = 0x7f0c00c6;
		public static final int text_simNO = 0x7f0c0099;
		public static final int text_sleept = 0x7f0c000d;
		public static final int text_specialRequest = 0x7f0c00a1;
		public static final int text_start1 = 0x7f0c0092;
		public static final int text_start2 = 0x7f0c0096;
		public static final int text_start3 = 0x7f0c009a;
		public static final int text_start4 = 0x7f0c009e;
		public static final int text_time = 0x7f0c007c;
		public static final int text_times = 0x7f0c00be;
		public static final int text_title = 0x7f0c0072;
		public static final int text_title_completed = 0x7f0c00c3;
		public static final int text_title_paramName = 0x7f0c00bf;
		public static final int text_title_paramValue = 0x7f0c00c1;
		public static final int text_title_result = 0x7f0c00c5;
		public static final int text_title_times = 0x7f0c00bd;
		public static final int text_title_type = 0x7f0c00bc;
		public static final int text_type = 0x7f0c007a;
		public static final int text_unfoldsms = 0x7f0c0011;
		public static final int text_user = 0x7f0c0007;
		public static final int text_value = 0x7f0c0075;
		public static final int text_vib = 0x7f0c0009;
		public static final int text_vibcall = 0x7f0c000a;
		public static final int text_xhkj = 0x7f0c000e;
		/** 消息 */
		public static final int time = 0x7f0c00f6;
		public static final int timePicker1 = 0x7f0c0061;
		public static final int time_notice = 0x7f0c00fa;
		public static final int timeline = 0x7F0c002a;
		public static final int title = 0x7f0c001a;
		public static final int titleText = 0x7f0c0032;
		/** 公告 */
		public static final int title_notice = 0x7f0c00f9;
		public static final int toggle_btn = 0x7f0c00f0;
		public static final int tomorrow = 0x7f0c0084;
		public static final int tv_active_date = 0x7f0c0044;
		public static final int tv_address_info = 0x7f0c006f;
		public static final int tv_balance = 0x7f0c0042;
		public static final int tv_callServiceTel_setting = 0x7f0c012e;
		public static final int tv_carBrand_carInfo = 0x7f0c0054;
		public static final int tv_carColor_carInfo = 0x7f0c0056;
		public static final int tv_carNO_carInfo = 0x7f0c0035;
		public static final int tv_carNo_carInfo = 0x7f0c0063;
		public static final int tv_carState_carInfo = 0x7f0c0064;
		public static final int tv_carType_carInfo = 0x7f0c0058;
		public static final int tv_driverAdd_carInfo = 0x7f0c0051;
		public static final int tv_driverName_carInfo = 0x7f0c004d;
		public static final int tv_driverTel_carInfo = 0x7f0c004f;
		public static final int tv_endDate_carInfo = 0x7f0c0060;
		public static final int tv_fare = 0x7f0c0080;
		public static final int tv_joinTime_carInfo = 0x7f0c003b;
		public static final int tv_machineNO_carInfo = 0x7f0c0037;
		public static final int tv_machineNo = 0x7f0c007e;
		/** 费用详情 */
		public static final int tv_net_data = 0x7f0c0046;
		public static final int tv_pay_type = 0x7f0c0048;
		public static final int tv_phoneNum = 0x7f0c007f;
		public static final int tv_policyNo_carInfo = 0x7f0c005c;
		public static final int tv_radom_login = 0x7f0c00dd;
		public static final int tv_register_login = 0x7f0c00e5;
		public static final int tv_server_login = 0x7f0c00dc;
		public static final int tv_serviceState_carInfo = 0x7f0c003f;
		/** 车辆信息页面布局信息 */
		public static final int tv_serviceTime_carInfo = 0x7f0c003d;
		public static final int tv_simNO_carInfo = 0x7f0c0039;
		public static final int tv_sim_info = 0x7f0c006a;
		/** 车辆信息页面布局信息 */
		public static final int tv_sim_status = 0x7f0c004a;
		public static final int tv_speed_info = 0x7f0c006e;
		public static final int tv_startDate_carInfo = 0x7f0c005e;
		public static final int tv_state_info = 0x7f0c006b;
		public static final int tv_time_info = 0x7f0c006d;
		public static final int tv_title_desc = 0x7f0c0137;
		public static final int tv_type_info = 0x7f0c006c;
		public static final int u_button_send = 0x7f0c0024;
		public static final int u_button_toExit = 0x7f0c00cb;
		public static final int u_button_toFirst = 0x7f0c00c8;
		public static final int u_info_button_send = 0x7f0c00b5;
		public static final int u_info_button_send1 = 0x7f0c00b7;
		public static final int u_info_button_send2 = 0x7f0c00b9;
		public static final int u_input_carBrand = 0x7f0c00aa;
		public static final int u_input_carColor = 0x7f0c00b0;
		public static final int u_input_carRemark = 0x7f0c00b4;
		public static final int u_input_carType = 0x7f0c00ad;
		public static final int u_input_code = 0x7f0c0023;
		public static final int u_input_driver = 0x7f0c0093;
		public static final int u_input_driverAddress = 0x7f0c00a6;
		public static final int u_input_machineNO = 0x7f0c009f;
		public static final int u_input_ownerMobile1 = 0x7f0c0097;
		public static final int u_input_phone = 0x7f0c001f;
		public static final int u_input_simNO = 0x7f0c009b;
		public static final int u_input_specialRequest = 0x7f0c00a2;
		public static final int u_send_code = 0x7f0c0020;
		public static final int update_progress = 0x7F0c012f;
		/** 个人信息输入框部分 */
		public static final int user_info = 0x7f0c008f;
		public static final int user_info_carId = 0x7f0c00a0;
		public static final int user_info_carRemark = 0x7f0c00b2;
		public static final int user_info_deiverTel = 0x7f0c0094;
		public static final int user_info_driver = 0x7f0c0090;
		public static final int user_info_driverAddress = 0x7f0c00a4;
		public static final int user_info_machineNO = 0x7f0c009c;
		public static final int user_info_simNO = 0x7f0c0098;
		public static final int versionCheckButton = 0x7f0c012a;
		public static final int versionCheckButtonText = 0x7f0c012b;
		public static final int voiceOff = 0x7f0c0121;
		public static final int voiceOn = 0x7f0c0120;
		public static final int voiceText = 0x7f0c011f;
		public static final int webView = 0x7f0c00ff;
		/** 分享 */
		public static final int weibo = 0x7F0c0029;
		public static final int weixin = 0x7F0c0028;
		public static final int year = 0x7f0c0130;
		public static final int yesterday = 0x7f0c0082;
	}

	public static final class layout {
		/** 费用详情 */
		public static final int activity_fare_detail = 0x7f030000;
		public static final int activity_instruction_record = 0x7f030001;
		public static final int activity_main = 0x7f030002;
		public static final int activity_offline_instructions = 0x7f030003;
		/** 注册页面相关 */
		public static final int activity_register_main = 0x7f030004;
		/** 自定义Dialog */
		public static final int alert_dialog = 0x7f030005;
		public static final int arc_menu = 0x7f030006;
		/** 车辆信息页面布局信息 */
		public static final int car_infomation = 0x7f030007;
		public static final int carinfo_item = 0x7f030008;
		public static final int center_frame = 0x7f030009;
		public static final int custom_dialog = 0x7f03000a;
		public static final int custom_info_window = 0x7f03000b;
		public static final int customprogressdialog = 0x7f03000c;
		public static final int dialog_k5_offline_instruction = 0x7f03000d;
		public static final int dialog_offline_instruction = 0x7f03000e;
		/** 费用详情 */
		public static final int fare_item = 0x7f03000f;
		public static final int history = 0x7f030010;
		/** 个人信息输入框部分 */
		public static final int input_user_info = 0x7f030011;
		/** 指令记录 */
		public static final int item_instruction_record = 0x7f030012;
		public static final int layout_success = 0x7f030013;
		public static final int left = 0x7f030014;
		public static final int left_frame = 0x7f030015;
		public static final int line = 0x7f030016;
		public static final int location = 0x7f030017;
		public static final int login_activity = 0x7f030018;
		public static final int main = 0x7f030019;
		public static final int main_sliding = 0x7f03001a;
		public static final int message = 0x7f03001b;
		public static final int message_item = 0x7f03001c;
		public static final int my_drop_down_item = 0x7f03001d;
		/** 公告 */
		public static final int notice_activity = 0x7f03001e;
		public static final int notice_item = 0x7f03001f;
		public static final int ray_menu = 0x7f030020;
		public static final int right = 0x7f030021;
		public static final int right_frame = 0x7f030022;
		public static final int servicepointlist = 0x7f030023;
		public static final int setting = 0x7f030024;
		/** 升级时显示进度条的 */
		public static final int softupdate_progress = 0x7f030025;
		public static final int timepicker = 0x7f030026;
		public static final int title_bar = 0x7f030027;
	}
	
	public static final class menu {
		public static final int main = 0x7f0b0000;
		public static final int menu_fare_detail = 0x7f0b0001;
	}
	
	
	public static final class raw {
		public static final int msg = 0x7f050000;
	}

	/**
	 * app页面的Strings
	 */
	public static final class string {

		public static final int CANCEL_LABEL = 0x7f0a0000;
		public static final int CAR_STATUS = 0x7f0a0001;
		public static final int ERROR = 0x7f0a0002;
		public static final int GPSTip = 0x7f0a0003;
		public static final int HELP = 0x7f0a0004;
		public static final int INIT = 0x7f0a0005;
		public static final int LOGOUT = 0x7f0a0006;
		public static final int MAINMENU = 0x7f0a0007;
		public static final int MachineStop = 0x7f0a0008;
		public static final int OK_LABEL = 0x7f0a0009;
		public static final int POINTED = 0x7f0a000a;
		public static final int SETTING = 0x7f0a000b;
		public static final int SURETOLOGOUT = 0x7f0a000c;
		public static final int ServiceStop = 0x7f0a000d;
		public static final int TIP = 0x7f0a000e;
		public static final int about_name = 0x7f0a000f;
		public static final int about_version = 0x7f0a0010;
		public static final int about_versionType = 0x7f0a0011;
		public static final int action_settings = 0x7f0a0012;
		public static final int afterSales = 0x7f0a0013;
		public static final int app_name = 0x7f0a0014;
		public static final int carMain_CF = 0x7f0a0015;
		public static final int carMain_CFFail = 0x7f0a0016;
		public static final int carMain_CFSuccess = 0x7f0a0017;
		public static final int carMain_RealTimePositioning = 0x7f0a0018;
		public static final int carMain_SF = 0x7f0a0019;
		public static final int carMain_SFFail = 0x7f0a001a;
		public static final int carMain_SFSuccess = 0x7f0a001b;
		public static final int carMain_carOffLine = 0x7f0a001c;
		public static final int carMain_carOffLineTips = 0x7f0a001d;
		public static final int carMain_carSwitch = 0x7f0a001e;
		public static final int carMain_loadCarInfo = 0x7f0a001f;
		public static final int carMain_noHistory = 0x7f0a0020;
		public static final int carMain_pSearch = 0x7f0a0021;
		public static final int carMain_pSendFail = 0x7f0a0022;
		public static final int carMain_pSendSuccess = 0x7f0a0023;
		public static final int carMain_pleaseSelectParam = 0x7f0a0024;
		public static final int carMain_queryHistory = 0x7f0a0025;
		public static final int carMain_queryTrajectory = 0x7f0a0026;
		public static final int carMain_sureToLogout = 0x7f0a0027;
		public static final int carMain_switchTo = 0x7f0a0028;
		public static final int carMain_userInfo = 0x7f0a0029;
		public static final int carMain_userInfo_carNo = 0x7f0a002a;
		public static final int carMain_userInfo_driver = 0x7f0a002b;
		public static final int carMain_userInfo_driverTel = 0x7f0a002c;
		public static final int carMain_userInfo_joinTime = 0x7f0a002d;
		public static final int carMain_userInfo_machineNo = 0x7f0a002e;
		public static final int carMain_userInfo_overServiceTime = 0x7f0a002f;
		public static final int closeCellID = 0x7f0a0030;
		public static final int getServerList = 0x7f0a0031;
		public static final int getServerListFail = 0x7f0a0032;
		public static final int hello_world = 0x7f0a0033;
		public static final int login_SDTips = 0x7f0a0034;
		public static final int login_autoLogin = 0x7f0a0035;
		public static final int login_connFail = 0x7f0a0036;
		public static final int login_login = 0x7f0a0037;
		public static final int login_loginFailTips = 0x7f0a0038;
		public static final int login_notNull = 0x7f0a0039;
		public static final int login_passwordHint = 0x7f0a003a;
		public static final int login_quit = 0x7f0a003b;
		public static final int login_requestServerTips = 0x7f0a003c;
		public static final int login_savePassword = 0x7f0a003d;
		public static final int login_team = 0x7f0a003e;
		public static final int login_user = 0x7f0a003f;
		public static final int login_userNameHint = 0x7f0a0040;
		public static final int login_wait = 0x7f0a0041;
		/** 底部控制栏 */
		public static final int main_carselect = 0x7f0a0042;
		public static final int main_command = 0x7f0a0043;
		public static final int main_history = 0x7f0a0044;
		public static final int main_infomation = 0x7f0a0045;
		public static final int main_location = 0x7f0a0046;
		public static final int main_setting = 0x7f0a0047;
		/** 地图图层 top信息 */
		public static final int mapTip_posLa = 0x7f0a0048;
		public static final int mapTip_posLo = 0x7f0a0049;
		public static final int mapTip_posPointed = 0x7f0a004a;
		public static final int mapTip_posSpeed = 0x7f0a004b;
		public static final int mapTip_posStatus = 0x7f0a004c;
		public static final int mapTip_posStop = 0x7f0a004d;
		public static final int mapTip_posStopDay = 0x7f0a004e;
		public static final int mapTip_posStopHour = 0x7f0a004f;
		public static final int mapTip_posStopMinute = 0x7f0a0050;
		public static final int mapTip_posStopSecond = 0x7f0a0051;
		public static final int mapTip_posTime = 0x7f0a0052;
		public static final int net_work_message = 0x7f0a0053;
		public static final int offLineMapHelp = 0x7f0a0054;
		public static final int offLineMapHelpTitle = 0x7f0a0055;
		public static final int queryHelp = 0x7f0a0056;
		public static final int queryHelpTitle = 0x7f0a0057;
		public static final int selectDate_cancel = 0x7f0a0058;
		/** 时间选择框 */
		public static final int selectDate_date = 0x7f0a0059;
		public static final int selectDate_dateTip1 = 0x7f0a005a;
		public static final int selectDate_dateTip2 = 0x7f0a005b;
		public static final int selectDate_end = 0x7f0a005c;
		public static final int selectDate_query = 0x7f0a005d;
		public static final int selectDate_sendToServer = 0x7f0a005e;
		public static final int selectDate_start = 0x7f0a005f;
		public static final int selectServer = 0x7f0a0060;
		public static final int serverChange = 0x7f0a0061;
		public static final int serviceTel = 0x7f0a0062;
		public static final int setHelp = 0x7f0a0063;
		public static final int setHelpTitle = 0x7f0a0064;
		public static final int set_about = 0x7f0a0065;
		public static final int set_carMonotoring = 0x7f0a0066;
		public static final int set_checkForUpdate = 0x7f0a0067;
		public static final int set_checkForUpdateString = 0x7f0a0068;
		public static final int set_isNewestVesion = 0x7f0a0069;
		/** 设置选项 */
		public static final int set_mapAwaken = 0x7f0a006a;
		public static final int set_offLineMap = 0x7f0a006b;
		public static final int set_offLineMapHelp = 0x7f0a006c;
		public static final int set_offLinePush = 0x7f0a006d;
		public static final int set_showMyLocation = 0x7f0a006e;
		public static final int set_sureInstallOffLineMap = 0x7f0a006f;
		public static final int set_voiceRemind = 0x7f0a0070;
		public static final int showCellID = 0x7f0a0071;
		public static final int tbitTel = 0x7f0a0072;
		/** 车队端 */
		public static final int teamOption_CF = 0x7f0a0073;
		public static final int teamOption_CFFail = 0x7f0a0074;
		public static final int teamOption_CFFailOffLine = 0x7f0a0075;
		public static final int teamOption_CFSucc = 0x7f0a0076;
		public static final int teamOption_CQ = 0x7f0a0077;
		public static final int teamOption_CQFail = 0x7f0a0078;
		public static final int teamOption_CQFailOffLine = 0x7f0a0079;
		public static final int teamOption_CQSucc = 0x7f0a007a;
		public static final int teamOption_CXCS = 0x7f0a007b;
		public static final int teamOption_CXFailOffLine = 0x7f0a007c;
		public static final int teamOption_CXParam = 0x7f0a007d;
		public static final int teamOption_CXParamFail = 0x7f0a007e;
		public static final int teamOption_CXParamSucc = 0x7f0a007f;
		public static final int teamOption_DRIVERINFO = 0x7f0a0080;
		public static final int teamOption_DW = 0x7f0a0081;
		public static final int teamOption_DWFail = 0x7f0a0082;
		public static final int teamOption_DWFailOffLine = 0x7f0a0083;
		public static final int teamOption_DWSucc = 0x7f0a0084;
		public static final int teamOption_DWSuccString = 0x7f0a0085;
		public static final int teamOption_DY = 0x7f0a0086;
		public static final int teamOption_DYFail = 0x7f0a0087;
		public static final int teamOption_DYFailOffLine = 0x7f0a0088;
		public static final int teamOption_DYSucc = 0x7f0a0089;
		public static final int teamOption_HISTORY = 0x7f0a008a;
		public static final int teamOption_KY = 0x7f0a008b;
		public static final int teamOption_KYFail = 0x7f0a008c;
		public static final int teamOption_KYFailOffLine = 0x7f0a008d;
		public static final int teamOption_KYSucc = 0x7f0a008e;
		public static final int teamOption_MENU = 0x7f0a008f;
		public static final int teamOption_SF = 0x7f0a0090;
		public static final int teamOption_SFFail = 0x7f0a0091;
		public static final int teamOption_SFFailOffLine = 0x7f0a0092;
		public static final int teamOption_SFSucc = 0x7f0a0093;
		public static final int teamOption_SZCS = 0x7f0a0094;
		public static final int teamOption_SZCSFail = 0x7f0a0095;
		public static final int teamOption_SZCSSucc = 0x7f0a0096;
		// 车队端选车
		public static final int teamSelectCar_NETWORKERROR = 0x7f0a0097;
		public static final int teamSelectCar_offLine = 0x7f0a0098;
		public static final int teamSelectCar_pleaseEnter = 0x7f0a0099;
		public static final int teamSelectCar_static = 0x7f0a009a;
		public static final int teamSelectCar_title = 0x7f0a009b;
		// 车队设置参数
		public static final int teamSetParam_SZCSFail = 0x7f0a009c;
		public static final int teamSetParam_SZCSFailOffLine = 0x7f0a009d;
		public static final int teamSetParam_SZCSSucc = 0x7f0a009e;
		public static final int teamSetParam_notAllow = 0x7f0a009f;
		public static final int teamSetParam_paramName = 0x7f0a00a0;
		public static final int teamSetParam_paramNameNotNull = 0x7f0a00a1;
		public static final int teamSetParam_paramNotNull = 0x7f0a00a2;
		public static final int teamSetParam_paramSend = 0x7f0a00a3;
		public static final int teamSetParam_paramValue = 0x7f0a00a4;
		public static final int title_activity_fare_detail = 0x7f0a00a5;
		public static final int update_downloading = 0x7f0a00a6;
		public static final int update_findNewVersion = 0x7f0a00a7;
		public static final int update_notUpdate = 0x7f0a00a8;
		public static final int update_title = 0x7f0a00a9;
		public static final int update_updateNow = 0x7f0a00aa;
	}
	
	

	public static final class styleable {
		/**
		 * Attributes that can be used with a ArcLayout.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table border="2" width="85%" align="center" cellpadding="5"> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr><tr>
		 * <td><code>{@link #ArcLayout_childSize com.norrerix.cheweishi:childSize}
		 * </code></td>
		 * <td></td>
		 * </tr><tr>
		 * <td><code>{@link #ArcLayout_fromDegrees
		 * com.norrerix.cheweishi:fromDegrees}</code></td>
		 * <td></td>
		 * </tr><tr>
		 * <td><code>{@link #ArcLayout_toDegrees com.norrerix.cheweishi:toDegrees}
		 * </code></td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ArcLayout_childSize
		 * @see #ArcLayout_fromDegrees
		 * @see #ArcLayout_toDegrees
		 */
		public static final int[] ArcLayout = {0x7f010000, 0x7f010001, 0x7f010002 };
		
		public static final int ArcLayout_childSize = 0;
		public static final int ArcLayout_fromDegrees = 1;
		public static final int ArcLayout_toDegrees = 2;
		public static final int[] ArcMenu = {0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int ArcMenu_childSize = 0;
		public static final int ArcMenu_fromDegrees = 1;
		public static final int ArcMenu_toDegrees = 2;
		public static final int[] RayLayout = {0x7f010003 };
		public static final int RayLayout_leftHolderWidth = 0;
	};
	public static final class style{
		public static final int AnimBottom=0x7f070001;
		public static final int AppBaseTheme=0x7f070000;
		public static final int AppTheme=0x7f070002;
		public static final int CustomDialog=0x7f070003; // 自定义Dialog
		public static final int CustomProgressDialog=0x7f070004; // loading
		public static final int Dialog = 0x7f070005;
		public static final int MyDialogStyleBottom=0x7f070006;
		public static final int car_infomation=0x7F070007;
		public static final int car_infomation_text=0x7F070008;
		/**
		主界面 底部按钮
		 */
		public static final int main_tab_bottom=0x7F070009;
		
		public static final int main_tab_bottom_czxx=0x7F07000a;
		
		public static final int main_tab_bottom_czxxaa=0x7F07000b;
		
		public static final int spinner_style=0x7F07000c;
		
		public static final int styleName=0x7f07000d;
	}


}
