package com.aldazo.sales;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int accent = 2131034137;

    public static int accent_deep = 2131034138;

    public static int navy = 2131034190;

    public static int navy_deep = 2131034191;

    public static int navy_soft = 2131034192;

    public static int text_faint = 2131034215;

    public static int text_primary = 2131034216;

    public static int text_secondary = 2131034217;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background = 2131165301;

    public static int ic_launcher_foreground = 2131165302;

    public static int origin_logo = 2131165326;

    public static int orion_logo_horizontal = 2131165327;

    public static int orion_mark = 2131165328;

    public static int orion_wordmark_text = 2131165329;
  }

  public static final class font {
    private font() {}

    public static int metropolis_bold = 2131230720;

    public static int metropolis_light = 2131230721;

    public static int metropolis_medium = 2131230722;

    public static int metropolis_regular = 2131230723;

    public static int metropolis_semibold = 2131230724;

    public static int oswald_bold = 2131230725;

    public static int oswald_medium = 2131230726;

    public static int oswald_regular = 2131230727;

    public static int oswald_semibold = 2131230728;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131558400;
  }

  public static final class raw {
    private raw() {}

    public static int bomb_tick = 2131623936;

    public static int login_chime = 2131623938;

    public static int notif_chime = 2131623939;

    public static int splash_chime = 2131623940;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131689502;

    public static int gcm_defaultSenderId = 2131689562;

    public static int google_api_key = 2131689563;

    public static int google_app_id = 2131689564;

    public static int google_crash_reporting_api_key = 2131689565;

    public static int google_storage_bucket = 2131689566;

    public static int project_id = 2131689636;

    public static int chat_input_hint = 2131689637;

    public static int send_image = 2131689638;

    public static int chat_load_older = 2131689639;
  }

  public static final class style {
    private style() {}

    public static int Theme_OrionSales = 2131755279;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2131886080;

    public static int network_security_config = 2131886081;
  }
}
