/*
 * Holds a flat table of named int constants, one per public static field, which other code reads
 * as ViewIds.name.
 */
package unnamed;

/**
 * Declared abstract with no constructor, so it is used only through its static fields; the fields
 * are not final, so any code can reassign one, and later reads see the new value.
 */
public abstract class ViewIds {
    /**
     * Values strictly increase in declaration order, so no two fields share a value; gaps between
     * neighbouring values occur, for example between minutes_tens and multiply.
     */
    public static int about_card = 2131296272;
    public static int about_panel = 2131296273;
    public static int actual_content = 2131296332;
    public static int add = 2131296340;
    public static int album = 2131296344;
    public static int album_artist = 2131296345;
    public static int album_panel = 2131296346;
    public static int anchor = 2131296352;
    public static int anchored = 2131296353;
    public static int appPanel = 2131296358;
    public static int artist = 2131296360;
    public static int avatar = 2131296371;
    public static int back = 2131296373;
    public static int background = 2131296374;
    public static int background_image = 2131296375;
    public static int balance = 2131296378;
    public static int bar1 = 2131296379;
    public static int bar2 = 2131296380;
    public static int bar3 = 2131296381;
    public static int bit_depth = 2131296388;
    public static int bitrate = 2131296389;
    public static int blur_check = 2131296391;
    public static int blur_seek = 2131296392;
    public static int blur_text = 2131296393;
    public static int bold = 2131296395;
    public static int bold_italic = 2131296396;
    public static int bubble = 2131296402;
    public static int button = 2131296403;
    public static int button1 = 2131296404;
    public static int button2 = 2131296405;
    public static int button3 = 2131296406;
    public static int button4 = 2131296407;
    public static int button5 = 2131296408;
    public static int buttonPanel = 2131296409;
    public static int button_container = 2131296414;
    public static int button_default = 2131296415;
    public static int card_view = 2131296421;
    public static int category_title = 2131296445;
    public static int check = 2131296454;
    public static int checkbox = 2131296455;
    public static int chronometer = 2131296457;
    public static int circle = 2131296458;
    public static int close = 2131296465;
    public static int collapsed = 2131296468;
    public static int color = 2131296469;
    public static int comment = 2131296470;
    public static int configure = 2131296472;
    public static int container = 2131296475;
    public static int content = 2131296478;
    public static int current = 2131296487;
    public static int custom = 2131296489;
    public static int damping = 2131296492;
    public static int delete = 2131296499;
    public static int divider = 2131296516;
    public static int drawer_layout = 2131296525;
    public static int dry_level = 2131296527;
    public static int duration = 2131296528;
    public static int edit_text = 2131296536;
    public static int empty_view = 2131296540;
    public static int entry_list = 2131296549;
    public static int expanded = 2131296553;
    public static int fab = 2131296556;
    public static int fast_scroller = 2131296558;
    public static int feedbackPanel = 2131296559;
    public static int feedback_1 = 2131296560;
    public static int feedback_2 = 2131296561;
    public static int feedback_3 = 2131296562;
    public static int feedback_4 = 2131296563;
    public static int feedback_5 = 2131296564;
    public static int first = 2131296569;
    public static int format = 2131296579;
    public static int fourth = 2131296580;
    public static int frame = 2131296582;
    public static int freeze_switch = 2131296583;
    public static int gallery = 2131296586;
    public static int genre = 2131296587;
    public static int grid = 2131296593;
    public static int group_library = 2131296595;
    public static int group_others = 2131296596;
    public static int group_play = 2131296597;
    public static int handle = 2131296601;
    public static int header = 2131296602;
    public static int header_content = 2131296603;
    public static int hidden = 2131296605;
    public static int hms_text = 2131296608;
    public static int holder = 2131296609;
    public static int holder1 = 2131296610;
    public static int holder2 = 2131296611;
    public static int homeBtn = 2131296614;
    public static int homeImage = 2131296615;
    public static int hours_label = 2131296619;
    public static int hours_ones = 2131296620;
    public static int icon = 2131296621;
    public static int icon1 = 2131296622;
    public static int icon2 = 2131296623;
    public static int icon3 = 2131296624;
    public static int image = 2131296632;
    public static int image_frame = 2131296633;
    public static int info = 2131296639;
    public static int italic = 2131296643;
    public static int item_album = 2131296644;
    public static int item_artist = 2131296645;
    public static int item_effect = 2131296646;
    public static int item_equalizer = 2131296647;
    public static int item_folder = 2131296648;
    public static int item_genre = 2131296649;
    public static int item_help = 2131296650;
    public static int item_playlist = 2131296651;
    public static int item_queue = 2131296652;
    public static int item_settings = 2131296653;
    public static int item_song = 2131296654;
    public static int item_switch = 2131296655;
    public static int key_left = 2131296659;
    public static int key_middle = 2131296660;
    public static int key_right = 2131296661;
    public static int label = 2131296662;
    public static int land_spacing = 2131296664;
    public static int left_padding = 2131296668;
    public static int listView = 2131296675;
    public static int loop = 2131296681;
    public static int lossless = 2131296682;
    public static int lyrics = 2131296683;
    public static int lyricsPanel = 2131296684;
    public static int lyricsScroller = 2131296685;
    public static int lyricsView = 2131296686;
    public static int lyrics_text = 2131296687;
    public static int main = 2131296689;
    public static int main_layout = 2131296690;
    public static int mask = 2131296692;
    public static int max = 2131296717;
    public static int mediaPanel = 2131296718;
    public static int menu_add = 2131296722;
    public static int menu_add2playlist = 2131296723;
    public static int menu_add2queue = 2131296724;
    public static int menu_album = 2131296725;
    public static int menu_artist = 2131296726;
    public static int menu_backup = 2131296727;
    public static int menu_cast = 2131296728;
    public static int menu_clear_queue = 2131296729;
    public static int menu_delete = 2131296730;
    public static int menu_details = 2131296731;
    public static int menu_edit_tag = 2131296732;
    public static int menu_exclude = 2131296733;
    public static int menu_favorite = 2131296734;
    public static int menu_import = 2131296735;
    public static int menu_lyrics = 2131296736;
    public static int menu_media_info = 2131296737;
    public static int menu_play = 2131296738;
    public static int menu_play_next = 2131296739;
    public static int menu_remove_duplicates = 2131296740;
    public static int menu_remove_playlist = 2131296741;
    public static int menu_remove_queue = 2131296742;
    public static int menu_rename = 2131296743;
    public static int menu_rescan = 2131296744;
    public static int menu_reset = 2131296745;
    public static int menu_restore = 2131296746;
    public static int menu_save_as_playlist = 2131296747;
    public static int menu_search = 2131296748;
    public static int menu_set_as = 2131296749;
    public static int menu_share = 2131296750;
    public static int menu_sort = 2131296751;
    public static int menu_speed = 2131296752;
    public static int menu_timer = 2131296753;
    public static int menu_view = 2131296754;
    public static int message = 2131296755;
    public static int min = 2131296757;
    public static int minutes_label = 2131296759;
    public static int minutes_ones = 2131296760;
    public static int minutes_tens = 2131296761;
    public static int multiply = 2131296848;
    public static int name = 2131296849;
    public static int navigation_padding = 2131296860;
    public static int navigation_view = 2131296861;
    public static int next = 2131296865;
    public static int no_image = 2131296868;
    public static int normal = 2131296870;
    public static int numbers_key = 2131296875;
    public static int ok_btn = 2131296877;
    public static int pager = 2131296903;
    public static int panel = 2131296904;
    public static int path = 2131296911;
    public static int picker = 2131296915;
    public static int pitch = 2131296917;
    public static int pitch_max = 2131296918;
    public static int pitch_min = 2131296919;
    public static int pitch_seek = 2131296920;
    public static int play = 2131296921;
    public static int play_last = 2131296922;
    public static int playback = 2131296923;
    public static int playback_bar = 2131296924;
    public static int player = 2131296925;
    public static int price = 2131296930;
    public static int primary = 2131296931;
    public static int progress = 2131296932;
    public static int purchase = 2131296937;
    public static int radio = 2131296938;
    public static int radio_group = 2131296939;
    public static int rating = 2131296940;
    public static int ratingPanel = 2131296941;
    public static int recycler_view = 2131296944;
    public static int remaining_content = 2131296945;
    public static int remaining_time = 2131296946;
    public static int reset_btn = 2131296948;
    public static int restore = 2131296949;
    public static int reverb_panel = 2131296951;
    public static int reverb_switch = 2131296952;
    public static int right_padding = 2131296957;
    public static int room_size = 2131296959;
    public static int sample_rate = 2131296962;
    public static int saturationbar = 2131296963;
    public static int scan_panel = 2131296968;
    public static int scan_progress = 2131296969;
    public static int scan_text = 2131296970;
    public static int scan_text1 = 2131296971;
    public static int scan_text2 = 2131296972;
    public static int screen = 2131296973;
    public static int scroll = 2131296974;
    public static int search_result = 2131296988;
    public static int second = 2131296991;
    public static int secondary = 2131296992;
    public static int seek = 2131296993;
    public static int selection_add_favorite = 2131297000;
    public static int selection_add_playlist = 2131297001;
    public static int selection_add_queue = 2131297002;
    public static int selection_delete = 2131297003;
    public static int selection_play = 2131297004;
    public static int selection_play_next = 2131297005;
    public static int selection_remove_playlist = 2131297006;
    public static int selection_remove_queue = 2131297007;
    public static int selection_select_all = 2131297008;
    public static int settings = 2131297010;
    public static int settings_container = 2131297011;
    public static int shadow = 2131297012;
    public static int shape_background = 2131297013;
    public static int show_album_artist = 2131297020;
    public static int show_artist = 2131297021;
    public static int show_grid = 2131297022;
    public static int show_hierarchy = 2131297023;
    public static int show_list = 2131297024;
    public static int show_standard = 2131297025;
    public static int shuffle = 2131297026;
    public static int size = 2131297028;
    public static int slider = 2131297032;
    public static int sliding_layout = 2131297033;
    public static int sort_album = 2131297038;
    public static int sort_alpha = 2131297039;
    public static int sort_artist = 2131297040;
    public static int sort_asc = 2131297041;
    public static int sort_date = 2131297042;
    public static int sort_default = 2131297043;
    public static int sort_desc = 2131297044;
    public static int sort_duration = 2131297045;
    public static int sort_file = 2131297046;
    public static int sort_folder = 2131297047;
    public static int sort_release = 2131297048;
    public static int sort_track = 2131297049;
    public static int speed = 2131297053;
    public static int speed_container = 2131297054;
    public static int spinner = 2131297055;
    public static int src_atop = 2131297062;
    public static int src_in = 2131297063;
    public static int src_over = 2131297064;
    public static int status = 2131297075;
    public static int status_padding = 2131297077;
    public static int stereo_width = 2131297079;
    public static int store = 2131297081;
    public static int support_card = 2131297087;
    public static int support_panel = 2131297088;
    public static int tabLayout = 2131297090;
    public static int tag_layout_helper_bg = 2131297098;
    public static int text = 2131297109;
    public static int text1 = 2131297110;
    public static int text2 = 2131297111;
    public static int text3 = 2131297112;
    public static int text4 = 2131297113;
    public static int text5 = 2131297114;
    public static int text6 = 2131297115;
    public static int text7 = 2131297116;
    public static int textDac = 2131297117;
    public static int third = 2131297135;
    public static int time = 2131297136;
    public static int time_icon = 2131297137;
    public static int time_panel = 2131297138;
    public static int time_text = 2131297139;
    public static int timer_content = 2131297140;
    public static int timer_picker = 2131297141;
    public static int title = 2131297142;
    public static int toolbar = 2131297148;
    public static int toolbarPanel = 2131297149;
    public static int toolbar_switch = 2131297150;
    public static int toolbar_title = 2131297151;
    public static int toolbar_trans_check = 2131297152;
    public static int toolbar_trans_seek = 2131297153;
    public static int toolbar_trans_text = 2131297154;
    public static int topPanel = 2131297158;
    public static int track = 2131297161;
    public static int transparency_check = 2131297172;
    public static int transparency_seek = 2131297173;
    public static int transparency_text = 2131297174;
    public static int trial = 2131297175;
    public static int value = 2131297182;
    public static int valuebar = 2131297183;
    public static int volume = 2131297195;
    public static int wallpaper = 2131297197;
    public static int webView = 2131297198;
    public static int wet_level = 2131297200;
    public static int widget = 2131297202;
    public static int year = 2131297211;

}
