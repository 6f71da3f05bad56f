/*
 * Maps integer-resource names to ids of the form 0x7f0aEEEE, where type byte 0x0a holds integers;
 * entries 0 to 7 are assigned in name order.
 */
package com.lorvevia.qqeg;

public final class R$integer {
  /**
   * Holds the resource's id, not the integer itself.
   */
  public static final int abc_config_activityDefaultDur = 0x7f0a0000;
  public static final int abc_config_activityShortDur = 0x7f0a0001;
  public static final int abc_max_action_buttons = 0x7f0a0002;
  public static final int default_circle_indicator_orientation = 0x7f0a0003;
  public static final int default_title_indicator_footer_indicator_style = 0x7f0a0004;
  public static final int default_title_indicator_line_position = 0x7f0a0005;
  public static final int default_underline_indicator_fade_delay = 0x7f0a0006;
  public static final int default_underline_indicator_fade_length = 0x7f0a0007;
}
