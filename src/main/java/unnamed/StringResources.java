/*
 * Lists named int identifiers, one public static field each, and offers nothing else.
 */
package unnamed;

/**
 * Being abstract prevents direct instantiation, and the class holds no instance state.
 */
public abstract class StringResources {

    /**
     * The fields are static but not final, so they are not compile-time constants: they cannot be
     * switch case labels, and any assignment elsewhere changes the value every reader sees.
     */
    public static int about = 2131886107;
    public static int accent_color = 2131886108;
    public static int add = 2131886109;
    public static int add_to_favorites = 2131886110;
    public static int add_to_playlist = 2131886111;
    public static int add_to_queue = 2131886112;
    public static int added_to_favorites = 2131886113;
    public static int alarm = 2131886114;
    public static int album = 2131886115;
    public static int album_artist = 2131886116;
    public static int albums = 2131886117;
    public static int all = 2131886118;
    public static int already_purchased = 2131886119;
    public static int ampersand = 2131886120;
    /**
     * app_name is 2 above ampersand (2131886122 − 2131886120). The values rise down the list but
     * are not consecutive.
     */
    public static int app_name = 2131886122;
    public static int app_premium = 2131886123;
    public static int arabic = 2131886125;
    public static int artist = 2131886126;
    public static int artists = 2131886127;
    public static int artists_delimiter = 2131886128;
    public static int artwork = 2131886129;
    public static int ascending = 2131886130;
    public static int audio = 2131886131;
    public static int audio_focus = 2131886132;
    public static int auto = 2131886133;
    /**
     * Each _desc field here is one above its base field. For example, auto_play_bluetooth is
     * 2131886134 and auto_play_bluetooth_desc is 2131886135.
     */
    public static int auto_play_bluetooth = 2131886134;
    public static int auto_play_bluetooth_desc = 2131886135;
    public static int auto_play_headset = 2131886136;
    public static int auto_play_headset_desc = 2131886137;
    public static int back = 2131886138;
    public static int background_color = 2131886139;
    public static int background_image = 2131886140;
    public static int background_transparency = 2131886141;
    public static int backup = 2131886142;
    public static int balance = 2131886143;
    public static int baltic = 2131886144;
    public static int bass_booster = 2131886145;
    public static int bass_reducer = 2131886146;
    public static int billing_error = 2131886147;
    public static int bit_depth = 2131886148;
    public static int bitrate = 2131886149;
    public static int bluetooth = 2131886150;
    public static int blur = 2131886151;
    /**
     * cancel is 19 above blur (2131886170 − 2131886151), so no id can be computed from its
     * neighbour.
     */
    public static int cancel = 2131886170;
    /**
     * celtic is 50 above cancel (2131886220 − 2131886170).
     */
    public static int celtic = 2131886220;
    public static int central_european = 2131886221;
    public static int change_image = 2131886222;
    public static int change_tabs = 2131886223;
    public static int change_tabs_desc = 2131886224;
    public static int choose_gallery = 2131886228;
    public static int classical = 2131886229;
    public static int clear_queue = 2131886230;
    public static int close = 2131886232;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886233;
    public static int comma = 2131886234;
    public static int comment = 2131886235;
    public static int copy_songs = 2131886255;
    /**
     * crossfade, crossfade_desc and crossfade_length take three consecutive values, 2131886256 to
     * 2131886258.
     */
    public static int crossfade = 2131886256;
    public static int crossfade_desc = 2131886257;
    public static int crossfade_length = 2131886258;
    public static int customize = 2131886259;
    public static int cyrillic = 2131886260;
    public static int damping = 2131886261;
    public static int dance = 2131886262;
    public static int date_added = 2131886263;
    public static int default_encoding = 2131886264;
    public static int default_encoding_desc = 2131886265;
    public static int default_value = 2131886267;
    public static int default_web_client_id = 2131886268;
    public static int delete = 2131886269;
    public static int delete_confirm = 2131886270;
    public static int delete_confirm_desc = 2131886271;
    public static int delete_playlist_confirm = 2131886272;
    public static int descending = 2131886273;
    public static int description = 2131886274;
    public static int details = 2131886275;
    public static int developer = 2131886276;
    public static int disabled = 2131886277;
    public static int download = 2131886278;
    public static int download_artwork = 2131886279;
    public static int download_artwork_desc = 2131886280;
    public static int download_internet = 2131886281;
    public static int download_wifi = 2131886282;
    public static int download_wifi_desc = 2131886283;
    public static int dry_level = 2131886284;
    public static int duration = 2131886285;
    public static int eastern_european = 2131886286;
    public static int edit = 2131886287;
    public static int edit_tags = 2131886288;
    public static int effect = 2131886289;
    public static int enabled = 2131886290;
    public static int eq_user = 2131886291;
    public static int equalizer = 2131886292;
    public static int equalizer_desc = 2131886293;
    public static int equalizer_title = 2131886294;
    public static int exclude = 2131886297;
    public static int exclude_folder = 2131886298;
    public static int exclude_folder_desc = 2131886299;
    public static int exit = 2131886300;
    public static int exit_desc = 2131886301;
    public static int favorites = 2131886306;
    public static int feedback_1 = 2131886307;
    public static int feedback_2 = 2131886308;
    public static int feedback_3 = 2131886309;
    public static int feedback_4 = 2131886310;
    public static int feedback_5 = 2131886311;
    public static int file_name = 2131886312;
    public static int file_path = 2131886313;
    public static int firebase_database_url = 2131886314;
    public static int flat = 2131886315;
    public static int folder = 2131886316;
    public static int folders = 2131886317;
    public static int follow_us = 2131886318;
    public static int follow_us_msg = 2131886319;
    public static int force_16bit = 2131886320;
    public static int force_16bit_desc = 2131886321;
    public static int forever = 2131886322;
    public static int format = 2131886323;
    public static int freeze_mode = 2131886324;
    public static int gain_auto = 2131886325;
    public static int gain_auto_mode = 2131886326;
    public static int gain_default = 2131886327;
    public static int gain_hard = 2131886328;
    public static int gain_medium = 2131886329;
    public static int gain_preamp = 2131886330;
    public static int gain_soft = 2131886331;
    public static int gain_tags = 2131886332;
    public static int gapless_playback = 2131886333;
    public static int gcm_defaultSenderId = 2131886334;
    public static int genre = 2131886335;
    public static int genres = 2131886336;
    public static int google_api_key = 2131886337;
    public static int google_app_id = 2131886338;
    public static int google_crash_reporting_api_key = 2131886339;
    public static int google_search = 2131886340;
    public static int google_storage_bucket = 2131886341;
    public static int greek = 2131886342;
    public static int grid = 2131886343;
    public static int headset = 2131886344;
    public static int hebrew = 2131886345;
    public static int hierarchy = 2131886347;
    public static int hip_hop = 2131886348;
    public static int home = 2131886349;
    public static int hours = 2131886350;
    public static int ignore_articles = 2131886352;
    public static int ignore_articles_desc = 2131886353;
    public static int ignore_short = 2131886354;
    public static int init_playlist = 2131886355;
    public static int invalid_file = 2131886356;
    public static int japanese = 2131886358;
    public static int jazz = 2131886359;
    public static int keep_shuffle = 2131886360;
    public static int keep_shuffle_desc = 2131886361;
    public static int korean = 2131886362;
    public static int language = 2131886363;
    public static int later = 2131886364;
    public static int latin = 2131886365;
    public static int less_than = 2131886366;
    public static int library = 2131886367;
    public static int list = 2131886368;
    public static int loading = 2131886369;
    public static int lock_screen_artwork = 2131886370;
    public static int lock_screen_artwork_desc = 2131886371;
    public static int look_feel = 2131886372;
    public static int lossless = 2131886373;
    public static int lyrics = 2131886374;
    /**
     * media_info is 47 above lyrics (2131886421 − 2131886374).
     */
    public static int media_info = 2131886421;
    public static int menu_import = 2131886423;
    public static int metal = 2131886424;
    public static int minutes = 2131886425;
    public static int minutes_num = 2131886426;
    public static int misc = 2131886427;
    public static int mix_in_mono = 2131886428;
    public static int more = 2131886429;
    public static int most_played = 2131886430;
    /**
     * multiple_artists is 98 above most_played (2131886528 − 2131886430), the widest step in the
     * list.
     */
    public static int multiple_artists = 2131886528;
    public static int music_folder = 2131886529;
    public static int music_folder_desc = 2131886530;
    public static int new_playlist = 2131886533;
    public static int newly_added = 2131886534;
    public static int next = 2131886535;
    public static int no = 2131886536;
    public static int no_albums = 2131886537;
    public static int no_artists = 2131886538;
    public static int no_folder_exclude = 2131886539;
    public static int no_folder_select = 2131886540;
    public static int no_folders = 2131886541;
    public static int no_genres = 2131886542;
    public static int no_image = 2131886543;
    public static int no_playlists = 2131886544;
    public static int no_result = 2131886545;
    public static int no_songs = 2131886546;
    public static int no_songs_album = 2131886547;
    public static int no_songs_artist = 2131886548;
    public static int no_songs_folder = 2131886549;
    public static int no_songs_genre = 2131886550;
    public static int no_songs_playlist = 2131886551;
    public static int no_songs_queue = 2131886552;
    public static int no_thanks = 2131886553;
    public static int none = 2131886554;
    public static int north_european = 2131886555;
    public static int not_ignore = 2131886556;
    public static int notification = 2131886558;
    public static int off = 2131886559;
    public static int ok = 2131886560;
    public static int on = 2131886561;
    public static int operation_failed = 2131886562;
    public static int output = 2131886563;
    public static int output_method = 2131886564;
    public static int pause = 2131886570;
    public static int permission_needed = 2131886571;
    public static int permission_required = 2131886572;
    public static int permission_required_desc = 2131886573;
    public static int pitch = 2131886574;
    public static int play = 2131886575;
    public static int play_next = 2131886576;
    public static int playback = 2131886577;
    public static int playback_position = 2131886578;
    public static int playing_queue = 2131886579;
    public static int playlist_create_error = 2131886580;
    public static int playlist_message = 2131886581;
    public static int playlists = 2131886582;
    public static int pop = 2131886583;
    public static int preamp = 2131886584;
    public static int preset = 2131886586;
    public static int preset_message = 2131886587;
    public static int previous = 2131886588;
    public static int primary_color = 2131886589;
    public static int project_id = 2131886590;
    public static int purchase = 2131886591;
    public static int purchase_desc = 2131886592;
    public static int rate = 2131886593;
    public static int rate_app = 2131886594;
    public static int rate_in_play = 2131886595;
    public static int rate_message = 2131886596;
    public static int rate_now = 2131886597;
    public static int rate_thanks = 2131886598;
    public static int recent_played = 2131886599;
    public static int reduce_volume = 2131886600;
    public static int reduce_volume_desc = 2131886601;
    public static int release_date = 2131886602;
    public static int remove = 2131886603;
    public static int remove_duplicates = 2131886604;
    public static int remove_from_favorites = 2131886605;
    public static int remove_from_playlist = 2131886606;
    public static int remove_from_queue = 2131886607;
    public static int removed_from_favorites = 2131886608;
    public static int rename = 2131886609;
    public static int repeat_all = 2131886610;
    public static int repeat_off = 2131886611;
    public static int repeat_one = 2131886612;
    public static int replay_gain = 2131886613;
    public static int report_bugs = 2131886614;
    public static int report_bugs_desc = 2131886615;
    public static int rescan_library = 2131886616;
    public static int reset = 2131886617;
    public static int restore = 2131886618;
    public static int restore_purchase = 2131886619;
    public static int restore_purchase_failed = 2131886620;
    public static int restore_purchase_success = 2131886621;
    public static int reverb = 2131886622;
    public static int reverb_desc = 2131886623;
    public static int reverb_title = 2131886624;
    public static int ringtone = 2131886625;
    public static int rnb = 2131886626;
    public static int rock = 2131886627;
    public static int room_size = 2131886628;
    public static int sample_rate = 2131886629;
    public static int save = 2131886630;
    public static int save_as_playlist = 2131886631;
    public static int save_position = 2131886632;
    public static int save_position_benefit = 2131886633;
    public static int save_position_desc = 2131886634;
    public static int save_preset = 2131886635;
    public static int scan_artwork = 2131886636;
    public static int scan_media = 2131886637;
    public static int scanning = 2131886638;
    public static int scrobbling = 2131886639;
    public static int scrobbling_via = 2131886640;
    public static int sd_card = 2131886641;
    public static int sd_card_message = 2131886642;
    public static int search = 2131886643;
    public static int search_media = 2131886644;
    /**
     * secondary_color is 5 above search_media (2131886649 − 2131886644).
     */
    public static int secondary_color = 2131886649;
    public static int seconds = 2131886650;
    public static int seek_bar = 2131886651;
    public static int select_all = 2131886652;
    public static int select_none = 2131886653;
    public static int semicolon = 2131886654;
    public static int semitones = 2131886655;
    public static int send_feedback = 2131886656;
    public static int send_feedback_desc = 2131886657;
    public static int set = 2131886658;
    public static int set_as = 2131886659;
    public static int set_default = 2131886660;
    public static int settings = 2131886661;
    public static int share = 2131886662;
    public static int share_via = 2131886663;
    public static int show_artwork = 2131886664;
    public static int show_artwork_desc = 2131886665;
    public static int shuffle = 2131886666;
    public static int shuffle_all = 2131886667;
    public static int shuffle_off = 2131886668;
    public static int shuffle_on = 2131886669;
    public static int simplified_chinese = 2131886672;
    public static int size = 2131886673;
    public static int slash = 2131886674;
    public static int sleep_timer = 2131886675;
    public static int sleep_timer_cancel = 2131886676;
    public static int sleep_timer_last_song = 2131886677;
    public static int sleep_timer_remaining = 2131886678;
    public static int sleep_timer_set = 2131886679;
    public static int songs = 2131886680;
    public static int sort_alpha = 2131886681;
    public static int sort_order = 2131886682;
    public static int source = 2131886683;
    public static int speed = 2131886684;
    public static int standard = 2131886685;
    public static int start_trial = 2131886686;
    public static int stereo_width = 2131886688;
    public static int stop = 2131886689;
    public static int storage_location = 2131886690;
    public static int submit = 2131886691;
    public static int success = 2131886692;
    public static int support_development = 2131886694;
    public static int system = 2131886695;
    public static int system_wallpaper = 2131886696;
    public static int thai = 2131886697;
    public static int thanks = 2131886698;
    public static int theme = 2131886699;
    public static int theme_base = 2131886700;
    public static int theme_customization = 2131886701;
    public static int theme_dark = 2131886702;
    public static int theme_desc = 2131886703;
    public static int theme_light = 2131886704;
    public static int title = 2131886705;
    public static int toolbar_transparency = 2131886706;
    public static int track = 2131886707;
    public static int track_no = 2131886708;
    public static int traditional_chinese = 2131886709;
    public static int translate = 2131886710;
    public static int translate_desc = 2131886711;
    public static int transparency = 2131886712;
    public static int treble_booster = 2131886713;
    public static int treble_reducer = 2131886714;
    public static int trial_desc = 2131886715;
    public static int trial_end = 2131886716;
    public static int trial_end_desc = 2131886717;
    public static int turkish = 2131886718;
    public static int unknown_album = 2131886719;
    public static int unknown_artist = 2131886720;
    public static int update_media = 2131886721;
    public static int user_guide = 2131886722;
    /**
     * various_artists is 3 above user_guide (2131886725 − 2131886722).
     */
    public static int various_artists = 2131886725;
    public static int version = 2131886726;
    public static int vietnamese = 2131886727;
    public static int view_mode = 2131886728;
    public static int vocal = 2131886729;
    public static int volume = 2131886730;
    public static int western_european = 2131886731;
    public static int wet_level = 2131886732;
    public static int whats_included = 2131886733;
    public static int widget_initial_text = 2131886734;
    public static int year = 2131886735;
    /**
     * yes holds the largest value in the list, 2131886736.
     */
    public static int yes = 2131886736;
}
