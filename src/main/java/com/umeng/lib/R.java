package com.umeng.lib;

public final class R {

	public final static class drawable {
		public final static int ic_launcher = 2130837623;
		public final static int umeng_common_gradient_green = 2130837681;
		public final static int umeng_common_gradient_orange = 2130837682;
		public final static int umeng_common_gradient_red = 2130837683;
		public final static int umeng_update_btn_check_off_focused_holo_light = 2130837684;
		public final static int umeng_update_btn_check_off_holo_light = 2130837685;
		public final static int umeng_update_btn_check_off_pressed_holo_light = 2130837686;
		public final static int umeng_update_btn_check_on_focused_holo_light = 2130837687;
		public final static int umeng_update_btn_check_on_holo_light = 2130837688;
		public final static int umeng_update_btn_check_on_pressed_holo_light = 2130837689;
		public final static int umeng_update_button_cancel_bg_focused = 2130837690;
		public final static int umeng_update_button_cancel_bg_normal = 2130837691;
		public final static int umeng_update_button_cancel_bg_selector = 2130837692;
		public final static int umeng_update_button_cancel_bg_tap = 2130837693;
		public final static int umeng_update_button_check_selector = 2130837694;
		public final static int umeng_update_button_close_bg_selector = 2130837695;
		public final static int umeng_update_button_ok_bg_focused = 2130837696;
		public final static int umeng_update_button_ok_bg_normal = 2130837697;
		public final static int umeng_update_button_ok_bg_selector = 2130837698;
		public final static int umeng_update_button_ok_bg_tap = 2130837699;
		public final static int umeng_update_close_bg_normal = 2130837700;
		public final static int umeng_update_close_bg_tap = 2130837701;
		public final static int umeng_update_dialog_bg = 2130837702;
		public final static int umeng_update_title_bg = 2130837703;
		public final static int umeng_update_wifi_disable = 2130837704;
	}

	public final static class layout {
		public final static int umeng_common_download_notification = 2130903134;
		public final static int umeng_update_dialog = 2130903135;
	}

	public final static class id {
		public final static int umeng_common_icon_view = 2131493191;
		public final static int umeng_common_notification = 2131493195;
		public final static int umeng_common_notification_controller = 2131493192;
		public final static int umeng_common_progress_bar = 2131493198;
		public final static int umeng_common_progress_text = 2131493197;
		public final static int umeng_common_rich_notification_cancel = 2131493194;
		public final static int umeng_common_rich_notification_continue = 2131493193;
		public final static int umeng_common_title = 2131493196;
		public final static int umeng_update_content = 2131493201;
		public final static int umeng_update_id_cancel = 2131493204;
		public final static int umeng_update_id_check = 2131493202;
		public final static int umeng_update_id_close = 2131493200;
		public final static int umeng_update_id_ignore = 2131493205;
		public final static int umeng_update_id_ok = 2131493203;
		public final static int umeng_update_wifi_indicator = 2131493199;
	}

	public final static class string {
		public final static int UMAppUpdate = 2131034131;
		public final static int UMBreak_Network = 2131034132;
		public final static int UMDialog_InstallAPK = 2131034133;
		public final static int UMGprsCondition = 2131034134;
		public final static int UMIgnore = 2131034135;
		public final static int UMNewVersion = 2131034136;
		public final static int UMNotNow = 2131034137;
		public final static int UMTargetSize = 2131034138;
		public final static int UMToast_IsUpdating = 2131034139;
		public final static int UMUpdateContent = 2131034140;
		public final static int UMUpdateNow = 2131034141;
		public final static int UMUpdateSize = 2131034142;
		public final static int UMUpdateTitle = 2131034143;
		public final static int umeng_common_action_cancel = 2131034144;
		public final static int umeng_common_action_continue = 2131034145;
		public final static int umeng_common_action_info_exist = 2131034146;
		public final static int umeng_common_action_pause = 2131034147;
		public final static int umeng_common_download_failed = 2131034148;
		public final static int umeng_common_download_finish = 2131034149;
		public final static int umeng_common_download_notification_prefix = 2131034150;
		public final static int umeng_common_icon = 2131034194;
		public final static int umeng_common_info_interrupt = 2131034151;
		public final static int umeng_common_network_break_alert = 2131034152;
		public final static int umeng_common_patch_finish = 2131034153;
		public final static int umeng_common_pause_notification_prefix = 2131034154;
		public final static int umeng_common_silent_download_finish = 2131034155;
		public final static int umeng_common_start_download_notification = 2131034156;
		public final static int umeng_common_start_patch_notification = 2131034157;
		public final static int UMUpdateCheck = 2131034158;
	}
}
