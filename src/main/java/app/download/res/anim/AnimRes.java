/*
 * Maps animation resource names to fixed int identifiers. Every field is a static final int, and
 * all except rotate_anim are literal compile-time constants.
 */
package app.download.res.anim;

public final class AnimRes {
  /**
   * Code compiled against a literal constant copies the value in, so a changed value reaches
   * callers only after they are recompiled.
   */
  public static final int abc_fade_in = 2130771968;

  public static final int abc_fade_out = 2130771969;

  public static final int abc_grow_fade_in_from_bottom = 2130771970;

  public static final int abc_popup_enter = 2130771971;

  public static final int abc_popup_exit = 2130771972;

  public static final int abc_shrink_fade_out_from_bottom = 2130771973;

  public static final int abc_slide_in_bottom = 2130771974;

  public static final int abc_slide_in_top = 2130771975;

  public static final int abc_slide_out_bottom = 2130771976;

  public static final int abc_slide_out_top = 2130771977;

  public static final int abc_tooltip_enter = 2130771978;

  public static final int abc_tooltip_exit = 2130771979;

  public static final int anim_up_in = 2130771980;

  public static final int anim_up_out = 2130771981;

  public static final int common_dialog_anim_in = 2130771996;

  public static final int common_dialog_anim_out = 2130771997;

  public static final int design_bottom_sheet_slide_in = 2130771998;

  public static final int design_bottom_sheet_slide_out = 2130771999;

  public static final int design_snackbar_in = 2130772000;

  public static final int design_snackbar_out = 2130772001;

  public static final int fade_in = 2130772002;

  public static final int footer_slide_in = 2130772003;

  public static final int footer_slide_out = 2130772004;

  public static final int login_unify_anim_right_slide_in = 2130772007;

  /**
   * Declared blank and assigned once in the static initializer, so it is not a constant
   * expression. Reads go through the field at run time, and it cannot serve as a switch case
   * label.
   */
  public static final int rotate_anim;

  public static final int tips_anima_bottom_align_left_in = 2130772010;

  public static final int tips_anima_bottom_align_left_out = 2130772011;

  public static final int tips_anima_bottom_align_right_in = 2130772012;

  public static final int tips_anima_bottom_align_right_out = 2130772013;

  public static final int tips_anima_bottom_center_in = 2130772014;

  public static final int tips_anima_bottom_center_out = 2130772015;

  public static final int tips_anima_center_left_in = 2130772016;

  public static final int tips_anima_center_left_out = 2130772017;

  public static final int tips_anima_center_right_in = 2130772018;

  public static final int tips_anima_center_right_out = 2130772019;

  public static final int tips_anima_top_align_left_in = 2130772020;

  public static final int tips_anima_top_align_left_out = 2130772021;

  public static final int tips_anima_top_align_right_in = 2130772022;

  public static final int tips_anima_top_align_right_out = 2130772023;

  public static final int tips_anima_top_center_in = 2130772024;

  public static final int tips_anima_top_center_out = 2130772025;

  public static final int toast_animation_topbottom_in = 2130772026;

  public static final int toast_animation_topbottom_out = 2130772027;

  public static final int toast_footer_slide_in = 2130772028;

  static {
    // This single assignment is required; leaving the blank final unassigned, or assigning it
    // twice, would not compile.
    rotate_anim = 2130772009;
  }
}
